/*
 * Lists FAQ entries and offers a button that turns the parent pager to the feedback page.
 * handleViews sets up the RecyclerView with an adapter over mDonorFaqsList, starts the adapter's
 * shimmer, and requests the faq_list_master table. The controller answers through list(), which
 * appends the rows, gives them to the adapter, stops the shimmer and refreshes. The button casts
 * getParentFragment() to DonorFeedbackFaqFragment, so this fragment has to be hosted as that
 * fragment's child.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.DonorFaqController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customadapters.AppAdapter.DonorFaqAdapter;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.models.DonorFaq;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorFaqFragment extends BaseViewStubFragment implements ListDataListener, View.OnClickListener {

    private LinearLayoutManager mLinearLayoutManager;
    private DonorFaqAdapter mDonorFaqAdapter;
    private ArrayList<DonorFaq> mDonorFaqsList;
    @BindView(R.id.recyclerViewFaq)
    RecyclerView recyclerViewFaq;
    @BindView(R.id.cbtn_writefeedback)
    CustomBtn cbtnWritefeedback;

    private DonorFaqController mDonorFaqController;
    private String mTableName;
    private JsonObject mPostData;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_faq;
    }

    @Override
    protected void setListener() {
        cbtnWritefeedback.setOnClickListener(this);
    }

    @Override
    protected void initControllers() {
        mDonorFaqController = new DonorFaqController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        // This table name goes to the controller along with an empty JsonObject body.
        mTableName = "faq_list_master";
        mDonorFaqsList = new ArrayList<>();
        recyclerViewFaq.setHasFixedSize(true);
        recyclerViewFaq.setNestedScrollingEnabled(false);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewFaq.setLayoutManager(mLinearLayoutManager);
        // The adapter starts on the same, still empty list that list() later fills.
        mDonorFaqAdapter = new DonorFaqAdapter(getContext(), mDonorFaqsList);
        recyclerViewFaq.setAdapter(mDonorFaqAdapter);
        apiCallFaq();
    }

    @Override
    protected void otherStuffs() {

    }

    private void apiCallFaq() {
        // The shimmer is started before the request and stopped in list() when rows arrive.
        mDonorFaqAdapter.startShimmer();
        mPostData = new JsonObject();
        try {
            mDonorFaqController.apiCallDonorFaq(mTableName, mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void list(List list, Intent intent) {
        // Rows are appended, not replaced, so a second delivery adds its rows after the first.
        // Elements of the raw List must be DonorFaq.
        mDonorFaqsList.addAll(list);
        mDonorFaqAdapter.addList(mDonorFaqsList);
        mDonorFaqAdapter.stopShimmer();
        mDonorFaqAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_writefeedback:
                ((DonorFeedbackFaqFragment) getParentFragment()).setPagerFeedbackFaq(0);
                break;
        }
    }
}
