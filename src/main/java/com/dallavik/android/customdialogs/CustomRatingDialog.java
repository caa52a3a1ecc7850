/*
 * Asks the user to rate a merchant with a rating bar and submits the rounded score through
 * MerchantCreateRatingController, with this dialog acting as its response listener. Callers must
 * set the merchant name and id with the chained setters before show(), because onCreate writes the
 * name into the message and the OK handler sends the id. On success it shows a green toast, closes
 * itself and opens CustomRatingSubmitDialog. On failure it shows a red toast and stays open, so
 * the user can press OK again.
 */
package com.dallavik.android.customdialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.controllers.MerchantCreateRatingController;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class CustomRatingDialog extends Dialog implements View.OnClickListener, OnGetResponseListener {


    private Activity mActivity;
    private CustomRatingBar crb_merchant;
    private CustomBtn cbtn_ok;
    /**
     * Must be non-null by the time onCreate runs, because String.replace throws
     * NullPointerException for a null replacement.
     */
    private String mMerchantName;
    private String mMerchantId;
    private String mOrt;
    private CustomTextView ctv_msgRating;
    private CustomTextView ctv_thanksForRating;


    public CustomRatingDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        controls();
        setTextToView();
    }

    private void controls() {

        ctv_msgRating = (CustomTextView) findViewById(R.id.ctv_msg_rating);
        ctv_thanksForRating = (CustomTextView) findViewById(R.id.ctv_thanks_for_rating);
        crb_merchant = (CustomRatingBar) findViewById(R.id.ratingbar_merchant);
        cbtn_ok = (CustomBtn) findViewById(R.id.cbtn_ok);

        cbtn_ok.setOnClickListener(this);

    }

    private void setTextToView() {

        // Every "##" in the string resource is replaced with the merchant name.
        String ratingMsg = mActivity.getString(R.string.msg_rating_dialog).replace("##", mMerchantName);
        ctv_msgRating.setText(ratingMsg);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.cbtn_ok:
                // Math.round on the float rating rounds halves up, so 3.5 stars is sent as 4 and
                // 2.5 as 3.
                apiCallCreateRating(Math.round(crb_merchant.getRating()));
                break;

        }

    }

    /**
     * Each call builds a fresh controller and request body, and the body carries the rating as a
     * string, for example {"merchant_id": id, "rating": "4"}.
     */
    private void apiCallCreateRating(int rating) {

        JsonObject jsonObject = new JsonObject();
        MerchantCreateRatingController merchantCreateRatingController = new MerchantCreateRatingController(mActivity, this);
        jsonObject.addProperty("merchant_id", mMerchantId);
        jsonObject.addProperty("rating", String.valueOf(rating));

        try {

            merchantCreateRatingController.apiCallMerchantCreateRating(jsonObject);

        } catch (JSONException e) {
            // The exception is only printed, so in that case no callback arrives, no toast is
            // shown and the dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * Setters return this so they chain, as in new
     * CustomRatingDialog(a).setMerchantId(id).setMerchantName(name).show().
     */
    public CustomRatingDialog setMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
        return this;
    }

    public CustomRatingDialog setMerchantName(String mMerchantName) {
        this.mMerchantName = mMerchantName;
        return this;

    }

    public CustomRatingDialog setOrt(String mOrt) {
        this.mOrt = mOrt;
        return this;
    }

    @Override
    public void onSuccess(Result result, Intent intent) {
        CustomToastMessage.animGreenTextMethod(mActivity, result.getMessage());

        // The follow-up dialog is built on the activity, and this dialog is dismissed before it is
        // shown, so only one of them is on screen.
        CustomRatingSubmitDialog customRatingSubmitDialog = new CustomRatingSubmitDialog(mActivity);
        dismiss();
        customRatingSubmitDialog.show();
    }

    @Override
    public void onFail(Result result, Intent intent) {
        CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
    }
}
