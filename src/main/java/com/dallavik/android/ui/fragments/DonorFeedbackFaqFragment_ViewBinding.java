/*
 * Puts the ViewPager pager_feedback_faq and the DachshundTabLayout tabLayoutFeedback from the root
 * view into DonorFeedbackFaqFragment, and sets both to null on unbind. A missing id or wrong view
 * type makes the lookup fail. The target is cleared before the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class DonorFeedbackFaqFragment_ViewBinding implements Unbinder {
  private DonorFeedbackFaqFragment target;

  public DonorFeedbackFaqFragment_ViewBinding(DonorFeedbackFaqFragment target, View source) {
    this.target = target;

    target.pagerFeedbackFaq = Utils.findRequiredViewAsType(source, R.id.pager_feedback_faq, "field 'pagerFeedbackFaq'", ViewPager.class);
    target.tabLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.tabLayoutFeedback, "field 'tabLayoutFeedback'", DachshundTabLayout.class);
  }

  @Override
  public void unbind() {
    DonorFeedbackFaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerFeedbackFaq = null;
    target.tabLayoutFeedback = null;
  }
}
