/*
 * Sends the user's notify-me choice to the server and keeps that choice in the app's private
 * preferences once the server accepts it. The constructor builds one response handler, and every
 * request reuses it. apiCallNotifySetting fills in the request, records the chosen value in a
 * field and hands the call to RestClient, which delivers the result to that handler.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class NotifyMeSettingUpdateController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ApiResponse mApiResponse;
    /**
     * Holds the value from the latest apiCallNotifySetting call. The success handler reads it
     * later, so it must be set before the request starts.
     */
    private String notify_me;

    /**
     * Instantiates a new Notify me setting update controller.
     *
     * @param activity the activity
     */
    public NotifyMeSettingUpdateController(Activity activity) {

        mActivity = activity;
        mAppSharedPreferences = new AppSharedPreferences(activity);

        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {

                CustomToastMessage.animGreenTextMethod(mActivity, result.getMessage());
                Log.d("NOTIFY", "onSuccess : "+" - "+notify_me);
                // Preferences change only on success, so a failed request leaves the stored
                // setting as it was.
                SharedPreferences.Editor editor = mAppSharedPreferences.getprefsPrivate().edit();
                editor.putString("notify_me", notify_me);
                editor.apply();

            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    /**
     * Api call notify setting.
     *
     * @param jsonObject the json object
     * @param notify     the notify me value
     * @throws JSONException the json exception
     */
    public void apiCallNotifySetting(JsonObject jsonObject, String notify) throws JSONException {

        notify_me = notify;
        // The caller's jsonObject is changed in place, and the identity fields come from stored
        // preferences.
        jsonObject.addProperty("notify_me", notify);
        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().notifySetting(jsonObject), true);
    }

}
