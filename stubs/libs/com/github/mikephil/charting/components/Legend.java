// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served): the legend (a colour box
// and the label of each data set, under the chart) while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
