/*
 * A seek bar that draws its current progress, followed by " km", as white centred text over the
 * thumb. Every constructor funnels into the three-argument one, which styles the paint once.
 * onDraw lets the seek bar draw first and then paints the text on top, placed so that it tracks
 * the thumb.
 */
package com.dallavik.android.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dallavik.android.R;
import com.dallavik.android.ui.MyApplication;

public class CustomTextThumbSeekBar extends AppCompatSeekBar {

    /**
     * The thumb size is used only to shift the text toward the thumb's centre.
     */
    private int mThumbSize = getResources().getDimensionPixelSize(R.dimen.home_thumb_size);
    private TextPaint mTextPaint = new TextPaint();

    public CustomTextThumbSeekBar(Context context) {
        this(context, null);
    }

    public CustomTextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomTextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_small));
        mTextPaint.setTypeface(MyApplication.typeFaceInstance.getRegularFont(getContext()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String progressText = String.valueOf(getProgress())+" km";
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // Each bound is that side's padding less the thumb offset, giving the span the thumb
        // actually travels.
        int leftBound = getPaddingLeft() - getThumbOffset();
        int rightBound = getPaddingRight() - getThumbOffset();
        int usableWidth = getWidth() - leftBound - rightBound;
        float progressPercent = (float) getProgress() / (float) getMax();
        // Interpolates across the usable width, then shifts by half a thumb at zero progress down
        // to minus half at full, e.g. thumb 40 at 25% adds 40*0.25 = 10.
        float textX =  leftBound  + (usableWidth * progressPercent) + (mThumbSize * (0.5f - progressPercent));
        // The baseline sits half the text height below the view's middle, so the text appears
        // vertically centred.
        float textY = (getHeight() / 2.0f) + (textBounds.height() / 2.0f);
        canvas.drawText(progressText, textX, textY, mTextPaint);
    }
}
