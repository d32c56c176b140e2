package com.github.mikephil.charting.f.b;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data set interface (not served).
 */
public interface a_2 {
    List<BarEntry> getEntries();

    int getColor();

    boolean isDrawValues();
}
