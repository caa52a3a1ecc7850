/*
 * Runs donor sign-up as a three-page pager: basic info, photo setup and payment method, with a dot
 * indicator beneath it. The pages are fragments created along with the activity and added to the
 * adapter in that order, so their pager positions are 0, 1 and 2. The pages call switchFragment to
 * advance, passing a Bundle that the next page receives before it is shown.
 * validationCheckBasicInfo lets other code ask the first page whether its input is valid.
 */
package com.dallavik.android.ui.activities;

import android.os.Bundle;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.DonorSignupHomePagerAdapter;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.customviews.CustomViewPager;
import com.dallavik.android.ui.baseui.BaseActivity;
import com.dallavik.android.ui.fragments.DonorSignUpBasicInfoFragment;
import com.dallavik.android.ui.fragments.DonorSignUpPaymentMethodFragment;
import com.dallavik.android.ui.fragments.DonorSignupSetupPhotoFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Donor Sign up module is here . It include basic info, setup photo, payment method.
 */
public class DonorSignUpActivity extends BaseActivity {

    /**
     * Bound views are filled in by the matching binding class before handleViews runs.
     */
    @BindView(R.id.customTextViewSignup)
    CustomTextView customTextViewSignup;
    @BindView(R.id.tabLayoutDots)
    TabLayout tabLayoutDots;
    @BindView(R.id.customViewpagerSignUp)
    CustomViewPager customViewpagerSignUp;

    private DonorSignupHomePagerAdapter mDonorSignUpPageAdapter;
    /**
     * Page 0 of the pager; it is held here as well so validationCheckBasicInfo can reach the same
     * instance the adapter shows.
     */
    DonorSignUpBasicInfoFragment mDonorSignUpBasicInfoFragment = new DonorSignUpBasicInfoFragment();
    /**
     * Page 1; it receives the Bundle passed to switchFragment(1, values).
     */
    DonorSignupSetupPhotoFragment mDonorSignupSetupPhotoFragment = new DonorSignupSetupPhotoFragment();
    /**
     * Page 2; it receives the Bundle passed to switchFragment(2, values).
     */
    DonorSignUpPaymentMethodFragment mDonorSignUpPaymentMethodFragment = new DonorSignUpPaymentMethodFragment();

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setLayout()
     */
    @Override
    public int setLayout() {
        return R.layout.activity_donor_sign_up;
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#handleViews()
     */
    @Override
    public void handleViews() {
        mDonorSignUpPageAdapter = new DonorSignupHomePagerAdapter(getSupportFragmentManager());
        // Adding order sets each page's position, and switchFragment relies on that order.
        mDonorSignUpPageAdapter.addFragment(mDonorSignUpBasicInfoFragment);
        mDonorSignUpPageAdapter.addFragment(mDonorSignupSetupPhotoFragment);
        mDonorSignUpPageAdapter.addFragment(mDonorSignUpPaymentMethodFragment);
        // A limit of 3 covers every other page from any position, so all three fragments are kept
        // instead of being recreated as the user moves between steps.
        customViewpagerSignUp.setOffscreenPageLimit(3);
        customViewpagerSignUp.setAdapter(mDonorSignUpPageAdapter);
        // Creates one dot tab per adapter page, three here, and keeps the selected dot in step
        // with the pager.
        tabLayoutDots.setupWithViewPager(customViewpagerSignUp);
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#otherStuffs()
     */
    @Override
    public void otherStuffs() {
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#iniControl()
     */
    @Override
    public void iniControl() {
    }

    /**
     * Validation for Basic Information.
     *
     * @return It return boolean value whether it is true or false.
     */
    public boolean validationCheckBasicInfo() {
        // Delegates to the basic-info page; the result depends only on that fragment's own check.
        return mDonorSignUpBasicInfoFragment.validationBasicInfo();
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setClickListener()
     */
    @Override
    public void setClickListener() {

    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setCustomTitleBar()
     */
    @Override
    public void setCustomTitleBar() {

    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setToolbarVisible()
     */
    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setTitle()
     */
    @Override
    public String setTitle() {
        return null;
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setLeftText()
     */
    @Override
    public String setLeftText() {
        return null;
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#setRightText()
     */
    @Override
    public String setRightText() {
        return null;
    }

    /**
     * Bundling data to pass for the next steps.
     *
     * @param index  It is position of viewpager.
     * @param values It is bundle data pass from previous index.
     */
    public void switchFragment(int index, Bundle values) {
        // Example: switchFragment(2, b) hands b to the payment page and then shows page 2; an
        // index of 0 passes no data and only moves the pager.
        if (index == 1) {
            mDonorSignupSetupPhotoFragment.setBundleData(values);
        } else if (index == 2) {
            mDonorSignUpPaymentMethodFragment.setBundleData(values);
        }
        // Runs after the data hand-off, so the target page already has the Bundle when it becomes
        // current.
        customViewpagerSignUp.setCurrentItem(index);
    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#animGreenTextMethod(String)
     */
    @Override
    public void animGreenTextMethod(String strMsg) {

    }

    /**
     * @see com.dallavik.android.ui.baseui.BaseActivity#animRedTextMethod(String)
     */
    @Override
    public void animRedTextMethod(String strMsg) {

    }
}
