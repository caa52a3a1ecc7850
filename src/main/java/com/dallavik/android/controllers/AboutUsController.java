/*
 * Fetches the about-us text and hands it to a list listener as a one-element list. The constructor
 * builds the response handler once, and apiCallAboutUs starts a call with a progress dialog. On
 * success the data map's "desc" entry is wrapped and passed on; on failure the server message
 * appears in a red toast.
 */
package com.dallavik.android.controllers;

import android.app.Activity;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import org.json.JSONException;

public class AboutUsController {
  private Activity mActivity;
  private ApiResponse mApiResponse;
  private ListDataListener mListDataListener;
  private ArrayList<String> mAboutUsData;

  public AboutUsController(final Activity activity, ListDataListener mListDataListener) {
    this.mActivity = activity;
    this.mListDataListener = mListDataListener;

    mApiResponse = new ApiResponse() {
      @Override
      public void onSuccess(Result result) {
        apiAboutUsResponse((LinkedTreeMap) result.getData());
      }

      @Override
      public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
      }
    };
  }

  /**
   * The reply's data must be a JSON object, which Gson delivers as a LinkedTreeMap.
   */
  private void apiAboutUsResponse(LinkedTreeMap data) {
    mAboutUsData = new ArrayList<>();
    // String.valueOf turns a missing "desc" entry into the text "null".
    mAboutUsData.add(String.valueOf(data.get("desc")));
    mListDataListener.list(mAboutUsData, null);
  }

  public void apiCallAboutUs(JsonObject object) throws JSONException {
    RestClient restClient = new RestClient();
    restClient.apiCall(mActivity, mApiResponse, RestClient.getClient().aboutUs(object), true);
  }
}
