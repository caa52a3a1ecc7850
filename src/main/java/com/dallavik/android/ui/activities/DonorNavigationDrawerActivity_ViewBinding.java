/*
 * Binds the toolbar parts, navigation view and drawer layout of a DonorNavigationDrawerActivity
 * into its fields, and clears them in unbind. Each of the six ids must be present under the root
 * view, otherwise construction stops with an exception.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.google.android.material.navigation.NavigationView;

public class DonorNavigationDrawerActivity_ViewBinding implements Unbinder {
  private DonorNavigationDrawerActivity target;

  @UiThread
  public DonorNavigationDrawerActivity_ViewBinding(DonorNavigationDrawerActivity target) {
    // Searches the whole window through its decor view, so the drawer and toolbar must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonorNavigationDrawerActivity_ViewBinding(DonorNavigationDrawerActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if its id is missing or the
    // view's class does not match.
    target.imageViewNavMenu = Utils.findRequiredViewAsType(source, R.id.imageViewNavMenu, "field 'imageViewNavMenu'", ImageView.class);
    target.customTextViewToolbarTitle = Utils.findRequiredViewAsType(source, R.id.customTextViewToolbarTitle, "field 'customTextViewToolbarTitle'", CustomTextView.class);
    target.imageViewSearch = Utils.findRequiredViewAsType(source, R.id.imageViewSearch, "field 'imageViewSearch'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationViewDonor = Utils.findRequiredViewAsType(source, R.id.navigationViewDonor, "field 'navigationViewDonor'", NavigationView.class);
    target.drawerLayoutDonor = Utils.findRequiredViewAsType(source, R.id.drawerLayoutDonor, "field 'drawerLayoutDonor'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    DonorNavigationDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails at the check above.
    this.target = null;

    // The fields are nulled so the activity keeps no references to the drawer views after
    // unbinding.
    target.imageViewNavMenu = null;
    target.customTextViewToolbarTitle = null;
    target.imageViewSearch = null;
    target.toolbar = null;
    target.navigationViewDonor = null;
    target.drawerLayoutDonor = null;
  }
}
