/*
 * Connects HomeScreenActivity's ten view fields to views found by ID under a root view, and
 * disconnects them again. Each lookup uses findRequiredViewAsType, which throws if the view is
 * absent or of a different type. The string argument names the field in that message. The lookups
 * do not follow the declaration order, and no field depends on another. unbind clears its own
 * target reference before nulling the fields, so calling it twice throws.
 */
package com.dallavik.android.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;

public class HomeScreenActivity_ViewBinding implements Unbinder {
  private HomeScreenActivity target;

  public HomeScreenActivity_ViewBinding(HomeScreenActivity target) {
    // Roots the lookups at the window's decor view, so the layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeScreenActivity_ViewBinding(HomeScreenActivity target, View source) {
    this.target = target;

    target.customTextViewDonor = Utils.findRequiredViewAsType(source, R.id.customTextViewDonor, "field 'customTextViewDonor'", CustomTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.cardviewDonor = Utils.findRequiredViewAsType(source, R.id.cardviewDonor, "field 'cardviewDonor'", CardView.class);
    target.customTextViewImaMerchant = Utils.findRequiredViewAsType(source, R.id.customTextViewImaMerchant, "field 'customTextViewImaMerchant'", CustomTextView.class);
    target.customTextViewMerchant = Utils.findRequiredViewAsType(source, R.id.customTextViewMerchant, "field 'customTextViewMerchant'", CustomTextView.class);
    target.cardviewMerchant = Utils.findRequiredViewAsType(source, R.id.cardviewMerchant, "field 'cardviewMerchant'", CardView.class);
    target.customTextViewImaRecipient = Utils.findRequiredViewAsType(source, R.id.customTextViewImaRecipient, "field 'customTextViewImaRecipient'", CustomTextView.class);
    target.customTextViewRecipient = Utils.findRequiredViewAsType(source, R.id.customTextViewRecipient, "field 'customTextViewRecipient'", CustomTextView.class);
    target.cardviewRecipient = Utils.findRequiredViewAsType(source, R.id.cardviewRecipient, "field 'cardviewRecipient'", CardView.class);
    // customTextViewImaDonor has to be bound before handleViews reads its background.
    target.customTextViewImaDonor = Utils.findRequiredViewAsType(source, R.id.customTextViewImaDonor, "field 'customTextViewImaDonor'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HomeScreenActivity target = this.target;
    // Guards against a second unbind. target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbinding.
    target.customTextViewDonor = null;
    target.imageView = null;
    target.cardviewDonor = null;
    target.customTextViewImaMerchant = null;
    target.customTextViewMerchant = null;
    target.cardviewMerchant = null;
    target.customTextViewImaRecipient = null;
    target.customTextViewRecipient = null;
    target.cardviewRecipient = null;
    target.customTextViewImaDonor = null;
  }
}
