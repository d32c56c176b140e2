package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's value formatter (not served).
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
