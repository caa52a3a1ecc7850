// Stand-in for MPAndroidChart (not served by any registry here): a list of entries with the look of its line.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> values;
    private float xMin, xMax, yMin, yMax;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private Drawable fillDrawable;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleColorHole = Color.WHITE;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean drawVerticalHighlight = true;
    private boolean drawHorizontalHighlight = true;
    private int highLightColor = Color.rgb(255, 187, 115);

    /** The label names the set in a legend, which this chart does not draw. */
    public LineDataSet(List<Entry> values, String label) {
        // The list is kept as given, so a null list throws in calcMinMax, where MPAndroidChart
        // puts an empty list in its place; the label is dropped here, not kept for getLabel.
        this.values = values;
        calcMinMax();
    }

    /** Takes up changes made to the list of entries. */
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    /** Both vertical axes share one scale in this chart. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Stored as given, unlike MPAndroidChart, which holds the width between 0.2 and 10 dp.
        lineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        // Unlike MPAndroidChart, which clears the fill drawable here, a drawable set earlier keeps
        // winning over this colour in draw.
        fillColor = color;
    }

    /** Drawn over the chart's area, clipped to the area under the line; wins over the fill colour. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawVerticalHighlight = enabled;
        drawHorizontalHighlight = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getEntryCount() {
        return values.size();
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** The entry whose x is nearest to the given one, or null for an empty set. */
    public Entry getEntryForXValue(float x) {
        Entry nearest = null;
        for (Entry e : values) {
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        return nearest;
    }

    /** Draws the fill, line, circles and values; toPixels maps values into the content area. */
    public void draw(Canvas canvas, Matrix toPixels, RectF content, float density, Paint paint) {
        // MPAndroidChart's data sets draw nothing themselves; its LineChartRenderer draws them,
        // with circles of 8 dp radius and holes of 4 dp by default, where this stub fixes them at
        // 4 and 2 dp.
        if (values.isEmpty()) {
            return;
        }
        float[] pts = new float[values.size() * 2];
        for (int i = 0; i < values.size(); i++) {
            pts[2 * i] = values.get(i).getX();
            pts[2 * i + 1] = values.get(i).getY();
        }
        toPixels.mapPoints(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (mode == Mode.CUBIC_BEZIER) {
                // Each control point follows the line through the neighbours of its end, a fifth of the way.
                int before = Math.max(i - 4, 0);
                int after = Math.min(i + 2, pts.length - 2);
                line.cubicTo(pts[i - 2] + (pts[i] - pts[before]) * 0.2f, pts[i - 1] + (pts[i + 1] - pts[before + 1]) * 0.2f,
                        pts[i] - (pts[after] - pts[i - 2]) * 0.2f, pts[i + 1] - (pts[after + 1] - pts[i - 1]) * 0.2f,
                        pts[i], pts[i + 1]);
            } else {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], content.bottom);
            fill.lineTo(pts[0], content.bottom);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pts.length; i += 2) {
            if (drawCircles) {
                paint.setColor(circleColor);
                canvas.drawCircle(pts[i], pts[i + 1], 4 * density, paint);
                if (drawCircleHole) {
                    paint.setColor(circleColorHole);
                    canvas.drawCircle(pts[i], pts[i + 1], 2 * density, paint);
                }
            }
            if (drawValues) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(9 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.format("%.1f", values.get(i / 2).getY()), pts[i], pts[i + 1] - 5 * density, paint);
            }
        }
    }

    /** Draws the highlight lines through the given entry across the content area. */
    public void drawHighlight(Canvas canvas, Entry e, Matrix toPixels, RectF content, float density, Paint paint) {
        float[] p = {e.getX(), e.getY()};
        toPixels.mapPoints(p);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(highLightColor);
        paint.setStrokeWidth(0.5f * density);
        if (drawVerticalHighlight) {
            canvas.drawLine(p[0], content.top, p[0], content.bottom, paint);
        }
        if (drawHorizontalHighlight) {
            canvas.drawLine(content.left, p[1], content.right, p[1], paint);
        }
    }
}
