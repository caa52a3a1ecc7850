// Stand-in for MPAndroidChart (not served by any registry here): a vertical axis, labelled outside the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Both vertical axes share one scale here, so a data set's side changes nothing. */
    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Outside the chart is the one place offered here, and where the labels are drawn. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
