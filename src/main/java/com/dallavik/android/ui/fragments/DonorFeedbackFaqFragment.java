/*
 * Hosts two tabs, Feedback and FAQ, in a ViewPager linked to a DachshundTabLayout. handleViews
 * builds the pager and then reads the "Page" argument to choose the starting tab and tab fonts.
 * The selected tab gets a semibold face and the other a light face, at start and on every tab
 * change. It needs a "Page" argument and a host DonorNavigationDrawerActivity, and neither is
 * checked. Child fragments such as DonorFaqFragment move the pager through setPagerFeedbackFaq.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.customadapters.AppAdapter.DonorSignupHomePagerAdapter;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineMoveIndicator;

public class DonorFeedbackFaqFragment extends BaseViewStubFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.pager_feedback_faq)
    ViewPager pagerFeedbackFaq;
    @BindView(R.id.tabLayoutFeedback)
    DachshundTabLayout tabLayoutFeedback;


    private DonorSignupHomePagerAdapter mDonorHomePageAdapter;
    /**
     * Both child fragments are created along with this fragment and added in viewPagerSetup,
     * Feedback at index 0 and FAQ at index 1.
     */
    private DonorFeedbackFragment mDonorFeedbackFragment = new DonorFeedbackFragment();
    private DonorFaqFragment mDonorFaqFragment = new DonorFaqFragment();
    private String page;


    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_feedback_faq;
    }

    @Override
    protected void setListener() {
        tabLayoutFeedback.addOnTabSelectedListener(this);
    }

    @Override
    protected void initControllers() {

    }

    @Override
    protected void handleViews() {
        viewPagerSetup();
        // This has to follow viewPagerSetup. It sets the pager's current item and walks tab views
        // that exist only after setupWithViewPager.
        handleArguments();
        ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
    }

    @Override
    protected void otherStuffs() {

    }

    private void handleArguments() {
        // getArguments() must not be null. A null "Page" makes the switch throw
        // NullPointerException. A value other than "0" or "1" leaves the pager unchanged, but
        // setCustomFont then parses it and throws on non-numeric text.
        page = getArguments().getString("Page");
        switch (page) {
            case "0":
                pagerFeedbackFaq.setCurrentItem(0);
                break;
            case "1":
                pagerFeedbackFaq.setCurrentItem(1);
                break;
        }
        setCustomFont();
    }

    private void viewPagerSetup() {
        mDonorHomePageAdapter = new DonorSignupHomePagerAdapter(getChildFragmentManager());
        mDonorHomePageAdapter.addFragment(mDonorFeedbackFragment, "Feedback");
        mDonorHomePageAdapter.addFragment(mDonorFaqFragment, "FAQ");
        // With two pages, a limit of 2 keeps both child fragments alive while off screen.
        pagerFeedbackFaq.setOffscreenPageLimit(2);
        pagerFeedbackFaq.setAdapter(mDonorHomePageAdapter);
        // Tabs are created from the adapter's titles, so this must come after setAdapter.
        tabLayoutFeedback.setupWithViewPager(pagerFeedbackFaq);
        LineMoveIndicator lineMoveIndicatorFactory = new LineMoveIndicator(tabLayoutFeedback);
        tabLayoutFeedback.setAnimatedIndicator(lineMoveIndicatorFactory);
    }

    /**
     * Walks the tab strip and each tab's child views, styling only tabs 0 and 1 and turning off
     * all caps. The tab for the starting page gets semibold and the other gets light. For page
     * "1", tab 0 is light and tab 1 semibold; for "0", the reverse.
     */
    private void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayoutFeedback.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    if (j == 0) {
                        if (Integer.parseInt(page) == 1) {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
                            ((TextView) tabViewChild).setAllCaps(false);

                        } else {
                            ((TextView) tabViewChild).setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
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
                    }
                }
            }
        }
    }

    /**
     * Expects each tab to be a LinearLayout with its TextView at child index 1, and the casts fail
     * if it is not. The light face that onTabUnselected sets on the other tab keeps only one tab
     * emphasized.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        View tabLayout = tabLayoutFeedback.getChildAt(0);
        LinearLayout tabLayoutChild = (LinearLayout) ((ViewGroup) tabLayout).getChildAt(tab.getPosition());
        TextView tabTextView = (TextView) tabLayoutChild.getChildAt(1);
        tabTextView.setTypeface(new TypeFaceInstance(getContext()).getSemiboldFont(getContext()));
        // Tab 0 takes its toolbar title from a string resource, while tab 1 uses the tab's own
        // text, "FAQ" from the adapter. Both cases set the home icon again.
        switch (tab.getPosition()) {
            case 0:
                pagerFeedbackFaq.setCurrentItem(0);

                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.feedback));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);
                break;
            case 1:
                pagerFeedbackFaq.setCurrentItem(1);

                ((DonorNavigationDrawerActivity) getActivity()).setToolbarTitle(String.valueOf(tab.getText()));
                ((DonorNavigationDrawerActivity) getActivity()).setImageViewSearch(R.drawable.ic_home);

                break;
        }
    }

    /**
     * The reverse of onTabSelected: the tab that loses selection goes back to the light face.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabLayout = tabLayoutFeedback.getChildAt(0);
        LinearLayout tabLayoutChild = (LinearLayout) ((ViewGroup) tabLayout).getChildAt(tab.getPosition());
        TextView tabTextView = (TextView) tabLayoutChild.getChildAt(1);
        tabTextView.setTypeface(new TypeFaceInstance(getContext()).getLightFont(getContext()));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 0 selects Feedback and 1 selects FAQ. Because setupWithViewPager links the tabs to the
     * pager, the matching tab is selected too, and onTabSelected runs.
     */
    public void setPagerFeedbackFaq(int pos) {
        pagerFeedbackFaq.setCurrentItem(pos);
    }
}
