/*
 * Lets a merchant scan a customer's QR code with the ZXing scanner, send it to the server, and
 * show the result in a dialog. It also keeps a horizontal list of organizations and their meal
 * quotas up to date. On setup it builds the list controller and adapter, shows a tooltip unless a
 * preference records that it was dismissed, and requests the organization list, which arrives
 * through list(). A scanned code arrives in onActivityResult and is posted as "qr_code", and the
 * scan controller answers through onSuccess or onFail. On success the returned meal count replaces
 * the matching organization's quota in the adapter and the local database.
 */
package com.dallavik.android.ui.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.api.APICallHandler.Result;
import com.dallavik.android.controllers.MerchantOrganizationListController;
import com.dallavik.android.controllers.MerchantQRCodeScanController;
import com.dallavik.android.controllers.interfaces.FragmentLifeCycle;
import com.dallavik.android.controllers.interfaces.ListDataListener;
import com.dallavik.android.controllers.interfaces.OnGetResponseListener;
import com.dallavik.android.customadapters.AppAdapter.OrganizationListAdapter;
import com.dallavik.android.customdialogs.QRCodeValidDialog;
import com.dallavik.android.customviews.CustomImageView;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.database.Database;
import com.dallavik.android.models.Organization;
import com.dallavik.android.ui.activities.DonorNavigationDrawerActivity;
import com.dallavik.android.ui.activities.ScannerActivity;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.AppSharedPreferences;
import com.dallavik.android.utils.LogShowHide;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;

import org.json.JSONException;

public class MerchantScanFragment extends BaseViewStubFragment implements View.OnClickListener, ListDataListener, OnGetResponseListener, FragmentLifeCycle {

