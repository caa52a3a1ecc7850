/*
 * Requests a merchant's payment statement and groups it by date: each entry of payment_data
 * becomes a MerchantStatement holding that day's MerchantPayment rows. The totals are written to
 * the public mTotalPayment and mCurrencyCode fields before the listener is called, so the listener
 * can read them.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.models.MerchantPayment;
import com.dallavik.android.models.MerchantStatement;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MerchantStatementController {

    /**
     * Both stay "" until a response arrives; after that they hold String.valueOf of the server
     * values, so a missing key reads "null".
     */
    public String mTotalPayment = "";
    public String mCurrencyCode = "";
    private Activity mActivity;
    private AppSharedPreferences mAppSharedPreferences;
    private ListDataListener mListDataListener;
    private ApiResponse mApiResponse;
    private ArrayList<MerchantPayment> mMerchantPaymentsList;
    private ArrayList<MerchantStatement> mMerchantStatementsList;


    public MerchantStatementController(Activity mActivity, ListDataListener mListDataListener) {
        this.mActivity = mActivity;
        this.mListDataListener = mListDataListener;
        mAppSharedPreferences = new AppSharedPreferences(mActivity);

        mApiResponse = new ApiResponse() {

            @Override
            public void onSuccess(Result result) {
                apiMerchantStatementResponse((LinkedTreeMap) result.getData());
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(mActivity, result.getMessage());
            }
        };
    }

    private void apiMerchantStatementResponse(LinkedTreeMap mp) {
        mTotalPayment = String.valueOf(mp.get("total_payment"));
        mCurrencyCode = String.valueOf(mp.get("currency_code"));
        List<LinkedTreeMap> mPaymentData = (List<LinkedTreeMap>) mp.get("payment_data");
        mMerchantStatementsList = new ArrayList<>();
        // For example, two dates with three and one payments give two MerchantStatement objects
        // holding three and one MerchantPayment.
        for (LinkedTreeMap linkedTreeMap : mPaymentData) {
            List<LinkedTreeMap> mPaymentList = (List<LinkedTreeMap>) linkedTreeMap.get("payment");
            // Must be created before the inner loop, because addPymentData appends to this field
            // and returns the same list, so each assignment inside the loop keeps the same growing
            // list.
            mMerchantPaymentsList = new ArrayList<>();
            for (LinkedTreeMap linkedTreeMapList : mPaymentList) {
                mMerchantPaymentsList = addPymentData(linkedTreeMapList);
            }
            mMerchantStatementsList.add(new MerchantStatement(
                    String.valueOf(linkedTreeMap.get("date")),
                    mMerchantPaymentsList
            ));
        }
        mListDataListener.list(mMerchantStatementsList, null);
    }

    /**
     * Depends on the caller having set mMerchantPaymentsList; it appends one payment and returns
     * that same list.
     */
    private ArrayList<MerchantPayment> addPymentData(LinkedTreeMap lt) {
        mMerchantPaymentsList.add(new MerchantPayment(
                String.valueOf(lt.get("meal_time")),
                String.valueOf(lt.get("first_name")),
                String.valueOf(lt.get("last_name")),
                String.valueOf(lt.get("user_dynamic_id"))
        ));
        return mMerchantPaymentsList;
    }

    public void apiCallMerchantStatementList(JsonObject jsonObject) throws JSONException {
        jsonObject.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        jsonObject.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
        RestClient restClient = new RestClient();
        restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().merchantStatementList(jsonObject), false);
    }
}
