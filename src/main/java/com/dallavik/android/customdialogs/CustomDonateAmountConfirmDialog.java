/*
 * Confirmation dialog for a donation amount. The caller shows it, then sets the amount and
 * meal-average texts, and the two buttons report the answer through OnClearAmount. Confirming
 * passes true, opens a thank-you dialog with the same two strings and closes this one; declining
 * passes false and closes. Views are looked up in onCreate, so the setters work only once show()
 * has created the dialog.
 */
package com.dallavik.android.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.OnClearAmount;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class CustomDonateAmountConfirmDialog extends Dialog implements
        View.OnClickListener {

    private Activity mActivity;

    private CustomBtn cbtnNo;
    private CustomBtn cbtnIconfirm;
    private CustomTextView ctvDonate_amount, ctvMealAvg;
    private CustomDonateAmountThankyouDialog customDonateAmountThankyouDialog;
    public String mDonationAmount;
    public String mMealAvg;
    private OnClearAmount mOnClearAmount;

    public CustomDonateAmountConfirmDialog(Activity activity, OnClearAmount onClearAmount) {
        super(activity);
        this.mActivity = activity;
        this.mOnClearAmount = onClearAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_donate_amount_confirm);
        getWindow().setGravity(Gravity.CENTER);
        // Fills the whole screen, and the transparent background leaves only the layout's drawn
        // content visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Built with the host activity as context rather than this dialog, so it can still be
        // shown after this dialog is dismissed.
        customDonateAmountThankyouDialog = new CustomDonateAmountThankyouDialog(mActivity);
        controls();
    }

    private void controls() {
        cbtnNo = (CustomBtn) findViewById(R.id.cbtn_no);
        cbtnIconfirm = (CustomBtn) findViewById(R.id.cbtn_iconfirm);
        ctvDonate_amount = (CustomTextView)findViewById(R.id.ctv_donate_amount);
        ctvMealAvg = (CustomTextView)findViewById(R.id.ctv_meal_avg);
        cbtnNo.setOnClickListener(this);
        cbtnIconfirm.setOnClickListener(this);
    }

    /**
     * Needs controls() to have run; before the first show() the text view field is still null.
     */
    public void setmDonationAmount(String mDonationAmount) {
        this.mDonationAmount = mDonationAmount;
        ctvDonate_amount.setText(mDonationAmount);
    }

    public void setMealAvg(String mealAverage) {
        this.mMealAvg = mealAverage;
        ctvMealAvg.setText(mMealAvg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_iconfirm:
                // show() comes before the setters because the thank-you dialog finds its text
                // views in its own onCreate, which show() triggers.
                mOnClearAmount.clearAmount(true);
                customDonateAmountThankyouDialog.show();
                customDonateAmountThankyouDialog.setmDonationAmount(mDonationAmount);
                customDonateAmountThankyouDialog.setMealAvg(mMealAvg);
                dismiss();
                break;
            case R.id.cbtn_no:
                mOnClearAmount.clearAmount(false);
                dismiss();
                break;
        }
    }
}
