/*
 * Connects a RecipientMyQRCodeFragment to its layout with ButterKnife. The constructor looks up
 * nine views in the source view by resource id and stores each one in the matching field of the
 * fragment. unbind() later sets those same fields to null. The held target reference marks the
 * binding as live, so one instance covers a single bind/unbind cycle.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;

public class RecipientMyQRCodeFragment_ViewBinding implements Unbinder {
  private RecipientMyQRCodeFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here, naming the
   * quoted field, rather than leaving that field null.
   */
  public RecipientMyQRCodeFragment_ViewBinding(RecipientMyQRCodeFragment target, View source) {
    this.target = target;

    target.ctvMyQrMsg = Utils.findRequiredViewAsType(source, R.id.ctv_my_qr_msg, "field 'ctvMyQrMsg'", CustomTextView.class);
    target.ivScanCard = Utils.findRequiredViewAsType(source, R.id.iv_scanCard, "field 'ivScanCard'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.ctvMealToReceive = Utils.findRequiredViewAsType(source, R.id.ctv_meal_to_receive, "field 'ctvMealToReceive'", CustomTextView.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profilePic, "field 'ivProfilePic'", ImageView.class);
    target.ctvRecipientName = Utils.findRequiredViewAsType(source, R.id.ctv_recipientName, "field 'ctvRecipientName'", CustomTextView.class);
    target.ctvRecipientId = Utils.findRequiredViewAsType(source, R.id.ctv_recipientId, "field 'ctvRecipientId'", CustomTextView.class);
    target.ctvMainMealShow = Utils.findRequiredViewAsType(source, R.id.ctv_main_meal_show, "field 'ctvMainMealShow'", CustomTextView.class);
    target.ctvSubMealShow = Utils.findRequiredViewAsType(source, R.id.ctv_sub_meal_show, "field 'ctvSubMealShow'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    RecipientMyQRCodeFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvMyQrMsg = null;
    target.ivScanCard = null;
    target.ivQrcode = null;
    target.ctvMealToReceive = null;
    target.ivProfilePic = null;
    target.ctvRecipientName = null;
    target.ctvRecipientId = null;
    target.ctvMainMealShow = null;
    target.ctvSubMealShow = null;
  }
}
