/*
 * Landing screen where the user picks one of three cards. Each card opens DonorLoginActivity, and
 * the only difference is the "role" extra. onCreate checks the "api_id" extra: "setting" applies a
 * right-slide transition and "invalid_token" shows a session-expired toast. handleViews tints the
 * three badge backgrounds with their role colours. Back needs two presses within two seconds
 * before the app exits.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;

public class HomeScreenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.customTextViewDonor)
    CustomTextView customTextViewDonor;
    @BindView(R.id.customTextViewImaDonor)
    CustomTextView customTextViewImaDonor;
    @BindView(R.id.cardviewDonor)
    CardView cardviewDonor;

    @BindView(R.id.customTextViewImaMerchant)
    CustomTextView customTextViewImaMerchant;
    @BindView(R.id.customTextViewMerchant)
    CustomTextView customTextViewMerchant;
    @BindView(R.id.cardviewMerchant)
    CardView cardviewMerchant;

    @BindView(R.id.customTextViewImaRecipient)
    CustomTextView customTextViewImaRecipient;
    @BindView(R.id.customTextViewRecipient)
    CustomTextView customTextViewRecipient;
    @BindView(R.id.cardviewRecipient)
    CardView cardviewRecipient;

    /**
     * True only during the two seconds after a first back press. A second press in that window
     * exits.
     */
    private boolean mExit;
    private AppSharedPreferences mAppSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the key is absent. equalsIgnoreCase is called on the
        // literal, so a missing "api_id" just fails both tests.
        if (getIntent() != null) {
            if ("setting".equalsIgnoreCase(getIntent().getStringExtra("api_id")))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            if ("invalid_token".equalsIgnoreCase(getIntent().getStringExtra("api_id")))
                CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_session_expired));
        }
    }

    /**********************************************************************************************
     ************************** Base Methods Started *********************************************/

    @Override
    public int setLayout() {
        return R.layout.activity_home_screen;
    }

    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public void iniControl() {
        mAppSharedPreferences = new AppSharedPreferences(this);
    }

    @Override
    public void handleViews() {
        // Assumes each badge background is a GradientDrawable. Any other drawable type throws
        // ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) customTextViewImaDonor.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.color_TextDonor));

        drawable = (GradientDrawable) customTextViewImaMerchant.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.color_TextMerchant));

        drawable = (GradientDrawable) customTextViewImaRecipient.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.color_TextRecipient));
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }

    /**
     * **** Base Methods Ended *****
     *********************************************************************************************/


    @Override
    public void setClickListener() {
        cardviewDonor.setOnClickListener(this);
        cardviewMerchant.setOnClickListener(this);
        cardviewRecipient.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // Trace: the first press sets mExit and shows the toast, and a delayed task clears mExit
        // after 2000 ms. A second press before then calls finishAffinity, which finishes this
        // activity and the ones below it in the same task.
        if (mExit)
            finishAffinity();
        else {
            mExit = true;
            Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();

            // new Handler() binds to the looper of the calling thread, the main thread here, so
            // the reset runs on the same thread that reads mExit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // All three cases open the same login screen. Only the "role" string differs: "4" for the
        // donor card, "3" for merchant and "2" for recipient.
        switch (view.getId()) {
            case R.id.cardviewDonor:
                intent = new Intent(this, DonorLoginActivity.class);
                intent.putExtra("role", "4");
                startActivity(intent);
                break;

            case R.id.cardviewMerchant:
                intent = new Intent(this, DonorLoginActivity.class);
                intent.putExtra("role", "3");
                startActivity(intent);
                break;

            case R.id.cardviewRecipient:
                intent = new Intent(this, DonorLoginActivity.class);
                intent.putExtra("role", "2");
                startActivity(intent);
                break;
        }
    }
}
