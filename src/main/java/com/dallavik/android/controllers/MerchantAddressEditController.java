/*
 * Sends a merchant store-address update and, on success, copies the five address fields into the
 * private preferences store and shows a location-changed dialog. apiCallMerchantAddressEdit keeps
 * the request object in mData so that the success callback can read the values that were sent.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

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
 * This class controls merchant's apiCall to update store address.
 */
public class MerchantAddressEditController {

    private Activity mActivity;
    private ApiResponse mApiResponse;
    private AppSharedPreferences mAppSharedPreferences;
    private UpdateDialog mUpdateDialog;
    /**
     * The same object that is sent, not a copy, so it also carries user_id and login_token.
     */
    private JsonObject mData;

    public MerchantAddressEditController(final Activity activity) {

        this.mActivity = activity;
        mAppSharedPreferences = new AppSharedPreferences(activity);

        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result response) {
                CustomToastMessage.animGreenTextMethod(MerchantAddressEditController.this.mActivity, response.getMessage());
                // data must hold street, street2, city, state and postal_code with string values,
                // or reading them fails here; each key is applied as its own edit.
                for (String key : new String[]{"street", "street2", "city", "state", "postal_code"})
                    mAppSharedPreferences.getprefsPrivate().edit().putString(key, mData.get(key).getAsString()).apply();

                mUpdateDialog = new UpdateDialog(activity);
                mUpdateDialog.setTitle(activity.getString(R.string.location_has_been_changed));
                mUpdateDialog.setYesBtnText(activity.getString(R.string.dialog_yes));
                mUpdateDialog.show();
            }

            @Override
            public void onFail(Result response) {
                // On failure only the server message is shown and the stored address stays
                // unchanged.
                CustomToastMessage.animRedTextMethod(MerchantAddressEditController.this.mActivity, response.getMessage());
            }
        };
    }

    public void apiCallMerchantAddressEdit(JsonObject data) throws JSONException {

        mData = data;
        data.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        data.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().merchantAddressEdit(data), true);
    }
}
