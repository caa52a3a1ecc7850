/*
 * Binds the sign-up label, dot tab layout and custom view pager of a DonorSignUpActivity into its
 * fields, and nulls them in unbind. A missing id or a wrong view type makes construction throw.
 */
package com.dallavik.android.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.customviews.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class DonorSignUpActivity_ViewBinding implements Unbinder {
  private DonorSignUpActivity target;

  @UiThread
  public DonorSignUpActivity_ViewBinding(DonorSignUpActivity target) {
    // The decor view serves as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonorSignUpActivity_ViewBinding(DonorSignUpActivity target, View source) {
    this.target = target;

    target.customTextViewSignup = Utils.findRequiredViewAsType(source, R.id.customTextViewSignup, "field 'customTextViewSignup'", CustomTextView.class);
    target.tabLayoutDots = Utils.findRequiredViewAsType(source, R.id.tabLayoutDots, "field 'tabLayoutDots'", TabLayout.class);
    target.customViewpagerSignUp = Utils.findRequiredViewAsType(source, R.id.customViewpagerSignUp, "field 'customViewpagerSignUp'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    DonorSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the check above.
    this.target = null;

    target.customTextViewSignup = null;
    target.tabLayoutDots = null;
    target.customViewpagerSignUp = null;
  }
}
