// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served): the chart's description
// label; it has no text here, so it shows nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
