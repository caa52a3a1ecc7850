/*
 * Hosts a four-page swipeable pager (map, donate, history, news) under an animated tab strip, and
 * keeps the tab label fonts, the drawer activity's toolbar title and its search-icon image in step
 * with the shown page. handleViews builds the adapter and tabs first, then reads the "Page"
 * argument to open the requested page and style the labels. After that, the tab callbacks move the
 * pager and swap fonts: semibold for the selected tab and light for the rest. The fragment must be
 * hosted by a DonorNavigationDrawerActivity, because each page change casts getActivity() to it.
 */
package com.dallavik.android.ui.fragments;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.DonorSignupHomePagerAdapter;
import com.dallavik.android.customviews.CustomViewPager;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineMoveIndicator;

/**
 * Listens to its own tab layout, registered in setListener. Because of setupWithViewPager, both
 * tab taps and page swipes end up in onTabSelected.
 */
public class DonorHomeFragment extends BaseViewStubFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Rebuilt by viewPagerSetup on each handleViews call and backed by the child fragment manager,
     * so the pages live as nested fragments of this one.
     */
    private DonorSignupHomePagerAdapter mDonorHomePageAdapter;

    @BindView(R.id.tabLayoutMenu)
    DachshundTabLayout tabLayoutMenu;

    @BindView(R.id.viewPagerDonorContent)
    CustomViewPager viewPagerDonorContent;

    /**
     * Created once per instance and added to the adapter in this order, so positions 0 to 3 match
     * the indices used by every switch and by setCustomFont.
     */
    private DonorMapFragment mDonorMapFragment = new DonorMapFragment();
    private DonorDonateFragment mDonorDonateFragment = new DonorDonateFragment();
    private DonorHistoryFragment mDonorHistoryFragment = new DonorHistoryFragment();
    private DonorNewsFragment mDonorNewsFragment = new DonorNewsFragment();
    /**
     * The raw "Page" argument, kept so setCustomFont can parse it later; the code expects "0" to
     * "3".
     */
    String page;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_home;
    }

    @Override
    protected void initControllers() {
    }

    @Override
    protected void handleViews() {
        // Must run before handleArguments, because setCurrentItem needs the adapter and
        // setCustomFont walks tab views that exist only after setupWithViewPager.
        viewPagerSetup();
        ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_search);
        // Replaces the default icon set above: ic_search for page 0 and ic_home for pages 1 to 3.
        handleArguments();
    }

    @Override
    protected void otherStuffs() {

    }

    private void handleArguments() {
        // Requires arguments holding a "Page" string. A null value makes the string switch throw a
        // NullPointerException. A value outside "0" to "3" matches no case, so the pager stays put
        // and the icon stays ic_search.
        page = getArguments().getString("Page");
        switch (page) {
            case "0":
                viewPagerDonorContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_search);
                break;
            case "1":
                viewPagerDonorContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case "2":
                viewPagerDonorContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case "3":
                viewPagerDonorContent.setCurrentItem(3);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
        }
        setCustomFont();
    }

    /**
     * Lets other code lock or unlock swiping between pages; viewPagerSetup starts it enabled.
     */
    public void setViewPagerScrolling(boolean enable) {
        viewPagerDonorContent.setPagingEnabled(enable);
    }
    /*
     * setting up view pager
     * */

    private void viewPagerSetup() {
        mDonorHomePageAdapter = new DonorSignupHomePagerAdapter(getChildFragmentManager());
        mDonorHomePageAdapter.addFragment(mDonorMapFragment, "Map");
        mDonorHomePageAdapter.addFragment(mDonorDonateFragment, "Donate");
        mDonorHomePageAdapter.addFragment(mDonorHistoryFragment, "History");
        mDonorHomePageAdapter.addFragment(mDonorNewsFragment, "News");
        viewPagerDonorContent.setPagingEnabled(true);
        // With four pages the farthest page is 3 away, so a limit of 4 keeps all four page
        // fragments created while the user moves between them.
        viewPagerDonorContent.setOffscreenPageLimit(4);
        viewPagerDonorContent.setAdapter(mDonorHomePageAdapter);
        // Creates one tab per adapter page and keeps tab selection and pager position in sync in
        // both directions.
        tabLayoutMenu.setupWithViewPager(viewPagerDonorContent);
        LineMoveIndicator indicator = new LineMoveIndicator(tabLayoutMenu);
        tabLayoutMenu.setAnimatedIndicator(indicator);
    }

    private void setCustomFont() {
        // Child 0 of the tab layout is its strip of tab views, one per page, so tabsCount is 4
        // here.
        ViewGroup vg = (ViewGroup) tabLayoutMenu.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Only the label views of each tab are restyled; any other child is skipped.
                if (tabViewChild instanceof TextView) {

                    // Tab j turns semibold only when j equals the parsed page. For example, with
                    // page "2", tab 2 is semibold and tabs 0, 1 and 3 are light. Every label has
                    // all caps turned off. A numeric page outside 0 to 3 leaves every label light,
                    // and a non-numeric one throws NumberFormatException.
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
                    } else if (j == 3) {
                        if (Integer.parseInt(page) == 3) {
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
        // Hooks up the three callbacks below, which take over font styling after the initial
        // setCustomFont pass.
        tabLayoutMenu.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Relies on each tab view being a LinearLayout with its TextView at child index 1; a
        // different tab layout would make these casts fail.
        LinearLayout linearLayout = (LinearLayout) ((ViewGroup) tabLayoutMenu.getChildAt(0)).getChildAt(tab.getPosition());
        TextView textView = (TextView) linearLayout.getChildAt(1);
        textView.setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
        // The map tab takes its title from a string resource and shows ic_search. The other tabs
        // use their own tab text as the title and show ic_home.
        switch (tab.getPosition()) {
            case 0:
                viewPagerDonorContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.merchant_map));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_search);
                break;
            case 1:
                viewPagerDonorContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case 2:
                viewPagerDonorContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case 3:
                viewPagerDonorContent.setCurrentItem(3);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            default:
                break;
        }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Mirrors onTabSelected: the tab losing selection goes back to the light font, so only the
        // current tab stays semibold.
        LinearLayout linearLayout = (LinearLayout) ((ViewGroup) tabLayoutMenu.getChildAt(0)).getChildAt(tab.getPosition());
        TextView textView = (TextView) linearLayout.getChildAt(1);
        textView.setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Through setupWithViewPager, the tab layout follows this jump and fires onTabSelected, which
     * then updates the title, icon and fonts.
     */
    public void setViewPagerDonorContent(int pos) {
        viewPagerDonorContent.setCurrentItem(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Debug trace only; the log tag is "Home Fragment".
        Log.d("Home Fragment", "onDestroy Call : ");
    }
}
