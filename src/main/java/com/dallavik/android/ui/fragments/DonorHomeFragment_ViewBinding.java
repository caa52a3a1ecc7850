/*
 * Butter Knife binder that finds the fragment's tab layout and pager by id inside the inflated
 * view and stores them in its fields; unbind later nulls them.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomViewPager;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class DonorHomeFragment_ViewBinding implements Unbinder {
  private DonorHomeFragment target;

  public DonorHomeFragment_ViewBinding(DonorHomeFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the view or has a different type.
    target.tabLayoutMenu = Utils.findRequiredViewAsType(source, R.id.tabLayoutMenu, "field 'tabLayoutMenu'", DachshundTabLayout.class);
    target.viewPagerDonorContent = Utils.findRequiredViewAsType(source, R.id.viewPagerDonorContent, "field 'viewPagerDonorContent'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    DonorHomeFragment target = this.target;
    // Unbinding is one-shot, so a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMenu = null;
    target.viewPagerDonorContent = null;
  }
}
