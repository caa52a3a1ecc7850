/*
 * Loads a donor's donation history, grouped by date with the payments under each, from the server
 * or, without a network, from a local SQLite table. Online, apiCallDonorDonateHistory adds the
 * stored user id and login token and calls the server without a progress dialog. A successful
 * reply is turned into DonateHistory objects for the listener, and then it replaces the cached
 * table. Each row's payment list is stored as a JSON string that getOffLineData parses back
 * through the same Gson list type. mDonatePaymentsList is shared: addPymentData appends to
 * whatever list it holds, so callers reset it for each date.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.database.Database;
import com.dallavik.android.models.DonateHistory;
import com.dallavik.android.models.DonatePayment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DonorDonateHistoryController {
  private static final String TAG = "History Controller";

  /**
   * The anonymous TypeToken subclass keeps the generic type List<LinkedTreeMap>, so Gson both
   * writes and reads the cached payment JSON as a list of maps.
   */
  private Type listType = new TypeToken<List<LinkedTreeMap>>() {
  }.getType();
  private Gson gsonObj = new Gson();

  private Activity mActivity;
  private ApiResponse mApiResponse;
  private ListDataListener mListDataListener;
  private ArrayList<DonateHistory> mDonateHistoryList;
  private ArrayList<DonatePayment> mDonatePaymentsList;
  private AppSharedPreferences mAppSharedPreferences;
  private Database mdb;
  private SQLiteDatabase mSqLiteDatabase;
  private SQLiteStatement mSqLiteStatement;
  /**
   * Set on each request and read when the reply arrives, so a reply is saved into the table named
   * by the latest call.
   */
  private String mTableName;

  public DonorDonateHistoryController(final Activity activity, ListDataListener mListDataListener) {
    this.mActivity = activity;
    this.mListDataListener = mListDataListener;
    mAppSharedPreferences = new AppSharedPreferences(activity);
    mdb = new Database(activity);

    mApiResponse = new ApiResponse() {
      @Override
      public void onSuccess(Result result) {
        apiDonorDonateHistoryResponse((List<LinkedTreeMap>) result.getData());
      }

      @Override
      public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
      }
    };
  }

  /**
   * The listener receives the list before the cache is rewritten, so the UI does not wait for the
   * database work.
   */
  private void apiDonorDonateHistoryResponse(List<LinkedTreeMap> data) {
    addDataToList(data);
    saveToLocalDatabase(mTableName, data);
  }

  private void addDataToList(List<LinkedTreeMap> data) {
    mDonateHistoryList = new ArrayList<>();
    for (LinkedTreeMap localData : data) {
      // A fresh list for each date keeps one date's payments from appearing under another.
      mDonatePaymentsList = new ArrayList<>();
      // The "payment" entry must be a JSON array; each element is a map.
      Iterator iterator = ((List) localData.get("payment")).iterator();

      while (iterator.hasNext()) {
        // addPymentData returns the same list it appended to, so a date with three payments ends
        // with a list of three.
        mDonatePaymentsList = addPymentData((LinkedTreeMap) iterator.next());
      }

      mDonateHistoryList.add(new DonateHistory(String.valueOf(localData.get("date")), mDonatePaymentsList));
    }
    mListDataListener.list(mDonateHistoryList, null);
  }

  /**
   * Missing keys become the text "null". Gson parses JSON numbers in a LinkedTreeMap as Double, so
   * an amount sent as 25 is shown as "25.0".
   */
  private ArrayList<DonatePayment> addPymentData(LinkedTreeMap data) {
    mDonatePaymentsList.add(new DonatePayment(String.valueOf(data.get("payment_id")),
        String.valueOf(data.get("payment_time")), String.valueOf(data.get("currency_code")),
        String.valueOf(data.get("payment_amount"))));

    return mDonatePaymentsList;
  }

  /**
   * Old rows are deleted first, apart from the insert transaction, so the table then holds exactly
   * the latest server list.
   */
  private void saveToLocalDatabase(String tableName, List<LinkedTreeMap> data) {
    mdb.open();
    deleteOldData(tableName);
    mdb.close();
    insertNewData(tableName, data);
  }

  private void deleteOldData(String tableName) {
    mdb.open();
    mdb.deleteHistoryList(tableName);
    mdb.close();
  }

  private void insertNewData(String tableName, List<LinkedTreeMap> data) {
    // With null data the delete above has already run and the table stays empty.
    if (data == null)
      return;
    mdb.open();
    mSqLiteDatabase = mdb.getSQLiteDatabase();
    mSqLiteStatement = mSqLiteDatabase.compileStatement(mdb.getHistoryListInsertQuery(tableName));
    try {
      // All rows are inserted in one transaction; endTransaction in the finally block rolls back
      // unless every insert succeeded and setTransactionSuccessful was reached.
      mSqLiteDatabase.beginTransaction();
      for (LinkedTreeMap localData : data) {
        mSqLiteStatement.clearBindings();
        // Binding slot 1 takes the date and slot 2 the payment list as JSON, matching the order of
        // the insert query from the database class.
        mSqLiteStatement.bindString(1, String.valueOf(localData.get("date")));

        List<LinkedTreeMap> insertPayments = (List<LinkedTreeMap>) localData.get("payment");
        // For example, a date with two payments is stored as a JSON array of two objects carrying
        // the server's payment fields.
        String jsonStringList = gsonObj.toJson(insertPayments, listType);
        Log.d(TAG, "Json String :- " + jsonStringList);
        mSqLiteStatement.bindString(2, jsonStringList);

        mSqLiteStatement.executeInsert();
      }
      mSqLiteDatabase.setTransactionSuccessful();
    } finally {
      mSqLiteDatabase.endTransaction();
      // The statement and the database are closed even when an insert throws.
      mSqLiteStatement.close();
      mdb.close();
    }
  }

  public void apiCallDonorDonateHistory(String tableName, JsonObject object) throws JSONException {
    mTableName = tableName;
    // Without a network the cached rows reach the listener at once, before this method returns,
    // and no request is made.
    if (NetworkUtils.isNetworkAvailable(mActivity)) {
      object.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
      object.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
      RestClient restClient = new RestClient();
      restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().donateHistory(object), false);
    } else {
      mListDataListener.list(getOffLineData(tableName), null);
    }
  }

  /**
   * Reads every row of the table; the payment JSON is taken from the column named payment_id. An
   * empty table gives an empty list.
   */
  private List<DonateHistory> getOffLineData(String tableName) throws JSONException {
    mDonateHistoryList = new ArrayList<>();
    mdb.open();
    mSqLiteDatabase = mdb.getSQLiteDatabase();
    Cursor cursor = mSqLiteDatabase.query(tableName, null, null, null,
        null, null, null);
    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        // The payment list is reset for each row so that each date keeps only its own payments.
        mDonatePaymentsList = new ArrayList<>();
        String tableData = cursor.getString(cursor.getColumnIndex("payment_id"));

        Log.d(TAG, "Json String :- " + tableData);

        List<LinkedTreeMap> cachedPayments = gsonObj.fromJson(tableData, listType);
        for (LinkedTreeMap data : cachedPayments) {
          mDonatePaymentsList = addPymentData(data);
        }

        mDonateHistoryList.add(new DonateHistory(cursor.getString(cursor.getColumnIndex("date")),
            mDonatePaymentsList));

        cursor.moveToNext();
      }
    }
    cursor.close();
    mdb.close();
    return mDonateHistoryList;
  }

  private ArrayList<DonatePayment> addOfflinePymentData(JSONObject paymentDataObject) throws JSONException {
    mDonatePaymentsList.add(new DonatePayment(String.valueOf(paymentDataObject.get("payment_id")),
        String.valueOf(paymentDataObject.get("payment_time")), String.valueOf(paymentDataObject.get("currency_code")),
        String.valueOf(paymentDataObject.get("payment_amount"))));

    return mDonatePaymentsList;
  }
}
