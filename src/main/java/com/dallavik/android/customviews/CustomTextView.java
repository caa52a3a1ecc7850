package com.dallavik.android.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dallavik.android.typefacehandler.TypeFaceInstance;

/**
 * Text view in the app font: a bold text style set in XML takes the semibold face, any other style
 * the regular one.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = getTypeface();
        setTypeface(typeface != null && typeface.isBold() ? TypeFaceInstance.getSemiboldFont(context)
                : TypeFaceInstance.getRegularFont(context));
    }
}
