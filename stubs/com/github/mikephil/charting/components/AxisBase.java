package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (not served): the axis line, grid lines, labels kept to the granularity,
 * minimum, maximum, label count, text colour and the formatter of the label text.
 */
public class AxisBase extends ComponentBase {
    public boolean axisLine = true;
    public boolean gridLines = true;
    public boolean granularityEnabled;
    public float granularity = 1f;
    public float minimum = Float.NaN;
    public float maximum = Float.NaN;
    public int labelCount = 6;
    public int textColor = Color.DKGRAY;
    public ValueFormatter formatter;

    public void setDrawAxisLine(boolean enabled) {
        axisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        gridLines = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * The label of one axis value: the formatter's, else the value as a whole number.
     */
    public String label(float value) {
        // Without a formatter the value is cut to an int, so 2.7 gives "2"; the library's default
        // formatter keeps the decimals the axis range needs.
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf((int) value);
    }
}
