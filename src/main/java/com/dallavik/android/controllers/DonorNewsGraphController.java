/*
 * Fetches per-day meal counts for a graph, caches them in a local SQLite table, and falls back to
 * that table when there is no network. The table name passed to apiCallGraphData is held in
 * mTableName; a successful reply is converted into chart Entry points for the listener and then
 * replaces that table's rows. Each point pairs the "day" value as x with "meal_count" as y. Both
 * values are parsed from text, whether they come from the reply or are read back from the stored
 * strings.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.MealFilterDataListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorNewsGraphController {

    private String mTableName;
    private Activity mActivity;
    private ApiResponse mApiResponse;
    private MealFilterDataListener mMealFilterDataListener;
    private AppSharedPreferences mAppSharedPreferences;
    private ArrayList<Entry> mGraphList;
    private Database mdb;
    private SQLiteDatabase mSqLiteDatabase;
    private SQLiteStatement mSqLiteStatement;


    public DonorNewsGraphController(Activity activity, MealFilterDataListener mealFilterDataListener) {
        this.mActivity = activity;
        this.mMealFilterDataListener = mealFilterDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mdb = new Database(activity);

        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                apiGraphDataResponse((List<LinkedTreeMap>) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    private void apiGraphDataResponse(List<LinkedTreeMap> graphDatalist) {

        addDataToList(graphDatalist);

        saveToLocalDatabase(mTableName, graphDatalist);
    }


    private void addDataToList(List<LinkedTreeMap> graphDatalist){

        mGraphList = new ArrayList<>();

        // An empty reply sends nothing to the listener, so the earlier graph data stays on screen,
        // although the caching step still clears the table.
        if (!graphDatalist.isEmpty()) {
            for (LinkedTreeMap item : graphDatalist) {
                // Values are turned into text and parsed as floats: a numeric 3.0 becomes "3.0"
                // and then 3.0f, while a missing key gives "null" and makes parseFloat throw
                // NumberFormatException.
                mGraphList.add(new Entry(Float.parseFloat(String.valueOf(item.get("day"))),
                                         Float.parseFloat(String.valueOf(item.get("meal_count")))));
            }

            mMealFilterDataListener.mealGraphData(mGraphList);
        }
    }

    /**
     * Clears the table and then inserts the new points, so the table mirrors only the latest
     * reply.
     */
    private void saveToLocalDatabase(String mTableName, List<LinkedTreeMap> graphDatalist){
        //Delete old data
        mdb.open();
        deleteOldData(mTableName);
        mdb.close();

        //Insert data
        insertNewData(mTableName, graphDatalist);
    }

    /**
     * Delete all existing data
     */
    private void deleteOldData(String mTableName) {
        mdb.open();
        mdb.deleteNewsGraphDataListTable(mTableName);
        mdb.close();
    }

    private void insertNewData(String mTableName, List<LinkedTreeMap> graphList) {

        if (graphList == null)
            return;

        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        mSqLiteStatement = mSqLiteDatabase.compileStatement(mdb.getNewsGraphDataListInsertQuery(mTableName));

        try {
            // All points go in one transaction; if an insert throws, setTransactionSuccessful is
            // skipped and endTransaction keeps none of them.
            mSqLiteDatabase.beginTransaction();

            for (LinkedTreeMap item : graphList) {
                mSqLiteStatement.clearBindings();
                // Both values are stored as strings, the same text form that getOffLineData later
                // parses back into floats.
                mSqLiteStatement.bindString(1, String.valueOf(item.get("day")));
                mSqLiteStatement.bindString(2, String.valueOf(item.get("meal_count")));

                mSqLiteStatement.executeInsert();
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteStatement.close();
            mdb.close();
        }
    }


    public void apiCallGraphData(String graphListBy, JsonObject jsonObject) throws JSONException {

        mTableName = graphListBy;

        if(NetworkUtils.isNetworkAvailable(mActivity)) {

            // Only the login token is added; this request sends no user_type.
            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));

            new RestClient().apiCall(mActivity, mApiResponse, RestClient.getClient().graphData(jsonObject), false);

        }else{
            // Offline, the listener always gets the cached points, even an empty list, whereas the
            // online path skips empty replies.
            mMealFilterDataListener.mealGraphData(getOffLineData(graphListBy));
        }
    }


    private ArrayList<Entry> getOffLineData(String graphListBy){

        mGraphList = new ArrayList<>();

        mdb.open();

        mSqLiteDatabase = mdb.getSQLiteDatabase();

        Cursor cursor = mSqLiteDatabase.query(graphListBy, null, null, null, null, null, null);

        // The loop runs only when the table has rows; otherwise an empty list is returned.
        if(cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                mGraphList.add(new Entry(Float.parseFloat(cursor.getString(cursor.getColumnIndex("day"))),
                                         Float.parseFloat(cursor.getString(cursor.getColumnIndex("meal_count")))));
                cursor.moveToNext();
            }
        }

        cursor.close();

        mdb.close();

        return mGraphList;
    }

}
