// Stand-in for MPAndroidChart (not served by any registry here): the horizontal axis, labelled below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /** Below the chart is the one place offered here, and where the labels are drawn. */
    public void setPosition(XAxisPosition position) {
    }
}
