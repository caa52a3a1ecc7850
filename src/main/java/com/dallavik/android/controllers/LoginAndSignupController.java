/*
 * Sends donor, merchant and recipient login, signup, profile-edit and password-update requests,
 * then stores the server's user record and moves to the next screen on success. Each public
 * apiCall method adds location and device fields to the caller's JsonObject and passes it to
 * RestClient with the one shared ApiResponse built in the constructor. On success,
 * apiUserCreateOrLoginResponse writes the profile to the private preferences store, rewrites the
 * remember-me store, caches firstTimeLogin and starts a device-token update. The callback then
 * picks the next screen or dialog from mClassName. Because firstTimeLogin is set inside that
 * method, the screen choice must run after it.
 */
package com.dallavik.android.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.api.Handler.ApiResponse;
import com.dallavik.android.api.RestClient;
import com.dallavik.android.customdialogs.CustomDonorProfileUpdateDialog;
import com.dallavik.android.customdialogs.CustomDonorWelcomeDialog;
import com.dallavik.android.ui.activities.DonorLoginActivity;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.DonorSignupThankYouActivity;
import com.dallavik.android.ui.activities.DonorUpdatePasswordActivity;
import com.dallavik.android.ui.fragments.DonorSettingFragment;
import com.dallavik.android.ui.fragments.DonorSignUpPaymentMethodFragment;
import com.dallavik.android.utils.AppConstants;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.GetUserLocation;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;

/**
 * This class controls donor login and signup.
 */
public class LoginAndSignupController {
    private Activity activity;
    private ApiResponse apiResponse;
    /**
     * firstTimeLogin holds the server's first_time_login value as saved to preferences; it is set
     * only after a successful response, so onSuccess reads it only after
     * apiUserCreateOrLoginResponse has run.
     */
    private String mClassName, firstTimeLogin;
    private AppSharedPreferences appSharedPreferences;
    private GetUserLocation userLocation;
    private CustomDonorProfileUpdateDialog mCustomDonorProfileUpdateDialog;
    private CustomDonorWelcomeDialog mCustomDonorWelcomeDialog;
    /**
     * A copy of the last login request plus the remember-me flag under "status"; it stays null
     * until apiCallLogin runs on this instance, and later responses on the same instance still see
     * it.
     */
    private JsonObject mLoginData;

    /**
     * className is the simple class name of the calling screen, compared case-insensitively in
     * onSuccess; an unmatched name still stores the response but neither navigates nor shows a
     * dialog.
     */
    public LoginAndSignupController(final Activity activity, String className) {

        this.activity = activity;
        mClassName = className;
        appSharedPreferences = new AppSharedPreferences(activity);
        userLocation = new GetUserLocation();

        apiResponse = new ApiResponse() {
            @Override
            public void onSuccess(Result result) {

                // Saving first makes role, first_name and first_time_login readable from
                // preferences by the checks below.
                apiUserCreateOrLoginResponse(result.getData());

                if (mClassName.equalsIgnoreCase(DonorLoginActivity.class.getSimpleName())
                        || mClassName.equalsIgnoreCase(DonorUpdatePasswordActivity.class.getSimpleName())) {

                    // Role is read back as the string form of the server value, so a missing role
                    // is stored as "null" and falls to the last branch.
                    if (appSharedPreferences.getString("role").equals("4")) {

                        // A first_time_login of "0" goes straight to the drawer with the "map"
                        // extra; any other value, e.g. "1", shows the welcome dialog and leaves
                        // this activity open.
                        if (firstTimeLogin.equals("0")) {
                            Intent intent = new Intent(activity, DonorNavigationDrawerActivity.class);
                            intent.putExtra("api_id", "map");
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            mCustomDonorWelcomeDialog = new CustomDonorWelcomeDialog(activity, appSharedPreferences.getString("first_name"));
                            mCustomDonorWelcomeDialog.show();
                        }

                    } else if (appSharedPreferences.getString("role").equals("3")) {
                        // Role 3 and every other role open the drawer without the api_id extra and
                        // close this activity.
                        Intent i = new Intent(activity, DonorNavigationDrawerActivity.class);
                        activity.startActivity(i);
                        activity.finish();
                    } else {
                        Intent i = new Intent(activity, DonorNavigationDrawerActivity.class);
                        activity.startActivity(i);
                        activity.finish();
                    }

                } else if (mClassName.equalsIgnoreCase(DonorSignUpPaymentMethodFragment.class.getSimpleName())) {
                    // After signup the thank-you screen replaces the current activity whatever
                    // role the server returns.
                    Intent intent = new Intent(activity, DonorSignupThankYouActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                // This check is separate from the chain above, so the settings screen gets only
                // the profile-updated dialog and no navigation.
                if (mClassName.equalsIgnoreCase(DonorSettingFragment.class.getSimpleName())) {
                    mCustomDonorProfileUpdateDialog = new CustomDonorProfileUpdateDialog(activity);
                    mCustomDonorProfileUpdateDialog.show();
                }
            }

            @Override
            public void onFail(Result response) {
                // A failure only shows the server message and logs it; no preferences are touched.
                CustomToastMessage.animRedTextMethod(activity, response.getMessage());
                Log.e("fail", response.toString());
            }
        };
    }

    /**
     * Signup wraps the enriched data under the "post_data" key and sends it with the image part;
     * the caller's JsonObject is changed in place.
     */
    public void apiCalluserCreate(JsonObject data, MultipartBody.Part image) throws JSONException {

        addOtherLoginData(data);

        HashMap<String, JsonObject> params = new HashMap<>();
        params.put("post_data", data);

        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().userCreate(params, image), true);
    }

    public void apiCalluserEdit(JsonObject data, MultipartBody.Part image) throws JSONException {

        // Profile edit adds the stored user_id and login_token instead of the device_token that
        // login and signup send.
        addOtherUserEditData(data);

        HashMap<String, JsonObject> param = new HashMap<>();
        param.put("post_data", data);

        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().userEdit(param, image), true);
    }

