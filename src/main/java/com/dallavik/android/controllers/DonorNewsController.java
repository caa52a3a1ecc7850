/*
 * Loads donor news from the server when a network is available and otherwise from a local SQLite
 * table. The caller's table name is kept in mTableName, so a successful reply is turned into
 * DonorNews items for the listener and also written to that same table, replacing its rows.
 * Offline, rows are read back from the table named by the argument and passed straight to the
 * listener. The four columns news_id, subject, message and c_date are used in this order for the
 * list, for the insert bindings and for the offline read.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.models.DonorNews;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorNewsController {

    /**
     * Holds the table chosen by the latest apiCallDonorNews call; the success callback uses it
     * later to know where to cache the reply.
     */
    private String mTableName;
    private Activity mActivity;
    private ApiResponse mApiResponse;
    private ListDataListener mListDataListener;
    private AppSharedPreferences mAppSharedPreferences;
    private ArrayList<DonorNews> mDonorNewsList;
    private Database mdb;
    private SQLiteDatabase mSqLiteDatabase;
    private SQLiteStatement mSqLiteStatement;


    public DonorNewsController(Activity activity, ListDataListener listDataListener) {
        this.mActivity = activity;
        this.mListDataListener = listDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mdb = new Database(activity);

        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                apiDonorNewsResponse((List<LinkedTreeMap>) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }


    /**
     * The listener gets the list before the table is rewritten, so a database failure after that
     * does not undo the notification.
     */
    private void apiDonorNewsResponse(List<LinkedTreeMap> donorNewsList) {

        addDataToList(donorNewsList);

        saveToLocalDatabase(mTableName, donorNewsList);
    }


    private void addDataToList(List<LinkedTreeMap> donorNewsList){

        mDonorNewsList = new ArrayList<>();

        for (LinkedTreeMap item : donorNewsList) {

            mDonorNewsList.add(new DonorNews(String.valueOf(item.get("news_id")),
                    String.valueOf(item.get("subject")),
                    String.valueOf(item.get("message")),
                    String.valueOf(item.get("c_date"))));
        }

        mListDataListener.list(mDonorNewsList, null);
    }

    /**
     * Clearing runs before inserting, so the table holds only the latest reply; with a null list
     * the table is left empty.
     */
    private void saveToLocalDatabase(String mTableName, List<LinkedTreeMap> donorNewsList){
        //Delete old data
        mdb.open();
        deleteOldData(mTableName);
        mdb.close();

        //Insert data
        insertNewData(mTableName, donorNewsList);
    }

    /**
     * Delete all existing data
     */
    private void deleteOldData(String mTableName) {
        mdb.open();
        mdb.deleteNewsListTable(mTableName);
        mdb.close();
    }

    private void insertNewData(String mTableName, List<LinkedTreeMap> donorNewsList) {

        // A null list returns before the database is opened, which leaves the table cleared.
        if (donorNewsList == null)
            return;

        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        // The insert statement is compiled once and reused for every row; clearBindings resets its
        // four positional parameters between rows.
        mSqLiteStatement = mSqLiteDatabase.compileStatement(mdb.getNewsListInsertQuery(mTableName));

        try {
            // All rows go in one transaction, so if any insert throws, endTransaction runs without
            // setTransactionSuccessful and none of the new rows are kept.
            mSqLiteDatabase.beginTransaction();

            for (LinkedTreeMap item : donorNewsList) {
                mSqLiteStatement.clearBindings();
                mSqLiteStatement.bindString(1, String.valueOf(item.get("news_id")));
                mSqLiteStatement.bindString(2, String.valueOf(item.get("subject")));
                mSqLiteStatement.bindString(3, String.valueOf(item.get("message")));
                mSqLiteStatement.bindString(4, String.valueOf(item.get("c_date")));

                mSqLiteStatement.executeInsert();
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction, releases the statement and closes the
            // database whether the inserts succeeded or failed.
            mSqLiteDatabase.endTransaction();
            mSqLiteStatement.close();
            mdb.close();
        }
    }


    public void apiCallDonorNews(String newsListBy, JsonObject jsonObject) throws JSONException {

        mTableName = newsListBy;

        // Offline, no request is made and the cached rows are returned instead, even when the
        // table is empty.
        if(NetworkUtils.isNetworkAvailable(mActivity)) {

            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

            String user_role = mAppSharedPreferences.getString("role");

            // User_type is set only for roles "4", "3" and "2".
            if (user_role.equalsIgnoreCase("4"))
                jsonObject.addProperty("user_type", "4");
            else if (user_role.equalsIgnoreCase("3"))
                jsonObject.addProperty("user_type", "3");
            else if (user_role.equalsIgnoreCase("2"))
                jsonObject.addProperty("user_type", "2");

            new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().donorNews(jsonObject), false);
        }else{
            mListDataListener.list(getOffLineData(newsListBy), null);
        }
    }


    private List<DonorNews> getOffLineData(String newsListBy){

        mDonorNewsList = new ArrayList<>();

        mdb.open();

        mSqLiteDatabase = mdb.getSQLiteDatabase();

        // Queries every column and every row of the table named by newsListBy, in the order SQLite
        // returns them.
        Cursor cursor = mSqLiteDatabase.query(newsListBy, null, null, null, null, null, null);

        // With no rows the loop is skipped and an empty list is returned; moveToFirst is called
        // only when at least one row exists.
        if(cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                mDonorNewsList.add(new DonorNews(cursor.getString(cursor.getColumnIndex("news_id")),
                                                 cursor.getString(cursor.getColumnIndex("subject")),
                                                 cursor.getString(cursor.getColumnIndex("message")),
                                                 cursor.getString(cursor.getColumnIndex("c_date"))));
                cursor.moveToNext();
            }
        }

        cursor.close();

        mdb.close();

        return mDonorNewsList;
    }

}
