/*
 * Hosts the merchant's three tabbed pages (scan, statement and news) in a swipeable pager linked
 * to a tab strip. It keeps the tab fonts, the toolbar title and the toolbar search icon of the
 * hosting DonorNavigationDrawerActivity in step with the chosen tab. handleViews first builds the
 * pager and tabs, then opens the page named by the "Page" argument and styles the tab labels so
 * that only that tab is semibold. After that, onTabSelected and onTabUnselected keep the fonts and
 * toolbar updated, and they tell the newly shown page through FragmentLifeCycle that it is active.
 * Public setters let other code switch pages, toggle swiping or refresh the statement page.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.FragmentLifeCycle;
import com.dallavik.android.customadapters.AppAdapter.DonorSignupHomePagerAdapter;
import com.dallavik.android.customviews.CustomViewPager;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineMoveIndicator;

public class MerchantHomeFragment extends BaseViewStubFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayoutMerchant)
    DachshundTabLayout tabLayoutMerchant;
    @BindView(R.id.viewPagerMerchantContent)
    CustomViewPager viewPagerMerchantContent;

    /**
     * The three pages are created once per instance and kept, so setMerchantStatementRefresh
     * reaches the same statement object that the adapter holds.
     */
    private MerchantScanFragment mMerchantScanFragment = new MerchantScanFragment();
    private MerchantStatementFragment mMerchantStatementFragment = new MerchantStatementFragment();
    private DonorNewsFragment mDonorNewsFragment = new DonorNewsFragment();

    /**
     * Holds the "Page" argument as text; setCustomFont parses it as an int, so it must be a string
     * of digits.
     */
    String page;
    private DonorSignupHomePagerAdapter mMerchantHomePageAdapter;
    @Override
    protected void initControllers() {

    }

    @Override
    protected void handleViews() {
        // The adapter and tabs must exist before handleArguments selects a page and restyles the
        // tab labels.
        viewPagerSetup();
        handleArguments();
    }

    //select the page passed in the arguments
    private void handleArguments() {
        // Only "0", "1" and "2" change the page and the search icon; any other value leaves the
        // pager where it is and still goes on to setCustomFont.
        page = getArguments().getString("Page");
        switch (page) {
            // The scan page hides the toolbar search icon, while the other two show it with the
            // home drawable.
            case "0":
                viewPagerMerchantContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity)getActivity()).setImageViewSearchVisibility(View.GONE);
                break;
            case "1":
                viewPagerMerchantContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity)getActivity()).setImageViewSearchVisibility(View.VISIBLE);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case "2":
                viewPagerMerchantContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity)getActivity()).setImageViewSearchVisibility(View.VISIBLE);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
        }
        setCustomFont();
    }

    /**
     * Passes the flag to the pager's setPagingEnabled; viewPagerSetup turns paging on at the
     * start.
     */
    public void setViewPagerScrolling(boolean enable){
        viewPagerMerchantContent.setPagingEnabled(enable);
    }

    private void viewPagerSetup() {
        // Pages are added in the order scan, statement, news, and every position switch in this
        // class assumes that order; the child fragment manager ties the pages to this fragment.
        mMerchantHomePageAdapter = new DonorSignupHomePagerAdapter(getChildFragmentManager());
        mMerchantHomePageAdapter.addFragment(mMerchantScanFragment, getString(R.string.scan));
        mMerchantHomePageAdapter.addFragment(mMerchantStatementFragment, getString(R.string.statement));
        mMerchantHomePageAdapter.addFragment(mDonorNewsFragment, getString(R.string.news));
        viewPagerMerchantContent.setPagingEnabled(true);
        // A limit of 3 with only three pages keeps every page retained while swiping between them.
        viewPagerMerchantContent.setOffscreenPageLimit(3);
        viewPagerMerchantContent.setAdapter(mMerchantHomePageAdapter);
        // Linking the layout to the pager creates the tabs from the adapter's pages.
        tabLayoutMerchant.setupWithViewPager(viewPagerMerchantContent);
        LineMoveIndicator lineMoveIndicator = new LineMoveIndicator(tabLayoutMerchant);
        tabLayoutMerchant.setAnimatedIndicator(lineMoveIndicator);
    }

    //set custom font in tab
    private void setCustomFont() {
        // Child 0 of the tab layout is taken as the strip that holds one view group per tab, and
        // within each tab only TextView children are restyled.
        ViewGroup vg = (ViewGroup) tabLayoutMerchant.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // For example, with page "1", tab 0 gets the light font, tab 1 gets semibold
                    // and tab 2 gets light; every label also loses all-caps.
                    if (j == 0) {
                        if (Integer.parseInt(page) == 0) {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    } else if (j == 1) {
                        if (Integer.parseInt(page) == 1) {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    } else if (j == 2) {
                        if (Integer.parseInt(page) == 2) {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setListener() {
        tabLayoutMerchant.addOnTabSelectedListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_home;
    }

    /**
     * Each page must implement FragmentLifeCycle, because the selected page is cast to it and told
     * to resume before anything else happens.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((FragmentLifeCycle) mMerchantHomePageAdapter.getItem(tab.getPosition())).onResumeFragment();
        ViewGroup tabViewGroup = (ViewGroup) tabLayoutMerchant.getChildAt(0);
        LinearLayout linearLayout = (LinearLayout) tabViewGroup.getChildAt(tab.getPosition());
        // Child 1 of the tab's layout must be its label TextView, or the cast fails.
        TextView textView = (TextView) linearLayout.getChildAt(1);
        textView.setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
        //when any of these tab one selected we are setting content view from here and updating tool bar name of it.
        switch (tab.getPosition()) {
            case 0:
                viewPagerMerchantContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.scan));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearchVisibility(View.GONE);
                break;
            case 1:
                viewPagerMerchantContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.statement));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearchVisibility(View.VISIBLE);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case 2:
                // Position 2 takes its toolbar title from the tab's own text rather than from a
                // string resource.
                viewPagerMerchantContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearchVisibility(View.VISIBLE);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ViewGroup tabViewGroup = (ViewGroup) tabLayoutMerchant.getChildAt(0);
        LinearLayout linearLayout = (LinearLayout) tabViewGroup.getChildAt(tab.getPosition());
        TextView textView = (TextView) linearLayout.getChildAt(1);
        // Together with onTabSelected, this returns the old tab to the light font so the semibold
        // style follows the selection.
        textView.setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void otherStuffs() {

    }

    /**
     * Positions follow the same scan, statement, news order as the adapter.
     */
    public void setViewPagerMerchantContent(int position) {
        viewPagerMerchantContent.setCurrentItem(position);
    }

    /**
     * Forwards the flag to the statement page held in mMerchantStatementFragment.
     */
    public void setMerchantStatementRefresh(boolean merchantStatementRefresh) {
        mMerchantStatementFragment.setStatementRefresh(merchantStatementRefresh);
    }
}
