// Stand-in for MPAndroidChart (not served by any registry here): a View that keeps the data it is given and draws its
// data sets over the axes' ranges; a touch marks the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.List;

public class LineChart extends View {
    private static final int LABEL_COUNT = 5;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Maps values into the content area; set on each draw. */
    private final Matrix toPixels = new Matrix();
    private final RectF content = new RectF();
    private LineData data;
    private Highlight highlight;
    private MarkerView marker;
    private OnChartGestureListener gestureListener;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private float touchDownX;
    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Typeface noDataTypeface;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** This chart does not zoom, so there is nothing to scale. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** With dragging on, moving a finger along the chart moves the highlight with it. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataTypeface = typeface;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Takes up the data's range, as it last computed it, into the axes. */
    public void notifyDataSetChanged() {
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTypeface(noDataTypeface);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<Float> xLabels = xAxis.getLabelValues(LABEL_COUNT);
        List<Float> yLabels = axisLeft.getLabelValues(LABEL_COUNT);
        content.set(10 * density, 10 * density, getWidth() - 10 * density, getHeight() - 10 * density);
        if (hasLabels(axisLeft)) {
            content.left += labelWidth(axisLeft, yLabels, density) + 5 * density;
        }
        if (hasLabels(axisRight)) {
            content.right -= labelWidth(axisRight, yLabels, density) + 5 * density;
        }
        if (hasLabels(xAxis)) {
            content.bottom -= (xAxis.getTextSize() + 5) * density;
        }
        float sx = content.width() / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        float sy = content.height() / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
        toPixels.setScale(sx, -sy);
        toPixels.postTranslate(content.left - xAxis.getAxisMinimum() * sx, content.bottom + axisLeft.getAxisMinimum() * sy);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, xLabels, density);
        drawYAxis(canvas, axisLeft, yLabels, true, density);
        // The right axis is labelled at the left axis's values and placed by the left axis's
        // range, so a minimum set on it alone changes nothing drawn; MPAndroidChart sizes and
        // labels each Y axis from its own range.
        drawYAxis(canvas, axisRight, yLabels, false, density);
        for (LineDataSet set : data.getDataSets()) {
            set.draw(canvas, toPixels, content, density, paint);
        }
        if (highlight != null && highlight.getDataSetIndex() < data.getDataSets().size()) {
            LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            Entry e = set.getEntryForXValue(highlight.getX());
            if (e != null) {
                set.drawHighlight(canvas, e, toPixels, content, density, paint);
                if (marker != null) {
                    float[] p = {e.getX(), e.getY()};
                    toPixels.mapPoints(p);
                    marker.refreshContent(e, highlight);
                    marker.draw(canvas, p[0], p[1]);
                }
            }
        }
    }

    private boolean hasLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void setTextStyle(AxisBase axis, float density) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTypeface(axis.getTypeface());
        paint.setTextSize(axis.getTextSize() * density);
    }

    private float labelWidth(AxisBase axis, List<Float> values, float density) {
        setTextStyle(axis, density);
        float width = 0;
        for (float v : values) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private void drawLine(Canvas canvas, float x0, float y0, float x1, float y1, float density) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawXAxis(Canvas canvas, List<Float> values, float density) {
        if (!xAxis.isEnabled()) {
            return;
        }
        for (float v : values) {
            float[] p = {v, v};
            toPixels.mapPoints(p);
            if (xAxis.isDrawGridLinesEnabled()) {
                drawLine(canvas, p[0], content.top, p[0], content.bottom, density);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                setTextStyle(xAxis, density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getFormattedLabel(v), p[0], content.bottom + (xAxis.getTextSize() + 3) * density, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            drawLine(canvas, content.left, content.bottom, content.right, content.bottom, density);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        for (float v : values) {
            float[] p = {v, v};
            toPixels.mapPoints(p);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, content.left, p[1], content.right, p[1], density);
            }
            if (axis.isDrawLabelsEnabled()) {
                setTextStyle(axis, density);
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(v), left ? x - 5 * density : x + 5 * density,
                        p[1] + axis.getTextSize() * density / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            drawLine(canvas, x, content.top, x, content.bottom, density);
        }
    }

    /**
     * A touch tells the gesture listener when it starts and ends; a tap marks the entry nearest to it, and with
     * dragging on, the mark follows the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                lastGesture = ChartGesture.NONE;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, lastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (lastGesture == ChartGesture.DRAG
                        || Math.abs(event.getX() - touchDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    lastGesture = ChartGesture.DRAG;
                    highlightAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastGesture == ChartGesture.NONE) {
                    // Here a tap only sets the mark, on whatever entry highlightAt finds; in
                    // MPAndroidChart, a tap on the entry already marked, or one that finds no
                    // entry, clears the mark.
                    highlightAt(event.getX());
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void highlightAt(float px) {
        Matrix toValues = new Matrix();
        if (!toPixels.invert(toValues)) {
            return;
        }
        float[] p = {px, 0};
        toValues.mapPoints(p);
        List<LineDataSet> sets = data.getDataSets();
        // The mark goes to the first highlight-enabled data set that has an entry for that x,
        // judged by x alone; MPAndroidChart picks the entry closest to the touch point in pixels
        // among all data sets.
        for (int i = 0; i < sets.size(); i++) {
            Entry e = sets.get(i).isHighlightEnabled() ? sets.get(i).getEntryForXValue(p[0]) : null;
            if (e != null) {
                highlight = new Highlight(e.getX(), i);
                invalidate();
                return;
            }
        }
    }
}
