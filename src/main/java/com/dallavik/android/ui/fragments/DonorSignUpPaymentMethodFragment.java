/*
 * Final donor sign-up step: an agree toggle plus a Register button that leads to the
 * account-creation request. On Register it requires the toggle to be checked, then asks
 * DonorSignUpActivity to re-check the basic info; on failure it switches back to step 0. On
 * success it requests location permissions through TedPermission, and only a grant calls apiCall.
 * apiCall builds JSON from the Bundle passed in through setBundleData and an optional photo part,
 * then hands both to LoginAndSignupController. The controller must come from initControllers
 * before Register is tapped.
 */
package com.dallavik.android.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.LoginAndSignupController;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.DonorSignUpActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

public class DonorSignUpPaymentMethodFragment extends BaseViewStubFragment implements View.OnClickListener, PermissionListener {
    @BindView(R.id.customButtonRegister)
    CustomBtn customButtonRegister;
    @BindView(R.id.customTextViewPaymentMethod)
    CustomTextView customTextViewPaymentMethod;
    @BindView(R.id.customTextViewLogin)
    CustomTextView customTextViewLogin;
    @BindView(R.id.ctv_i_agree)
    CustomTextView ctvIAgree;
    @BindView(R.id.cciv_ckeck_unckeck)
    CircleImageView ccivCkeckUnckeck;
    @BindView(R.id.layout_agree)
    ConstraintLayout layoutAgree;
    /**
     * True means the agree toggle is checked and the check icon is shown.
     */
    private boolean mAgreeChecked;
    /**
     * Created in initControllers; apiCall calls it without a null check.
     */
    private LoginAndSignupController mLoginAndSignupController;
    /**
     * Starts as an empty Bundle, so reads before setBundleData return null instead of throwing;
     * passing null to setBundleData would make later getString calls throw.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Filled from the "photo" key on each apiCall; null means no image part is sent.
     */
    private String mImagePath;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_sign_up_payment_method;
    }

    @Override
    protected void handleViews() {
    }

    @Override
    protected void initControllers() {
        mLoginAndSignupController = new LoginAndSignupController(getActivity(), getClass().getSimpleName());
    }

    @Override
    protected void otherStuffs() {
    }

    @Override
    protected void setListener() {
        customButtonRegister.setOnClickListener(this);
        layoutAgree.setOnClickListener(this);
        customTextViewLogin.setOnClickListener(this);
    }

    public void setBundleData(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customButtonRegister:
                // Logs the bundle contents at debug level on every Register tap.
                Log.d("Register", "Bundle Data :- " + mBundle);
                if (mAgreeChecked) {
                    // Re-validation lives in the activity; when it fails, step 0 is shown with
                    // this fragment's bundle.
                    boolean basicInfoValid = ((DonorSignUpActivity) getActivity()).validationCheckBasicInfo();
                    if (basicInfoValid) {
                        locationPermission();
                    } else {
                        // Go To Basic Info Page
                        ((DonorSignUpActivity) getActivity()).switchFragment(0, mBundle);
                    }

                } else {
                    CustomToastMessage.animRedTextMethod(getActivity(), getActivity().getString(R.string.error_msg_uncheck_agree));
                }
                break;
            case R.id.layout_agree:
                // The icon and the flag change together, so the drawable always reflects
                // mAgreeChecked, which starts false (unchecked).
                if (mAgreeChecked) {
                    ccivCkeckUnckeck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_btn_uncheck));
                    mAgreeChecked = false;
                } else {
                    ccivCkeckUnckeck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_btn_check));
                    mAgreeChecked = true;
                }
                break;
            case R.id.customTextViewLogin:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Requests location permissions; registration continues once they are granted.
     */
    private void locationPermission() {
        // Fine and coarse location are requested together with this fragment as listener. A grant
        // leads to apiCall, and a denial runs onPermissionDenied, which does nothing itself.
        TedPermission.with(getActivity())
                .setPermissionListener(this)
                .setDeniedMessage(getActivity().getString(R.string.msg_permission_denied))
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }


    @Override
    public void onPermissionGranted() {

        apiCall();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }

    /**
     * Both are rebuilt at the start of every apiCall, so a retried registration starts from empty
     * post data.
     */
    private JsonObject mPostData;
    private JsonArray mJsonArrayPaymentDetails;

    private void apiCall() {
        // Init JsonObject For Post Data
        mPostData = new JsonObject();
        // Init JsonArray For Payment Details
        mJsonArrayPaymentDetails = new JsonArray();
        // Get image path from bundle
        mImagePath = mBundle.getString("photo");
        // The photo is optional; without a "photo" entry the part stays null and null is passed to
        // the controller.
        MultipartBody.Part filePart = null;
        if (mImagePath != null) {
            File f = new File(mImagePath);
            // Parsing the file to the request body
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), f);
            filePart = MultipartBody.Part.createFormData("photo", f.getName(), requestFile);
        }
        try {
            // Missing bundle keys give null here, and Gson's addProperty stores null as JsonNull
            // rather than failing.
            mPostData.addProperty("first_name", mBundle.getString("first_name"));
            mPostData.addProperty("last_name", mBundle.getString("last_name"));
            mPostData.addProperty("email", mBundle.getString("email"));
            mPostData.addProperty("country_code", mBundle.getString("country_code"));
            mPostData.addProperty("phone_number", mBundle.getString("phone_number"));
            mPostData.addProperty("zone", mBundle.getString("zone"));
            // The role is sent as the string "4", not a number.
            mPostData.addProperty("role", "4");
            // payment_detail is always an empty array, since nothing in this class adds to it.
            mPostData.add("payment_detail", mJsonArrayPaymentDetails);

            // The controller receives the JSON and the possibly-null file part together; what
            // happens with the response is handled there.
            mLoginAndSignupController.apiCalluserCreate(mPostData,filePart);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }

    }
}
