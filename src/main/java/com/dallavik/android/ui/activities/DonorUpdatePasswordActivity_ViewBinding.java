/*
 * Connects DonorUpdatePasswordActivity's seven view fields to views found by ID under a root view,
 * and disconnects them again. Each lookup uses findRequiredViewAsType, which throws if the view is
 * absent or of a different type. The string argument names the field in that error message. unbind
 * clears its own target reference before nulling the fields, so a second call throws instead of
 * running again.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;

public class DonorUpdatePasswordActivity_ViewBinding implements Unbinder {
  private DonorUpdatePasswordActivity target;

  public DonorUpdatePasswordActivity_ViewBinding(DonorUpdatePasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DonorUpdatePasswordActivity_ViewBinding(DonorUpdatePasswordActivity target, View source) {
    this.target = target;

    target.customTextInputLayoutCurrentPassword = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutCurrentPassword, "field 'customTextInputLayoutCurrentPassword'", CustomTextInputLayout.class);
    target.customTextInputLayoutNewPasssword = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutNewPasssword, "field 'customTextInputLayoutNewPasssword'", CustomTextInputLayout.class);
    target.customTextInputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutConfirmPassword, "field 'customTextInputLayoutConfirmPassword'", CustomTextInputLayout.class);
    target.customButtonLogin = Utils.findRequiredViewAsType(source, R.id.customButtonLogin, "field 'customButtonLogin'", CustomBtn.class);
    target.customTextViewResend = Utils.findRequiredViewAsType(source, R.id.customTextViewResend, "field 'customTextViewResend'", CustomTextView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.ctvEmailNote = Utils.findRequiredViewAsType(source, R.id.ctv_emailNote, "field 'ctvEmailNote'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorUpdatePasswordActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTextInputLayoutCurrentPassword = null;
    target.customTextInputLayoutNewPasssword = null;
    target.customTextInputLayoutConfirmPassword = null;
    target.customButtonLogin = null;
    target.customTextViewResend = null;
    target.imageViewBack = null;
    target.ctvEmailNote = null;
  }
}
