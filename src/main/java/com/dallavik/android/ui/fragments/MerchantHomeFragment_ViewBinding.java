/*
 * Binds MerchantHomeFragment's tab layout and pager fields to views found by id in a root view,
 * and nulls them on unbind.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomViewPager;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class MerchantHomeFragment_ViewBinding implements Unbinder {
  private MerchantHomeFragment target;

  public MerchantHomeFragment_ViewBinding(MerchantHomeFragment target, View source) {
    this.target = target;

    // Either lookup throws an exception naming the field if its id is missing or its view has
    // another type.
    target.tabLayoutMerchant = Utils.findRequiredViewAsType(source, R.id.tabLayoutMerchant, "field 'tabLayoutMerchant'", DachshundTabLayout.class);
    target.viewPagerMerchantContent = Utils.findRequiredViewAsType(source, R.id.viewPagerMerchantContent, "field 'viewPagerMerchantContent'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MerchantHomeFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMerchant = null;
    target.viewPagerMerchantContent = null;
  }
}
