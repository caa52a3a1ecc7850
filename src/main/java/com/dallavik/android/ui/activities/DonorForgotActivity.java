/*
 * Screen where a user asks for a password reset by email. The role from the starting intent and
 * the typed email go to ForgotPasswordController once local checks pass. The controller reports
 * back through onSuccess or onFail, because this activity is passed in as its listener. On success
 * the user id from the response, the email and the role are forwarded to
 * DonorUpdatePasswordActivity.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.controllers.ForgotPasswordController;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.dallavik.android.utils.ValidationUtil;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONException;

public class DonorForgotActivity extends BaseActivity implements View.OnClickListener, OnGetResponseListener {

    @BindView(R.id.customTextInputLayoutEmailAddress)
    CustomTextInputLayout customTextInputLayoutEmailAddress;

    @BindView(R.id.customButtonSend)
    CustomBtn customButtonSend;

    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;

    private ForgotPasswordController mForgotPasswordController;
    private JsonObject mPostData;

    private String mUserId;
    private String mRoll;


    @Override
    public int setLayout() {
        return R.layout.activity_donor_forgot;
    }

    @Override
    public void iniControl() {
        // The activity serves as both context and response listener, so results arrive in
        // onSuccess and onFail below.
        mForgotPasswordController = new ForgotPasswordController(this, this);
    }

    @Override
    public void handleViews() {
        // Caps the email field at 50 characters.
        customTextInputLayoutEmailAddress.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The role arrives under the extra key api_id but is sent and forwarded as user_type; if
        // the extra is missing it stays null.
        mRoll = getIntent().getStringExtra("api_id");
    }

    @Override
    public void setClickListener() {

        customButtonSend.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);

    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.customButtonSend:
                // Nothing is sent unless every check in validation passes, and each failed check
                // has already shown its own toast.
                if (validation()) {
                    apiCall();
                }
                break;

            case R.id.imageViewBack:
                onBackPressed();
                break;


        }
    }

    private void apiCall() {
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("user_type", mRoll);
            // The raw field text is sent untrimmed, even though validation trims it only to test
            // for emptiness.
            mPostData.addProperty("email", customTextInputLayoutEmailAddress.getEditText().getText().toString());


            mForgotPasswordController.apiCallForgotPassword(mPostData);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(this, e.getMessage());

        }
    }

    private boolean validation() {

        // Checks run in the order network, empty, format, and the first failure stops the rest, so
        // an offline user sees only the network message.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_no_internet));
            return false;
        } else if (customTextInputLayoutEmailAddress.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_email));
            return false;
        } else if (ValidationUtil.isInvalidEmail(customTextInputLayoutEmailAddress.getEditText().getText())) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_email));
            return false;
        }


        return true;
    }

    @Override
    public void onSuccess(Result result, Intent intent) {

        // Reads the response data as a Gson map; if it has no user_id key, String.valueOf turns
        // the null into the text null.
        mUserId = String.valueOf(((LinkedTreeMap) result.getData()).get("user_id"));

        Intent i = new Intent(DonorForgotActivity.this, DonorUpdatePasswordActivity.class);
        Bundle b = new Bundle();
        // Passes the email as typed, with the user id and role, under the keys email_address,
        // user_id and user_type.
        b.putString("email_address", customTextInputLayoutEmailAddress.getEditText().getText().toString());
        b.putString("user_id", mUserId);
        b.putString("user_type", mRoll);
        i.putExtras(b);
        startActivity(i);


    }

    @Override
    public void onFail(Result result, Intent intent) {
        CustomToastMessage.animRedTextMethod(this, result.getMessage());
    }


    /**
     * The remaining overrides do nothing or return null, and setToolbarVisible returns false, so
     * this screen supplies no title, side texts or toolbar of its own.
     */
    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void animGreenTextMethod(String text) {

    }

    @Override
    public void animRedTextMethod(String text) {

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }
}
