/*
 * Loads donor FAQ entries for a list listener and caches the last server list in a local SQLite
 * table. With a network, apiCallDonorFaq first shows any cached rows. It then adds the login token
 * and a user_type taken from the stored role, and calls the server without a progress dialog; the
 * reply replaces the cache. If cached rows were shown, the new server rows only go into the cache
 * and reach the listener on a later call. Without a network only the cache is read.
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
import com.dallavik.android.models.DonorFaq;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorFaqController {
  private Activity mActivity;
  private ApiResponse mApiResponse;
  private ListDataListener mListDataListener;
  private AppSharedPreferences mAppSharedPreferences;
  private ArrayList<DonorFaq> mDonorFaqsList;
  /**
   * Reset to false at the start of each request and set to true once cached rows are shown; read
   * when the reply arrives.
   */
  private boolean offline;
  private Database mdb;
  private SQLiteDatabase mSqLiteDatabase;
  private SQLiteStatement mSqLiteStatement;
  /**
   * Set on each request and read when the reply arrives, so the reply is cached in the table named
   * by the latest call.
   */
  private String mTableName;

  public DonorFaqController(final Activity activity, ListDataListener listener) {
    mActivity = activity;
    mListDataListener = listener;
    mAppSharedPreferences = new AppSharedPreferences(activity);
    mdb = new Database(activity);

    mApiResponse = new ApiResponse() {
      @Override
      public void onSuccess(Result result) {
        apiDonorFaqResponse((List<LinkedTreeMap>) result.getData());
      }

      @Override
      public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
      }
    };
  }

  private void apiDonorFaqResponse(List<LinkedTreeMap> data) {
    addDataToList(data);
    saveToLocalDatabase(mTableName, data);
  }

  private void addDataToList(List<LinkedTreeMap> data) {
    mDonorFaqsList = new ArrayList<>();
    for (LinkedTreeMap localData : data) {
      // Missing keys become the text "null", and that text is also what gets cached.
      mDonorFaqsList.add(new DonorFaq(String.valueOf(localData.get("faq_id")),
          String.valueOf(localData.get("question")), String.valueOf(localData.get("answer")),
          String.valueOf(localData.get("c_date"))));
    }
    // offline is set by a call that showed cached rows first; that call's server results are not
    // passed to the listener.
    if (!offline) {
      mListDataListener.list(mDonorFaqsList, null);
    }
  }

  /**
   * Old rows are deleted before the insert transaction, so afterwards the table holds only the
   * latest server list.
   */
  private void saveToLocalDatabase(String tableName, List<LinkedTreeMap> data) {
    mdb.open();
    deleteOldData(tableName);
    mdb.close();
    insertNewData(tableName, data);
  }

  private void deleteOldData(String tableName) {
    mdb.open();
    mdb.deleteFaqList(tableName);
    mdb.close();
  }

  private void insertNewData(String tableName, List<LinkedTreeMap> data) {
    // With null data the delete above has already run and the table stays empty.
    if (data == null)
      return;
    mdb.open();
    mSqLiteDatabase = mdb.getSQLiteDatabase();
    mSqLiteStatement = mSqLiteDatabase.compileStatement(mdb.getFaqListInsertQuery(tableName));
    try {
      // One transaction covers every row; unless setTransactionSuccessful is reached,
      // endTransaction in the finally block rolls back all the inserts.
      mSqLiteDatabase.beginTransaction();
      for (LinkedTreeMap localData : data) {
        mSqLiteStatement.clearBindings();
        // Binding slots 1 to 4 take faq_id, question, answer and c_date, in the column order of
        // the insert query.
        mSqLiteStatement.bindString(1, String.valueOf(localData.get("faq_id")));
        mSqLiteStatement.bindString(2, String.valueOf(localData.get("question")));
        mSqLiteStatement.bindString(3, String.valueOf(localData.get("answer")));
        mSqLiteStatement.bindString(4, String.valueOf(localData.get("c_date")));

        mSqLiteStatement.executeInsert();
      }
      mSqLiteDatabase.setTransactionSuccessful();
    } finally {
      mSqLiteDatabase.endTransaction();
      mSqLiteStatement.close();
      mdb.close();
    }
  }

  public void apiCallDonorFaq(String tableName, JsonObject object) throws JSONException {
    mTableName = tableName;
    offline = false;
    if (NetworkUtils.isNetworkAvailable(mActivity)) {
      // The cache is queried twice, once to test for rows and again to pass them on; each query
      // builds a new list and replaces mDonorFaqsList.
      if (!getOffLineData(tableName).isEmpty()) {
        mListDataListener.list(getOffLineData(tableName), null);
        offline = true;
      }
      object.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
      String role = mAppSharedPreferences.getString("role");
      // Roles "2", "3" and "4" are sent as the same user_type; any other role sends no user_type.
      if (role.equalsIgnoreCase("4")) {
        object.addProperty("user_type", "4");
      } else if (role.equalsIgnoreCase("3")) {
        object.addProperty("user_type", "3");
      } else if (role.equalsIgnoreCase("2")) {
        object.addProperty("user_type", "2");
      }

      RestClient restClient = new RestClient();
      restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().donorFaqList(object), false);
    } else {
      mListDataListener.list(getOffLineData(tableName), null);
    }
  }

  /**
   * Returns every cached row in the table's own order, or an empty list when the table is empty;
   * the column names must match those in the table.
   */
  private List<DonorFaq> getOffLineData(String tableName) {
    mDonorFaqsList = new ArrayList<>();
    mdb.open();
    mSqLiteDatabase = mdb.getSQLiteDatabase();
    Cursor cursor = mSqLiteDatabase.query(tableName, null, null, null,
        null, null, null);
    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        mDonorFaqsList.add(new DonorFaq(cursor.getString(cursor.getColumnIndex("faq_id")),
            cursor.getString(cursor.getColumnIndex("question")),
            cursor.getString(cursor.getColumnIndex("answer")),
            cursor.getString(cursor.getColumnIndex("c_date"))));
        cursor.moveToNext();
      }
    }
    cursor.close();
    mdb.close();
    return mDonorFaqsList;
  }
}
