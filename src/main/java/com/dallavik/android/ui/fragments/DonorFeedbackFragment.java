/*
 * Lets a donor send feedback: it loads feedback categories, shows them in a spinner after a
 * placeholder entry, and posts the chosen category id with the typed text. handleViews creates the
 * backing list and requests the categories. The list() callback fills the spinner from them. Each
 * spinner selection stores the category id and makes the text field editable. On submit,
 * validation() runs before the create request, and the form is then reset. The spinner positions
 * match the indexes of mFeedbackCategoryList, which is how a selection is turned into an id.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.DonorFeedbackCategoryListController;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.customadapters.AppAdapter.SpinnerFontChange.MySpinnerAdapter;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.models.FeedbackCategoryList;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.CustomToastMessage;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DonorFeedbackFragment extends BaseViewStubFragment implements ListDataListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.spinner_category)
    AppCompatSpinner spinnerCategory;

    @BindView(R.id.et_services)
    EditText etServices;

    @BindView(R.id.cbtn_submit)
    CustomBtn cbtnSubmit;

    private DonorFeedbackCategoryListController mDonorFeedbackCategoryListController;

    /**
     * Backing list for the spinner; index i holds the category shown at spinner position i, and
     * index 0 is the placeholder added in list().
     */
    private ArrayList<FeedbackCategoryList> mFeedbackCategoryList;

    /**
     * Replaced with a new JsonObject before each controller call, so nothing from an earlier
     * request is carried over.
     */
    private JsonObject mPostData;

    /**
     * Id of the category currently selected in the spinner, set in onItemSelected and sent by
     * apiCallFeedbackCreate; null until the first selection fires.
     */
    private String mFeedbackId;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_feedback;
    }

    @Override
    protected void initControllers() {
        // The fragment is handed over as the ListDataListener, so the category results come back
        // through list().
        mDonorFeedbackCategoryListController = new DonorFeedbackCategoryListController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        setTypeFace();
        // The list must exist before the request is made, because list() appends to it.
        mFeedbackCategoryList = new ArrayList<>();

        apiCallFeedbackCategoryList();


    }

    private void setTypeFace() {
        etServices.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
    }

    private void apiCallFeedbackCategoryList() {
        // The category list request carries an empty JSON body.
        mPostData = new JsonObject();
        try {
            mDonorFeedbackCategoryListController.apiCallDonorFBCateList(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    protected void setListener() {
        cbtnSubmit.setOnClickListener(this);
        spinnerCategory.setOnItemSelectedListener(this);
    }

    @Override
    protected void otherStuffs() {

    }

    /**
     * Adds the placeholder with id "1" and then the received items, without clearing the list
     * first. The raw list's items must be FeedbackCategoryList objects, because getName is called
     * on each one.
     */
    @Override
    public void list(List list, Intent intent) {


        // placeholder entry shown first in the spinner
        mFeedbackCategoryList.add(new FeedbackCategoryList("1", getString(R.string.select_category)));
        mFeedbackCategoryList.addAll(list);

        // Names are copied in the same order as the backing list, so spinner position and list
        // index stay aligned.
        ArrayList<String> categoryNames = new ArrayList<>();
        for (int i = 0; i < mFeedbackCategoryList.size(); i++) {
            categoryNames.add(mFeedbackCategoryList.get(i).getName());
        }

        MySpinnerAdapter adapter = new MySpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, categoryNames, "DonorFeedbackFragment");

        // simple_spinner_item draws the closed spinner and simple_spinner_dropdown_item draws each
        // row in the open list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cbtn_submit:

                // Nothing is sent and the form is not cleared unless both checks pass.
                if (validation()) {
                    apiCallFeedbackCreate();
                    // The form is reset once sent. The input stays non-focusable until
                    // onItemSelected fires again.
                    spinnerCategory.setSelection(0);
                    etServices.setText("");
                    etServices.setFocusable(false);
                }
                break;
        }
    }

    private boolean validation() {

        // The placeholder is detected by its displayed text, so any category whose name equals the
        // select_category string is also rejected.
        if (String.valueOf(spinnerCategory.getSelectedItem()).equals(getString(R.string.select_category))) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_feedback_category));
            return false;
        } else if (etServices.getText().toString().isEmpty()) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_feedback));
            return false;
        }


        return true;
    }

    private void apiCallFeedbackCreate() {
        mPostData = new JsonObject();
        try {
            // Uses the id stored at the last selection, which is a real category, because the
            // placeholder is rejected by validation().
            mPostData.addProperty("feedback_category_id", mFeedbackId);
            mPostData.addProperty("answer", String.valueOf(etServices.getText()));
            mDonorFeedbackCategoryListController.apiCallDonorFeedbackCreate(mPostData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the backing list directly; position 0 yields the placeholder's id
        // "1".
        mFeedbackId = mFeedbackCategoryList.get(position).getFeedback_category_id();

        // Setting both flags re-enables typing after submit has made the field non-focusable.
        etServices.setFocusable(true);
        etServices.setFocusableInTouchMode(true);


    }

    /**
     * Nothing is done here, so mFeedbackId keeps the last selected id.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
