/*
 * Fills and later clears the OK button field of a DonorSignupThankYouActivity. The button id must
 * exist under the root view.
 */
package com.dallavik.android.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomBtn;

public class DonorSignupThankYouActivity_ViewBinding implements Unbinder {
  private DonorSignupThankYouActivity target;

  @UiThread
  public DonorSignupThankYouActivity_ViewBinding(DonorSignupThankYouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonorSignupThankYouActivity_ViewBinding(DonorSignupThankYouActivity target, View source) {
    this.target = target;

    target.customButtonOk = Utils.findRequiredViewAsType(source, R.id.customButtonOk, "field 'customButtonOk'", CustomBtn.class);
  }

  @Override
  public void unbind() {
    DonorSignupThankYouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, a repeated unbind call throws the IllegalStateException above.
    this.target = null;

    target.customButtonOk = null;
  }
}
