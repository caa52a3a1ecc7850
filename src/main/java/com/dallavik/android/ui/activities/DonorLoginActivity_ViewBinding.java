/*
 * Butter Knife view binding for DonorLoginActivity. The constructor looks up every view that has a
 * @BindView field, by its id, and writes each one into the matching field of the activity.
 * findRequiredViewAsType fails on a view that is missing or of the wrong type, and its description
 * string names the field in that error. unbind sets the same fields back to null, and it can be
 * called only once per binding.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;

public class DonorLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private DonorLoginActivity target;

  /**
   * With no source view given, lookups search the window's decor view, so the activity's content
   * must already be set.
   */
  public DonorLoginActivity_ViewBinding(DonorLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup casts the view to the declared field type. For example, cb_rem must be a CheckBox.
   */
  public DonorLoginActivity_ViewBinding(DonorLoginActivity target, View source) {
    this.target = target;

    target.customTextViewLogin = Utils.findRequiredViewAsType(source, R.id.customTextViewLogin, "field 'customTextViewLogin'", CustomTextView.class);
    target.customTextInputLayoutEmailorPhone = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutEmailorPhone, "field 'customTextInputLayoutEmailorPhone'", CustomTextInputLayout.class);
    target.customTextInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutPassword, "field 'customTextInputLayoutPassword'", CustomTextInputLayout.class);
    target.customTextInputLayoutCountryCode = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutCountryCode, "field 'customTextInputLayoutCountryCode'", CustomTextInputLayout.class);
    target.customButtonLogin = Utils.findRequiredViewAsType(source, R.id.customButtonLogin, "field 'customButtonLogin'", CustomBtn.class);
    target.customTextViewForgotPassword = Utils.findRequiredViewAsType(source, R.id.customTextViewForgotPassword, "field 'customTextViewForgotPassword'", CustomTextView.class);
    target.customTextViewRegister = Utils.findRequiredViewAsType(source, R.id.customTextViewRegister, "field 'customTextViewRegister'", CustomTextView.class);
    target.customTextViewNoAccount = Utils.findRequiredViewAsType(source, R.id.customTextViewNoAccount, "field 'customTextViewNoAccount'", CustomTextView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.layoutEmailOrPhone = Utils.findRequiredViewAsType(source, R.id.layoutEmailOrPhone, "field 'layoutEmailOrPhone'", LinearLayout.class);
    target.cbRem = Utils.findRequiredViewAsType(source, R.id.cb_rem, "field 'cbRem'", CheckBox.class);
    target.ctvRemember = Utils.findRequiredViewAsType(source, R.id.ctv_remember, "field 'ctvRemember'", CustomTextView.class);
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DonorLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the activity.
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity's layout.
    target.customTextViewLogin = null;
    target.customTextInputLayoutEmailorPhone = null;
    target.customTextInputLayoutPassword = null;
    target.customTextInputLayoutCountryCode = null;
    target.customButtonLogin = null;
    target.customTextViewForgotPassword = null;
    target.customTextViewRegister = null;
    target.customTextViewNoAccount = null;
    target.imageViewBack = null;
    target.layoutEmailOrPhone = null;
    target.cbRem = null;
    target.ctvRemember = null;
    target.layoutCheck = null;
  }
}
