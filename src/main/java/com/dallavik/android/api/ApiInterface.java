/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. A Retrofit instance turns
 * each method into a POST to the given path and decodes the reply into APICallHandler.Response.
 * Most methods send one JsonObject as the request body. userCreate and userEdit instead send a
 * multipart form of named JSON parts plus one prebuilt part. Each method returns an unstarted Call
 * that the caller must execute or enqueue, and a Call can run only once.
 */
package com.dallavik.android.api;

import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiInterface {
    /**
     * Paths have no leading slash, so Retrofit resolves each one relative to the base URL's path;
     * a leading slash would drop any path segments of the base URL.
     */
    @POST("user/login")
    Call<APICallHandler.Response> userLogin(@Body JsonObject rawData);

    @POST("user/logout")
    Call<APICallHandler.Response> userLogout(@Body JsonObject rawData);

    /**
     * The name and the path differ: signUp posts to sms/create, while user/create is reached
     * through userCreate below.
     */
    @POST("sms/create")
    Call<APICallHandler.Response> signUp(@Body JsonObject rawData);

    /**
     * Each map entry becomes a part named by its key, with its JsonObject converted by the
     * Retrofit instance's converter; the Part argument is sent as built, with its own name and
     * content type.
     */
    @Multipart
    @POST("user/create")
    Call<APICallHandler.Response> userCreate(@PartMap HashMap<String, JsonObject> map, @Part MultipartBody.Part jsonObject);

    @POST("user/forgotpassword")
    Call<APICallHandler.Response> forgotPassword(@Body JsonObject rawData);

    @POST("totalmeal/view")
    Call<APICallHandler.Response> totalMeal(@Body JsonObject rawData);

    @POST("donorhistory/view")
    Call<APICallHandler.Response> donateHistory(@Body JsonObject rawData);

    @POST("faq/list")
    Call<APICallHandler.Response> donorFaqList(@Body JsonObject rawData);

    @POST("user/changepassword")
    Call<APICallHandler.Response> userPasswordChange(@Body JsonObject rawData);

    @POST("news/list")
    Call<APICallHandler.Response> donorNews(@Body JsonObject rawData);

    @POST("merchant/list")
    Call<APICallHandler.Response> merchantList(@Body JsonObject rawData);

    @POST("notifyme/update")
    Call<APICallHandler.Response> notifySetting(@Body JsonObject rawData);

    @POST("meallog/graph")
    Call<APICallHandler.Response> graphData(@Body JsonObject rawData);

    /**
     * As with signUp, the name differs from the path: this posts to merchantmeal/lefttoday.
     */
    @POST("merchantmeal/lefttoday")
    Call<APICallHandler.Response> merchantOrganizationList(@Body JsonObject rawData);

    @POST("recipientmeal/view")
    Call<APICallHandler.Response> recipientMealShow(@Body JsonObject rawData);

    @POST("merchantqrcode/scanorganization")
    Call<APICallHandler.Response> merchantScan(@Body JsonObject rawData);

    @POST("merchantstatement/chart")
    Call<APICallHandler.Response> statementChart(@Body JsonObject rawData);

    @POST("merchantstatement/list")
    Call<APICallHandler.Response> merchantStatementList(@Body JsonObject rawData);

    @POST("feedbackcategory/list")
    Call<APICallHandler.Response> donorFeedbackCategoryList(@Body JsonObject rawData);

    @POST("feedback/create")
    Call<APICallHandler.Response> donorFeedbackCreate(@Body JsonObject rawData);

    @POST("setting/getconstant")
    Call<APICallHandler.Response> aboutUs(@Body JsonObject rawData);

    /**
     * Same multipart shape as userCreate, sent to user/edit.
     */
    @Multipart
    @POST("user/edit")
    Call<APICallHandler.Response> userEdit(@PartMap HashMap<String, JsonObject> map, @Part MultipartBody.Part jsonObject);

    @POST("merchantaddress/edit")
    Call<APICallHandler.Response> merchantAddressEdit(@Body JsonObject rawData);

    @POST("user/removephoto")
    Call<APICallHandler.Response> removeProfilePic(@Body JsonObject rawData);

    @POST("rating/checkdisplayratingmessage")
    Call<APICallHandler.Response> checkDisplayRating(@Body JsonObject rawData);

    @POST("rating/create")
    Call<APICallHandler.Response> createRating(@Body JsonObject rawData);

    @POST("user/sociallogin")
    Call<APICallHandler.Response> usersociallogin(@Body JsonObject rawData);

    /**
     * Every body-based method here has the same shape, so a new endpoint needs only a path and a
     * name, but its reply must still fit APICallHandler.Response.
     */
    @POST("user/updatedevicetoken")
    Call<APICallHandler.Response> updatedevicetoken(@Body JsonObject rawData);
}
