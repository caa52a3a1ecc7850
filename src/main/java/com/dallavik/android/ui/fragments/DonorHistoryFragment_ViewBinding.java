/*
 * Butter Knife view binding for DonorHistoryFragment. The constructor looks up nine views by id
 * inside source and stores them in the fragment's fields, checking each one's type. unbind() nulls
 * every one of those fields and drops the held target. After that, the binding cannot be used
 * again.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class DonorHistoryFragment_ViewBinding implements Unbinder {
  private DonorHistoryFragment target;

  /**
   * The target is kept only so that unbind() can find the fragment whose fields it must clear.
   */
  public DonorHistoryFragment_ViewBinding(DonorHistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is of another type. A fragment is therefore never left partly bound without an error.
    target.ctvFromDate = Utils.findRequiredViewAsType(source, R.id.ctv_FromDate, "field 'ctvFromDate'", CustomTextView.class);
    target.ctvToDate = Utils.findRequiredViewAsType(source, R.id.ctv_ToDate, "field 'ctvToDate'", CustomTextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    target.ivFromCalander = Utils.findRequiredViewAsType(source, R.id.ivFromCalander, "field 'ivFromCalander'", ImageView.class);
    target.ivToCalander = Utils.findRequiredViewAsType(source, R.id.ivToCalander, "field 'ivToCalander'", ImageView.class);
    target.cbtnSearch = Utils.findRequiredViewAsType(source, R.id.cbtn_search, "field 'cbtnSearch'", CustomBtn.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.ctvNoHistory = Utils.findRequiredViewAsType(source, R.id.ctv_no_history, "field 'ctvNoHistory'", CustomTextView.class);
    target.ctvIWantToDonate = Utils.findRequiredViewAsType(source, R.id.ctv_i_want_to_donate, "field 'ctvIWantToDonate'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorHistoryFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views once
    // unbinding is done.
    target.ctvFromDate = null;
    target.ctvToDate = null;
    target.recyclerViewHistory = null;
    target.ivFromCalander = null;
    target.ivToCalander = null;
    target.cbtnSearch = null;
    target.nestedScrollview = null;
    target.ctvNoHistory = null;
    target.ctvIWantToDonate = null;
  }
}
