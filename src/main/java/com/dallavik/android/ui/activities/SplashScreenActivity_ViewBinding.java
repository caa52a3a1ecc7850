/*
 * Links the splash activity's three image fields to views in its layout and clears them again on
 * unbind.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // With no source given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not an ImageView, so the
    // layout must contain all three views.
    target.imageviewCloud = Utils.findRequiredViewAsType(source, R.id.imageviewCloud, "field 'imageviewCloud'", ImageView.class);
    target.imageviewLogo = Utils.findRequiredViewAsType(source, R.id.imageviewLogo, "field 'imageviewLogo'", ImageView.class);
    target.imageviewText = Utils.findRequiredViewAsType(source, R.id.imageviewText, "field 'imageviewText'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageviewCloud = null;
    target.imageviewLogo = null;
    target.imageviewText = null;
  }
}
