/*
 * Callback reporting an API call's Result as either success or failure, each time with the Intent
 * that goes with the call.
 */
package com.dallavik.android.controllers.interfaces;

import android.content.Intent;

import com.dallavik.android.api.APICallHandler.Result;

public interface OnGetResponseListener {
    public void onSuccess(Result result, Intent mIntent);
    public void onFail(Result result , Intent mIntent);
}
