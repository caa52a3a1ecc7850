/*
 * Connects a DonorSettingFragment's view fields to views found by id in its inflated layout, and
 * disconnects them later. The constructor fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has another type.
 * unbind nulls every field and the stored target. Calls must come in order: construct once, then
 * unbind once; a second unbind throws IllegalStateException because target is already null.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.suke.widget.SwitchButton;

public class DonorSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  private DonorSettingFragment target;

  /**
   * source is the root view searched for every id; each string argument only names the field in
   * the error raised when its view is missing or has the wrong class.
   */
  public DonorSettingFragment_ViewBinding(DonorSettingFragment target, View source) {
    this.target = target;

    target.civProfileImg = Utils.findRequiredViewAsType(source, R.id.civ_profile_img, "field 'civProfileImg'", CircleImageView.class);
    target.ctvRemove = Utils.findRequiredViewAsType(source, R.id.ctv_remove, "field 'ctvRemove'", CustomTextView.class);
    target.ctvReplace = Utils.findRequiredViewAsType(source, R.id.ctv_replace, "field 'ctvReplace'", CustomTextView.class);
    target.ctvEditbasicinfo = Utils.findRequiredViewAsType(source, R.id.ctv_editbasicinfo, "field 'ctvEditbasicinfo'", CustomTextView.class);
    target.ctilFirstname = Utils.findRequiredViewAsType(source, R.id.ctil_firstname, "field 'ctilFirstname'", CustomTextInputLayout.class);
    target.ctilLastname = Utils.findRequiredViewAsType(source, R.id.ctil_lastname, "field 'ctilLastname'", CustomTextInputLayout.class);
    target.ctilEmail = Utils.findRequiredViewAsType(source, R.id.ctil_email, "field 'ctilEmail'", CustomTextInputLayout.class);
    target.ctilCode = Utils.findRequiredViewAsType(source, R.id.ctil_code, "field 'ctilCode'", CustomTextInputLayout.class);
    target.ctilPhone = Utils.findRequiredViewAsType(source, R.id.ctil_phone, "field 'ctilPhone'", CustomTextInputLayout.class);
    target.ctvEditpassword = Utils.findRequiredViewAsType(source, R.id.ctv_editpassword, "field 'ctvEditpassword'", CustomTextView.class);
    target.ctilCurrentpassword = Utils.findRequiredViewAsType(source, R.id.ctil_currentpassword, "field 'ctilCurrentpassword'", CustomTextInputLayout.class);
    target.ctilNewpassword = Utils.findRequiredViewAsType(source, R.id.ctil_newpassword, "field 'ctilNewpassword'", CustomTextInputLayout.class);
    target.ctilConfirmpassword = Utils.findRequiredViewAsType(source, R.id.ctil_confirmpassword, "field 'ctilConfirmpassword'", CustomTextInputLayout.class);
    target.ctvLogout = Utils.findRequiredViewAsType(source, R.id.ctv_logout, "field 'ctvLogout'", CustomTextView.class);
    // The layout must declare the library SwitchButton at this id, or the typed lookup fails at
    // bind time.
    target.switchBtnNotify = Utils.findRequiredViewAsType(source, R.id.switchBtn_notify, "field 'switchBtnNotify'", SwitchButton.class);
    target.viewCredit = Utils.findRequiredViewAsType(source, R.id.view_credit, "field 'viewCredit'", ConstraintLayout.class);
    target.viewNet = Utils.findRequiredViewAsType(source, R.id.view_net, "field 'viewNet'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DonorSettingFragment target = this.target;
    // A second call finds target already null and fails loudly instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before touching fields, so it no longer holds the
    // fragment once unbind returns.
    this.target = null;

    // After these assignments any fragment code that reads these fields gets null, so view access
    // must stop once unbind has run.
    target.civProfileImg = null;
    target.ctvRemove = null;
    target.ctvReplace = null;
    target.ctvEditbasicinfo = null;
    target.ctilFirstname = null;
    target.ctilLastname = null;
    target.ctilEmail = null;
    target.ctilCode = null;
    target.ctilPhone = null;
    target.ctvEditpassword = null;
    target.ctilCurrentpassword = null;
    target.ctilNewpassword = null;
    target.ctilConfirmpassword = null;
    target.ctvLogout = null;
    target.switchBtnNotify = null;
    target.viewCredit = null;
    target.viewNet = null;
  }
}