    @BindView(R.id.ctv_meal_to_serve)
    CustomTextView ctvMealToServe;
    @BindView(R.id.layout_top)
    ConstraintLayout layoutTop;
    @BindView(R.id.rv_organization)
    RecyclerView rvOrganization;
    @BindView(R.id.layout_organization)
    RelativeLayout layoutOrganization;
    @BindView(R.id.civ_scanBtn)
    CustomImageView civScanBtn;
    @BindView(R.id.layout_main)
    ConstraintLayout layoutMain;
    @BindView(R.id.iv_tooltip)
    ImageView ivTooltip;
    @BindView(R.id.ctv_label)
    CustomTextView ctvLabel;
    @BindView(R.id.civ_close)
    CustomImageView civClose;
    private MerchantQRCodeScanController mMerchantQRCodeScanController;
    /**
     * Each request method assigns a new JsonObject here, so a request body never carries keys from
     * an earlier call.
     */
    private JsonObject mPostdata;
    private OrganizationListAdapter mOrganizationListAdapter;
    private MerchantOrganizationListController mMerchantOrganizationListController;
    /**
     * Holds the most recent result dialog; onSuccess and onFail each build a new one rather than
     * reusing it.
     */
    private QRCodeValidDialog mQRCodeValidDialog;

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_scan;
    }

    @Override
    protected void initControllers() {
        // The fragment passes itself so the controller can report back through the listener
        // interfaces this class implements.
        mMerchantQRCodeScanController = new MerchantQRCodeScanController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        // This must exist before apiCallOrganizationList runs below, since that method calls it
        // directly.
        mMerchantOrganizationListController = new MerchantOrganizationListController(getActivity(), this);
        setRecyclerView();
        // The preference defaults to false, so the tooltip shows on first use and keeps showing
        // until hideToolTip stores true.
        if (!AppSharedPreferences.getPrivateSharedPref(getContext()).getBoolean("is_merchant_show_scan_tooltip", false))
            showToolTip();

        // The list request is sent with an empty JSON body.
        apiCallOrganizationList();
    }

    @Override
    protected void otherStuffs() {

    }

    private void setRecyclerView() {
        rvOrganization.setHasFixedSize(true);
        // Horizontal and not reversed, so organizations scroll left to right in adapter order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvOrganization.setLayoutManager(linearLayoutManager);
        mOrganizationListAdapter = new OrganizationListAdapter(getActivity());
        rvOrganization.setAdapter(mOrganizationListAdapter);

    }

    private void apiCallOrganizationList() {
        mPostdata = new JsonObject();

        try {
            mMerchantOrganizationListController.apiCallMerchantOrganizationList(mPostdata);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    protected void setListener() {
        civScanBtn.setOnClickListener(this);
        civClose.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes the scanner did not start, and those
        // results go to super. A non-null result with null contents means the scan produced no
        // code, and nothing is sent.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                Log.d("Merchant Scan", "QRCODE : -  " + result.getContents());
                apiCallQRCodeScan(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.civ_scanBtn:
                ((DonorNavigationDrawerActivity) getActivity()).removeAnimation();
                // forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult. ScannerActivity is the capture screen, rotation stays free,
                // and the beep is off.
                IntentIntegrator.forSupportFragment(this)
                        .setCaptureActivity(ScannerActivity.class)
                        .setOrientationLocked(false).setBeepEnabled(false).initiateScan();
                break;
            case R.id.civ_close:
                hideToolTip();
                break;
        }
    }

    private void apiCallQRCodeScan(String qrCode) {

        mPostdata = new JsonObject();
        try {

            mPostdata.addProperty("qr_code", qrCode);
            mMerchantQRCodeScanController.apiCallMerchantQRCodeScan(mPostdata);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        }
    }

    @Override
    public void list(List list, Intent intent) {
        // The adapter receives the whole list from the controller unchanged.
        mOrganizationListAdapter.addOrganizationList(list);

    }

    @Override
    public void onSuccess(Result httpResult, Intent intent) {
        // The response data must be a Gson LinkedTreeMap. For example, user_dynamic_id 42,
        // first_name "A" and last_name "B" give the second message "42 | A B". A missing key
        // appears as the text "null".
        LinkedTreeMap map = (LinkedTreeMap) httpResult.getData();
        mQRCodeValidDialog = new QRCodeValidDialog(getActivity());
        mQRCodeValidDialog.setmAcceptedTitle(getActivity().getString(R.string.qR_code_accepted));
        mQRCodeValidDialog.setmQRCodeMsg1(getActivity().getString(R.string.please_serve_meal_to));
        mQRCodeValidDialog.setmQRCodeMsg2(map.get("user_dynamic_id") + " | "
                + map.get("first_name") + " " + map.get("last_name"));

        mQRCodeValidDialog.setmSmileyDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_qrcode_happy));
        mQRCodeValidDialog.setmQRCodeCheckedDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_qrcode_checked));
        mQRCodeValidDialog.setButtonTheme("Accepted");

        mQRCodeValidDialog.setQrCodeMsg2Visibility(View.VISIBLE);
        mQRCodeValidDialog.setMsgTypeFaceBold(false);
        mQRCodeValidDialog.show();


        ((MerchantHomeFragment) getParentFragment()).setMerchantStatementRefresh(true);

        // The id is turned into a string because the adapter looks organizations up by a string
        // id.
        String organizationId = String.valueOf(map.get("organization_id"));

        Organization organization = null;
        if (mOrganizationListAdapter != null) {
            organization = mOrganizationListAdapter.getOrganizationById(organizationId);
        }

        Database database = new Database(getActivity());

        if (organization != null) {
            // The main meal count takes precedence. The sub count is applied only when no main
            // count is present, and the database is opened and written only in these two branches.
            if (map.containsKey("merchant_main_meal_count")) {

                organization.setMealQuota(String.valueOf(map.get("merchant_main_meal_count")));
                database.open();
                // Stores the new quota in the database under the same organization id, so it
                // matches the value the adapter now shows.
                database.updateMealQuota(organization.getMealQuota(), organization.getOrganizationId());
            } else if (map.containsKey("merchant_sub_meal_count")) {
                organization.setMealQuota(String.valueOf(map.get("merchant_sub_meal_count")));
                database.open();
                database.updateMealQuota(organization.getMealQuota(), organization.getOrganizationId());
            }
        }
        // Close is called whether or not the database was opened above.
        database.close();
        if (mOrganizationListAdapter != null) {
            // Redraws the list so the updated quota appears.
            mOrganizationListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onFail(Result failResult, Intent intent) {
        // The failure dialog shows the server's message as its only text line, in bold, with the
        // second line hidden and the sad and cancel images.
        mQRCodeValidDialog = new QRCodeValidDialog(getActivity());
        mQRCodeValidDialog.setmAcceptedTitle(getActivity().getString(R.string.qr_code_not_accepted));
        mQRCodeValidDialog.setmQRCodeMsg1(failResult.getMessage());

        mQRCodeValidDialog.setmSmileyDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_qrcode_sad));
        mQRCodeValidDialog.setmQRCodeCheckedDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_qrcode_cancel));
        mQRCodeValidDialog.setButtonTheme("Cancel");

        mQRCodeValidDialog.setQrCodeMsg2Visibility(View.GONE);
        mQRCodeValidDialog.setMsgTypeFaceBold(true);
        mQRCodeValidDialog.show();
    }

    @Override
    public void onPauseFragment() {
    }

    @Override
    public void onResumeFragment() {

    }

    private void showToolTip() {
        ivTooltip.setVisibility(View.VISIBLE);
        ctvLabel.setVisibility(View.VISIBLE);
        civClose.setVisibility(View.VISIBLE);
    }

    private void hideToolTip() {
        // Storing true stops handleViews from showing the tooltip again. apply() writes the
        // preference in the background without blocking the UI thread.
        AppSharedPreferences.getPrivateEditor(getContext())
                .putBoolean("is_merchant_show_scan_tooltip", true)
                .apply();
        ivTooltip.setVisibility(View.GONE);
        ctvLabel.setVisibility(View.GONE);
        civClose.setVisibility(View.GONE);
    }
}
