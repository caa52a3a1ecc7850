/*
 * Binds the tab layout and pager fields of a RecipientHomeFragment to views found by id under a
 * source view, failing at once if either is missing or of the wrong type, and nulls both on
 * unbind.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomViewPager;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class RecipientHomeFragment_ViewBinding implements Unbinder {
  private RecipientHomeFragment target;

  public RecipientHomeFragment_ViewBinding(RecipientHomeFragment target, View source) {
    this.target = target;

    target.tabLayoutRecipient = Utils.findRequiredViewAsType(source, R.id.tabLayoutRecipient, "field 'tabLayoutRecipient'", DachshundTabLayout.class);
    target.viewPagerRecipientContent = Utils.findRequiredViewAsType(source, R.id.viewPagerRecipientContent, "field 'viewPagerRecipientContent'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    RecipientHomeFragment target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutRecipient = null;
    target.viewPagerRecipientContent = null;
  }
}
