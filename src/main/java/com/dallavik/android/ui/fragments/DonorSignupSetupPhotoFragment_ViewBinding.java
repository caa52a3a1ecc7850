/*
 * Binds the photo sign-up fragment's four view fields to views found by id in a given root view,
 * and clears them again on unbind.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class DonorSignupSetupPhotoFragment_ViewBinding implements Unbinder {
  private DonorSignupSetupPhotoFragment target;

  public DonorSignupSetupPhotoFragment_ViewBinding(DonorSignupSetupPhotoFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view found has another type.
    target.customCircleImageViewPhoto = Utils.findRequiredViewAsType(source, R.id.customCircleImageViewPhoto, "field 'customCircleImageViewPhoto'", CircleImageView.class);
    target.customButtonNext = Utils.findRequiredViewAsType(source, R.id.customButtonNext, "field 'customButtonNext'", CustomBtn.class);
    target.customTextViewLogin = Utils.findRequiredViewAsType(source, R.id.customTextViewLogin, "field 'customTextViewLogin'", CustomTextView.class);
    target.customTextViewSkip = Utils.findRequiredViewAsType(source, R.id.customTextViewSkip, "field 'customTextViewSkip'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorSignupSetupPhotoFragment target = this.target;
    // A second unbind throws instead of clearing twice, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.customCircleImageViewPhoto = null;
    target.customButtonNext = null;
    target.customTextViewLogin = null;
    target.customTextViewSkip = null;
  }
}
