/*
 * Requests a merchant's display rating and forwards the server result to the given
 * OnGetResponseListener, with null as the second argument in both outcomes.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.utils.AppSharedPreferences;
import com.google.gson.JsonObject;

import org.json.JSONException;

/**
 * This class controls merchant's apiCall to display rating.
 */
public class MerchantDisplayRatingController {

    private Activity mActivity;
    private ApiResponse mApiResponse;
    private AppSharedPreferences mAppSharedPreferences;
    private OnGetResponseListener mOnGetResponseListener;

    public MerchantDisplayRatingController(Activity mActivity, OnGetResponseListener onGetResponseListener) {
        this.mActivity = mActivity;
        mOnGetResponseListener = onGetResponseListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);

        // Nothing is shown or stored here; the listener decides how to react to success or
        // failure.
        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result response) {
                mOnGetResponseListener.onSuccess(response, null);
            }

            @Override
            public void onFail(Result response) {
                mOnGetResponseListener.onFail(response, null);
            }
        };
    }

    /**
     * Unlike the create-rating call, data is sent exactly as given, with no user_id or login_token
     * added, so the caller supplies every field in the request.
     */
    public void apiCallMerchantDisplayRating(JsonObject data) throws JSONException {

        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().checkDisplayRating(data), false);
    }
}