    private void addOtherUserEditData(JsonObject data) {

        data.addProperty("user_id", appSharedPreferences.getString("user_id"));
        data.addProperty("lat", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).latitude));
        data.addProperty("lng", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).longitude));
        data.addProperty("device_type", AppConstants.DEVICE_TYPE);
        data.addProperty("login_token", appSharedPreferences.getString("login_token"));
    }

    /**
     * isChecked is the remember-me choice; it goes only into the copy, so the body sent to
     * userLogin has no status field.
     */
    public void apiCallLogin(JsonObject data, boolean isChecked) throws JSONException {

        addOtherLoginData(data);

        // deepCopy keeps the status flag out of the request body and keeps later changes to data
        // out of the remembered copy.
        mLoginData = data.deepCopy();
        mLoginData.addProperty("status", isChecked);

        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().userLogin(data), true);
    }

    /**
     * Password update reuses the userLogin endpoint with the stored country_code and login_with
     * set to "1"; it does not set mLoginData, so an earlier login copy on this instance, if any,
     * decides what is remembered.
     */
    public void apiCallUpdatePassword(JsonObject data) throws JSONException {

        data.addProperty("country_code", appSharedPreferences.getString("country_code"));
        data.addProperty("device_type", AppConstants.DEVICE_TYPE);
        data.addProperty("device_token", AppConstants.DEVICE_ID);
        data.addProperty("lat", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).latitude));
        data.addProperty("lng", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).longitude));
        data.addProperty("login_with", "1");

        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().userLogin(data), true);
    }

    /**
     * Adds the current latitude and longitude as strings plus the app's device type and id;
     * addProperty replaces any existing keys of the same name.
     */
    private void addOtherLoginData(JsonObject data) {

        data.addProperty("lat", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).latitude));
        data.addProperty("lng", String.valueOf(GetUserLocation.getCurrentLocation(activity, false).longitude));
        data.addProperty("device_type", AppConstants.DEVICE_TYPE);
        data.addProperty("device_token", AppConstants.DEVICE_ID);
    }

    /**
     * data is the parsed success payload, cast to a Gson LinkedTreeMap here; store and address are
     * cast the same way below.
     */
    private void apiUserCreateOrLoginResponse(Object data) {

        LogShowHide.LogShowHideMethod(activity, data.toString());

        LinkedTreeMap response = (LinkedTreeMap) data;

        SharedPreferences.Editor prefsPrivateEditor = appSharedPreferences.getprefsPrivate().edit();

        // String.valueOf turns a missing key into the text "null", so absent fields are stored as
        // "null" rather than removed.
        prefsPrivateEditor.putString("user_id", String.valueOf(response.get("user_id")));
        prefsPrivateEditor.putString("user_dynamic_id", String.valueOf(response.get("user_dynamic_id")));
        prefsPrivateEditor.putString("first_name", String.valueOf(response.get("first_name")));
        prefsPrivateEditor.putString("last_name", String.valueOf(response.get("last_name")));
        prefsPrivateEditor.putString("email", String.valueOf(response.get("email")));
        prefsPrivateEditor.putString("country_code", String.valueOf(response.get("country_code")));
        prefsPrivateEditor.putString("phone_number", String.valueOf(response.get("phone_number")));
        prefsPrivateEditor.putString("photo", String.valueOf(response.get("photo")));

        prefsPrivateEditor.putString("login_token", String.valueOf(response.get("login_token")));
        prefsPrivateEditor.putString("role", String.valueOf(response.get("role")));
        // The server's login_with value is saved under the login_type key.
        prefsPrivateEditor.putString("login_type", String.valueOf(response.get("login_with")));
        prefsPrivateEditor.putString("notify_me", String.valueOf(response.get("notify_me")));

        // Only role 3 reads a store object and an address list, and both must be present for this
        // branch.
        if (String.valueOf(response.get("role")).equals("3")) {

            LinkedTreeMap storeResponse = (LinkedTreeMap) response.get("store");
            prefsPrivateEditor.putString("merchant_store_name", String.valueOf(storeResponse.get("name")));
            prefsPrivateEditor.putString("merchant_rating", String.valueOf(storeResponse.get("rating")));

            List responseAddress = (List) response.get("address");

            // Every address writes the same five keys, so the last entry wins: with two addresses
            // only the second is kept, and an empty list leaves earlier address values in place.
            for (int i = 0; i < responseAddress.size(); i++) {

                LinkedTreeMap responseAddressData = (LinkedTreeMap) responseAddress.get(i);

                prefsPrivateEditor.putString("street", String.valueOf(responseAddressData.get("street")));
                prefsPrivateEditor.putString("street2", String.valueOf(responseAddressData.get("street2")));
                prefsPrivateEditor.putString("city", String.valueOf(responseAddressData.get("city")));
                prefsPrivateEditor.putString("state", String.valueOf(responseAddressData.get("state")));
                prefsPrivateEditor.putString("postal_code", String.valueOf(responseAddressData.get("postal_code")));
            }
        }

        if (String.valueOf(response.get("role")).equals("2")) {

            prefsPrivateEditor.putString("qr_code", String.valueOf(response.get("qr_code")));
        }

        // first_time_login is saved for every role so that it can be read back into firstTimeLogin
        // below.
        prefsPrivateEditor.putString("first_time_login", String.valueOf(response.get("first_time_login")));

        // is_login is set only for the login and password-update screens, not for signup, profile
        // edit or settings.
        if (mClassName.equalsIgnoreCase(DonorLoginActivity.class.getSimpleName())
                || mClassName.equalsIgnoreCase(DonorUpdatePasswordActivity.class.getSimpleName())) {
            prefsPrivateEditor.putBoolean("is_login", true);
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads of this store see the new values.
        prefsPrivateEditor.apply();

        // The remember-me store is wiped on every successful response, including signup and edit,
        // before any credentials are written back.
        appSharedPreferences.getPrefsRememberMe().edit().clear().apply();

        SharedPreferences.Editor prefsRememberMeEditor = appSharedPreferences.getPrefsRememberMe().edit();

        // Login data exists only after a login call; signup and edit have none to remember.
        if (mLoginData != null && mLoginData.get("status").getAsBoolean()) {

            // Credentials go under role-specific keys: role 4 donor, 3 merchant, 2 recipient; any
            // other role saves nothing after the wipe.
            if (String.valueOf(response.get("role")).equalsIgnoreCase("4")) {
                prefsRememberMeEditor.putString("donor_email_phone", mLoginData.get("email_phone").getAsString());
                prefsRememberMeEditor.putString("donor_password", mLoginData.get("password").getAsString());
                prefsRememberMeEditor.putString("donor_country_code", mLoginData.get("country_code").getAsString());

            } else if (String.valueOf(response.get("role")).equalsIgnoreCase("3")) {
                prefsRememberMeEditor.putString("merchant_email_phone", mLoginData.get("email_phone").getAsString());
                prefsRememberMeEditor.putString("merchant_password", mLoginData.get("password").getAsString());
                prefsRememberMeEditor.putString("merchant_country_code", mLoginData.get("country_code").getAsString());

            } else if (String.valueOf(response.get("role")).equalsIgnoreCase("2")) {
                prefsRememberMeEditor.putString("recipient_email_phone", mLoginData.get("email_phone").getAsString());
                prefsRememberMeEditor.putString("recipient_password", mLoginData.get("password").getAsString());
                prefsRememberMeEditor.putString("recipient_country_code", mLoginData.get("country_code").getAsString());
            }
        }

        prefsRememberMeEditor.apply();

        // Read back from preferences rather than from the map, so the value matches exactly what
        // was just stored.
        firstTimeLogin = appSharedPreferences.getString("first_time_login");

        updateDeviceToken();
    }

    // Call this method to update device token to server.
    private void updateDeviceToken() {
        // A new controller is made on each call, so the token update runs after every successful
        // response.
        UpdateDeviceTokenController updateDeviceTokenController = new UpdateDeviceTokenController(activity);
        updateDeviceTokenController.apiCallToUpdateToken();
    }
}
