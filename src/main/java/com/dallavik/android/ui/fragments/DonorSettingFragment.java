/*
 * Shows the donor's account settings: profile fields read from shared preferences, a profile
 * photo, a password form, a notify-me switch and sign-out. handleViews fills and locks the fields.
 * A click on an Edit label turns it into Save and unlocks its form, and the next click validates,
 * sends the request through a controller and locks the form again, so the label text is the edit
 * state. A new photo passes a permission check, the crop screen and onActivityResult before it is
 * uploaded with the current profile fields. Sign-out asks for confirmation, and the controller's
 * OnSignOut callback wipes stored data and restarts at the home screen.
 */
package com.dallavik.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.controllers.LoginAndSignupController;
import com.dallavik.android.controllers.NotifyMeSettingUpdateController;
import com.dallavik.android.controllers.RemoveProfilePicController;
import com.dallavik.android.controllers.SignOutController;
import com.dallavik.android.controllers.UserPasswordChangeController;
import com.dallavik.android.controllers.interfaces.DialogOnClickListener;
import com.dallavik.android.controllers.interfaces.SignOutListener;
import com.dallavik.android.customdialogs.DialogPrompt;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.dallavik.android.utils.ValidationUtil;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.suke.widget.SwitchButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Serves as its own click, switch, sign-out and permission listener, so every callback below runs
 * on this fragment and shares its fields.
 */
public class DonorSettingFragment extends BaseViewStubFragment implements View.OnClickListener, SignOutListener, SwitchButton.OnCheckedChangeListener, PermissionListener {

    @BindView(R.id.civ_profile_img)
    CircleImageView civProfileImg;

    @BindView(R.id.ctil_firstname)
    CustomTextInputLayout ctilFirstname;

    @BindView(R.id.ctil_lastname)
    CustomTextInputLayout ctilLastname;

    @BindView(R.id.ctil_email)
    CustomTextInputLayout ctilEmail;

    @BindView(R.id.ctil_code)
    CustomTextInputLayout ctilCode;

    @BindView(R.id.ctil_phone)
    CustomTextInputLayout ctilPhone;

    @BindView(R.id.ctv_editbasicinfo)
    CustomTextView ctvEditbasicinfo;

    @BindView(R.id.ctv_editpassword)
    CustomTextView ctvEditpassword;

    @BindView(R.id.ctv_logout)
    CustomTextView ctvLogout;

    @BindView(R.id.ctv_remove)
    CustomTextView ctvRemove;

    @BindView(R.id.ctv_replace)
    CustomTextView ctvReplace;

    @BindView(R.id.ctil_currentpassword)
    CustomTextInputLayout ctilCurrentpassword;

    @BindView(R.id.ctil_newpassword)
    CustomTextInputLayout ctilNewpassword;

    @BindView(R.id.ctil_confirmpassword)
    CustomTextInputLayout ctilConfirmpassword;

    @BindView(R.id.switchBtn_notify)
    SwitchButton switchBtnNotify;

    @BindView(R.id.view_net)
    ConstraintLayout viewNet;

    @BindView(R.id.view_credit)
    ConstraintLayout viewCredit;

    private SignOutController signOutController;
    /**
     * Request body for the current call; each api method replaces it with a new object before
     * filling it, so no properties carry over between requests.
     */
    private JsonObject mPostData;
    private LoginAndSignupController mLoginAndSignupController;
    private AppSharedPreferences mAppSharedPreferences;

