/*
 * Clips an image view to a rounded rectangle whose four corner radii and inset come from XML
 * attributes. The constructors that receive attributes read these into fields. onDraw then builds
 * a fresh path from those fields on each draw and clips the canvas to it before the image view
 * paints, so the image is confined to the rounded shape.
 */
package com.dallavik.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallavik.android.R;

public class CustomRoundImageView extends AppCompatImageView {
    float ivLeftTopRadius = 8.0f;
    float ivRightTopRadius = 8.0f;
    float ivRightBottomRadius = 8.0f;
    float ivLeftBottomRadius = 8.0f;
    private Path path;
    float ivBorderStroke = 0.0f;

    private RectF rect;

    /**
     * Built without attributes, so the field initialisers stay in force: an 8-unit radius on every
     * corner and no inset.
     */
    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads the attributes with no default style; any absent attribute falls back to the same
     * value as its field initialiser, and the array is recycled once read.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray attr = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomRoundImageView, 0, 0);
        ivLeftTopRadius = attr.getFloat(R.styleable.CustomRoundImageView_imageLeftTopRadius, 8.0f);
        ivRightTopRadius = attr.getFloat(R.styleable.CustomRoundImageView_imageRightTopRadius, 8.0f);
        ivRightBottomRadius = attr.getFloat(R.styleable.CustomRoundImageView_imageRightBottomRadius, 8.0f);
        ivLeftBottomRadius = attr.getFloat(R.styleable.CustomRoundImageView_imageLeftBottomRadius, 8.0f);
        ivBorderStroke = attr.getFloat(R.styleable.CustomRoundImageView_imageBorderStroke, 0.0f);
        attr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path = new Path();
        // The rectangle is inset by the border stroke on every side, e.g. a 100x60 view with
        // stroke 2 clips to (2,2)-(98,58).
        rect = new RectF(ivBorderStroke, ivBorderStroke, getWidth() - ivBorderStroke, getHeight() - ivBorderStroke);
        // The radii run clockwise from top-left as x/y pairs, so each corner is a circular arc of
        // one radius.
        path.addRoundRect(rect, new float[]{ivLeftTopRadius, ivLeftTopRadius, ivRightTopRadius, ivRightTopRadius,
                ivRightBottomRadius, ivRightBottomRadius, ivLeftBottomRadius, ivLeftBottomRadius}, Path.Direction.CW);
        // Clipping must happen before the image view draws, or the image would paint outside the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
