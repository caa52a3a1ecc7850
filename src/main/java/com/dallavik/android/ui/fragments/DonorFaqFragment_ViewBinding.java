/*
 * Fills DonorFaqFragment's recyclerViewFaq and cbtnWritefeedback with views looked up by id in a
 * root view. unbind sets both to null. The target is cleared first, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;

public class DonorFaqFragment_ViewBinding implements Unbinder {
  private DonorFaqFragment target;

  public DonorFaqFragment_ViewBinding(DonorFaqFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type.
    target.recyclerViewFaq = Utils.findRequiredViewAsType(source, R.id.recyclerViewFaq, "field 'recyclerViewFaq'", RecyclerView.class);
    target.cbtnWritefeedback = Utils.findRequiredViewAsType(source, R.id.cbtn_writefeedback, "field 'cbtnWritefeedback'", CustomBtn.class);
  }

  @Override
  public void unbind() {
    DonorFaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFaq = null;
    target.cbtnWritefeedback = null;
  }
}
