/*
 * Connects DonorDonateFragment's nine view fields to views found by id in a root view, and
 * releases them on unbind. Each Utils.findRequiredViewAsType call needs the id to be present with
 * the given type, and the quoted field name is used in the error it raises otherwise. Every field
 * is set in the constructor, so the fragment can use the views as soon as this object exists.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class DonorDonateFragment_ViewBinding implements Unbinder {
  private DonorDonateFragment target;

  public DonorDonateFragment_ViewBinding(DonorDonateFragment target, View source) {
    this.target = target;

    target.radioButtonMastercard = Utils.findRequiredViewAsType(source, R.id.radioButtonMastercard, "field 'radioButtonMastercard'", RadioButton.class);
    target.radioButtonNetpayment = Utils.findRequiredViewAsType(source, R.id.radioButtonNetpayment, "field 'radioButtonNetpayment'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.customButtonDonateNow = Utils.findRequiredViewAsType(source, R.id.customButtonDonateNow, "field 'customButtonDonateNow'", CustomBtn.class);
    target.masterCarsView = Utils.findRequiredViewAsType(source, R.id.masterCarsView, "field 'masterCarsView'", ConstraintLayout.class);
    target.netPaymnetView = Utils.findRequiredViewAsType(source, R.id.netPaymnetView, "field 'netPaymnetView'", ConstraintLayout.class);
    target.ctvDonationAmount = Utils.findRequiredViewAsType(source, R.id.ctv_donation_amount, "field 'ctvDonationAmount'", CustomTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_downArrow, "field 'ivDownArrow'", ImageView.class);
    target.constraintLayoutdonationamount = Utils.findRequiredViewAsType(source, R.id.constraintLayoutdonationamount, "field 'constraintLayoutdonationamount'", ConstraintLayout.class);
  }

  /**
   * unbind may run once. The target is cleared before the fields, so a repeat call fails the null
   * check and throws IllegalStateException. Every field is then set to null, so the fragment stops
   * holding the views.
   */
  @Override
  public void unbind() {
    DonorDonateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonMastercard = null;
    target.radioButtonNetpayment = null;
    target.radioGroup = null;
    target.customButtonDonateNow = null;
    target.masterCarsView = null;
    target.netPaymnetView = null;
    target.ctvDonationAmount = null;
    target.ivDownArrow = null;
    target.constraintLayoutdonationamount = null;
  }
}
