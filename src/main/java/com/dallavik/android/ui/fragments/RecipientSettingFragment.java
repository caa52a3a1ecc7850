/*
 * Runs the recipient settings screen: a notify-me switch, an inline password-change form and a
 * logout action. The base fragment's hooks set the layout, build the controllers and preferences,
 * prepare the views and attach listeners; after that, user events drive all the work. The switch
 * takes its starting state from the stored notify_me flag and sends each change to the notify
 * controller. The password label toggles between edit and save, and a save runs local validation
 * before it hands the old and new passwords to the change controller. Logout asks for
 * confirmation, calls the sign-out API and, on its callback, wipes stored data and restarts at the
 * home screen.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.NotifyMeSettingUpdateController;
import com.dallavik.android.controllers.SignOutController;
import com.dallavik.android.controllers.UserPasswordChangeController;
import com.dallavik.android.controllers.interfaces.DialogOnClickListener;
import com.dallavik.android.controllers.interfaces.SignOutListener;
import com.dallavik.android.customdialogs.DialogPrompt;
import com.dallavik.android.customviews.CustomTextInputLayout;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.json.JSONException;

public class RecipientSettingFragment extends BaseViewStubFragment implements View.OnClickListener, SignOutListener, SwitchButton.OnCheckedChangeListener {

    private SignOutController signOutController;

    private AppSharedPreferences mAppSharedPreferences;

    private UserPasswordChangeController mUserPasswordChangeController;
    /**
     * Rebuilt on each API call; it holds the request body last built by either the password path
     * or the notify path.
     */
    private JsonObject mPostData;
    private SharedPreferences.Editor editor;

    private DialogPrompt mDialogPrompt;
    private NotifyMeSettingUpdateController mNotifyMeSettingUpdateController;

    @BindView(R.id.ctv_setting_msg)
    CustomTextView ctvSettingMsg;
    @BindView(R.id.ctv_passwordchange)
    CustomTextView ctvPasswordchange;
    @BindView(R.id.ctv_editpassword)
    CustomTextView ctvEditpassword;
    @BindView(R.id.ctv_logout)
    CustomTextView ctvLogout;

    @BindView(R.id.ctil_currentpassword)
    CustomTextInputLayout ctilCurrentpassword;
    @BindView(R.id.ctil_newpassword)
    CustomTextInputLayout ctilNewpassword;
    @BindView(R.id.ctil_confirmpassword)
    CustomTextInputLayout ctilConfirmpassword;

    @BindView(R.id.switchBtn_notify)
    SwitchButton switchBtnNotify;


    @Override
    protected int setLayout() {
        return R.layout.fragment_recipient_setting;
    }

    @Override
    protected void initControllers() {
        mUserPasswordChangeController = new UserPasswordChangeController(getActivity());
        mNotifyMeSettingUpdateController = new NotifyMeSettingUpdateController(getActivity());
        signOutController = new SignOutController(getActivity());
        // Registers this fragment so the controller reports a finished sign-out through OnSignOut.
        signOutController.setSignOutCallback(this);
        mAppSharedPreferences = new AppSharedPreferences(getContext());
        // Kept for OnSignOut, which clears and applies it.
        editor = mAppSharedPreferences.getprefsPrivate().edit();
        editor.apply();
    }

    @Override
    protected void handleViews() {
        setNotifyMeButton();

        // The form starts hidden and empty, so it only appears after the edit label is tapped.
        hidePasswordView();

    }

    private void setCustomTextViewColor() {
        // The gradient runs from sub_main_color at (0,0) to main_color at (30,30) in the text's
        // paint coordinates; CLAMP keeps main_color for any glyph beyond 30 pixels.
        Shader textShader = new LinearGradient(0, 0, 30, 30,
                ContextCompat.getColor(getContext(), R.color.sub_main_color), ContextCompat.getColor(getContext(), R.color.main_color),
                Shader.TileMode.CLAMP);

        ctvEditpassword.getPaint().setShader(textShader);
        ctvEditpassword.invalidate();
        ctvEditpassword.requestLayout();

        ctvLogout.getPaint().setShader(textShader);
        ctvLogout.invalidate();
        ctvLogout.requestLayout();
    }

    private void setNotifyMeButton() {

        Log.d("Setting", "setNotifyMeButton :-  " + mAppSharedPreferences.getString("notify_me"));

        // Only a stored value of "1", in any letter case, checks the switch; any other string
        // leaves it off.
        if (mAppSharedPreferences.getString("notify_me").equalsIgnoreCase("1")) {
            switchBtnNotify.setChecked(true);
        } else {
            switchBtnNotify.setChecked(false);
        }
    }

    private void hidePasswordView() {
        ctilCurrentpassword.setVisibility(View.GONE);
        ctilNewpassword.setVisibility(View.GONE);
        ctilConfirmpassword.setVisibility(View.GONE);

        // Clearing the text as well as hiding the fields means a finished change leaves no
        // password text behind for the next edit.
        ctilCurrentpassword.getEditText().getText().clear();
        ctilNewpassword.getEditText().getText().clear();
        ctilConfirmpassword.getEditText().getText().clear();
    }

    @Override
    protected void setListener() {
        ctvEditpassword.setOnClickListener(this);
        ctvLogout.setOnClickListener(this);

        switchBtnNotify.setOnCheckedChangeListener(this);
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ctv_editpassword:

                // The label text doubles as the form's mode. When it shows edit, the form is
                // closed, so the tap opens it and relabels it save. Any other label is treated as
                // a save attempt.
                if (ctvEditpassword.getText().equals(getString(R.string.edit))) {
                    ctvEditpassword.setText(getString(R.string.save));
                    showPasswordView();
                    ctilCurrentpassword.getEditText().setFocusableInTouchMode(true);
                } else {
                    // If validation fails, the form stays open with the save label and the typed
                    // text, so the user can correct it. On success the request is built before
                    // hidePasswordView clears the fields it reads.
                    if (validation()) {
                        ctvEditpassword.setText(getString(R.string.edit));
                        apiCallChangePassword();
                        hidePasswordView();
                    }
                }

                break;

            case R.id.ctv_logout:

                // The listener reads mDialogPrompt only when a button is pressed, which happens
                // after the assignment and show().
                mDialogPrompt = new DialogPrompt(getActivity(), new DialogOnClickListener() {
                    @Override
                    public void onDialogClickYes() {
                        mDialogPrompt.dismiss();
                        // Local data is cleared only later, when the controller calls back
                        // OnSignOut.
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
        }
    }

    private void showPasswordView() {
        ctilCurrentpassword.setVisibility(View.VISIBLE);
        ctilNewpassword.setVisibility(View.VISIBLE);
        ctilConfirmpassword.setVisibility(View.VISIBLE);
    }

    private boolean validation() {

        // The checks run in order and stop at the first failure, showing a single red toast. A
        // missing network is reported before any field problem.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
            return false;
        }
        // The empty checks trim, so a field holding only spaces counts as empty.
        if (ctilCurrentpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_current_password));
            return false;
        }
        if (ctilNewpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_new_password));
            return false;
        }
        if (ctilConfirmpassword.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_confirm_password));
            return false;
        }

        // The length checks use the untrimmed text and cover only the current and new fields; the
        // equality check below ties the confirm field to the new one. Example: a new password
        // "abc12" has 5 characters, so it fails here, and the message's #### becomes 6.
        if (ctilCurrentpassword.getEditText().getText().toString().length() < 6) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;
        }

        if (ctilNewpassword.getEditText().getText().toString().length() < 6) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(6)));
            return false;
        }

        // The typed current password is hashed with the same helper and compared with the hash
        // stored under "password", so a wrong current password is caught without a network call.
        if (!AppSharedPreferences.hashPassword(ctilCurrentpassword.getEditText().getText().toString()).equals(mAppSharedPreferences.getString("password"))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_current_password_wrong));
            return false;
        }

        // A new password whose hash matches the stored one is rejected as unchanged.
        if (AppSharedPreferences.hashPassword(ctilNewpassword.getEditText().getText().toString()).equals(mAppSharedPreferences.getString("password"))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_password_must_be_different));
            return false;
        }
        if (!ctilNewpassword.getEditText().getText().toString().equals(ctilConfirmpassword.getEditText().getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_and_confirm_password_same));
            return false;
        }

        return true;
    }

    private void apiCallChangePassword() {

        mPostData = new JsonObject();

        try {
            mPostData.addProperty("new_password", ctilNewpassword.getEditText().getText().toString());
            mPostData.addProperty("old_password", ctilCurrentpassword.getEditText().getText().toString());

            // The new password goes both inside the body and as a separate argument to the
            // controller.
            mUserPasswordChangeController.apiCallUserChangePassword(mPostData, ctilNewpassword.getEditText().getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void OnSignOut() {

        // Clears this editor first, then a fresh editor from the same private preferences, and
        // then asks the controller to delete all its data.
        editor.clear();
        editor.apply();

        mAppSharedPreferences.getprefsPrivate().edit().clear().apply();
        signOutController.deleteAllData();

        // Opens HomeScreenActivity with api_id set to "setting" and slides it in from the right.
        // finishAffinity then finishes this activity and those below it in the task, so pressing
        // back does not return to the signed-out screens.
        startActivity(new Intent(getActivity(), HomeScreenActivity.class).putExtra("api_id", "setting"));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        getActivity().finishAffinity();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The switch state is sent as "1" for on and "0" for off, the same encoding
        // setNotifyMeButton checks for.
        if (switchBtnNotify.isChecked()) {
            apiCallNotifySetting("1");
        } else {
            apiCallNotifySetting("0");
        }
    }

    private void apiCallNotifySetting(String notify_me) {

        mPostData = new JsonObject();

        try {

            // The body object is passed empty; the flag goes as the separate argument.
            mNotifyMeSettingUpdateController.apiCallNotifySetting(mPostData, notify_me);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }

    }
}
