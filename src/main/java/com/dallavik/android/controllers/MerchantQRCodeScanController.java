/*
 * Sends a QR scan request to the merchantScan endpoint, adding the stored user_id and login_token
 * to the caller's JSON. Both success and failure pass the Result unchanged to the
 * OnGetResponseListener, with null as the second argument, so the caller handles every outcome
 * itself.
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

public class MerchantQRCodeScanController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private OnGetResponseListener mOnGetResponseListener;
    private ApiResponse mApiResponse;

    public MerchantQRCodeScanController(Activity mActivity,OnGetResponseListener onGetResponseListener) {
        this.mActivity = mActivity;
        this.mOnGetResponseListener = onGetResponseListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                mOnGetResponseListener.onSuccess(result,null);
            }

            @Override
            public void onFail(Result result) {
                mOnGetResponseListener.onFail(result,null);
            }
        };
    }

    /**
     * There is no network check here, and the final apiCall argument is true, whereas the other
     * controllers pass false.
     */
    public void apiCallMerchantQRCodeScan(JsonObject jsonObject) throws JSONException {
        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse,
                RestClient.getClient().merchantScan(jsonObject), true);
    }
}
