/*
 * Asks the server to remove the user's profile picture and, on success, clears the stored photo
 * value so the app no longer holds the old one. The constructor builds the response handler once.
 * apiCallRemoveProfilePic adds the stored user id and login token to the caller's request and
 * starts it through RestClient. Errors are only shown as a red toast.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class RemoveProfilePicController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ApiResponse mApiResponse;

    public RemoveProfilePicController(Activity activity) {

        mActivity = activity;
        mAppSharedPreferences = new AppSharedPreferences(activity);

        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                CustomToastMessage.animGreenTextMethod(mActivity, result.getMessage());
                // Runs only after the server confirms. The photo entry is set to an empty string
                // rather than removed, so readers of "photo" still find the key.
                SharedPreferences.Editor editor = mAppSharedPreferences.getprefsPrivate().edit();
                editor.putString("photo", "");
                editor.apply();

            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }


    public void apiCallRemoveProfilePic(JsonObject jsonObject) throws JSONException {

        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().removeProfilePic(jsonObject), true);
    }
}
