/*
 * Sends two donor feedback requests, one for the category list and one that creates a feedback
 * entry, and routes each reply. Both public methods add the stored login token to the caller's
 * JSON, add a matching user_type for role "4", "3" or "2", and hand the JSON to RestClient with
 * one shared ApiResponse. Because that one callback serves both requests, each call first sets the
 * feedbackCreate flag, and onSuccess reads it to choose between opening the create dialog and
 * building the category list for the listener. A failure of either request shows the server
 * message as a red toast.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customdialogs.CustomDonorFeedbackCreateDialog;
import com.dallavik.android.models.FeedbackCategoryList;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorFeedbackCategoryListController {

    private Activity mActivity;
    private ApiResponse mApiResponse;
    private ListDataListener mListDataListener;
    private AppSharedPreferences mAppSharedPreferences;
    private ArrayList<FeedbackCategoryList> mFeedbackCategoryList;
    private CustomDonorFeedbackCreateDialog mCustomDonorFeedbackCreateDialog;
    /**
     * Each public call sets this before its request goes out, and onSuccess reads it later, so it
     * reflects whichever request was started last.
     */
    private boolean feedbackCreate;

    public DonorFeedbackCategoryListController(Activity activity, ListDataListener listDataListener) {

        this.mActivity = activity;
        this.mListDataListener = listDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {

                // True means the create request answered, so only its message is used; otherwise
                // the reply data is cast to a list of maps, one map per category.
                if (feedbackCreate)
                    apiDonorFeedbackCreateResponse(result.getMessage());
                else
                    apiDonorFBCateListResponse((List<LinkedTreeMap>) result.getData());

            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    /**
     * After a successful create, the server message is shown as a green toast and then a new
     * CustomDonorFeedbackCreateDialog is opened.
     */
    private void apiDonorFeedbackCreateResponse(String message) {
        CustomToastMessage.animGreenTextMethod(mActivity, message);
        mCustomDonorFeedbackCreateDialog = new CustomDonorFeedbackCreateDialog(mActivity);
        mCustomDonorFeedbackCreateDialog.show();
    }

    private void apiDonorFBCateListResponse(List<LinkedTreeMap> fbCateList) {

        mFeedbackCategoryList = new ArrayList<>();

        for (LinkedTreeMap item : fbCateList) {
            // Each value goes through String.valueOf, so a missing key gives the text "null"
            // rather than a null field.
            mFeedbackCategoryList.add(new FeedbackCategoryList(String.valueOf(item.get("feedback_category_id")),
                    String.valueOf(item.get("name"))));
        }

        // This controller always passes null as the second argument.
        mListDataListener.list(mFeedbackCategoryList, null);

    }

    public void apiCallDonorFBCateList(JsonObject jsonObject) throws JSONException {

        feedbackCreate = false;
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

        String user_role = mAppSharedPreferences.getString("role");

        // Only these three roles set user_type, copying the role text; any other role sends the
        // request without it.
        if (user_role.equalsIgnoreCase("4")) {
            jsonObject.addProperty("user_type", "4");
        } else if (user_role.equalsIgnoreCase("3")) {
            jsonObject.addProperty("user_type", "3");
        } else if (user_role.equalsIgnoreCase("2")) {
            jsonObject.addProperty("user_type", "2");
        }

        new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().donorFeedbackCategoryList(jsonObject), true);

    }

    public void apiCallDonorFeedbackCreate(JsonObject jsonObject) throws JSONException {

        feedbackCreate = true;
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
        String user_role = mAppSharedPreferences.getString("role");

        if (user_role.equalsIgnoreCase("4")) {
            jsonObject.addProperty("user_type", "4");
        } else if (user_role.equalsIgnoreCase("3")) {
            jsonObject.addProperty("user_type", "3");
        } else if (user_role.equalsIgnoreCase("2")) {
            jsonObject.addProperty("user_type", "2");
        }

        // Only the create request also sends the stored user_id, as c_user_id.
        jsonObject.addProperty("c_user_id", mAppSharedPreferences.getString("user_id"));

        new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().donorFeedbackCreate(jsonObject), true);

    }

}
