/*
 * Fetches statement chart data from the statementChart endpoint and turns each payment_data entry
 * into a chart Entry whose x is its position and whose y is that entry's total_payment. A parallel
 * list collects each entry's date as its label, so label i belongs to point x = i. Both lists go
 * to MerchantStatementGraphDataListener, and the overall total and currency are kept in public
 * fields.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.MerchantStatementGraphDataListener;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MerchantStatementGraphController {
    public String mTotalPayment, mCurrencyCode;
    /**
     * x coordinate counter for the points, reset to 0 at the start of each response.
     */
    int value = 0;
    private Activity mActivity;
    private ApiResponse mApiResponse;
    private ArrayList<Entry> mGraphList;
    private ArrayList<String> mGraphListLabel;
    private MerchantStatementGraphDataListener mMerchantStatementGraphDataListener;
    private AppSharedPreferences mAppSharedPreferences;

    public MerchantStatementGraphController(Activity mActivity,
                                            MerchantStatementGraphDataListener mMerchantStatementGraphDataListener) {
        this.mActivity = mActivity;
        this.mMerchantStatementGraphDataListener = mMerchantStatementGraphDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);
        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                apiCallStatementGraphDataResponse((LinkedTreeMap) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    private void apiCallStatementGraphDataResponse(LinkedTreeMap mp) {

        // New lists on each response, so a repeated call replaces the graph data instead of adding
        // to it.
        mGraphList = new ArrayList<>();
        mGraphListLabel = new ArrayList<>();
        value = 0;

        mTotalPayment = String.valueOf(mp.get("total_payment"));
        mCurrencyCode = String.valueOf(mp.get("currency_code"));

        List<LinkedTreeMap> data = (List<LinkedTreeMap>) mp.get("payment_data");
        for (LinkedTreeMap linkedTreeMap : data) {
            // For example, totals 12, 0 and 7.5 give Entry(0, 12), Entry(1, 0) and Entry(2, 7.5);
            // a total that is not numeric, including a missing one read as "null", makes
            // parseFloat throw NumberFormatException.
            mGraphList.add(new Entry(Float.parseFloat(String.valueOf(value)),
                    Float.parseFloat(String.valueOf(linkedTreeMap.get("total_payment")))));
            value++;
            mGraphListLabel.add(String.valueOf(linkedTreeMap.get("date")));
        }
        mMerchantStatementGraphDataListener.statementGraphDataList(mGraphList, mGraphListLabel);
    }

    /**
     * The caller supplies the date range or filter fields in jsonObject; only user_id and
     * login_token are added here.
     */
    public void apiCallStatementGraphData(JsonObject jsonObject) throws JSONException {
        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().statementChart(jsonObject), false);
    }
}
