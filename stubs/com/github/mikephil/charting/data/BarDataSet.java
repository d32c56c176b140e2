package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data set (not served): whether the values show over the bars, and the colour.
 */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private int color = 0xFF298EFF;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setColors(int... colors) {
        // Keeps only the first colour, unlike MPAndroidChart, which keeps the whole list.
        color = colors[0];
    }

    @Override
    public List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }
}
