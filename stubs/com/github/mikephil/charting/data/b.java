package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.a_2;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data set (not served): w() hides the values over the bars, a(int[]) the colour.
 */
public class b implements a_2 {
    private final List<BarEntry> entries;
    private int color = 0xFF298EFF;
    private boolean drawValues = true;

    public b(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void w() {
        drawValues = false;
    }

    public void a(int[] colors) {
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
