// Stand-in for MPAndroidChart (not served by any registry here): the chart's legend, which the app turns off; this
// chart does not draw one.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
