/*
 * Settings screen for a merchant. It shows the saved address, bank and password sections, and each
 * section's link, whose text switches between the edit and save strings, toggles that section
 * between read-only and editable. Saving the address or the password first validates the inputs,
 * then builds a JsonObject body and passes it to that section's controller; the notify switch
 * sends "1" or "0" each time it changes. Logout asks for confirmation through a DialogPrompt and
 * calls the sign-out controller. When that controller reports back through OnSignOut, the
 * preferences and stored data are wiped and the home screen opens. The controllers and preferences
 * created in initControllers must exist before handleViews and the click handlers use them.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.MerchantAddressEditController;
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

/**
 * Acts as its own click, sign-out and switch listener, so a single onClick dispatches every tap by
 * view id.
 */
public class MerchantSettingFragment extends BaseViewStubFragment implements View.OnClickListener,
        SignOutListener, SwitchButton.OnCheckedChangeListener {

    /**
     * The view fields are assigned by MerchantSettingFragment_ViewBinding from
     * fragment_merchant_setting and must stay non-private so that class can set them directly.
     */
    @BindView(R.id.ctv_setting_msg)
    CustomTextView ctvSettingMsg;
    @BindView(R.id.switchBtn_notify)
    SwitchButton switchBtnNotify;
    @BindView(R.id.ctv_location)
    CustomTextView ctvLocation;
    @BindView(R.id.ctv_editlocation)
    CustomTextView ctvEditlocation;
    @BindView(R.id.ctv_bank_account_details)
    CustomTextView ctvBankAccountDetails;
    @BindView(R.id.ctv_editbankdetails)
    CustomTextView ctvEditbankdetails;
    @BindView(R.id.ctil_bankname)
    CustomTextInputLayout ctilBankname;
    @BindView(R.id.ctil_accountnumber)
    CustomTextInputLayout ctilAccountnumber;
    @BindView(R.id.ctil_accountname)
    CustomTextInputLayout ctilAccountname;
    @BindView(R.id.ctv_passwordchange)
    CustomTextView ctvPasswordchange;
    @BindView(R.id.ctv_editpassword)
    CustomTextView ctvEditpassword;
    @BindView(R.id.ctil_currentpassword)
    CustomTextInputLayout ctilCurrentpassword;
    @BindView(R.id.ctil_newpassword)
    CustomTextInputLayout ctilNewpassword;
    @BindView(R.id.ctil_confirmpassword)
    CustomTextInputLayout ctilConfirmpassword;
    @BindView(R.id.ctv_logout)
    CustomTextView ctvLogout;
    @BindView(R.id.ctil_street_add1)
    CustomTextInputLayout ctilStreetAdd1;
    @BindView(R.id.ctil_street_add2)
    CustomTextInputLayout ctilStreetAdd2;
    @BindView(R.id.ctil_city)
    CustomTextInputLayout ctilCity;
    @BindView(R.id.ctil_state)
    CustomTextInputLayout ctilState;
    @BindView(R.id.ctil_pincode)
    CustomTextInputLayout ctilPincode;

    private SignOutController signOutController;
    private AppSharedPreferences mAppSharedPreferences;
    /**
     * Request body shared by the three api methods; each one replaces it with a new object before
     * its call, so only the latest request body is held here.
     */
    private JsonObject mPostData;
    private UserPasswordChangeController mUserPasswordChangeController;
    private MerchantAddressEditController mMerchantAddressEditController;
    /**
     * Kept in a field so the anonymous listener created with the dialog can dismiss that same
     * dialog.
     */
    private DialogPrompt mDialogPrompt;

    private NotifyMeSettingUpdateController mNotifyMeSettingUpdateController;

    /**
     * Editor on the private preferences that OnSignOut uses to clear them.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_setting;
    }

    @Override
    protected void initControllers() {
        mMerchantAddressEditController = new MerchantAddressEditController(getActivity());
        mUserPasswordChangeController = new UserPasswordChangeController(getActivity());
        mNotifyMeSettingUpdateController = new NotifyMeSettingUpdateController(getActivity());
        // Registering this fragment as the callback lets the controller report a finished sign-out
        // through OnSignOut.
        signOutController = new SignOutController(getActivity());
        signOutController.setSignOutCallback(this);
        mAppSharedPreferences = new AppSharedPreferences(getContext());
        editor = mAppSharedPreferences.getprefsPrivate().edit();
        editor.apply();

    }

    @Override
    protected void handleViews() {
        setNotifyMeButton();
        setProfileData();
        setAddressDataEditTextDisable();
        setBankDataEditTextDisable();
        hidePasswordView();
        setTextLimit();
    }

    private void setNotifyMeButton() {
        Log.d("Setting", "setNotifyMeButton :-  " + mAppSharedPreferences.getString("notify_me"));
        // Only the value "1", ignoring case, turns the switch on, and any other stored value
        // leaves it off; onCheckedChanged sends the same "1"/"0" pair.
        if (mAppSharedPreferences.getString("notify_me").equalsIgnoreCase("1")) {
            switchBtnNotify.setChecked(true);
        } else {
            switchBtnNotify.setChecked(false);
        }
    }

    private void setProfileData() {
        ctilStreetAdd1.getEditText().setText(mAppSharedPreferences.getString("street"));
        ctilStreetAdd2.getEditText().setText(mAppSharedPreferences.getString("street2"));
        ctilCity.getEditText().setText(mAppSharedPreferences.getString("city"));
        ctilState.getEditText().setText(mAppSharedPreferences.getString("state"));
        ctilPincode.getEditText().setText(mAppSharedPreferences.getString("postal_code"));
    }

    private void setAddressDataEditTextDisable() {
        disableEditText(ctilStreetAdd1.getEditText());
        disableEditText(ctilStreetAdd2.getEditText());
        disableEditText(ctilCity.getEditText());
        disableEditText(ctilState.getEditText());
        disableEditText(ctilPincode.getEditText());
    }

    /**
     * Makes the field read-only and swaps the underline for the hidden drawable;
     * setFocusable(false) also removes focus in touch mode, which is why enableEditText restores
     * both.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.till_bottomline_hide));
    }

    private void setBankDataEditTextDisable() {
        disableEditText(ctilBankname.getEditText());
        disableEditText(ctilAccountname.getEditText());
        disableEditText(ctilAccountnumber.getEditText());
    }

    /**
     * The texts are cleared as well as hidden, so typed passwords do not reappear the next time
     * the section opens.
     */
    private void hidePasswordView() {
        ctilCurrentpassword.setVisibility(View.GONE);
        ctilNewpassword.setVisibility(View.GONE);
        ctilConfirmpassword.setVisibility(View.GONE);

        ctilCurrentpassword.getEditText().getText().clear();
        ctilNewpassword.getEditText().getText().clear();
        ctilConfirmpassword.getEditText().getText().clear();
    }

    private void setTextLimit() {
        // setFilters replaces any filters already on a field. Street, city and state take up to
        // 255 characters and the postal code takes 6, so pasting "1234567" keeps "123456".
        ctilStreetAdd1.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        ctilStreetAdd2.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        ctilCity.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        ctilState.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        ctilPincode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    protected void setListener() {
        ctvEditlocation.setOnClickListener(this);
        ctvEditbankdetails.setOnClickListener(this);
        ctvEditpassword.setOnClickListener(this);
        ctvLogout.setOnClickListener(this);
        switchBtnNotify.setOnCheckedChangeListener(this);
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    public void onClick(View v) {
        // Each edit link uses its own text as its state. While it shows the edit string the
        // section is read-only, so a tap opens the section and relabels the link save. A tap on
        // save validates, sends the request and locks the section again.
        switch (v.getId()) {
            case R.id.ctv_logout:
                // Yes only dismisses the dialog and starts the sign-out request; the local wipe
                // happens later, in OnSignOut.
                mDialogPrompt = new DialogPrompt(getActivity(), new DialogOnClickListener() {
                    @Override
                    public void onDialogClickYes() {
                        mDialogPrompt.dismiss();
                        //logout method call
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
            case R.id.ctv_editbankdetails:
                // The bank section only toggles between editable and read-only; it has no
                // validation and sends no request.
                if (ctvEditbankdetails.getText().equals(getString(R.string.edit))) {
                    ctvEditbankdetails.setText(getString(R.string.save));
                    showBankDetailsView();
                } else {
                    ctvEditbankdetails.setText(getString(R.string.edit));
                    setBankDataEditTextDisable();
                }

                break;
            case R.id.ctv_editlocation:
                if (ctvEditlocation.getText().equals(getString(R.string.edit))) {
                    ctvEditlocation.setText(getString(R.string.save));
                    showAddressDetails();
                } else {
                    // If validation fails, the link keeps its save text and the fields stay
                    // editable, so the merchant can correct them.
                    if (validationAddress()) {
                        ctvEditlocation.setText(getString(R.string.edit));
                        // The request reads the field values first; disabling the fields
                        // afterwards does not clear them.
                        apiCallAddressEdit();
                        setAddressDataEditTextDisable();
                    }
                }


                break;
            case R.id.ctv_editpassword:
                if (ctvEditpassword.getText().equals(getString(R.string.edit))) {
                    ctvEditpassword.setText(getString(R.string.save));
                    showPasswordView();
                } else {
                    if (validationChangePassword()) {
                        ctvEditpassword.setText(getString(R.string.edit));
                        // Must run before hidePasswordView, which clears the three inputs this
                        // call reads.
                        apiCallChangePassword();
                        hidePasswordView();
                    }
                }
                break;
        }

    }

    /**
     * Checks run in order, and the first failure shows a red toast and returns false. The order is
     * network, then first street, city and postal code after trimming; the second street and state
     * may stay empty.
     */
    private boolean validationAddress() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
            return false;
        } else if (ctilStreetAdd1.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_street_address1));
            return false;
        } else if (ctilCity.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_city));
            return false;
        } else if (ctilPincode.getEditText().getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_pincode));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Checks run in order, and only the first failing one shows its toast. Emptiness uses trimmed
     * text, but the length, hash and match checks use the raw text, so "  abc " passes the empty
     * check and counts as six characters. The current password is hashed with
     * AppSharedPreferences.hashPassword and must equal the stored "password" value, and the new
     * one must hash to something different. Example: a current password of "abc12" fails the
     * length check, and the toast shows the invalid-password message with "####" replaced by 6.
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
        } else if (ctilCurrentpassword.getEditText().getText().toString().length() < 6) {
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
        } else if (!ctilNewpassword.getEditText().getText().toString()
                .equals(ctilConfirmpassword.getEditText().getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_and_confirm_password_same));
            return false;
        } else {
            return true;
        }

    }

    private void showAddressDetails() {
        enableEditText(ctilStreetAdd1.getEditText());
        enableEditText(ctilStreetAdd2.getEditText());
        enableEditText(ctilCity.getEditText());
        enableEditText(ctilState.getEditText());
        enableEditText(ctilPincode.getEditText());
    }

    private void showBankDetailsView() {
        enableEditText(ctilBankname.getEditText());
        enableEditText(ctilAccountnumber.getEditText());
        enableEditText(ctilAccountname.getEditText());
    }

    /**
     * Restores the touch-mode focus that setFocusable(false) in disableEditText removed, so a tap
     * can place the cursor again.
     */
    private void enableEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setCursorVisible(true);
        editText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.till_bottomline));
    }

    private void showPasswordView() {
        ctilCurrentpassword.setVisibility(View.VISIBLE);
        ctilNewpassword.setVisibility(View.VISIBLE);
        ctilConfirmpassword.setVisibility(View.VISIBLE);

    }

    //Merchant Address Edit API Call for update
    private void apiCallAddressEdit() {
        // The keys match the preference names that setProfileData reads back.
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("street", ctilStreetAdd1.getEditText().getText().toString());
            mPostData.addProperty("street2", ctilStreetAdd2.getEditText().getText().toString());
            mPostData.addProperty("city", ctilCity.getEditText().getText().toString());
            mPostData.addProperty("state", ctilState.getEditText().getText().toString());
            mPostData.addProperty("postal_code", ctilPincode.getEditText().getText().toString());

            mMerchantAddressEditController.apiCallMerchantAddressEdit(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    private void apiCallChangePassword() {
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("new_password", ctilNewpassword.getEditText().getText().toString());
            mPostData.addProperty("old_password", ctilCurrentpassword.getEditText().getText().toString());

            // The new password is passed again as a separate argument alongside the body.
            mUserPasswordChangeController.apiCallUserChangePassword(mPostData, ctilNewpassword.getEditText().getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Reads the switch itself rather than the isChecked argument; on sends "1" and off sends
        // "0".
        if (switchBtnNotify.isChecked()) {
            apiCallNotifySetting("1");
        } else {
            apiCallNotifySetting("0");
        }
    }

    private void apiCallNotifySetting(String status) {
        // The body stays empty here; only the status string is handed to the controller along with
        // it.
        mPostData = new JsonObject();
        try {
            mNotifyMeSettingUpdateController.apiCallNotifySetting(mPostData, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }


    @Override
    public void OnSignOut() {
        // Clears the private preferences through the stored editor and again through a fresh
        // editor, then has the controller delete its data before leaving the screen.
        editor.clear();
        editor.apply();
        mAppSharedPreferences.getprefsPrivate().edit().clear().apply();
        signOutController.deleteAllData();
        // Opens the home screen with api_id set to "setting". finishAffinity then closes this
        // activity and those below it with the same affinity, so back cannot return to the
        // signed-in screens.
        Intent intent = new Intent(getActivity(), HomeScreenActivity.class);
        intent.putExtra("api_id","setting");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        getActivity().finishAffinity();
    }
}
