// Stand-in for MPAndroidChart (not served by any registry here): an axis's range, its lines and its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean customMinimum;
    private float minimum;
    private float maximum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Fixes the low end of the axis; otherwise it follows the data. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        minimum = min;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Takes the range of the data; a single value still gets a range of 1. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            minimum = dataMin;
        }
        maximum = Math.max(dataMax, minimum);
        if (maximum == minimum) {
            maximum = minimum + 1f;
        }
    }

    /** The values to label: multiples of a round step (1, 2 or 5 times a power of ten), about count of them. */
    public List<Float> getLabelValues(int count) {
        List<Float> values = new ArrayList<>();
        double raw = (maximum - minimum) / count;
        if (!(raw > 0)) {
            return values;
        }
        double step = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = raw / step;
        step *= digit > 5 ? 10 : digit > 2 ? 5 : digit > 1 ? 2 : 1;
        for (double v = Math.ceil(minimum / step) * step; v <= maximum + step / 1000; v += step) {
            values.add((float) v);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
