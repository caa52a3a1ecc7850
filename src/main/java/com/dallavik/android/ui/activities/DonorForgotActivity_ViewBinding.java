/*
 * Connects the three annotated view fields of DonorForgotActivity to the views with matching ids
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup fails at once if its view is missing or of the wrong type, and the message names the
 * field.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;

public class DonorForgotActivity_ViewBinding implements Unbinder {
  private DonorForgotActivity target;

  public DonorForgotActivity_ViewBinding(DonorForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DonorForgotActivity_ViewBinding(DonorForgotActivity target, View source) {
    this.target = target;

    target.customButtonSend = Utils.findRequiredViewAsType(source, R.id.customButtonSend, "field 'customButtonSend'", CustomBtn.class);
    target.customTextInputLayoutEmailAddress = Utils.findRequiredViewAsType(source, R.id.customTextInputLayoutEmailAddress, "field 'customTextInputLayoutEmailAddress'", CustomTextInputLayout.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DonorForgotActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after teardown.
    target.customButtonSend = null;
    target.customTextInputLayoutEmailAddress = null;
    target.imageViewBack = null;
  }
}
