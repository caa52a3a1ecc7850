/*
 * Connects RecipientSettingFragment's eight views with ButterKnife. The constructor finds each
 * view by resource id in the source view and assigns it to the fragment field of the same name,
 * including the switch and the three password layouts. unbind() sets all eight fields back to
 * null.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.suke.widget.SwitchButton;

public class RecipientSettingFragment_ViewBinding implements Unbinder {
  private RecipientSettingFragment target;

  /**
   * Each required lookup fails at once, naming the quoted field, if the layout lacks the id or
   * holds a different view class, so a bind that returns leaves no field null.
   */
  public RecipientSettingFragment_ViewBinding(RecipientSettingFragment target, View source) {
    this.target = target;

    target.ctvSettingMsg = Utils.findRequiredViewAsType(source, R.id.ctv_setting_msg, "field 'ctvSettingMsg'", CustomTextView.class);
    target.switchBtnNotify = Utils.findRequiredViewAsType(source, R.id.switchBtn_notify, "field 'switchBtnNotify'", SwitchButton.class);
    target.ctvPasswordchange = Utils.findRequiredViewAsType(source, R.id.ctv_passwordchange, "field 'ctvPasswordchange'", CustomTextView.class);
    target.ctvEditpassword = Utils.findRequiredViewAsType(source, R.id.ctv_editpassword, "field 'ctvEditpassword'", CustomTextView.class);
    target.ctilCurrentpassword = Utils.findRequiredViewAsType(source, R.id.ctil_currentpassword, "field 'ctilCurrentpassword'", CustomTextInputLayout.class);
    target.ctilNewpassword = Utils.findRequiredViewAsType(source, R.id.ctil_newpassword, "field 'ctilNewpassword'", CustomTextInputLayout.class);
    target.ctilConfirmpassword = Utils.findRequiredViewAsType(source, R.id.ctil_confirmpassword, "field 'ctilConfirmpassword'", CustomTextInputLayout.class);
    target.ctvLogout = Utils.findRequiredViewAsType(source, R.id.ctv_logout, "field 'ctvLogout'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    RecipientSettingFragment target = this.target;
    // A repeated unbind throws, because the first call drops the target; after that the fragment's
    // view fields hold null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvSettingMsg = null;
    target.switchBtnNotify = null;
    target.ctvPasswordchange = null;
    target.ctvEditpassword = null;
    target.ctilCurrentpassword = null;
    target.ctilNewpassword = null;
    target.ctilConfirmpassword = null;
    target.ctvLogout = null;
  }
}
