/*
 * Sends the device's Firebase messaging token to the server together with the stored user id and
 * login token. Constructing the controller starts the upload at once, but only when an activity is
 * given, the network is available and a user id is stored. apiCallToUpdateToken can also be called
 * directly. The class is its own response handler and only logs the outcome.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.util.Log;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.NetworkUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class UpdateDeviceTokenController implements ApiResponse {
    private JsonObject postData;
    private Activity activity;
    private AppSharedPreferences appSharedPreferences;

    public UpdateDeviceTokenController(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            appSharedPreferences = new AppSharedPreferences(activity);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // No request is made when the stored user id is empty.
                if (!appSharedPreferences.getString("user_id").equalsIgnoreCase("")) {
                    apiCallToUpdateToken();
                }
            }
        }
    }

    public void apiCallToUpdateToken() {
        postData = new JsonObject();

        try {
            postData.addProperty("user_id", appSharedPreferences.getString("user_id"));
            postData.addProperty("device_token", FirebaseInstanceId.getInstance().getToken());
            postData.addProperty("login_token", appSharedPreferences.getString("login_token"));

            RestClient restClient = new RestClient();
            // Passing this routes the reply to onSuccess or onFail below.
            restClient.apiCall(activity, this, RestClient.getClient().updatedevicetoken(postData), false);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(Result result) {
        Log.d("refreshed toke response", result.getMessage());
    }

    @Override
    public void onFail(Result result) {
        Log.d("update token failed", result.getMessage());
    }
}
