/*
 * Butter Knife view binding for DonorFeedbackFragment: the constructor looks up the spinner, text
 * field and submit button by id inside source and stores them in the fragment's fields, and
 * unbind() clears those fields and the held target.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;

public class DonorFeedbackFragment_ViewBinding implements Unbinder {
  private DonorFeedbackFragment target;

  public DonorFeedbackFragment_ViewBinding(DonorFeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // source or has another view type.
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", AppCompatSpinner.class);
    target.etServices = Utils.findRequiredViewAsType(source, R.id.et_services, "field 'etServices'", EditText.class);
    target.cbtnSubmit = Utils.findRequiredViewAsType(source, R.id.cbtn_submit, "field 'cbtnSubmit'", CustomBtn.class);
  }

  @Override
  public void unbind() {
    DonorFeedbackFragment target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCategory = null;
    target.etServices = null;
    target.cbtnSubmit = null;
  }
}
