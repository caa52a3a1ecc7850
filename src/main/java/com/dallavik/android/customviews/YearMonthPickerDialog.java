package com.dallavik.android.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Dialog with a month wheel and a year wheel. Months are 0-based, as in Calendar. Years run up to
 * the current one; the callers reject a future month themselves.
 */
public class YearMonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onYearMonthSet(int year, int month);

        /**
         * A wheel's scroll state changed; value is where that wheel stands.
         */
        void onScrollState(int scrollState, int value);

        void onCancel();
    }

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public YearMonthPickerDialog(Context context, final OnDateSetListener listener, int theme,
                                 int backgroundColorRes, int textColorRes, Typeface typeface) {
        super(context, theme);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        monthPicker = newPicker(context, 0, 11, ContextCompat.getColor(context, textColorRes), typeface);
        // The short month names, e.g. "Jan" to "Dec", in the default locale.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        yearPicker = newPicker(context, currentYear - 50, currentYear, ContextCompat.getColor(context, textColorRes), typeface);

        NumberPicker.OnScrollListener scrollListener = new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                listener.onScrollState(scrollState, view.getValue());
            }
        };
        monthPicker.setOnScrollListener(scrollListener);
        yearPicker.setOnScrollListener(scrollListener);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onYearMonthSet(yearPicker.getValue(), monthPicker.getValue());
            }
        });
        // Cancel goes through cancel(), so the button and the back key both reach onCancel.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    /**
     * Before API 29 the wheel's colour cannot be set, so only the picker's input field (the
     * middle value) takes the colour and typeface.
     */
    private static NumberPicker newPicker(Context context, int min, int max, int textColor, Typeface typeface) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(textColor);
                ((EditText) child).setTypeface(typeface);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textColor);
        }
        return picker;
    }

    /**
     * month is 0-based.
     */
    public void setMonth(int month) {
        monthPicker.setValue(month);
    }

    public void setYear(int year) {
        yearPicker.setValue(year);
    }
}
