/*
 * Gets the total meal count from the server and hands it to the listener as text, or, when
 * offline, reads the last saved count from preferences. The reply is a single map rather than a
 * list. On success its total_meal_count value is passed on and then written to private preferences
 * under the same key, which the offline path reads back.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.MealFilterDataListener;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONException;

public class DonorNewsMealFilterController {

    private Activity mActivity;
    private ApiResponse mApiResponse;
    private MealFilterDataListener mMealFilterDataListener;
    private AppSharedPreferences mAppSharedPreferences;




    public DonorNewsMealFilterController(Activity activity, MealFilterDataListener mealFilterDataListener) {
        this.mActivity = activity;
        this.mMealFilterDataListener = mealFilterDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);

        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                apiTotalMealResponse((LinkedTreeMap) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    private void apiTotalMealResponse(LinkedTreeMap totalMealData) {

        addDataToList(totalMealData);

        saveToLocalPreference(totalMealData);
    }


    private void addDataToList(LinkedTreeMap totalMealData){

        // A missing key is passed on as the text "null".
        mMealFilterDataListener.mealFilterData(String.valueOf( totalMealData.get("total_meal_count")));
    }

    private void saveToLocalPreference(LinkedTreeMap totalMealData){

        SharedPreferences.Editor editor = mAppSharedPreferences.getprefsPrivate().edit();
        editor.putString("total_meal_count", String.valueOf( totalMealData.get("total_meal_count")));
        // Commit writes synchronously and returns whether it succeeded; that result is not checked
        // here.
        editor.commit(); // commit changes
    }


    public void apiCallTotalMeal(JsonObject jsonObject) throws JSONException {

        if(NetworkUtils.isNetworkAvailable(mActivity)) {

            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

            new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().totalMeal(jsonObject), false);
        }else{
            // Offline, the listener gets the count saved by the last successful reply instead of a
            // fresh one.
            mMealFilterDataListener.mealFilterData(getOffLineData());
        }
    }


    private String getOffLineData(){

        return mAppSharedPreferences.getString("total_meal_count");
    }

}
