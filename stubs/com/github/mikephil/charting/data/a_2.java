package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data (not served): the data sets and a, the bar width in x units; i() turns off
 * highlighting, which this stand-in does not draw.
 */
public class a_2 {
    public float a = 0.85f;
    private final List<com.github.mikephil.charting.f.b.a_2> dataSets;

    public a_2(List<com.github.mikephil.charting.f.b.a_2> dataSets) {
        this.dataSets = dataSets;
    }

    public void i() {
    }

    public List<com.github.mikephil.charting.f.b.a_2> getDataSets() {
        return dataSets;
    }
}
