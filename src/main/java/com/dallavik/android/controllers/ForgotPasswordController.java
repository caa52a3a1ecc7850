/*
 * Sends the forgot-password request and forwards its outcome to the caller's listener. The
 * controller adds no state or handling of its own.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class ForgotPasswordController {

    private Activity mActivity;
    private ApiResponse mApiResponse;
    private OnGetResponseListener mOnGetResponseListener;


    public ForgotPasswordController(Activity activity, OnGetResponseListener onGetResponseListener) {

        this.mActivity = activity;
        this.mOnGetResponseListener = onGetResponseListener;

        // Both outcomes pass the full Result on, with null as the second argument, so the caller
        // decides what to show.
        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                mOnGetResponseListener.onSuccess(result, null);
            }

            @Override
            public void onFail(Result result) {
                mOnGetResponseListener.onFail(result ,null);
            }
        };
    }

    public void apiCallForgotPassword(JsonObject jsonObject) throws JSONException {

        // The caller's JSON is sent as given, with no login token or user type added.
        new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().forgotPassword(jsonObject), true);

    }

}
