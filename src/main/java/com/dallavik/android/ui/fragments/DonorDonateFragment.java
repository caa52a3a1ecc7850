/*
 * Lets a donor choose an amount and confirm a donation. The amount is kept only as the text of
 * ctvDonationAmount. It starts at "0", the number-picker dialog fills it through FilterData, and
 * the confirm dialog can reset it through clearAmount. Donate Now reads it back: zero gives a red
 * toast, and any other value opens the confirm dialog with the amount in SGD and a meal count.
 * Both dialogs get this fragment as their callback in initControllers, and the click handlers rely
 * on them existing.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.OnClearAmount;
import com.dallavik.android.controllers.interfaces.OnFilterMoreListener;
import com.dallavik.android.customdialogs.CustomDonateAmountConfirmDialog;
import com.dallavik.android.customdialogs.CustomNumberPickerDialog;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.baseui.BaseViewStubFragment;
import com.dallavik.android.utils.CustomToastMessage;

import java.util.HashMap;

public class DonorDonateFragment extends BaseViewStubFragment implements View.OnClickListener, OnFilterMoreListener, OnClearAmount {

    @BindView(R.id.radioButtonMastercard)
    RadioButton radioButtonMastercard;
    @BindView(R.id.radioButtonNetpayment)
    RadioButton radioButtonNetpayment;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.customButtonDonateNow)
    CustomBtn customButtonDonateNow;
    @BindView(R.id.masterCarsView)
    ConstraintLayout masterCarsView;
    @BindView(R.id.netPaymnetView)
    ConstraintLayout netPaymnetView;
    @BindView(R.id.ctv_donation_amount)
    CustomTextView ctvDonationAmount;
    @BindView(R.id.iv_downArrow)
    ImageView ivDownArrow;
    @BindView(R.id.constraintLayoutdonationamount)
    ConstraintLayout constraintLayoutdonationamount;

    private CustomDonateAmountConfirmDialog mCustomDonateAmountConfirmDialog;
    private CustomNumberPickerDialog mCustomNumberPickerDialog;

    @Override
    protected int setLayout() {
        return R.layout.fragment_donor_donate;
    }

    @Override
    protected void setListener() {
        customButtonDonateNow.setOnClickListener(this);
        constraintLayoutdonationamount.setOnClickListener(this);
    }

    @Override
    protected void initControllers() {
        mCustomDonateAmountConfirmDialog = new CustomDonateAmountConfirmDialog(getActivity(), this);
        mCustomNumberPickerDialog = new CustomNumberPickerDialog(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        setTypeFaceView();

    }

    @Override
    protected void otherStuffs() {
        // "0" is the starting value, and validation treats it as no amount chosen.
        ctvDonationAmount.setText("0");

    }

    private void setTypeFaceView() {
        radioButtonMastercard.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
        radioButtonNetpayment.setTypeface(TypeFaceInstance.getRegularFont(getContext()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customButtonDonateNow:
                // The confirm dialog is shown first and its texts are filled in afterwards.
                if (validation()) {
                    mCustomDonateAmountConfirmDialog.show();
                    // The text and " SGD" are joined, so an amount of 120 becomes "120 SGD".
                    mCustomDonateAmountConfirmDialog.setmDonationAmount(String.valueOf(ctvDonationAmount.getText() + " SGD"));
                    // Integer division by 5 drops the remainder: 23 gives 4, and 4 gives 0.
                    int avg = (Integer.parseInt(ctvDonationAmount.getText().toString())) / 5;
                    mCustomDonateAmountConfirmDialog.setMealAvg("(" + String.valueOf(avg) + " " + getString(R.string.five_meal_avg));
                } else {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_donation_amount_can_not_be_0));
                }
                break;
            case R.id.constraintLayoutdonationamount:
                mCustomNumberPickerDialog.show();
                break;
        }
    }

    /**
     * Parses the shown text as an int and returns false only for 0. Any other value, negatives
     * included, passes. Text that is not a number makes parseInt throw NumberFormatException.
     */
    private boolean validation() {
        if (Integer.parseInt(ctvDonationAmount.getText().toString()) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joins the four picker values as digits in order, from NumberPicker1 to NumberPicker4.
     * Parsing then drops leading zeros: "0","1","5","0" gives "0150", shown as 150. A missing key
     * appends "null", which makes parseInt throw.
     */
    @Override
    public void FilterData(HashMap<String, String> data) {
        StringBuffer stringBuffer = new StringBuffer().append(data.get("NumberPicker1"))
                .append(data.get("NumberPicker2"))
                .append(data.get("NumberPicker3"))
                .append(data.get("NumberPicker4"));

        ctvDonationAmount.setText(String.valueOf(Integer.parseInt(String.valueOf(stringBuffer))));


    }

    /**
     * The confirm dialog calls this. Only true resets the amount to "0"; false leaves it as it is.
     */
    @Override
    public void clearAmount(boolean isClear) {
        if (isClear) {
            ctvDonationAmount.setText("0");
        }
    }
}
