// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served): what the bar chart reads
// of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Colour of the bar at index (the colours repeat when fewer). */
    int getColor(int index);
}
