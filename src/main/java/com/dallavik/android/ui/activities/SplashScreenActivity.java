/*
 * Shows a splash screen with three animated images and, when the logo's zoom-in animation ends,
 * sends the user onward based on a stored login flag. iniControl prepares a notification channel
 * on Android O and later and opens the shared preferences. handleViews loads the three animations,
 * and setClickListener attaches them to the images and listens only to the zoom-in one.
 * onAnimationEnd then needs both the preferences from iniControl and the listener from
 * setClickListener.
 */
package com.dallavik.android.ui.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.NotificationHelper;

public class SplashScreenActivity extends BaseActivity implements Animation.AnimationListener {

    Animation mAnimZoomOut, mAnimZoomIn, mAnimTextZoomOut;
    @BindView(R.id.imageviewCloud)
    ImageView imageviewCloud;
    @BindView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @BindView(R.id.imageviewText)
    ImageView imageviewText;

    private AppSharedPreferences mAppSharedPreferences;
    private NotificationHelper mNotificationHelper;

    @Override
    public int setLayout() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void setCustomTitleBar() {
    }

    @Override
    public void iniControl() {
        // Notification channels exist only from API 26, so older devices skip channel creation.
        // The null check stops a second call from building another helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationHelper == null) {
                mNotificationHelper = new NotificationHelper(SplashScreenActivity.this);
                mNotificationHelper.createNotificationChannel(getApplicationContext().getResources().getString(R.string.notif_channel_1_id),
                        getApplicationContext().getResources().getString(R.string.notif_channel_1_name),
                        getApplicationContext().getResources().getString(R.string.notif_channel_1_descr),
                        NotificationManager.IMPORTANCE_MAX);
            }
        }
        mAppSharedPreferences = new AppSharedPreferences(this);
    }

    @Override
    public void handleViews() {

        mAnimZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        mAnimZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mAnimTextZoomOut = AnimationUtils.loadAnimation(SplashScreenActivity.this,
                R.anim.textzoomout);
    }

    @Override
    public void setClickListener() {

        // The animations come from handleViews, so it must run before this method.
        imageviewCloud.setAnimation(mAnimZoomOut);
        imageviewLogo.setAnimation(mAnimZoomIn);
        imageviewText.setAnimation(mAnimTextZoomOut);
        // Only the logo animation has a listener, so its end alone triggers navigation, however
        // long the other two animations take.
        mAnimZoomIn.setAnimationListener(this);
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public boolean setToolbarVisible() {
        return false;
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
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //Open the next screen after zoomIn finish.

        if (mAppSharedPreferences.getBoolean("is_login", false)) {
            Intent i = new Intent(SplashScreenActivity.this, DonorNavigationDrawerActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent intent = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
            intent.putExtra("api_id", "splash");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
