/*
 * Builds one shared Retrofit client whose OkHttp interceptor adds an API key header and an
 * HMAC-MD5 hash of the request body to every request, then runs enqueued calls and routes each
 * reply. apiCall checks connectivity, may show a progress dialog, logs the URL and body, and
 * enqueues the call. On reply it toasts any success message and calls onSuccess. An invalid-token
 * message sends the user back to the home screen and wipes preferences and stored data. Other
 * failures go to onFail. Every call shares the static dispatcher, so searchApiCall can cancel
 * whatever is in flight before it starts a new search.
 */
package com.dallavik.android.api;

import android.app.Activity;
import android.content.Intent;

import com.dallavik.android.R;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.controllers.SignOutController;
import com.dallavik.android.customviews.ProgressDialogCustom;
import com.dallavik.android.ui.activities.HomeScreenActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.GetResources;
import com.dallavik.android.utils.LogShowHide;
import com.dallavik.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shares one ApiInterface across all instances. Each instance holds the listener and progress
 * dialog for the call it last started; a reply still goes to the listener of its own call.
 */
public class RestClient {
    private static final String APITAG = "APILOG";
    /**
     * Compared without regard to case against a failed result's message to detect an ended
     * session; it is public and not final, so it can be reassigned.
     */
    public static String INVALID_TOKEN_MESSAGE = "Invalid Token.";
    /**
     * Assigned only while getClient builds the shared client, so it stays null until getClient has
     * run; searchApiCall needs it set.
     */
    public static Dispatcher dispatcher;
    Activity activity;
    public ApiResponse listener;
    private AppSharedPreferences appSharedPreferences;
    public ProgressDialogCustom progressDialogCustom;

    private static ApiInterface apiInterface;
    /**
     * The check is repeated inside the class lock, so when several threads arrive first only one
     * of them builds the interface; later calls return the cached one.
     */
    public static ApiInterface getClient() {
        if (apiInterface == null)
        {
            synchronized (RestClient.class) {
                if (apiInterface == null) {
                    apiInterface = createRetrofitClient(createGsonConverter(), createOkHttpClient()).create(ApiInterface.class);
                }
            }
        }
        return apiInterface;
    }

