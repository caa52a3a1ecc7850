/*
 * Changes the user's password on the server and, once that succeeds, stores a hash of the new
 * password locally and shows a confirmation dialog. apiCallUserChangePassword adds the stored user
 * id and login token to the caller's request, keeps the new password in a field and starts the
 * call. The response handler built in the constructor reads that field on success.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.customdialogs.UpdateDialog;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;

import org.json.JSONException;

/**
 * The type User password change controller.
 */
public class UserPasswordChangeController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ApiResponse mApiResponse;
    private UpdateDialog mUpdateDialog;
    /**
     * Set on each request and read only by the success handler; each new request overwrites it.
     */
    private String mNewPassword;

    /**
     * Instantiates a new User password change controller.
     *
     * @param activity the activity
     */
    public UserPasswordChangeController(Activity activity) {

        mActivity = activity;
        mAppSharedPreferences = new AppSharedPreferences(activity);

        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {

                // The order is toast, then the preference update, then a fresh dialog each time. A
                // failure changes nothing stored.
                CustomToastMessage.animGreenTextMethod(mActivity, result.getMessage());
                addNewPasswordInPreference(mNewPassword);
                mUpdateDialog = new UpdateDialog(mActivity);
                mUpdateDialog.setTitle(mActivity.getString(R.string.password_has_been_updated));
                mUpdateDialog.setYesBtnText(mActivity.getString(R.string.dialog_ok));
                mUpdateDialog.show();

            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    /**
     * Api call user change password.
     *
     * @param jsonObject  the json object
     * @param new_password the New Password
     * @throws JSONException the json exception
     */
    public void apiCallUserChangePassword(JsonObject jsonObject, String new_password) throws JSONException {

        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        // The password is kept only for the local update and is not added to jsonObject here.
        mNewPassword = new_password;
        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().userPasswordChange(jsonObject), true);
    }

    private void addNewPasswordInPreference(String new_password) {
        SharedPreferences.Editor editor = mAppSharedPreferences.getprefsPrivate().edit();
        // Only the value returned by hashPassword is written, under the "password" key.
        editor.putString("password", AppSharedPreferences.hashPassword(new_password));
        editor.apply();
    }

}
