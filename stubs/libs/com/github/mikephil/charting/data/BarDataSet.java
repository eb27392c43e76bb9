// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served): a labelled list of bars
// with their colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /** Entries here carry no icons, so this only records the choice. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        // An empty colour list gives the default colour in this stub, where the library's index %
        // size would throw ArithmeticException.
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }
}
