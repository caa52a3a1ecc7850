/*
 * Hosts a drawer-based shell whose single content container (linearlayoutcontainer) is swapped
 * between home, settings, feedback/FAQ and about-us fragments, with the drawer rows, header and
 * start page all chosen by the "role" string in shared preferences ("4", "3", or any other value).
 * handleViews reads the role and login flag, loads the starting fragment and page (including
 * launches carrying a "firebase_screen" notification extra), then sets up the toolbar, the drawer
 * rows and the profile header. Every drawer row and both toolbar icons route to onClick. If a home
 * fragment is showing, onClick switches its visible page. If the feedbackClick, settingClick or
 * aboutusClick flag says another fragment replaced it, onClick loads a fresh home fragment at the
 * requested page instead. For roles other than "4" and "3" on a normal launch, it also requests
 * merchant ratings, and onSuccess turns the reply into a rating dialog. Back closes the open
 * drawer, or needs two presses within 2000 ms to exit.
 */
package com.dallavik.android.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.controllers.MerchantDisplayRatingController;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.customdialogs.CustomRatingDialog;
import com.dallavik.android.customviews.CircleImageView;
import com.dallavik.android.customviews.CustomRatingBar;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.ui.fragments.AboutUsFragment;
import com.dallavik.android.ui.fragments.DonorFeedbackFaqFragment;
import com.dallavik.android.ui.fragments.DonorHomeFragment;
import com.dallavik.android.ui.fragments.DonorSettingFragment;
import com.dallavik.android.ui.fragments.MerchantHomeFragment;
import com.dallavik.android.ui.fragments.MerchantSettingFragment;
import com.dallavik.android.ui.fragments.RecipientHomeFragment;
import com.dallavik.android.ui.fragments.RecipientSettingFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.CustomToastMessage;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import org.json.JSONException;

/**
 * Implements View.OnClickListener so the eleven drawer rows and the two toolbar icons all share
 * one dispatcher, and OnGetResponseListener so the rating request started in apiCallDispalyRating
 * reports back to onSuccess or onFail.
 */
