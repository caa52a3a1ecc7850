/*
 * Connects MerchantScanFragment's ButterKnife fields to views and later releases them. The
 * constructor looks up each field's view by id in the source view and assigns it with the expected
 * type. A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming the
 * field. unbind sets all nine fields back to null so the fragment no longer holds its views.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomImageView;
import com.dallavik.android.customviews.CustomTextView;

public class MerchantScanFragment_ViewBinding implements Unbinder {
  private MerchantScanFragment target;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated into source.
   */
  @UiThread
  public MerchantScanFragment_ViewBinding(MerchantScanFragment target, View source) {
    this.target = target;

    target.ctvMealToServe = Utils.findRequiredViewAsType(source, R.id.ctv_meal_to_serve, "field 'ctvMealToServe'", CustomTextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", ConstraintLayout.class);
    target.rvOrganization = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'rvOrganization'", RecyclerView.class);
    target.layoutOrganization = Utils.findRequiredViewAsType(source, R.id.layout_organization, "field 'layoutOrganization'", RelativeLayout.class);
    target.civScanBtn = Utils.findRequiredViewAsType(source, R.id.civ_scanBtn, "field 'civScanBtn'", CustomImageView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", ConstraintLayout.class);
    target.ivTooltip = Utils.findRequiredViewAsType(source, R.id.iv_tooltip, "field 'ivTooltip'", ImageView.class);
    target.ctvLabel = Utils.findRequiredViewAsType(source, R.id.ctv_label, "field 'ctvLabel'", CustomTextView.class);
    target.civClose = Utils.findRequiredViewAsType(source, R.id.civ_close, "field 'civClose'", CustomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantScanFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from its released layout.
    target.ctvMealToServe = null;
    target.layoutTop = null;
    target.rvOrganization = null;
    target.layoutOrganization = null;
    target.civScanBtn = null;
    target.layoutMain = null;
    target.ivTooltip = null;
    target.ctvLabel = null;
    target.civClose = null;
  }
}
