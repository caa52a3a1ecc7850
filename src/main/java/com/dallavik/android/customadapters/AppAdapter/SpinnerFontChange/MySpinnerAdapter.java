/*
 * Array adapter for string spinners that draws the closed selection and each drop-down row in the
 * app's regular typeface. When the caller names one of two donor fragments, it also colours the
 * first item with the sub colour and every other item with the main colour. getView and
 * getDropDownView apply the same steps to the view the base adapter builds.
 */
package com.dallavik.android.customadapters.AppAdapter.SpinnerFontChange;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallavik.android.R;
import com.dallavik.android.typefacehandler.TypeFaceInstance;
import com.dallavik.android.ui.fragments.DonorFeedbackFragment;
import com.dallavik.android.ui.fragments.DonorSignUpBasicInfoFragment;

import java.util.List;

public class MySpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Set in a field initializer, which runs after the ArrayAdapter constructor, so getContext()
     * already returns the context passed in.
     */
    Typeface font = TypeFaceInstance.getRegularFont(getContext());
    /**
     * Compared case-insensitively with the simple class names of the two fragments. It must be
     * non-null because equalsIgnoreCase is called on it.
     */
    String callingClassName;

    public MySpinnerAdapter(Context context, int textViewResourceId, List<String> objects, String callingClassName) {
        super(context, textViewResourceId, objects);
        this.callingClassName = callingClassName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ((TextView) v).setTypeface(font);
        if (callingClassName.equalsIgnoreCase(DonorFeedbackFragment.class.getSimpleName()) ||
                callingClassName.equalsIgnoreCase(DonorSignUpBasicInfoFragment.class.getSimpleName())) {
            // Position 0 gets the sub colour and positions 1 and up the main colour. For other
            // callers the colour from the item layout is left as it is.
            if (position == 0) {
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.fontcolor_sub));
            } else {
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.fontcolor));
            }

        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        ((TextView) v).setTypeface(font);
        if (callingClassName.equalsIgnoreCase(DonorFeedbackFragment.class.getSimpleName()) ||
                callingClassName.equalsIgnoreCase(DonorSignUpBasicInfoFragment.class.getSimpleName())) {
            if (position == 0) {
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.fontcolor_sub));
            } else {
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.fontcolor));
            }

        }
        return v;
    }
}
