package com.github.mikephil.charting.c;

/**
 * Stand-in for MPAndroidChart (not served), under the names the report calls: a part of the chart that can be
 * switched off (v). Description and legend are plain parts, not drawn by this stand-in.
 */
public class b {
    public boolean enabled = true;

    public void v() {
        enabled = false;
    }
}
