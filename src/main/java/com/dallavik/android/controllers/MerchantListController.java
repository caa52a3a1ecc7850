/*
 * Fetches merchants page by page from the merchantList endpoint, turns each page into Merchant
 * objects for the ListDataListener, and caches paged results in a local SQLite table so the first
 * page can still be shown without a network. Two entry points, a paged list and a one-page search,
 * share one ApiResponse callback. The responseState flag records which of them made the latest
 * request, so onSuccess knows whether to run the paging and caching path or simply deliver the
 * search results. The pageNumber and isLoadMoreData fields carry paging state from one
 * apiCallMerchantList call to the next, so callers repeat that call to load further pages.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.models.Merchant;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.GetUserLocation;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MerchantListController {

    /**
     * Set to true by apiCallMerchantList and to false by apiCallMerchantSearchList; onSuccess
     * reads the value current when the response arrives, so it routes by whichever call ran last.
     */
    public boolean responseState;
    /**
     * Cleared after a short page or after cached data is loaded; once false, apiCallMerchantList
     * returns without a request, and nothing in this class sets it back to true.
     */
    public boolean isLoadMoreData = true;
    /**
     * Next page to request, starting at 1; it also decides whether the cache is wiped before
     * insert and whether the offline cache may be shown.
     */
    public int pageNumber = 1;
    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ListDataListener mListDataListener;
    private ApiResponse mApiResponse;
    private ArrayList<Merchant> mMerchantList;
    private Database mdb;
    private SQLiteDatabase mSqLiteDatabase;
    private SQLiteStatement mSqLiteStatement;
    private GetUserLocation mUserLocation;
    /**
     * Kept from the last apiCallMerchantList call so the asynchronous response knows which table
     * to write.
     */
    private String mTablename;

    public MerchantListController(Activity mActivity, ListDataListener mListDataListener) {
        this.mActivity = mActivity;
        this.mListDataListener = mListDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mUserLocation = new GetUserLocation();
        mdb = new Database(mActivity);
        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                if (responseState) {
                    // An empty page still reaches the listener, as an empty list, so the screen is
                    // told there is nothing more.
                    if (((List) result.getData()).size() > 0) {
                        apiMerchantListResponse((List<LinkedTreeMap>) result.getData());
                    } else {
                        mMerchantList = new ArrayList<>();
                        mListDataListener.list(mMerchantList, null);
                    }
                    // Incremented only after the page is handled, so saveToLocalDatabase still
                    // sees 1 while storing the first page and clears the old cache only then.
                    pageNumber++;
                } else {
                    // Search results skip paging and caching and go straight to the listener.
                    apiMerchantSearchListResponse((List<LinkedTreeMap>) result.getData());
                }
            }

            @Override
            public void onFail(Result result) {
                // A failure leaves pageNumber unchanged, so the next paged call asks for the same
                // page again.
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    public boolean isLoadMoreData() {
        return isLoadMoreData;
    }

    public int getPageNumber() {
        return pageNumber;
    }


    private void apiMerchantSearchListResponse(List<LinkedTreeMap> merchants) {
        addDataToList(merchants);
    }

    /**
     * Without a network this does nothing and shows no message.
     */
    public void apiCallMerchantSearchList(JsonObject jsonObject) throws JSONException {
        responseState = false;
        if (NetworkUtils.isNetworkAvailable(mActivity)) {

            // Current coordinates are added as strings so the server can work out distances for
            // the search.
            double lat = GetUserLocation.getCurrentLocation(mActivity, false).latitude;
            double lon = GetUserLocation.getCurrentLocation(mActivity, false).longitude;

            // A search always asks for the first page.
            jsonObject.addProperty("page_number", "1");
            jsonObject.addProperty("lat", String.valueOf(lat));
            jsonObject.addProperty("lng", String.valueOf(lon));
            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
            RestClient restClient = new RestClient();
            restClient.apiCall(mActivity, mApiResponse,
                    RestClient.getClient().merchantList(jsonObject), false);
        }
    }

    public void apiCallMerchantList(String mTablename, JsonObject jsonObject)
            throws JSONException {
        responseState = true;
        // Stored before the isLoadMoreData check, so the table name is updated even when no
        // request follows.
        this.mTablename = mTablename;

        if (!isLoadMoreData) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            jsonObject.addProperty("page_number", String.valueOf(pageNumber));
            jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
            RestClient restClient = new RestClient();
            restClient.apiCall(mActivity, mApiResponse,
                    RestClient.getClient().merchantList(jsonObject), false);
        } else {
            // Offline, only the first page falls back to the cache; on later pages the already
            // shown list is kept and a no-internet toast is shown instead.
            if (pageNumber == 1) {
                // getOffLineData clears isLoadMoreData, so later calls on this controller return
                // early even after the network comes back.
                mListDataListener.list(getOffLineData(mTablename), null);
            } else {
                CustomToastMessage.animRedTextMethod(mActivity, mActivity.getString(R.string.error_msg_no_internet));
            }
        }
    }

    /**
     * this method is used to fetch offline Merchant list
     */
    private List<Merchant> getOffLineData(String tablename) {
        // Reads every row of the given table, with no filter or order, building Merchant objects
        // with the same twelve fields in the same order as addDataToList; an empty table gives an
        // empty list.
        mMerchantList = new ArrayList<>();
        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        Cursor cursor = mSqLiteDatabase.query(tablename, null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mMerchantList.add(new Merchant(
                        cursor.getString(cursor.getColumnIndex("merchant_id")),
                        cursor.getString(cursor.getColumnIndex("store_name")),
                        cursor.getString(cursor.getColumnIndex("logo")),
                        cursor.getString(cursor.getColumnIndex("street")),
                        cursor.getString(cursor.getColumnIndex("street2")),
                        cursor.getString(cursor.getColumnIndex("city")),
                        cursor.getString(cursor.getColumnIndex("state")),
                        cursor.getString(cursor.getColumnIndex("postal_code")),
                        cursor.getString(cursor.getColumnIndex("avg_rating")),
                        cursor.getString(cursor.getColumnIndex("lat")),
                        cursor.getString(cursor.getColumnIndex("lng")),
                        cursor.getString(cursor.getColumnIndex("distance"))

                ));
                cursor.moveToNext();
            }
        }
        cursor.close();
        mdb.close();
        isLoadMoreData = false;
        return mMerchantList;
    }

    private void apiMerchantListResponse(List<LinkedTreeMap> merchants) {
        try {
            if (merchants.size() > 0) {
                // a page with fewer than 20 entries is the last one
                if (merchants.size() != 20) {
                    // A page of exactly 20 keeps paging on; if the total is a multiple of 20, for
                    // example 40, page 3 comes back empty and the empty branch in onSuccess ends
                    // the list.
                    isLoadMoreData = false;
                }
                addDataToList(merchants);
                // Stored only after the listener has the data, so a database error here is caught
                // below without hiding the page already shown.
                saveToLocalDatabase(mTablename, merchants);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(mActivity, e.getMessage());
        }
    }

    private void addDataToList(List<LinkedTreeMap> merchants) {
        // A fresh list per page, so the listener gets only this page, not all pages so far.
        mMerchantList = new ArrayList<>();
        Merchant merchant;
        for (LinkedTreeMap linkedTreeMap : merchants) {
            // String.valueOf turns a missing key into the text "null", and Gson gives JSON numbers
            // as Double, so 4 arrives as "4.0".
            merchant = new Merchant(
                    String.valueOf(linkedTreeMap.get("merchant_id")),
                    String.valueOf(linkedTreeMap.get("store_name")),
                    String.valueOf(linkedTreeMap.get("logo")),
                    String.valueOf(linkedTreeMap.get("street")),
                    String.valueOf(linkedTreeMap.get("street2")),
                    String.valueOf(linkedTreeMap.get("city")),
                    String.valueOf(linkedTreeMap.get("state")),
                    String.valueOf(linkedTreeMap.get("postal_code")),
                    String.valueOf(linkedTreeMap.get("avg_rating")),
                    String.valueOf(linkedTreeMap.get("lat")),
                    String.valueOf(linkedTreeMap.get("lng")),
                    String.valueOf(linkedTreeMap.get("distance"))
            );
            mMerchantList.add(merchant);
        }
        mListDataListener.list(mMerchantList, null);
    }

    private void saveToLocalDatabase(String tablename, List<LinkedTreeMap> merchants) {

        // Page 1 replaces the cached table; every later page is appended to it.
        if (pageNumber == 1) {
            deleteOldData(tablename);
        }
        insertNewData(tablename, merchants);
    }

    private void deleteOldData(String tablename) {
        mdb.open();
        mdb.deleteMerchantListTable(tablename);
        mdb.close();
    }

    /**
     * Inserts the whole page with one compiled statement; the bind positions 1 to 12 must follow
     * the column order of getMerchantListInsertQuery, while getOffLineData reads the columns back
     * by name.
     */
    private void insertNewData(String tablename, List<LinkedTreeMap> merchants) {

        if (merchants == null) {
            return;
        }

        mdb.open();
        mSqLiteDatabase = mdb.getSQLiteDatabase();
        String insertQuery = mdb.getMerchantListInsertQuery(tablename);
        mSqLiteStatement = mSqLiteDatabase.compileStatement(insertQuery);

        try {
            // If an insert throws, endTransaction runs without setTransactionSuccessful and rolls
            // back, so no part of the page is stored.
            mSqLiteDatabase.beginTransaction();
            for (LinkedTreeMap linkedTreeMap : merchants) {
                mSqLiteStatement.clearBindings();
                mSqLiteStatement.bindString(1, String.valueOf(linkedTreeMap.get("merchant_id")));
                mSqLiteStatement.bindString(2, String.valueOf(linkedTreeMap.get("store_name")));
                mSqLiteStatement.bindString(3, String.valueOf(linkedTreeMap.get("logo")));
                mSqLiteStatement.bindString(4, String.valueOf(linkedTreeMap.get("street")));
                mSqLiteStatement.bindString(5, String.valueOf(linkedTreeMap.get("street2")));
                mSqLiteStatement.bindString(6, String.valueOf(linkedTreeMap.get("city")));
                mSqLiteStatement.bindString(7, String.valueOf(linkedTreeMap.get("state")));
                mSqLiteStatement.bindString(8, String.valueOf(linkedTreeMap.get("postal_code")));
                mSqLiteStatement.bindString(9, String.valueOf(linkedTreeMap.get("avg_rating")));
                mSqLiteStatement.bindString(10, String.valueOf(linkedTreeMap.get("lat")));
                mSqLiteStatement.bindString(11, String.valueOf(linkedTreeMap.get("lng")));
                mSqLiteStatement.bindString(12, String.valueOf(linkedTreeMap.get("distance")));
                mSqLiteStatement.executeInsert();
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteStatement.close();
            mdb.close();
        }
    }
}
