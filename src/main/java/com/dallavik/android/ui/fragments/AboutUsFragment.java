/*
 * Shows the about-us text in a WebView. Once the views are ready, it asks the controller for the
 * entry keyed "about_us", and the controller answers through list(). That method wraps the first
 * item in a small HTML page with a bundled font and loads it. The request uses the controller made
 * in initControllers, so that hook has to run before handleViews.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.AboutUsController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONException;

public class AboutUsFragment extends BaseViewStubFragment implements ListDataListener {

    private AboutUsController mAboutUsController;
    @BindView(R.id.webview_aboutus)
    WebView webviewAboutus;

    private JsonObject mPostData;
    private String mAboutUsData;

    @Override
    protected int setLayout() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initControllers() {
        mAboutUsController = new AboutUsController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        apiCallAboutUs();
    }

    @Override
    protected void otherStuffs() {

    }

    /**
     * Builds a new request body on each call, holding only attribute_key = about_us. A
     * JSONException here is printed and passed to LogShowHide, not rethrown.
     */
    private void apiCallAboutUs() {
        mPostData = new JsonObject();
        try {
            mPostData.addProperty("attribute_key", "about_us");
            mAboutUsController.apiCallAboutUs(mPostData);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void list(List list, Intent intent) {
        getContext().getFilesDir().getAbsolutePath();

        // Only list.get(0) is used, and it goes into the body as raw text, so its toString must
        // already be HTML or plain text. An empty list throws at this get. The @font-face url
        // points into the app's asset folder, which the load below makes readable.
        mAboutUsData = "<html><head>"
                + "<style type=\"text/css\">@font-face{font-family: MyFont;src: url(\"file:///android_asset/Montserrat-Regular.otf\")}"
                + "body {font-family: MyFont;font-size: medium;text-align: justify;}"
                + "</style></head>" + "<body>" + list.get(0) + "</body>"
                + "</html>";

        webviewAboutus.loadDataWithBaseURL("file:///android_asset/", mAboutUsData, "text/html", "UTF-8", "");
    }
}
