/*
 * Logs the user out on the server and, as a separate step, wipes the locally cached tables.
 * APICall builds the request from the stored user id and login token and reports success through a
 * SignOutListener registered with setSignOutCallback. deleteAllData is not called from here, so
 * the caller decides when local data goes.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.SignOutListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;

/**
 * This class is used to call the sign out API and deletion of all the tables from the database
 */

public class SignOutController {
    private Activity activity;
    private AppSharedPreferences sharedPreferences;
    /**
     * Optional; when it is null, a successful logout produces no callback at all.
     */
    private SignOutListener signOutCallback;
    private Database mdb;

    public SignOutController(Activity activity) {
        this.activity = activity;
        this.sharedPreferences = new AppSharedPreferences(activity);
        mdb = new Database(activity);
    }

    public void APICall() {
        // A new handler is built on each call, so each logout request gets its own response
        // object.
        ApiResponse apiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                if (signOutCallback != null) {
                    signOutCallback.OnSignOut();
                }
            }

            @Override
            public void onFail(Result result) {
                // On failure only a toast is shown, and the listener is not told.
                CustomToastMessage.animRedTextMethod(activity, result.getMessage());
            }
        };

        JsonObject logoutParam = new JsonObject();
        logoutParam.addProperty("user_id", sharedPreferences.getString("user_id"));
        logoutParam.addProperty("login_token", sharedPreferences.getString("login_token"));
        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().userLogout(logoutParam), true);
    }

    public void setSignOutCallback(SignOutListener signOutCallback) {
        this.signOutCallback = signOutCallback;
    }

    public void deleteAllData() {
        // The database must be open before the six deletes and is closed after the last one.
        mdb.open();
        mdb.deleteMerchantListTable("merchant_list_master");
        mdb.deleteHistoryList("history_list_master");
        mdb.deleteFaqList("faq_list_master");
        mdb.deleteNewsGraphDataListTable("news_graph_data_list_master");
        mdb.deleteNewsListTable("news_list_master");
        mdb.deleteOrganizationList("organization_list_master");
        mdb.close();
    }
}
