/*
 * Asks the server for a recipient's meal quotas and passes them to a ListDataListener as a
 * two-item list of strings. The constructor wires one response handler. apiCallRecipientMeal adds
 * the stored user id and login token to the caller's request and starts the call, and the handler
 * turns the reply's data map into the list.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import org.json.JSONException;

public class RecipientMealShowController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ApiResponse mApiResponse;
    private ListDataListener mListDataListener;
    private ArrayList<String> mealList;

    public RecipientMealShowController(Activity activity, ListDataListener listDataListener) {
        mActivity = activity;
        mListDataListener = listDataListener;
        mAppSharedPreferences = new AppSharedPreferences(activity);

        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                // The reply data is read as a map with string keys, and the two quota keys are
                // looked up by name.
                LinkedTreeMap<String, Object> response = (LinkedTreeMap<String, Object>) result.getData();

                // Index 0 holds the main meal quota and index 1 the sub meal quota. String.valueOf
                // turns a missing key into the text "null" rather than failing.
                mealList = new ArrayList<String>();
                mealList.add(String.valueOf(response.get("recipient_main_meal_quota")));
                mealList.add(String.valueOf(response.get("recipient_sub_meal_quota")));

                // The second listener argument is always null here.
                mListDataListener.list(mealList,null);

            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    public void apiCallRecipientMeal(JsonObject jsonObject) throws JSONException {

        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().recipientMealShow(jsonObject), true);
    }
}
