/*
 * Looks up six views of a DonorMerchantDetailsActivity by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind. Either constructor can fill the
 * fields, and unbind may then be called exactly once.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.customviews.CustomTextView;

public class DonorMerchantDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private DonorMerchantDetailsActivity target;

  @UiThread
  public DonorMerchantDetailsActivity_ViewBinding(DonorMerchantDetailsActivity target) {
    // With no explicit root, views are searched for under the activity window's decor view, so
    // this only works after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonorMerchantDetailsActivity_ViewBinding(DonorMerchantDetailsActivity target, View source
  ) {
    this.target = target;

    // Every lookup is required: ButterKnife throws an IllegalStateException naming the quoted
    // field when the id is absent under source or the view has another type.
    target.customCircleImageViewMerchantIcon = Utils.findRequiredViewAsType(source, R.id.customCircleImageViewMerchantIcon, "field 'customCircleImageViewMerchantIcon'", CircleImageView.class);
    target.customTextViewMerchantAddress = Utils.findRequiredViewAsType(source, R.id.customTextViewMerchantAddress, "field 'customTextViewMerchantAddress'", CustomTextView.class);
    target.customTextViewMerchantAddress2 = Utils.findRequiredViewAsType(source, R.id.customTextViewMerchantAddress2, "field 'customTextViewMerchantAddress2'", CustomTextView.class);
    target.imageViewMerchantDetailsBack = Utils.findRequiredViewAsType(source, R.id.imageViewMerchantDetailsBack, "field 'imageViewMerchantDetailsBack'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", CustomRatingBar.class);
    target.customTextViewMerchantNameAndDistance = Utils.findRequiredViewAsType(source, R.id.customTextViewMerchantNameAndDistance, "field 'customTextViewMerchantNameAndDistance'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DonorMerchantDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above and throws.
    this.target = null;

    // Nulling the fields stops the activity from holding on to these views after unbinding.
    target.customCircleImageViewMerchantIcon = null;
    target.customTextViewMerchantAddress = null;
    target.customTextViewMerchantAddress2 = null;
    target.imageViewMerchantDetailsBack = null;
    target.ratingBar = null;
    target.customTextViewMerchantNameAndDistance = null;
  }
}
