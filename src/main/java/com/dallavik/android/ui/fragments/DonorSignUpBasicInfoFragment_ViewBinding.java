/*
 * Binds DonorSignUpBasicInfoFragment's nine view fields to views in its layout and later clears
 * them. The constructor looks each view up by id with Utils.findRequiredViewAsType, which throws
 * if a view is missing or has a different class. unbind nulls the target reference and then each
 * field. It must run once, after construction; a repeat throws IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;

public class DonorSignUpBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the null check in unbind depends on this.
   */
  private DonorSignUpBasicInfoFragment target;

  /**
   * Each string argument only labels the field in the exception thrown when a lookup fails.
   */
  public DonorSignUpBasicInfoFragment_ViewBinding(DonorSignUpBasicInfoFragment target, View source) {
    this.target = target;

    target.customButtonNext = Utils.findRequiredViewAsType(source, R.id.customButtonNext, "field 'customButtonNext'", CustomBtn.class);
    target.customTextViewLogin = Utils.findRequiredViewAsType(source, R.id.customTextViewLogin, "field 'customTextViewLogin'", CustomTextView.class);
    target.customTextInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutFirstName, "field 'customTextInputLayoutFirstName'", CustomTextInputLayout.class);
    target.customTextInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutLastName, "field 'customTextInputLayoutLastName'", CustomTextInputLayout.class);
    target.customTextInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutEmail, "field 'customTextInputLayoutEmail'", CustomTextInputLayout.class);
    target.customTextInputLayoutCountryCode = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutCountryCode, "field 'customTextInputLayoutCountryCode'", CustomTextInputLayout.class);
    target.customTextInputLayoutPhone = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutPhone, "field 'customTextInputLayoutPhone'", CustomTextInputLayout.class);
    // The spinner must be an AppCompatSpinner in the layout for this typed lookup to succeed.
    target.spinnerZone = Utils.findRequiredViewAsType(source, R.id.spinner_zone, "field 'spinnerZone'", AppCompatSpinner.class);
    target.ctvSpinnerZone = Utils.findRequiredViewAsType(source, R.id.ctv_spinner_zone, "field 'ctvSpinnerZone'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorSignUpBasicInfoFragment target = this.target;
    // A repeated unbind fails here rather than silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that reads these fields after unbind will see null, including the listeners
    // set in setListener.
    target.customButtonNext = null;
    target.customTextViewLogin = null;
    target.customTextInputLayoutFirstName = null;
    target.customTextInputLayoutLastName = null;
    target.customTextInputLayoutEmail = null;
    target.customTextInputLayoutCountryCode = null;
    target.customTextInputLayoutPhone = null;
    target.spinnerZone = null;
    target.ctvSpinnerZone = null;
  }
}