    private static Retrofit createRetrofitClient(Gson gson, OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The hash covers only the body text, or only the first part of a multipart body;
                // a request without a body is hashed as the empty string.
                Request request = chain.request().newBuilder()
                        .addHeader("x-api-key", "YOUR_REQUEST_API_KEY")
                        .addHeader("x-hash", sStringToHMACMD5(bodyToFirstJsonString(chain.request().body()),
                                "YOUR_HMAC_SECRET"))
                        .build();
                return chain.proceed(request);
            }
        });
        /**
         * Base URL of the API: the setting "dallavik.api.url" points it elsewhere (e.g. at the stand-in server).
         */
        return new Retrofit.Builder().baseUrl(System.getProperty("dallavik.api.url", "https://www.service.example/api/v1_0/")).addConverterFactory(GsonConverterFactory.create(gson)).client(builder.build()).build();
    }

    /* * Create Gson converter */
    private static Gson createGsonConverter() {
        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names, instead
        // of failing the parse.
        return new GsonBuilder().setLenient().create();
    }

    private static OkHttpClient.Builder createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 120000 ms is two minutes for each of connect, read and write; when one runs out,
        // onFailure receives a SocketTimeoutException and shows the timeout toast.
        builder.connectTimeout(120000, TimeUnit.MILLISECONDS).readTimeout(120000, TimeUnit.MILLISECONDS).writeTimeout(120000, TimeUnit.MILLISECONDS);
        // The dispatcher is kept in a static field so that searchApiCall can cancel every queued
        // and running call made through this client.
        dispatcher = new Dispatcher();
        builder.dispatcher(dispatcher);
        return builder;
    }

    public void apiCall(final Activity activity, final ApiResponse listener,
                        Call<com.dallavik.android.api.APICallHandler.Response> call, Boolean isProgressbar) {
        this.activity = activity;
        // When there is no network the listener is not stored and nothing is enqueued, so neither
        // callback runs.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            this.listener = listener;
            appSharedPreferences = new AppSharedPreferences(activity);
            // One dialog is reused for every call on this instance and is bound to the activity
            // passed on the first call.
            if (progressDialogCustom == null) {
                progressDialogCustom = new ProgressDialogCustom(activity);
            }
            if (isProgressbar)
                progressDialogCustom.show();
            LogShowHide.LogShowHideMethod(activity, "API URL === " +call.request().url());
            LogShowHide.LogShowHideMethod(activity, "API DATA === " +bodyToString(call.request().body()));
            call.enqueue(new Callback<com.dallavik.android.api.APICallHandler.Response>() {
                @Override
                public void onResponse(Call<com.dallavik.android.api.APICallHandler.Response> call,
                                       retrofit2.Response<com.dallavik.android.api.APICallHandler.Response> response) {
                    // Retrofit gives a null body for a non-2xx status or an empty reply; only the
                    // generic toast is shown then, and no listener method runs.
                    if (response.body() != null) {
                        LogShowHide.LogShowHideMethod(activity, "API response === " +response.body().getResult());
                        if (response.body().getResult().getStatus().toString().equalsIgnoreCase("success")) {
                            // The green toast appears only when the message is non-null and not
                            // blank after trimming; onSuccess runs either way.
                            if (response.body().getResult().getMessage() != null && !response.body().getResult().getMessage().toString().trim().isEmpty()){
                                CustomToastMessage.animGreenTextMethod(activity, GetResources.getDefaultString(activity, response.body().getResult().getMessage().toString().trim()));
                            }
                            listener.onSuccess(response.body().getResult());
                        } else {
                            // On an invalid token the listener is not called: the home screen
                            // opens with the extra api_id set to invalid_token, finishAffinity
                            // closes this task's activities, and private preferences and local
                            // data are wiped.
                            if (INVALID_TOKEN_MESSAGE.equalsIgnoreCase(response.body().getResult().getMessage())) {
                                Intent intent = new Intent(activity, HomeScreenActivity.class);
                                intent.putExtra("api_id", "invalid_token");
                                activity.startActivity(intent);
                                activity.finishAffinity();
                                appSharedPreferences.getprefsPrivate().edit().clear().apply();
                                SignOutController signOutController = new SignOutController(activity);
                                signOutController.deleteAllData();
                            } else {
                                listener.onFail(response.body().getResult());
                            }
                        }
                    } else {
                        CustomToastMessage.animRedTextMethod(activity, "Please try again later...");
                    }
                    // Reached after every branch above, so the dialog closes whether the result
                    // succeeded or failed, or the body was null.
                    if (isProgressbar)
                        progressDialogCustom.dismiss();
                }


                @Override
                public void onFailure(Call<com.dallavik.android.api.APICallHandler.Response> call, Throwable t) {
                    LogShowHide.LogShowHideMethod(activity, "API Error === " +t.toString());
                    if (isProgressbar)
                        progressDialogCustom.dismiss();
                    // Only timeouts show a toast; any other failure is logged and neither listener
                    // method runs.
                    if (t instanceof SocketTimeoutException) {
                        CustomToastMessage.animRedTextMethod(activity, activity.getResources().getString(R.string.connection_timeout));
                    }
                }
            });
        } else {
            CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.error_msg_no_internet));
        }
    }

    /**
     * The key is read as UTF-8 and the message as ASCII. Each byte of the 16-byte MD5 MAC becomes
     * two lowercase hex digits, giving 32 characters. The method returns null if an encoding, key
     * or algorithm exception is caught.
     */
    public static String sStringToHMACMD5(String s, String keyString) {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(key);

            // US-ASCII encoding turns each non-ASCII character into '?' before hashing.
            byte[] bytes = mac.doFinal(s.getBytes("ASCII"));

            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather
                // than "ffffffff"; a single digit such as "a" for 0x0A is padded to "0a" below.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException ignored) {
        }
        return digest;
    }


    /**
     * For a multipart body only part 0 is read; a null body or an IOException yields the empty
     * string.
     */
    public static String bodyToFirstJsonString(final RequestBody request) {
        try {
            RequestBody copy = request;
            if (request instanceof MultipartBody) {
                copy = ((MultipartBody) request).part(0).body();
            }

            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }


    /**
     * Used only to log the outgoing body; it returns "did not work" if writing the body fails.
     */
    private String bodyToString(RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
    public void searchApiCall(final Activity context, final ApiResponse listener,
                              Call<com.dallavik.android.api.APICallHandler.Response> call,
                              Boolean isProgressbar) {
        // cancelAll stops every queued and running call on the shared dispatcher, not just earlier
        // searches. The cancelled calls end in onFailure, which closes their dialog and shows no
        // toast. getClient must already have run so that the dispatcher exists.
        dispatcher.cancelAll();
        apiCall(context, listener, call, isProgressbar);
        return;
    }

}
