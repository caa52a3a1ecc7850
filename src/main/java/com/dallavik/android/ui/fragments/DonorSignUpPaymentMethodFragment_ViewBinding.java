/*
 * Binds DonorSignUpPaymentMethodFragment's six view fields to views in its layout and clears them
 * in unbind. Lookups use Utils.findRequiredViewAsType, which throws when an id is missing or the
 * view's class differs. unbind must run once after construction; a second call throws
 * IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class DonorSignUpPaymentMethodFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is what marks the binding as cleared.
   */
  private DonorSignUpPaymentMethodFragment target;

  public DonorSignUpPaymentMethodFragment_ViewBinding(DonorSignUpPaymentMethodFragment target,
      View source) {
    this.target = target;

    // The string arguments only name the field in lookup error messages.
    target.customButtonRegister = Utils.findRequiredViewAsType(source, R.id.customButtonRegister, "field 'customButtonRegister'", CustomBtn.class);
    target.customTextViewPaymentMethod = Utils.findRequiredViewAsType(source, R.id.customTextViewPaymentMethod, "field 'customTextViewPaymentMethod'", CustomTextView.class);
    target.customTextViewLogin = Utils.findRequiredViewAsType(source, R.id.customTextViewLogin, "field 'customTextViewLogin'", CustomTextView.class);
    target.ctvIAgree = Utils.findRequiredViewAsType(source, R.id.ctv_i_agree, "field 'ctvIAgree'", CustomTextView.class);
    target.ccivCkeckUnckeck = Utils.findRequiredViewAsType(source, R.id.cciv_ckeck_unckeck, "field 'ccivCkeckUnckeck'", CircleImageView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layoutAgree'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DonorSignUpPaymentMethodFragment target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's click handling and toggle code would see null views.
    target.customButtonRegister = null;
    target.customTextViewPaymentMethod = null;
    target.customTextViewLogin = null;
    target.ctvIAgree = null;
    target.ccivCkeckUnckeck = null;
    target.layoutAgree = null;
  }
}
