/*
 * Connects the view fields of MerchantSettingFragment to the views under a given root. The
 * constructor looks up each id in source and casts the view to its field's type, and unbind sets
 * every field back to null. The ButterKnife helper findRequiredViewAsType throws if an id is
 * missing or the view has another type, and its message names the field. Each binding can be
 * unbound only once: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.suke.widget.SwitchButton;

public class MerchantSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which marks the
   * binding as spent.
   */
  private MerchantSettingFragment target;

  /**
   * source must be the root that contains every id below; the target's fields are written
   * directly, so they must be visible from this package.
   */
  public MerchantSettingFragment_ViewBinding(MerchantSettingFragment target, View source) {
    this.target = target;

    // The quoted string only describes the field in the error raised when the lookup fails.
    target.ctvSettingMsg = Utils.findRequiredViewAsType(source, R.id.ctv_setting_msg, "field 'ctvSettingMsg'", CustomTextView.class);
    target.switchBtnNotify = Utils.findRequiredViewAsType(source, R.id.switchBtn_notify, "field 'switchBtnNotify'", SwitchButton.class);
    target.ctvLocation = Utils.findRequiredViewAsType(source, R.id.ctv_location, "field 'ctvLocation'", CustomTextView.class);
    target.ctvEditlocation = Utils.findRequiredViewAsType(source, R.id.ctv_editlocation, "field 'ctvEditlocation'", CustomTextView.class);
    target.ctvBankAccountDetails = Utils.findRequiredViewAsType(source, R.id.ctv_bank_account_details, "field 'ctvBankAccountDetails'", CustomTextView.class);
    target.ctvEditbankdetails = Utils.findRequiredViewAsType(source, R.id.ctv_editbankdetails, "field 'ctvEditbankdetails'", CustomTextView.class);
    target.ctilBankname = Utils.findRequiredViewAsType(source, R.id.ctil_bankname, "field 'ctilBankname'", CustomTextInputLayout.class);
    target.ctilAccountnumber = Utils.findRequiredViewAsType(source, R.id.ctil_accountnumber, "field 'ctilAccountnumber'", CustomTextInputLayout.class);
    target.ctilAccountname = Utils.findRequiredViewAsType(source, R.id.ctil_accountname, "field 'ctilAccountname'", CustomTextInputLayout.class);
    target.ctvPasswordchange = Utils.findRequiredViewAsType(source, R.id.ctv_passwordchange, "field 'ctvPasswordchange'", CustomTextView.class);
    target.ctvEditpassword = Utils.findRequiredViewAsType(source, R.id.ctv_editpassword, "field 'ctvEditpassword'", CustomTextView.class);
    target.ctilCurrentpassword = Utils.findRequiredViewAsType(source, R.id.ctil_currentpassword, "field 'ctilCurrentpassword'", CustomTextInputLayout.class);
    target.ctilNewpassword = Utils.findRequiredViewAsType(source, R.id.ctil_newpassword, "field 'ctilNewpassword'", CustomTextInputLayout.class);
    target.ctilConfirmpassword = Utils.findRequiredViewAsType(source, R.id.ctil_confirmpassword, "field 'ctilConfirmpassword'", CustomTextInputLayout.class);
    target.ctvLogout = Utils.findRequiredViewAsType(source, R.id.ctv_logout, "field 'ctvLogout'", CustomTextView.class);
    target.ctilStreetAdd1 = Utils.findRequiredViewAsType(source, R.id.ctil_street_add1, "field 'ctilStreetAdd1'", CustomTextInputLayout.class);
    target.ctilStreetAdd2 = Utils.findRequiredViewAsType(source, R.id.ctil_street_add2, "field 'ctilStreetAdd2'", CustomTextInputLayout.class);
    target.ctilCity = Utils.findRequiredViewAsType(source, R.id.ctil_city, "field 'ctilCity'", CustomTextInputLayout.class);
    target.ctilState = Utils.findRequiredViewAsType(source, R.id.ctil_state, "field 'ctilState'", CustomTextInputLayout.class);
    target.ctilPincode = Utils.findRequiredViewAsType(source, R.id.ctil_pincode, "field 'ctilPincode'", CustomTextInputLayout.class);
  }

  @Override
  public void unbind() {
    MerchantSettingFragment target = this.target;
    // The local copy keeps the fields reachable after the stored reference is cleared, and a null
    // reference here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are dropped the fragment no longer holds the views, and any later use
    // of a field sees null.
    target.ctvSettingMsg = null;
    target.switchBtnNotify = null;
    target.ctvLocation = null;
    target.ctvEditlocation = null;
    target.ctvBankAccountDetails = null;
    target.ctvEditbankdetails = null;
    target.ctilBankname = null;
    target.ctilAccountnumber = null;
    target.ctilAccountname = null;
    target.ctvPasswordchange = null;
    target.ctvEditpassword = null;
    target.ctilCurrentpassword = null;
    target.ctilNewpassword = null;
    target.ctilConfirmpassword = null;
    target.ctvLogout = null;
    target.ctilStreetAdd1 = null;
    target.ctilStreetAdd2 = null;
    target.ctilCity = null;
    target.ctilState = null;
    target.ctilPincode = null;
  }
}
