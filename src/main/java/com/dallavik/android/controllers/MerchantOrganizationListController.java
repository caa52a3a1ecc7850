/*
 * Loads the user's organizations with their meal quotas from the merchantOrganizationList
 * endpoint, keeping a copy in the organization_list_master table. When online, cached rows are
 * shown at once, then the request runs; on success addDataToList builds Organization objects and
 * saveToLocalDatabase replaces the cache with the new rows. The offline field links the two steps:
 * when the cache was already shown, the fresh list is stored but not delivered to the listener.
 * With no network only the cache is delivered and no request is made.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.models.Organization;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MerchantOrganizationListController {

    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ListDataListener mListDataListener;
    private ApiResponse mApiResponse;
    private Database mdb;
    private SQLiteDatabase mSqLiteDatabase;
    private SQLiteStatement mSqLiteStatement;
    /**
     * Set once cached rows have been delivered; while true the server list is not delivered, and
     * this class never sets it back to false.
     */
    private boolean offline;

    public MerchantOrganizationListController(Activity mActivity, ListDataListener mListDataListener) {
        this.mActivity = mActivity;
        this.mListDataListener = mListDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mdb = new Database(mActivity);
        mApiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {
                apiResponse((LinkedTreeMap) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    private void apiResponse(LinkedTreeMap mp) {
        addDataToList(mp);
        saveToLocalDatabase(mp);
    }

    private void addDataToList(LinkedTreeMap mp) {
        // When the response has no "organization" list, nothing is added and an empty list is
        // delivered unless the offline flag holds it back.
        List<LinkedTreeMap> list = (List<LinkedTreeMap>) mp.get("organization");
        String mealType = "";
        String mealQuota = "";
        List<Organization> organizationList = new ArrayList<>();
        if (list != null) {
            for (LinkedTreeMap map : list) {
                // When main_quota is present it wins, even if sub_quota is also present; otherwise
                // sub_quota is used, and if both are missing the quota becomes the text "null".
                if (map.containsKey("main_quota")) {
                    mealQuota = String.valueOf(map.get("main_quota"));
                    mealType = "Main Meals left";
                } else {
                    mealQuota = String.valueOf(map.get("sub_quota"));
                    mealType = "Sub Meals left";
                }
                organizationList.add(new Organization(
                        String.valueOf(map.get("organization_id")),
                        String.valueOf(map.get("name")),
                        String.valueOf(map.get("photo")),
                        mealQuota,
                        mealType
                ));
            }
        }
        // cached data has already been delivered to the listener
        if (!offline)
            mListDataListener.list(organizationList, new Intent());
    }

    /**
     * The old rows are deleted before insertNewData checks the new list, so a null or empty list
     * from the server leaves the cache empty.
     */
    private void saveToLocalDatabase(LinkedTreeMap mp) {
        mdb.open();
        deleteOldData();
        insertNewData((List<LinkedTreeMap>) mp.get("organization"));
    }

    private void deleteOldData() {
        mdb.open();
        mdb.deleteFaqList("organization_list_master");
        mdb.close();
    }

    /**
     * Repeats the quota and meal type choice of addDataToList, so cached and freshly delivered
     * rows show the same values.
     */
    private void insertNewData(List<LinkedTreeMap> organizations) {

        if (organizations == null){
            return;
        }
        if (organizations.isEmpty()){
            return;
        }

        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        // Bind positions 1 to 5 must follow the column order of this insert query; getOffLineData
        // reads meal_quota and meal_type back by name.
        String insertQuery = mdb.getOrganizationInsertQuery("organization_list_master");
        mSqLiteStatement = mSqLiteDatabase.compileStatement(insertQuery);

        try {
            // An exception during the loop ends the transaction without success, rolling back
            // every row of this batch.
            mSqLiteDatabase.beginTransaction();
            for (LinkedTreeMap linkedTreeMap : organizations) {
                String mealQuota;
                String mealType;
                mSqLiteStatement.clearBindings();
                if (linkedTreeMap.containsKey("main_quota")) {
                    mealQuota = String.valueOf(linkedTreeMap.get("main_quota"));
                    mealType = "Main Meals left";
                } else {
                    mealQuota = String.valueOf(linkedTreeMap.get("sub_quota"));
                    mealType = "Sub Meals left";
                }
                mSqLiteStatement.bindString(1, String.valueOf(linkedTreeMap.get("organization_id")));
                mSqLiteStatement.bindString(2, String.valueOf(linkedTreeMap.get("name")));
                mSqLiteStatement.bindString(3, String.valueOf(linkedTreeMap.get("photo")));
                mSqLiteStatement.bindString(4, mealQuota);
                mSqLiteStatement.bindString(5, mealType);
                mSqLiteStatement.executeInsert();
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteStatement.close();
            mdb.close();
        }
    }

    public void apiCallMerchantOrganizationList(JsonObject jsonObject) throws JSONException {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            // Cached rows are delivered and the offline flag set only when the cache holds at
            // least one row; an empty cache waits for the server list.
            if (!getOffLineData().isEmpty()) {
                mListDataListener.list(getOffLineData(), new Intent());
                offline = true;
            }
            jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
            RestClient restClient = new RestClient();
            restClient.apiCall(mActivity, mApiResponse,
                    RestClient.getClient().merchantOrganizationList(jsonObject), false);
        } else {
            // No request is made offline; the listener gets the cache, which may be empty.
            mListDataListener.list(getOffLineData(), new Intent());
        }
    }

    /**
     * Reads every cached row, with no filter or order, into Organization objects; an empty table
     * gives an empty list.
     */
    private List<Organization> getOffLineData() {
        List<Organization> organizations = new ArrayList<>();
        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        Cursor cursor = mSqLiteDatabase.query("organization_list_master", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                organizations.add(new Organization(
                        cursor.getString(cursor.getColumnIndex("organization_id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("photo")),
                        cursor.getString(cursor.getColumnIndex("meal_quota")),
                        cursor.getString(cursor.getColumnIndex("meal_type"))
                ));
                cursor.moveToNext();
            }
        }
        cursor.close();
        mdb.close();
        return organizations;
    }
}
