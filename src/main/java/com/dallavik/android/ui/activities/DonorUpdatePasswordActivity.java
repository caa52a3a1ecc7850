/*
 * Screen where a user changes their password, or asks for it to be resent. handleViews reads the
 * email address, user id and user type from the launching Intent and shows the email in bold
 * inside a note. Those values then go into both request bodies. The update button runs validation
 * and, only if every check passes, posts through the login/signup controller. The resend link
 * skips validation and posts through the forgot-password controller, which receives this activity
 * in its constructor. Responses arrive through the OnGetResponseListener callbacks onSuccess and
 * onFail.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.controllers.ForgotPasswordController;
import com.dallavik.android.controllers.LoginAndSignupController;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.typefacehandler.CustomTypefaceSpan;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONException;

public class DonorUpdatePasswordActivity extends BaseActivity implements View.OnClickListener, OnGetResponseListener {

    @BindView(R.id.customTextInputLayoutCurrentPassword)
    CustomTextInputLayout customTextInputLayoutCurrentPassword;
    @BindView(R.id.customTextInputLayoutNewPasssword)
    CustomTextInputLayout customTextInputLayoutNewPasssword;
    @BindView(R.id.customTextInputLayoutConfirmPassword)
    CustomTextInputLayout customTextInputLayoutConfirmPassword;
    @BindView(R.id.customButtonLogin)
    CustomBtn customButtonLogin;
    @BindView(R.id.customTextViewResend)
    CustomTextView customTextViewResend;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.ctv_emailNote)
    CustomTextView ctvEmailNote;

    /**
     * Filled from Intent extras in handleViews. mRoll is sent as "role" in the update body and as
     * "user_type" in the resend body. onSuccess overwrites mUserId from the response data.
     */
    private String mEmailAddress, mRoll, mUserId;
    /**
     * Replaced with a new object on every request, so no field from an earlier request carries
     * over into the next body.
     */
    private JsonObject mPostData;
    private ForgotPasswordController mForgotPasswordController;
    private LoginAndSignupController mLoginAndSignupController;

    /**********************************************************************************************
     ************************** Base Methods Started *********************************************/

    @Override
    public int setLayout() {
        return R.layout.activity_donor_update_password;
    }

    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public void iniControl() {
        // Both controllers must exist before any click, because apiCallUpdatePassword and
        // apiCallResendPassword use them without a null check.
        mForgotPasswordController = new ForgotPasswordController(this, this);
        mLoginAndSignupController = new LoginAndSignupController(this, DonorUpdatePasswordActivity.class.getSimpleName());
    }

    @Override
    public void handleViews() {
        // getExtras() is null when the Intent carries no extras, so the launching code must supply
        // a bundle. getString returns null for any of the three keys that is absent.
        Bundle bundle = getIntent().getExtras();
        mEmailAddress = bundle.getString("email_address");
        mUserId = bundle.getString("user_id");
        mRoll = bundle.getString("user_type");

        String msgStr = getString(R.string.updatepass_note1) + " ";
        Typeface fontBold = TypeFaceInstance.getSemiboldFont(this);
        ctvEmailNote.setText(getSpannableString(fontBold, msgStr, mEmailAddress), TextView.BufferType.SPANNABLE);
    }

    private SpannableStringBuilder getSpannableString(Typeface fontBold, String part1, String part2) {
        SpannableStringBuilder str = new SpannableStringBuilder();

        str.append(part1);
        int boldStart = str.length();
        str.append(part2);
        // The custom span carries the semibold Typeface, and the StyleSpan on the next line adds
        // bold on top of it over the same range.
        str.setSpan(new CustomTypefaceSpan("", fontBold), boldStart, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), boldStart, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }

    /**
     * **** Base Methods Ended *****
     *********************************************************************************************/


    @Override
    public void setClickListener() {
        customButtonLogin.setOnClickListener(this);
        customTextViewResend.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the update button goes through validation(). Resend posts straight away and relies
        // on the controller for any failure.
        switch (view.getId()) {
            case R.id.customButtonLogin:
                if (validation())
                    apiCallUpdatePassword();
                break;
            case R.id.customTextViewResend:
                apiCallResendPassword();
                break;
            case R.id.imageViewBack:
                onBackPressed();
                break;
        }
    }

    private void apiCallUpdatePassword() {
        mPostData = new JsonObject();

        try {
            // The new and current passwords are sent untrimmed, exactly as typed, even though
            // validation() trims them for its emptiness checks.
            mPostData.addProperty("screen", "2");
            mPostData.addProperty("email_phone", mEmailAddress);
            mPostData.addProperty("role", mRoll);
            mPostData.addProperty("password", customTextInputLayoutNewPasssword.getEditText().getText().toString());
            mPostData.addProperty("old_password", customTextInputLayoutCurrentPassword.getEditText().getText().toString());
            // Stores the value returned by hashPassword for the new password under "password" in
            // the private preferences. The write happens as soon as the body is built, before any
            // response arrives.
            new AppSharedPreferences(this).getprefsPrivate().edit().putString("password", AppSharedPreferences.hashPassword(customTextInputLayoutNewPasssword.getEditText().getText().toString())).apply();

            mLoginAndSignupController.apiCallUpdatePassword(mPostData);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(this, e.getMessage());
        }
    }

    private void apiCallResendPassword() {
        mPostData = new JsonObject();

        try {
            mPostData.addProperty("user_type", mRoll);
            mPostData.addProperty("email", mEmailAddress);

            mForgotPasswordController.apiCallForgotPassword(mPostData);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(this, e.getMessage());
        }
    }

    /**
     * Checks in order and stops at the first failure, showing one red toast and returning false.
     * The order is: network, then trimmed emptiness of current, new and confirm, then new equals
     * confirm, then the untrimmed length of current and new. Example: current "abc" with new and
     * confirm both "secret1" passes emptiness and match, then fails the current-length check. Six
     * spaces count as empty, but "  ab  " (length 6) passes the length check.
     */
    private boolean validation() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_no_internet));
            return false;
        }

        if (customTextInputLayoutCurrentPassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_current_password));
            return false;
        } else if (customTextInputLayoutNewPasssword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_new_password));
            return false;
        } else if (customTextInputLayoutConfirmPassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_confirm_password));
            return false;
        } else if (!customTextInputLayoutNewPasssword.getEditText().getText().toString().equals(customTextInputLayoutConfirmPassword.getEditText().getText().toString())) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_new_and_confirm_password_same));
            return false;
        } else if (customTextInputLayoutCurrentPassword.getEditText().getText().toString().length() < 6) {
            // "####" in the message is replaced with the minimum length, 6.
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;
        } else if (customTextInputLayoutNewPasssword.getEditText().getText().toString().length() < 6) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;
        } else
            return true;
    }

    @Override
    public void onSuccess(Result result, Intent intent) {
        // Casts the response data to LinkedTreeMap, which throws ClassCastException for any other
        // type. If "user_id" is missing, String.valueOf stores the text "null".
        mUserId = String.valueOf(((LinkedTreeMap) result.getData()).get("user_id"));
    }

    @Override
    public void onFail(Result result, Intent intent) {
        // Shows the server's message. The input fields are left as entered.
        CustomToastMessage.animRedTextMethod(this, result.getMessage());
    }
}
