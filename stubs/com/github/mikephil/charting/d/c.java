package com.github.mikephil.charting.d;

/**
 * Stand-in for MPAndroidChart's axis value formatter (not served).
 */
public interface c {
    String a(float value);
}
