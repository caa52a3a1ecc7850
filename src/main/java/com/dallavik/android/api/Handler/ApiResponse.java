/*
 * Callback pair through which RestClient hands a parsed Result back to its caller.
 */
package com.dallavik.android.api.Handler;

import com.dallavik.android.api.APICallHandler.Result;

public interface ApiResponse {
     void onSuccess(Result result);

     void onFail(Result result);
}