    private DialogPrompt mDialogPrompt;
    private UserPasswordChangeController mUserPasswordChangeController;
    /**
     * Editor on the private preferences, kept so OnSignOut can clear them.
     */
    private SharedPreferences.Editor editor;
    /**
     * Local path of the newly cropped photo, or null; apiCallProfileEdit attaches a photo part
     * only while it is non-null, so the remove action resets it to keep a later save from
     * re-uploading the old picture.
     */
    private String mImagePath;
    private boolean replacePhoto;
    private NotifyMeSettingUpdateController mNotifyMeSettingUpdateController;
    private RemoveProfilePicController mRemoveProfilePicController;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_setting;
    }

    @Override
    protected void initControllers() {
        // The sign-out controller reports success back through OnSignOut, so the callback must be
        // set before the logout dialog can trigger APICall.
        signOutController = new SignOutController(getActivity());
        signOutController.setSignOutCallback(this);
        mAppSharedPreferences = new AppSharedPreferences(getContext());
        mLoginAndSignupController = new LoginAndSignupController(getActivity(), this.getClass().getSimpleName());
        mUserPasswordChangeController = new UserPasswordChangeController(getActivity());
        mNotifyMeSettingUpdateController = new NotifyMeSettingUpdateController(getActivity());
        mRemoveProfilePicController = new RemoveProfilePicController(getActivity());
        // The editor is created once here; applying it with no changes writes nothing.
        editor = mAppSharedPreferences.getprefsPrivate().edit();
        editor.apply();
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void handleViews() {
        // Order: switch state first, then stored profile values into the fields, then lock them,
        // hide and clear the password form, and finally install the length filters.
        setNotifyMeButton();
        setProfileData();
        setDataView();
        hidePasswordView();
        setTextLimit();
    }

    private void setNotifyMeButton() {
        Log.d("Setting","setNotifyMeButton :-  "+mAppSharedPreferences.getString("notify_me"));
        // Only the stored string "1", in any case, checks the switch; any other value leaves it
        // off.
        if (mAppSharedPreferences.getString("notify_me").equalsIgnoreCase("1")){
            switchBtnNotify.setChecked(true);
        }else{
            switchBtnNotify.setChecked(false);
        }
    }

    private void setProfileData() {
        ctilFirstname.getEditText().setText(mAppSharedPreferences.getString("first_name"));
        ctilLastname.getEditText().setText(mAppSharedPreferences.getString("last_name"));
        ctilEmail.getEditText().setText(mAppSharedPreferences.getString("email"));
        ctilCode.getEditText().setText(mAppSharedPreferences.getString("country_code"));
        ctilPhone.getEditText().setText(mAppSharedPreferences.getString("phone_number"));
        // The placeholder stays visible while the stored photo loads.
        Glide.with(this).load(mAppSharedPreferences.getString("photo"))
                .apply(new RequestOptions().placeholder(R.drawable.user_default)).into(civProfileImg);
    }

    private void setDataView() {
        disableEditText(ctilFirstname.getEditText());
        disableEditText(ctilLastname.getEditText());
        disableEditText(ctilEmail.getEditText());
        disableEditText(ctilCode.getEditText());
        disableEditText(ctilPhone.getEditText());
    }

    private void disableEditText(EditText editText) {
        // setFocusable(false) also clears focus in touch mode, which is why enableEditText has to
        // turn both back on.
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.till_bottomline_hide));
    }

    @Override
    protected void setListener() {
        ctvEditbasicinfo.setOnClickListener(this);
        ctvEditpassword.setOnClickListener(this);
        ctvRemove.setOnClickListener(this);
        ctvReplace.setOnClickListener(this);
        ctvLogout.setOnClickListener(this);
        switchBtnNotify.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_editbasicinfo:
                // The label doubles as the state: Edit means the fields are locked, Save means
                // they are open for editing.
                if (ctvEditbasicinfo.getText().equals(getString(R.string.edit))) {
                    ctvEditbasicinfo.setText(getString(R.string.save));
                    showProfileView();
                } else {
                    // On a failed check the label stays Save and the fields stay editable, so the
                    // user can correct them and retry.
                    if (validationProfile()) {
                        ctvEditbasicinfo.setText(getString(R.string.edit));
                        apiCallProfileEdit();
                        // The request is built before the fields are locked, since
                        // apiCallProfileEdit reads their text; locking does not change the text.
                        setDataView();
                    }
                }
                break;
            case R.id.ctv_editpassword:
                if (ctvEditpassword.getText().equals(getString(R.string.edit))) {
                    ctvEditpassword.setText(getString(R.string.save));
                    showPasswordView();
                } else {
                    // apiCallChangePassword must run before hidePasswordView, because hiding also
                    // clears the three password fields that the request reads.
                    if (validationChangePassword()) {
                        ctvEditpassword.setText(getString(R.string.edit));
                        apiCallChangePassword();
                        hidePasswordView();
                    }
                }
                break;
            case R.id.ctv_logout:
                // Sign-out only starts on Yes; both buttons dismiss the dialog first.
                mDialogPrompt = new DialogPrompt(getActivity(), new DialogOnClickListener() {
                    @Override
                    public void onDialogClickYes() {
                        mDialogPrompt.dismiss();
                        signOutController.APICall();
                    }

                    @Override
                    public void onDialogClickNo() {
                        mDialogPrompt.dismiss();
                    }
                });
                mDialogPrompt.setTitle(getString(R.string.msg_logout));
                mDialogPrompt.setYesBtnText(getString(R.string.dialog_yes));
                mDialogPrompt.setNoBtnText(getString(R.string.dialog_no));
                mDialogPrompt.show();

                break;
            case R.id.ctv_remove:
                // The default image is shown and the pending local path is dropped at once, before
                // the removal request returns.
                civProfileImg.setImageResource(R.drawable.user_default);
                mImagePath = null;
                apiCallRemovePic();
                break;
            case R.id.ctv_replace:
                // Cropping starts only from onPermissionGranted, after camera and storage access
                // are granted.
                checkPermission();
                break;
        }
    }

    private void checkPermission() {
        TedPermission.with(getContext())
                .setPermissionListener(this)
                .setDeniedMessage(getActivity().getString(R.string.msg_permission_denied))
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void onPermissionGranted() {
        // Passing this fragment makes the crop result arrive at its own onActivityResult rather
        // than the activity's.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAllowFlipping(false)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(getContext(), this);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and a cancelled crop matches neither branch
        // below, which leaves the photo unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                File file = new File(resultUri.getPath());
                // The path is stored so apiCallProfileEdit attaches the file as the "photo" part.
                mImagePath = file.getAbsolutePath();
                Glide.with(this).load(mImagePath).apply(new RequestOptions().placeholder(R.drawable.user_default)).into(civProfileImg);
                replacePhoto = true;
                // The upload is sent at once with whatever the profile fields currently hold,
                // without running validationProfile first.
                apiCallProfileEdit();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the stack trace is printed and replacePhoto is reset to false;
                // the displayed photo and mImagePath stay as they were.
                Exception error = result.getError();
                error.printStackTrace();
                replacePhoto = false;
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one red toast; the result
     * is true only when connectivity and every checked field pass. Last name is never checked, so
     * it may be blank.
     */
    private boolean validationProfile() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
            return false;
        } else if (ctilFirstname.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_firstname));
            return false;

        } else if (ctilEmail.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_email));
            return false;

        } else if (ValidationUtil.isInvalidEmail(ctilEmail.getEditText().getText())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_email));
            return false;

        } else if (ctilCode.getEditText().getText().toString().trim().replace("+", "").length() <= 0) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_country_code));
            return false;

        } else if (!ValidationUtil.isValidCountryCode(getActivity(), ctilCode.getEditText())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_country_code));
            return false;

        } else if (ctilPhone.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_phone));
            return false;

        } else if (ValidationUtil.isInvalidPhoneNumberSize(ctilPhone.getEditText().getText().toString())) {
            // The "####" in the message is filled with 4 before it is shown.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_phone).replace("####", String.valueOf(4)));
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failing check: network, three blank fields, the lengths of the current
     * and new passwords, comparisons with the stored "password" value, and finally new against
     * confirm. Blank checks trim but length checks do not, so "abc  " (five characters) fails with
     * the six-character message while "abc   " (six) passes.
     */
    private boolean validationChangePassword() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
            return false;
        } else if (ctilCurrentpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_current_password));
            return false;

        } else if (ctilNewpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_new_password));
            return false;

        } else if (ctilConfirmpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_confirm_password));
            return false;

        } else if ((ctilCurrentpassword.getEditText().getText().toString().length() < 6)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;

        } else if (ctilNewpassword.getEditText().getText().toString().length() < 6) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;

        } else if (!AppSharedPreferences.hashPassword(ctilCurrentpassword.getEditText().getText().toString()).equals(mAppSharedPreferences.getString("password"))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_current_password_wrong));
            return false;

        } else if (AppSharedPreferences.hashPassword(ctilNewpassword.getEditText().getText().toString()).equals(mAppSharedPreferences.getString("password"))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_password_must_be_different));
            return false;

        } else if (!ctilNewpassword.getEditText().getText().toString().equals(ctilConfirmpassword.getEditText().getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_and_confirm_password_same));
            return false;
        }
        return true;
    }

    /**
     * Builds the edit request from the five fields plus a fixed role "4", and adds a multipart
     * photo part only when mImagePath is set; both the Save click and a finished crop use it.
     */
    private void apiCallProfileEdit() {
        /**private API call for profile Edit condition*/
        MultipartBody.Part photoPart = null;
        mPostData = new JsonObject();
        if (mImagePath != null) {
            File file = new File(mImagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            photoPart = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
        }
        try {
            Log.d("Setting Fragment","apiCallProfileEdit :- "+ctilFirstname.getEditText().getText().toString());
            mPostData.addProperty("first_name", ctilFirstname.getEditText().getText().toString());
            mPostData.addProperty("last_name", ctilLastname.getEditText().getText().toString());
            mPostData.addProperty("email", ctilEmail.getEditText().getText().toString());
            // Drops the first character, expecting the "+"; "+91" is sent as "91".
            mPostData.addProperty("country_code", ctilCode.getEditText().getText().toString().substring(1));
            mPostData.addProperty("phone_number", ctilPhone.getEditText().getText().toString());
            mPostData.addProperty("role", "4");
            mLoginAndSignupController.apiCalluserEdit(mPostData, photoPart);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    /**
     * Sends the new and old passwords in the body and also hands the new one to the controller as
     * a separate argument.
     */
    private void apiCallChangePassword() {
        /**Private API call for change password condition*/
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("new_password", ctilNewpassword.getEditText().getText().toString());
            mPostData.addProperty("old_password", ctilCurrentpassword.getEditText().getText().toString());
            mUserPasswordChangeController.apiCallUserChangePassword(mPostData, ctilNewpassword.getEditText().getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    private void showPasswordView() {
        ctilCurrentpassword.setVisibility(View.VISIBLE);
        ctilNewpassword.setVisibility(View.VISIBLE);
        ctilConfirmpassword.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the texts after hiding means a reopened form always starts empty.
     */
    private void hidePasswordView() {
        ctilCurrentpassword.setVisibility(View.GONE);
        ctilNewpassword.setVisibility(View.GONE);
        ctilConfirmpassword.setVisibility(View.GONE);
        ctilCurrentpassword.getEditText().getText().clear();
        ctilNewpassword.getEditText().getText().clear();
        ctilConfirmpassword.getEditText().getText().clear();
    }

    private void showProfileView() {
        enableEditText(ctilFirstname.getEditText());
        enableEditText(ctilLastname.getEditText());
        enableEditText(ctilEmail.getEditText());
        enableEditText(ctilCode.getEditText());
        enableEditText(ctilPhone.getEditText());
    }

    /**
     * Focus in touch mode is restored first because setFocusable(false) in disableEditText had
     * cleared it.
     */
    private void enableEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setCursorVisible(true);
        editText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.till_bottomline));
    }

    /**
     * setFilters replaces any existing filters, so these lengths are the only input limits on the
     * fields: 50 characters for the names and email, 5 for the code (room for "+" and up to four
     * digits) and 15 for the phone.
     */
    private void setTextLimit() {
        ctilFirstname.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ctilLastname.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ctilEmail.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ctilCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        ctilPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    @Override
    public void OnSignOut() {
        // Clears through the editor kept from initControllers, then again through a fresh editor,
        // and deletes the controller's data before leaving.
        editor.clear();
        editor.apply();
        mAppSharedPreferences.getprefsPrivate().edit().clear().apply();
        signOutController.deleteAllData();
        // Opens HomeScreenActivity with "api_id" set to "setting", then finishes the current
        // activity so that Back does not return to it.
        startActivity(new Intent(getActivity(), HomeScreenActivity.class).putExtra("api_id", "setting"));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        getActivity().finish();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Reads the switch's own state rather than the isChecked argument, and sends "1" for on
        // and "0" for off, the same values setNotifyMeButton reads from preferences.
        if (switchBtnNotify.isChecked()){
            apiCallNotifySetting("1");
        }else{
            apiCallNotifySetting("0");
        }
    }

    private void apiCallNotifySetting(String notifyMe) {
        /**Private API call for notify me setting update*/
        mPostData = new JsonObject();
        try {
            // The body starts empty; the flag value travels as its own argument.
            mNotifyMeSettingUpdateController.apiCallNotifySetting(mPostData,notifyMe);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    private void apiCallRemovePic() {
        /**Private API call for profile picture removal*/
        mPostData = new JsonObject();
        try {
            // An empty JSON body is handed over; the default image was already shown in onClick
            // before this request.
            mRemoveProfilePicController.apiCallRemoveProfilePic(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }
}
