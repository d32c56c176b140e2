package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's bar entry (not served): one bar at x of height y.
 */
public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
