/*
 * Full-screen dialog with a transparent background that thanks the donor. It shows the donation
 * amount and meal average it is given and closes when its OK button is pressed.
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
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;

public class CustomDonateAmountThankyouDialog extends Dialog implements
        View.OnClickListener {

    private Activity mActivity;
    private CustomBtn cbtn_ok;
    private CustomTextView ctv_donate_amount, ctvMealAvg;
    private String mDonationAmount;
    private String mMealAvg;

    public CustomDonateAmountThankyouDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_donate_amount_thankyou);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controls();
    }

    /**
     * Runs from onCreate; until then the text view fields stay null.
     */
    private void controls() {
        ctv_donate_amount = (CustomTextView)findViewById(R.id.ctv_donate_amount);
        ctvMealAvg = (CustomTextView)findViewById(R.id.ctv_meal_avg);
        cbtn_ok = (CustomBtn)findViewById(R.id.cbtn_ok);
        cbtn_ok.setOnClickListener(this);
    }

    /**
     * Precondition: show() has been called at least once, because the text view used here is
     * assigned only in controls().
     */
    public void setmDonationAmount(String mDonationAmount) {
        this.mDonationAmount = mDonationAmount;
        ctv_donate_amount.setText(mDonationAmount);
    }

    /**
     * Same rule as the amount setter: it stores the text and displays it at once, so it must
     * follow show().
     */
    public void setMealAvg(String mealAverage) {
        this.mMealAvg = mealAverage;
        ctvMealAvg.setText(mMealAvg);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button has this dialog as its listener, so the single case covers every
        // click.
        switch (v.getId()) {
            case R.id.cbtn_ok:
                dismiss();
                break;
        }
    }
}
