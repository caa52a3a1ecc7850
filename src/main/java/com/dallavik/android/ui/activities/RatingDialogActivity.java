/*
 * Activity whose visible content is a rating dialog for a merchant. onCreate builds and shows an
 * AlertDialog from the "mid", "uid", "sn" and "ort" extras: the store name goes into the message
 * and the outlet rating presets the bar. OK posts the merchant id and the rounded rating through
 * MerchantCreateRatingController, which receives this activity as its second argument. On success
 * the rating dialog is swapped for a thank-you dialog. Cancelling or dismissing either dialog
 * finishes the activity, except the rating dialog's dismissal during that swap, which
 * finishOnClose suppresses.
 */
package com.dallavik.android.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class RatingDialogActivity extends AppCompatActivity implements
        View.OnClickListener, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, OnGetResponseListener {

    private CustomTextView ctv_msgRating, ctv_thanksForRating;
    private AlertDialog dialogSubmit;
    private CustomRatingBar crb_merchant;
    private CustomBtn cbtn_ok;
    /**
     * While true, closing the rating dialog finishes the activity. onSuccess sets it false just
     * before swapping dialogs.
     */
    private boolean finishOnClose;
    private AlertDialog alertDialog;
    private String mMerchantId, mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        builder.setView(view);
        ctv_msgRating = (CustomTextView) view.findViewById(R.id.ctv_msg_rating);
        ctv_thanksForRating = (CustomTextView) view.findViewById(R.id.ctv_thanks_for_rating);
        crb_merchant = (CustomRatingBar) view.findViewById(R.id.ratingbar_merchant);
        cbtn_ok = (CustomBtn) view.findViewById(R.id.cbtn_ok);

        cbtn_ok.setOnClickListener(this);

        alertDialog = builder.create();
        alertDialog.setOnCancelListener(this);
        alertDialog.setOnDismissListener(this);
        alertDialog.show();

        // Set before any user action can dismiss the dialog, so a cancel of the first dialog
        // finishes the activity.
        finishOnClose = true;

        mMerchantId = getIntent().getStringExtra("mid");
        mUserId = getIntent().getStringExtra("uid");
        String mStoreName = getIntent().getStringExtra("sn");
        String mOutletRating = getIntent().getStringExtra("ort");

        String ratingMsg = getString(R.string.msg_rating_dialog);
        // String.replace throws NullPointerException if the "sn" extra is missing.
        ratingMsg = ratingMsg.replace("##", mStoreName);
        ctv_msgRating.setText(ratingMsg);
        // parseFloat throws for a missing "ort" extra (NullPointerException) and for non-numeric
        // text (NumberFormatException).
        crb_merchant.setRating(Float.parseFloat(mOutletRating));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbtn_ok:
                // Math.round on a float returns an int that rounds half up. For example, 3.5
                // becomes 4 and 3.49 becomes 3.
                int ratingVal = Math.round(crb_merchant.getRating());
                apiCallCreateRating(ratingVal);
                break;
        }
    }

    private void apiCallCreateRating(int ratingVal) {
        JsonObject postDatam = new JsonObject();
        // A new controller is created on each OK press, with this activity as the second argument.
        MerchantCreateRatingController mMerchantCreateRatingController = new MerchantCreateRatingController(this, this);
        postDatam.addProperty("merchant_id", mMerchantId);
        postDatam.addProperty("rating", String.valueOf(ratingVal));
        try {
            mMerchantCreateRatingController.apiCallMerchantCreateRating(postDatam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog also dismisses it, so onCancel and onDismiss can both run for one
        // close. The isFinishing check keeps finish from being called twice.
        if (dialog.equals(dialogSubmit)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (dialog.equals(alertDialog)) {
            if (finishOnClose) {
                if (!isFinishing())
                    finish();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog.equals(dialogSubmit)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (dialog.equals(alertDialog)) {
            if (finishOnClose) {
                if (!isFinishing())
                    finish();
            }
        }
    }

    @Override
    public void onSuccess(Result result, Intent data) {
        // The thank-you dialog uses this activity for both its cancel and dismiss listeners, so
        // closing it reaches the dialogSubmit branches and finishes the activity.
        AlertDialog.Builder builderSubmit = new AlertDialog.Builder(RatingDialogActivity.this);
        View viewSubmit = getLayoutInflater().inflate(R.layout.dialog_rating_submit, null);
        builderSubmit.setView(viewSubmit);
        dialogSubmit = builderSubmit.create();
        dialogSubmit.setOnCancelListener(this);
        dialogSubmit.setOnDismissListener(this);
        // This must come before alertDialog.dismiss(). Otherwise onDismiss sees finishOnClose still true
        // and finishes the activity before the thank-you dialog appears.
        finishOnClose = false;
        alertDialog.dismiss();
        dialogSubmit.show();

        // Looked up inside viewSubmit, so this finds the thank-you layout's cbtn_ok and not the
        // rating dialog's button that shares the same ID.
        CustomBtn cbtn_submitOk = (CustomBtn) viewSubmit.findViewById(R.id.cbtn_ok);
        cbtn_submitOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing reaches onDismiss, which finishes the activity through the
                // dialogSubmit branch.
                dialogSubmit.dismiss();
            }
        });
    }

    @Override
    public void onFail(Result result, Intent data) {
         // Shows the server message. The rating dialog stays open, so the user can press OK again.
         CustomToastMessage.animRedTextMethod(this, result.getMessage());
    }
}