public class DonorNavigationDrawerActivity extends BaseActivity implements View.OnClickListener
        , OnGetResponseListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawerLayoutDonor)
    DrawerLayout drawerLayoutDonor;
    @BindView(R.id.navigationViewDonor)
    NavigationView navigationViewDonor;
    @BindView(R.id.imageViewSearch)
    ImageView imageViewSearch;
    @BindView(R.id.imageViewNavMenu)
    ImageView imageViewNavMenu;
    @BindView(R.id.customTextViewToolbarTitle)
    CustomTextView customTextViewToolbarTitle;
    /**
     * True only during the 2000 ms window after a first back press with the drawer closed; a
     * second press inside that window exits.
     */
    private boolean mExit;
    /**
     * Set when a feedback/FAQ, settings or about-us fragment replaces the home fragment in the
     * container (feedback and FAQ both set feedbackClick). While any of them is true, the stored
     * home fragment is not the one on screen, so onClick loads a new home fragment instead of
     * calling into the stored one.
     */
    private boolean feedbackClick, settingClick, aboutusClick;
    private DonorFeedbackFaqFragment mDonorFeedbackFaqFragment;
    /**
     * Assigned only by loadHomeFragment; onClick calls setViewPagerDonorContent on it directly
     * whenever none of the click flags is set.
     */
    private DonorHomeFragment mDonorHomeFragment;
    private DonorSettingFragment mDonorSettingFragment;
    /**
     * Assigned only by loadMerchantHome and used by onClick to switch merchant pages in place.
     */
    private MerchantHomeFragment mMerchantHomeFragment;
    private MerchantSettingFragment mMerchantSettingFragment;
    /**
     * Assigned only by loadRecipientHome and used by onClick to switch recipient pages in place.
     */
    private RecipientHomeFragment mRecipientHomeFragment;
    private RecipientSettingFragment mRecipientSettingFragment;
    private AboutUsFragment mAboutUsFragment;
    private AppSharedPreferences mAppSharedPreferences;
    /**
     * Compared against "4" and "3" throughout; any other stored value takes the third branch of
     * every role check.
     */
    private String userRoll;


    public boolean setToolbarVisible() {
        return false;
    }

    public String setTitle() {
        return null;
    }

    public String setLeftText() {
        return null;
    }

    public String setRightText() {
        return null;
    }

    /**
     * Layout that supplies the views bound above, including the drawer, its header and the
     * fragment container.
     */
    public int setLayout() {
        return R.layout.activity_donor_navigation_drawer;
    }

    @Override
    public void iniControl() {
        // Every later read of preferences (handleViews, setProfile, apiCallDispalyRating) goes
        // through this helper, so iniControl must have run before any of them.
        mAppSharedPreferences = new AppSharedPreferences(this);
    }

    @Override
    public void setCustomTitleBar() {

    }

    /**
     * Chooses the first fragment and page from the role, the login flag and the intent extras. For
     * example, role "3" launched without extras loads the merchant home at page "0" with the scan
     * title. The same role launched with firebase_screen = "firebase_notification" while logged in
     * loads page "2" with the news title. When logged out, it opens SplashScreenActivity and
     * finishes instead.
     */
    public void handleViews() {
        // userRoll.equals is called right below and in later methods, so a role value must already
        // be stored.
        userRoll = mAppSharedPreferences.getString("role");
        boolean isLogin = mAppSharedPreferences.getBoolean("is_login", false);
        // For roles "4" and "3", login is checked before the extra's value; a logged-in launch
        // whose firebase_screen holds any other value loads no fragment at all.
        if (userRoll.equals("4")) {
            if (getIntent() != null) {
                if (getIntent().hasExtra("firebase_screen")) {
                    if (isLogin) {
                        if (getIntent().getStringExtra("firebase_screen").equalsIgnoreCase("firebase_notification"))
                        {
                            // Page "3" of the donor home is the page the news drawer row also
                            // selects.
                            loadHomeFragment(new DonorHomeFragment(), "3");
                            customTextViewToolbarTitle.setText(this.getString(R.string.news));
                        }
                    } else  {
                        // A notification launch without a login goes to the splash screen and
                        // closes this activity.
                        startActivity(new Intent(this,SplashScreenActivity.class));
                        this.finish();
                    }
                } else {
                    if (isLogin) {
                        // A non-notification launch loads page "0" only when logged in.
                        // setStartPageDonor may then replace it based on the "api_id" extra, which
                        // it checks without regard to login.
                        loadHomeFragment(new DonorHomeFragment(), "0");
                    }
                    setStartPageDonor();
                }
            }
        } else if (userRoll.equals("3")) {
            if (getIntent() != null) {
                if (getIntent().hasExtra("firebase_screen")) {
                    if (isLogin) {
                        if (getIntent().getStringExtra("firebase_screen").equalsIgnoreCase("firebase_notification")) {
                            loadMerchantHome(new MerchantHomeFragment(), "2");
                            customTextViewToolbarTitle.setText(this.getString(R.string.news));
                        }
                    } else {
                        startActivity(new Intent(this,SplashScreenActivity.class));
                        this.finish();
                    }
                } else {
                    // Unlike the role "4" branch, this loads the merchant home without checking
                    // the login flag.
                    loadMerchantHome(new MerchantHomeFragment(), "0");
                    customTextViewToolbarTitle.setText(this.getString(R.string.scan));
                }
            }
        } else {

            if (getIntent() != null) {
                if (getIntent().hasExtra("firebase_screen")) {
                    // For the remaining roles, the extra's value is checked first and login only
                    // inside it, so a different firebase_screen value loads nothing and does not
                    // redirect.
                    if (getIntent().getStringExtra("firebase_screen").equalsIgnoreCase("firebase_notification")) {
                        if (isLogin) {
                            loadRecipientHome(new RecipientHomeFragment(), "2");
                            customTextViewToolbarTitle.setText(this.getString(R.string.news));
                        } else {
                            startActivity(new Intent(this,SplashScreenActivity.class));
                            this.finish();
                        }
                    }
                } else {
                    loadRecipientHome(new RecipientHomeFragment(), "0");
                    customTextViewToolbarTitle.setText(this.getString(R.string.merchant_map));
                    // The rating request is made only on a normal launch for this role; its reply
                    // arrives in onSuccess or onFail.
                    apiCallDispalyRating();
                }
            }
        }
        // These run even on paths that called finish(), because finish() does not stop the current
        // method.
        toolbar();
        navigationMenu();
        setProfile();

    }

    /**
     * Sends user_id and login_token from preferences as a JSON body. Passing this activity as the
     * listener routes the reply to onSuccess or onFail; a JSONException is only printed.
     */
    private void apiCallDispalyRating() {
        MerchantDisplayRatingController mMerchantDisplayRatingController = new MerchantDisplayRatingController(this, this);
        JsonObject param = new JsonObject();
        param.addProperty("user_id", mAppSharedPreferences.getString("user_id"));
        param.addProperty("login_token", mAppSharedPreferences.getString("login_token"));
        try {
            mMerchantDisplayRatingController.apiCallMerchantDisplayRating(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result, Intent intent) {
        Log.d("Navigation", "onSuccess :  " + result.getData().toString());
        // The reply data is treated as a list of Gson LinkedTreeMap objects, the form Gson
        // produces for JSON objects with no declared type.
        List<LinkedTreeMap> arrList = (List<LinkedTreeMap>) result.getData();
        CustomRatingDialog customRatingDialog = null;
        // An empty list shows no dialog.
        if (arrList.size() != 0)
        {
            // Each pass replaces customRatingDialog, so only the dialog built from the last entry
            // is shown. With three entries, only the third merchant's dialog appears.
            for (LinkedTreeMap linkedTreeMap : arrList) {
                // String.valueOf turns a missing key into the text "null" rather than throwing.
                customRatingDialog = new CustomRatingDialog(DonorNavigationDrawerActivity.this).setMerchantId(
                        String.valueOf(linkedTreeMap.get("merchant_id")))
                        .setMerchantName(String.valueOf(linkedTreeMap.get("store_name")));
            }
            customRatingDialog.show();
        }
    }

    @Override
    public void onFail(Result result, Intent intent) {
        // Shows the server message from the failed result as a red animated toast.
        CustomToastMessage.animRedTextMethod(this,result.getMessage());

    }

    /**
     * Keeps the fragment so later clicks can switch its pages in place, and passes the start page
     * as the "Page" string argument. replace removes whatever fragment the container held.
     */
    private void loadRecipientHome(RecipientHomeFragment mRecipientHomeFragment, String pageDetail) {
        this.mRecipientHomeFragment = mRecipientHomeFragment;
        Bundle args = new Bundle();
        args.putString("Page", pageDetail);
        this.mRecipientHomeFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, this.mRecipientHomeFragment).commit();
    }

    /**
     * Same pattern as loadRecipientHome, for the merchant home and its "Page" argument.
     */
    private void loadMerchantHome(MerchantHomeFragment mMerchantHomeFragment, String pageDetail) {
        this.mMerchantHomeFragment = mMerchantHomeFragment;
        Bundle args = new Bundle();
        args.putString("Page", pageDetail);
        this.mMerchantHomeFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, this.mMerchantHomeFragment).commit();
    }

    /**
     * Reads the "api_id" extra: "map" reloads page "0", and "donate" loads page "1" with the
     * donate title. Missing extras or any other value leave the fragment that handleViews loaded.
     */
    private void setStartPageDonor() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("api_id") != null) {
            if (bundle.getString("api_id").equals("map")) {
                loadHomeFragment(new DonorHomeFragment(), "0");
            } else if (bundle.getString("api_id").equals("donate")) {
                loadHomeFragment(new DonorHomeFragment(), "1");
                customTextViewToolbarTitle.setText(getString(R.string.donate));
            }
        }
    }

    private void toolbar() {
        // The default action-bar title is turned off because the custom title view shows every
        // title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The drawer's entries are plain views inside header 0 rather than menu items, so each one is
     * looked up, styled, shown or hidden by role, and wired to onClick here.
     */
    private void navigationMenu() {
        disableNavigationViewScrollbars(navigationViewDonor);
        View mView = navigationViewDonor.getHeaderView(0);


        RelativeLayout mViewMerchantMap = mView.findViewById(R.id.view_merchant_map);
        RelativeLayout mViewDonate = mView.findViewById(R.id.view_donate);
        RelativeLayout mViewHistory = mView.findViewById(R.id.view_history);
        RelativeLayout mViewNews = mView.findViewById(R.id.view_news);
        RelativeLayout mViewFeedback = mView.findViewById(R.id.view_feedback);
        RelativeLayout mViewFaq = mView.findViewById(R.id.view_faq);
        RelativeLayout mViewAboutUs = mView.findViewById(R.id.view_aboutus);
        RelativeLayout mViewSetting = mView.findViewById(R.id.view_setting);
        RelativeLayout mViewScan = mView.findViewById(R.id.view_scan);
        RelativeLayout mViewStatement = mView.findViewById(R.id.view_statement);
        RelativeLayout mViewMyQrCode = mView.findViewById(R.id.view_my_qr_code);
        CustomTextView mTextViewMerchantMap = mView.findViewById(R.id.ctv_merchant_map);
        CustomTextView mTextViewDonate = mView.findViewById(R.id.ctv_donate);
        CustomTextView mTextViewHistory = mView.findViewById(R.id.ctv_history);
        CustomTextView mTextViewNews = mView.findViewById(R.id.ctv_news);
        CustomTextView mTextViewFeedback = mView.findViewById(R.id.ctv_feedback);
        CustomTextView mTextViewFaq = mView.findViewById(R.id.ctv_faq);
        CustomTextView mTextViewAboutUs = mView.findViewById(R.id.ctv_aboutus);
        CustomTextView mTextViewSetting = mView.findViewById(R.id.ctv_setting);
        CustomTextView mTextViewScan = mView.findViewById(R.id.ctv_scan);
        CustomTextView mTextViewStatement = mView.findViewById(R.id.ctv_statement);
        CustomTextView mTextViewMyQrCode = mView.findViewById(R.id.ctv_my_qr_code);

        // setLetterSpacing exists only from API 21; 0.10 is in ems, a tenth of the text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextViewMerchantMap.setLetterSpacing(.10f);
            mTextViewDonate.setLetterSpacing(.10f);
            mTextViewHistory.setLetterSpacing(.10f);
            mTextViewNews.setLetterSpacing(.10f);
            mTextViewFeedback.setLetterSpacing(.10f);
            mTextViewFaq.setLetterSpacing(.10f);
            mTextViewAboutUs.setLetterSpacing(.10f);
            mTextViewSetting.setLetterSpacing(.10f);
            mTextViewScan.setLetterSpacing(.10f);
            mTextViewStatement.setLetterSpacing(.10f);
            mTextViewMyQrCode.setLetterSpacing(.10f);
        }

//for donor hide scan,statement and display merchant map,donate,history
        if (userRoll.equals("4")) {
            mViewMerchantMap.setVisibility(View.VISIBLE);
            mViewDonate.setVisibility(View.VISIBLE);
            mViewHistory.setVisibility(View.VISIBLE);
            mViewNews.setVisibility(View.VISIBLE);
            mViewFeedback.setVisibility(View.VISIBLE);
            mViewFaq.setVisibility(View.VISIBLE);
            mViewAboutUs.setVisibility(View.VISIBLE);
            mViewSetting.setVisibility(View.VISIBLE);
            mViewScan.setVisibility(View.GONE);
            mViewStatement.setVisibility(View.GONE);
            mViewMyQrCode.setVisibility(View.GONE);

        } else if (userRoll.equals("3")) {
            mViewMerchantMap.setVisibility(View.GONE);
            mViewDonate.setVisibility(View.GONE);
            mViewHistory.setVisibility(View.GONE);
            mViewMyQrCode.setVisibility(View.GONE);
            mViewScan.setVisibility(View.VISIBLE);
            mViewStatement.setVisibility(View.VISIBLE);
            mViewNews.setVisibility(View.VISIBLE);
            mViewFeedback.setVisibility(View.VISIBLE);
            mViewFaq.setVisibility(View.VISIBLE);
            mViewAboutUs.setVisibility(View.VISIBLE);
            mViewSetting.setVisibility(View.VISIBLE);

        } else {

            mViewDonate.setVisibility(View.GONE);
            mViewHistory.setVisibility(View.GONE);
            mViewScan.setVisibility(View.GONE);
            mViewStatement.setVisibility(View.GONE);
            mViewMerchantMap.setVisibility(View.VISIBLE);
            mViewMyQrCode.setVisibility(View.VISIBLE);
            mViewNews.setVisibility(View.VISIBLE);
            mViewFeedback.setVisibility(View.VISIBLE);
            mViewFaq.setVisibility(View.VISIBLE);
            mViewAboutUs.setVisibility(View.VISIBLE);
            mViewSetting.setVisibility(View.VISIBLE);

        }


        // Listeners are set on all eleven rows, hidden ones included; rows set to GONE are not
        // drawn and cannot be tapped.
        mViewMerchantMap.setOnClickListener(this);
        mViewDonate.setOnClickListener(this);
        mViewHistory.setOnClickListener(this);
        mViewNews.setOnClickListener(this);
        mViewFeedback.setOnClickListener(this);
        mViewFaq.setOnClickListener(this);
        mViewAboutUs.setOnClickListener(this);
        mViewSetting.setOnClickListener(this);
        mViewScan.setOnClickListener(this);
        mViewStatement.setOnClickListener(this);
        mViewMyQrCode.setOnClickListener(this);

    }

    /**
     * Assumes the NavigationView's first child is its NavigationMenuView and turns off that list's
     * vertical scrollbar; a null view or a missing child is skipped.
     */
    private void disableNavigationViewScrollbars(NavigationView mNavigationView) {
        if (mNavigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) mNavigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Fills the drawer header from preferences. onClick calls it again each time the menu icon
     * opens the drawer, so the header picks up preference changes made since.
     */
    private void setProfile() {
        View mView = navigationViewDonor.getHeaderView(0);
        CircleImageView circleImageViewPhoto = mView.findViewById(R.id.customCircleImageViewDonorPhoto);
        CustomTextView customTextViewDonorName = mView.findViewById(R.id.customTextViewDonorName);
        CustomTextView customTextViewDonorNumber = mView.findViewById(R.id.customTextViewDonorNumber);
        CustomRatingBar mRatingbarNav = mView.findViewById(R.id.ratingbar_nav);
        String name;
        String photo;
        float rating;
        if (userRoll.equals("3")) {
            mRatingbarNav.setVisibility(View.VISIBLE);
            name = mAppSharedPreferences.getString("merchant_store_name");
            // Float.parseFloat needs a numeric string, for example "4.5" gives 4.5 stars; a
            // missing value throws NullPointerException and non-numeric text throws
            // NumberFormatException.
            rating = Float.parseFloat(mAppSharedPreferences.getString("merchant_rating"));
        } else {

            // First and last name are joined with two spaces and shown in capitals by setAllCaps
            // below.
            name = mAppSharedPreferences.getString("first_name") + "  " + mAppSharedPreferences.getString("last_name");
            mRatingbarNav.setVisibility(View.GONE);
            rating = 0;
        }
        photo = mAppSharedPreferences.getString("photo");
        mRatingbarNav.setRating(rating);
        customTextViewDonorName.setText(name);
        customTextViewDonorName.setAllCaps(true);
        customTextViewDonorNumber.setText(mAppSharedPreferences.getString("user_dynamic_id"));
        // Glide shows user_default while the photo loads.
        Glide.with(this).load(photo).apply(RequestOptions.placeholderOf(R.drawable.user_default)).into(circleImageViewPhoto);
        // Tapping the photo does what the Setting row does for the same role, including setting
        // settingClick. It also closes the drawer itself, since this listener bypasses onClick.
        circleImageViewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userRoll.equals("4")) {
                    settingClick = true;
                    mDonorSettingFragment = new DonorSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, mDonorSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);
                    drawerLayoutDonor.closeDrawer(GravityCompat.START);

                } else if (userRoll.equals("3")) {
                    settingClick = true;
                    mMerchantSettingFragment = new MerchantSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, mMerchantSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);
                    drawerLayoutDonor.closeDrawer(GravityCompat.START);
                } else {

                    settingClick = true;
                    mRecipientSettingFragment = new RecipientSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, mRecipientSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);
                    drawerLayoutDonor.closeDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * With the drawer open, back only closes it and clears mExit. Otherwise, the first press shows
     * a toast and arms mExit, and a second press within 2000 ms calls finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayoutDonor.isDrawerOpen(GravityCompat.START)) {
            mExit = false;
            drawerLayoutDonor.closeDrawer(GravityCompat.START);
        } else {
            if (mExit) {

                // finishAffinity closes this activity and the activities below it in the same
                // task.
                finishAffinity();
                return;
            }
            mExit = true;
            Toast.makeText(this, this.getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();

            // Disarms mExit 2000 ms after the first press; a press after that starts the sequence
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void setClickListener() {
        // Both toolbar icons go to the same onClick as the drawer rows.
        imageViewNavMenu.setOnClickListener(this);
        imageViewSearch.setOnClickListener(this);
    }

    @Override
    public void animGreenTextMethod(String msg) {

    }

    @Override
    public void animRedTextMethod(String msg) {

    }

    /**
     * Closes the drawer before every dispatch; the menu icon case then reopens it.
     */
    @Override
    public void onClick(View view) {

        drawerLayoutDonor.closeDrawer(GravityCompat.START);
        switch (view.getId()) {

            // Refreshes the header from preferences and hides the keyboard each time the drawer
            // opens.
            case R.id.imageViewNavMenu:

                drawerLayoutDonor.openDrawer(GravityCompat.START);
                setProfile();
                hideKeyboard();
                break;

            // This icon does two jobs. On a merchant map title it opens
            // DonorMerchantSearchActivity with no transition animation. Elsewhere it returns to
            // the home fragment: a new one when a click flag is set, or page 0 of the stored one
            // otherwise. The click flags are not cleared here.
            case R.id.imageViewSearch:
                if (userRoll.equals("4")) {

                    if (customTextViewToolbarTitle.getText().equals(
                            getString(R.string.merchant_map))) {
                        Intent intent = new Intent(this,
                                DonorMerchantSearchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (feedbackClick || settingClick || aboutusClick) {

                        loadHomeFragment(new DonorHomeFragment(), "0");
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    } else {

                        mDonorHomeFragment.setViewPagerDonorContent(0);
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    }

                } else if (userRoll.equals("3")) {

                    // For role "3" on the scan title, nothing happens.
                    if ((customTextViewToolbarTitle.getText().equals(
                            getString(R.string.scan)))) {

                    } else if (feedbackClick || settingClick || aboutusClick) {
                        loadMerchantHome(new MerchantHomeFragment(), "0");
                        customTextViewToolbarTitle.setText(getString(R.string.scan));
                        // Role "3" hides this icon after returning to the scan page.
                        imageViewSearch.setVisibility(View.GONE);

                    } else {

                        mMerchantHomeFragment.setViewPagerMerchantContent(0);
                        customTextViewToolbarTitle.setText(getString(R.string.scan));
                    }

                } else {

                    if (customTextViewToolbarTitle.getText().equals(
                            getString(R.string.merchant_map))) {

                        Intent intent = new Intent(this,
                                DonorMerchantSearchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (feedbackClick || settingClick || aboutusClick) {

                        loadRecipientHome(new RecipientHomeFragment(), "0");
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    } else {

                        mRecipientHomeFragment.setViewPagerRecipientContent(0);
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    }

                }
                break;

            // Role "4" reloads or switches the donor home to page 0 and clears the click flags.
            // Other roles do the same with the recipient home but leave the flags set.
            case R.id.view_merchant_map:

                if (userRoll.equals("4")) {

                    if (feedbackClick || settingClick || aboutusClick) {

                        loadHomeFragment(new DonorHomeFragment(), "0");
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                        feedbackClick = false;
                        settingClick = false;
                        aboutusClick = false;

                    } else {

                        mDonorHomeFragment.setViewPagerDonorContent(0);
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    }

                } else {

                    if (feedbackClick || settingClick || aboutusClick) {

                        loadRecipientHome(new RecipientHomeFragment(), "0");
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));

                    } else {

                        mRecipientHomeFragment.setViewPagerRecipientContent(0);
                        customTextViewToolbarTitle.setText(getString(R.string.merchant_map));
                    }

                }

                break;

            // This row is visible only for role "4", so it always drives the donor home; it
            // selects page 1 and clears the click flags.
            case R.id.view_donate:

                if (feedbackClick || settingClick || aboutusClick) {

                    loadHomeFragment(new DonorHomeFragment(), "1");
                    customTextViewToolbarTitle.setText(getString(R.string.donate));
                    feedbackClick = false;
                    settingClick = false;
                    aboutusClick = false;

                } else {

                    mDonorHomeFragment.setViewPagerDonorContent(1);
                    customTextViewToolbarTitle.setText(getString(R.string.donate));
                }
                break;

            case R.id.view_history:

                // Page 2 of the donor home; the flags are cleared only when a new home fragment is
                // loaded.
                if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {

                    mDonorHomeFragment.setViewPagerDonorContent(2);
                    customTextViewToolbarTitle.setText(getString(R.string.history));

                } else {

                    loadHomeFragment(new DonorHomeFragment(), "2");
                    customTextViewToolbarTitle.setText(getString(R.string.history));
                    feedbackClick = false;
                    settingClick = false;
                    aboutusClick = false;

                }

                break;

            case R.id.view_my_qr_code:

                // Page 1 of the recipient home; the click flags stay as they are on both paths.
                if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {

                    mRecipientHomeFragment.setViewPagerRecipientContent(1);
                    customTextViewToolbarTitle.setText(getString(R.string.my_qr_code));

                } else {
                    loadRecipientHome(new RecipientHomeFragment(), "1");
                    customTextViewToolbarTitle.setText(getString(R.string.my_qr_code));

                }

                break;

            // News is page 3 for the donor home and page 2 for the merchant and recipient homes.
            // The click flags are cleared only in the role "4" reload path.
            case R.id.view_news:

                if (userRoll.equals("4")) {

                    if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {

                        mDonorHomeFragment.setViewPagerDonorContent(3);
                        customTextViewToolbarTitle.setText(getString(R.string.news));

                    } else {

                        loadHomeFragment(new DonorHomeFragment(), "3");
                        customTextViewToolbarTitle.setText(getString(R.string.news));
                        feedbackClick = false;
                        settingClick = false;
                        aboutusClick = false;

                    }

                } else if (userRoll.equals("3")) {
                    if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {


                        mMerchantHomeFragment.setViewPagerMerchantContent(2);
                        customTextViewToolbarTitle.setText(getString(R.string.news));

                    } else {
                        loadMerchantHome(new MerchantHomeFragment(), "2");
                        customTextViewToolbarTitle.setText(getString(R.string.news));

                    }
                } else {

                    if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {

                        mRecipientHomeFragment.setViewPagerRecipientContent(2);
                        customTextViewToolbarTitle.setText(getString(R.string.news));

                    } else {

                        loadRecipientHome(new RecipientHomeFragment(), "2");
                        customTextViewToolbarTitle.setText(getString(R.string.news));
                    }

                }


                break;

            case R.id.view_feedback:

                // Feedback and FAQ share DonorFeedbackFaqFragment, opened at page "0" or "1", and
                // both mark feedbackClick so later navigation reloads a home fragment.
                feedbackClick = true;
                loadFeedbackFaqFragment(new DonorFeedbackFaqFragment(), "0");
                customTextViewToolbarTitle.setText(getString(R.string.feedback));
                imageViewSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.view_faq:

                feedbackClick = true;
                loadFeedbackFaqFragment(new DonorFeedbackFaqFragment(), "1");
                customTextViewToolbarTitle.setText(getString(R.string.FAQ));
                imageViewSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.view_aboutus:

                // Marks aboutusClick and turns the right toolbar icon into a home icon, which
                // imageViewSearch then uses to return home.
                aboutusClick = true;
                mAboutUsFragment = new AboutUsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, mAboutUsFragment).commit();
                customTextViewToolbarTitle.setText(getString(R.string.about_us));
                imageViewSearch.setVisibility(View.VISIBLE);
                setImageViewSearch(R.drawable.ic_home);
                break;


            case R.id.view_setting:

                // Each role gets its own settings fragment. All three set settingClick and show
                // the home icon on the right.
                if (userRoll.equals("4")) {

                    settingClick = true;
                    mDonorSettingFragment = new DonorSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer,
                            mDonorSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);

                } else if (userRoll.equals("3")) {

                    settingClick = true;
                    mMerchantSettingFragment = new MerchantSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, mMerchantSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);
                } else {

                    settingClick = true;
                    mRecipientSettingFragment = new RecipientSettingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer,
                            mRecipientSettingFragment).commit();
                    customTextViewToolbarTitle.setText(getString(R.string.setting));
                    imageViewSearch.setVisibility(View.VISIBLE);
                    setImageViewSearch(R.drawable.ic_home);

                }


                break;

            case R.id.view_scan:


                // Page 0 of the merchant home; this row is visible only for role "3".
                if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {
                    mMerchantHomeFragment.setViewPagerMerchantContent(0);
                    customTextViewToolbarTitle.setText(getString(R.string.scan));

                } else {

                    loadMerchantHome(new MerchantHomeFragment(), "0");
                    customTextViewToolbarTitle.setText(getString(R.string.scan));

                }

                break;

            case R.id.view_statement:

                // Page 1 of the merchant home, reloaded when another fragment replaced it.
                if ((!feedbackClick) && (!settingClick) && (!aboutusClick)) {
                    mMerchantHomeFragment.setViewPagerMerchantContent(1);
                    customTextViewToolbarTitle.setText(getString(R.string.statement));

                } else {

                    loadMerchantHome(new MerchantHomeFragment(), "1");
                    customTextViewToolbarTitle.setText(getString(R.string.statement));

                }
                break;
        }
    }

    /**
     * Stores the donor home fragment for later in-place page switches and passes the start page as
     * the "Page" string argument, for example "2" for history.
     */
    private void loadHomeFragment(DonorHomeFragment mDonorHomeFragment, String pos) {
        this.mDonorHomeFragment = mDonorHomeFragment;
        Bundle args = new Bundle();
        args.putString("Page", pos);
        this.mDonorHomeFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, this.mDonorHomeFragment).commit();

    }

    /**
     * Stores the feedback/FAQ fragment and passes "0" for feedback or "1" for FAQ as its "Page"
     * argument.
     */
    private void loadFeedbackFaqFragment(DonorFeedbackFaqFragment mDonorFeedbackFaqFragment, String pageDetail) {
        this.mDonorFeedbackFaqFragment = mDonorFeedbackFaqFragment;
        Bundle args = new Bundle();
        args.putString("Page", pageDetail);
        this.mDonorFeedbackFaqFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.linearlayoutcontainer, this.mDonorFeedbackFaqFragment).commit();
    }


    /**
     * These public setters let code holding a reference to this activity change the toolbar title
     * and the right-hand icon's image and visibility.
     */
    public void setToolbarTitle(String title) {
        customTextViewToolbarTitle.setText(title);
    }


    public void setImageViewSearch(int resId) {
        imageViewSearch.setImageResource(resId);

    }


    public void setImageViewSearchVisibility(int visibility) {
        imageViewSearch.setVisibility(visibility);
    }

    public void otherStuffs() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Navigation Activity ", "onDestroy Call : ");

    }

    /**
     * One-shot flag: removeAnimation sets it, and the next onPause consumes it.
     */
    private boolean mRemoveAnimation;

    public void removeAnimation() {
        mRemoveAnimation = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRemoveAnimation) {
            // Passing 0 and 0 while pausing suppresses the transition animation; the flag is reset
            // so only one transition is affected.
            overridePendingTransition(0, 0);
            mRemoveAnimation = false;
        }

    }



}
