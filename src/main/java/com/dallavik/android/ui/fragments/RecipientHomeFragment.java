/*
 * Hosts three pages (a map, the recipient's QR code and news) in a swipeable pager linked to a tab
 * bar, and keeps the host activity's toolbar title, search icon and the tab title fonts in step
 * with the shown page. handleViews builds the pager and tabs first, then reads the "Page" argument
 * to choose the start page and set the initial fonts. After that the tab callbacks swap fonts
 * between semibold for the selected tab and light for the one left. The host activity must be a
 * DonorNavigationDrawerActivity, since every toolbar update casts to it.
 */
package com.dallavik.android.ui.fragments;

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

public class RecipientHomeFragment extends BaseViewStubFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Holds the three pages in the order map, QR code, news; that order defines the indexes used
     * by the "Page" argument and by the tab positions.
     */
    private DonorSignupHomePagerAdapter mRecipientHomePageAdapter;
    /**
     * The page fragments are created once with this fragment and added to the adapter in
     * viewPagerSetup.
     */
    private DonorMapFragment mDonorMapFragment = new DonorMapFragment();
    private RecipientMyQRCodeFragment mRecipientMyQRCodeFragment = new RecipientMyQRCodeFragment();
    private DonorNewsFragment mDonorNewsFragment = new DonorNewsFragment();
    /**
     * Holds "0", "1" or "2" from the arguments; setCustomFont parses it again with
     * Integer.parseInt, so a non-numeric value would throw there.
     */
    private String page;

    @BindView(R.id.tabLayoutRecipient)
    DachshundTabLayout tabLayoutRecipient;
    @BindView(R.id.viewPagerRecipientContent)
    CustomViewPager viewPagerRecipientContent;

    @Override
    protected void handleViews() {
        // Order matters: the adapter and tabs must exist before handleArguments moves the pager
        // and walks the tab views to set fonts.
        viewPagerSetup();
        handleArguments();

    }

    private void handleArguments() {
        // The arguments must be present and contain "Page"; a null value makes the string switch
        // throw. A value outside "0" to "2" matches no case and leaves the pager on its default
        // item.
        page = getArguments().getString("Page");
        switch (page) {
            case "0":
                // Only the map page makes the search icon visible; the other cases change the icon
                // to home but leave its visibility as it was.
                viewPagerRecipientContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearchVisibility(View.VISIBLE);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_search);
                break;
            case "1":
                viewPagerRecipientContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case "2":
                viewPagerRecipientContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
        }
        // Fonts are chosen from the page argument, not from the pager's current item.
        setCustomFont();
    }

    private void viewPagerSetup() {
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mRecipientHomePageAdapter = new DonorSignupHomePagerAdapter(getChildFragmentManager());
        mRecipientHomePageAdapter.addFragment(mDonorMapFragment, "Map");
        mRecipientHomePageAdapter.addFragment(mRecipientMyQRCodeFragment, getString(R.string.my_qr_code));
        mRecipientHomePageAdapter.addFragment(mDonorNewsFragment, getString(R.string.news));
        viewPagerRecipientContent.setPagingEnabled(true);
        // A limit of three pages on each side covers every page of this three-page pager, so none
        // is destroyed when the user swipes.
        viewPagerRecipientContent.setOffscreenPageLimit(3);
        viewPagerRecipientContent.setAdapter(mRecipientHomePageAdapter);
        // Creates one tab per adapter page, titled with the names given to addFragment, and links
        // tab selection to the pager.
        tabLayoutRecipient.setupWithViewPager(viewPagerRecipientContent);
        LineMoveIndicator lineMoveIndicator = new LineMoveIndicator(tabLayoutRecipient);
        tabLayoutRecipient.setAnimatedIndicator(lineMoveIndicator);
    }

    /**
     * The tab layout's first child is the strip holding one view per tab; each TextView inside tab
     * j gets semibold if j equals the parsed page, otherwise light, and all caps is turned off.
     * Example: page "1" gives the QR code tab semibold and the map and news tabs light. Tabs past
     * index 2 are not touched.
     */
    private void setCustomFont() {
        // Iterate over all tabs and set the title font, semibold for the current page
        ViewGroup vg = (ViewGroup) tabLayoutRecipient.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    if (j == 0) {
                        if (Integer.parseInt(page) == 0) {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    } else if (j == 1) {
                        if (Integer.parseInt(page) == 1) {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    } else if (j == 2) {
                        if (Integer.parseInt(page) == 2) {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getSemiboldFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        } else {
                            new TypeFaceInstance(getContext());
                            ((TextView) tabViewChild).setTypeface(TypeFaceInstance.getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        // Layout inflated by the base fragment; it must contain the two ids bound above.
        return R.layout.fragment_recipient_home;
    }

    @Override
    protected void setListener() {
        // Registers this fragment for tab selection, which drives the font swaps and toolbar
        // updates below.
        tabLayoutRecipient.addOnTabSelectedListener(this);
    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void initControllers() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Assumes each tab view is a LinearLayout whose child at index 1 is the title TextView;
        // another structure would fail the casts.
        ViewGroup vg = (ViewGroup) tabLayoutRecipient.getChildAt(0);
        View tabView = vg.getChildAt(tab.getPosition());
        TextView textView = (TextView) ((LinearLayout) tabView).getChildAt(1);
        new TypeFaceInstance(getContext());
        textView.setTypeface(TypeFaceInstance.getSemiboldFont(getContext()));
        // Map and QR code pages take their toolbar titles from string resources, while the news
        // page uses the tab's own text. The search icon's visibility is not changed here, only its
        // image.
        switch (tab.getPosition()) {
            case 0:
                viewPagerRecipientContent.setCurrentItem(0);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.merchant_map));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_search);
                break;
            case 1:
                viewPagerRecipientContent.setCurrentItem(1);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.my_qr_code));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case 2:
                viewPagerRecipientContent.setCurrentItem(2);
                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
        }
    }

    //to enable/disable pager swiping
    public void setViewPagerScrolling(boolean enabled) {
        // Delegates to CustomViewPager, which decides whether swipe gestures change the page.
        viewPagerRecipientContent.setPagingEnabled(enabled);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Mirrors onTabSelected: the tab being left goes back to the light font, using the same
        // LinearLayout and index-1 assumption.
        ViewGroup vg = (ViewGroup) tabLayoutRecipient.getChildAt(0);
        View tabView = vg.getChildAt(tab.getPosition());
        TextView textView = (TextView) ((LinearLayout) tabView).getChildAt(1);
        new TypeFaceInstance(getContext());
        textView.setTypeface(TypeFaceInstance.getLightFont(getContext()));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setViewPagerRecipientContent(int viewPagerRecipientContentValue) {
        // The index must be 0, 1 or 2 to match a page.
        viewPagerRecipientContent.setCurrentItem(viewPagerRecipientContentValue);
    }
}
