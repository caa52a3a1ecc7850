/*
 * Shows four number pickers in a full-screen dialog and, when OK is pressed, passes their chosen
 * values as strings to the OnFilterMoreListener given at construction. onCreate inflates the
 * layout, and controls() looks up the views and configures the pickers through
 * setNumberPickerValue(); only after that is the result map created. onClick reads the pickers,
 * fills the map, calls the listener and dismisses. Cancel only dismisses and never calls the
 * listener.
 */
package com.dallavik.android.customdialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.OnFilterMoreListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomNumberPicker;

import java.util.HashMap;

public class CustomNumberPickerDialog extends Dialog implements
        View.OnClickListener{


    private Activity mActivity;
    private OnFilterMoreListener mOnFilterMoreListener;
    private CustomNumberPicker numberPicker1;
    private CustomNumberPicker numberPicker2;
    private CustomNumberPicker numberPicker3;
    private CustomNumberPicker numberPicker4;
    private CustomBtn cbtnOK;
    private CustomBtn cbtnCancel;
    /**
     * Created once in onCreate and reused on every OK press, so the listener gets the same map
     * instance each time, with its four keys overwritten.
     */
    private HashMap<String, String> mNumberPickerData;

    public CustomNumberPickerDialog(Activity mActivity, OnFilterMoreListener mOnFilterMoreListener) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mOnFilterMoreListener = mOnFilterMoreListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_number_picker);
        getWindow().setGravity(Gravity.CENTER);
        // The window fills the screen and its background is made transparent below, so only what
        // the layout draws is visible.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        controls();
        mNumberPickerData = new HashMap<>();
    }

    private void controls() {
        numberPicker1 = (CustomNumberPicker)findViewById(R.id.number_picker1);
        numberPicker2 = (CustomNumberPicker)findViewById(R.id.number_picker2);
        numberPicker3 = (CustomNumberPicker)findViewById(R.id.number_picker3);
        numberPicker4 = (CustomNumberPicker)findViewById(R.id.number_picker4);
        cbtnOK = (CustomBtn)findViewById(R.id.cbtn_ok);
        cbtnCancel = (CustomBtn)findViewById(R.id.cbtn_cancel);

        setNumberPickerValue();

        cbtnOK.setOnClickListener(this);
        cbtnCancel.setOnClickListener(this);
    }

    private void setNumberPickerValue() {
        numberPicker1.setMinValue(0);
        numberPicker2.setMinValue(0);
        numberPicker3.setMinValue(0);
        numberPicker4.setMinValue(0);

        numberPicker1.setMaxValue(9);
        numberPicker2.setMaxValue(9);
        numberPicker3.setMaxValue(9);
        // Picker 4 has only two positions, 0 and 1, which line up with the two displayed strings
        // set next.
        numberPicker4.setMaxValue(1);

        // The picker shows "0" or "5" while getValue() still returns the index, so onClick maps
        // the index back through getDisplayedValues().
        numberPicker4.setDisplayedValues( new String[] { "0", "5"} );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cbtn_ok:
                String displayedValues[] = numberPicker4.getDisplayedValues();

                mNumberPickerData.put("NumberPicker1",String.valueOf(numberPicker1.getValue()));
                mNumberPickerData.put("NumberPicker2",String.valueOf(numberPicker2.getValue()));
                mNumberPickerData.put("NumberPicker3",String.valueOf(numberPicker3.getValue()));
                // Picker 4 is stored as its displayed label, not its index. For example, pickers
                // at 3, 0 and 7 with picker 4 at index 1 give
                // {"NumberPicker1":"3","NumberPicker2":"0","NumberPicker3":"7","NumberPicker4":"5"}.
                mNumberPickerData.put("NumberPicker4",displayedValues[numberPicker4.getValue()]);

                // The listener runs before dismiss(), while the dialog is still on screen.
                mOnFilterMoreListener.FilterData(mNumberPickerData);

                dismiss();

                break;

            case R.id.cbtn_cancel:
                dismiss();
                break;
        }
    }
}
