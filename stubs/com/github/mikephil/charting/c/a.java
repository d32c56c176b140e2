package com.github.mikephil.charting.c;

import android.graphics.Color;

import com.github.mikephil.charting.d.c;

/**
 * Stand-in for MPAndroidChart's axis (not served): a() no axis line, c() no grid lines, f() labels kept to the
 * granularity, a(float) granularity, b(float) minimum, c(float) maximum, a(int) label count, c(int) text colour,
 * a(formatter) the label text.
 */
public class a extends b {
    public boolean axisLine = true;
    public boolean gridLines = true;
    public boolean granularityEnabled;
    public float granularity = 1f;
    public float minimum = Float.NaN;
    public float maximum = Float.NaN;
    public int labelCount = 6;
    public int textColor = Color.DKGRAY;
    public c formatter;

    public void a() {
        axisLine = false;
    }

    public void c() {
        gridLines = false;
    }

    public void f() {
        granularityEnabled = true;
    }

    public void a(float granularity) {
        this.granularity = granularity;
    }

    public void b(float minimum) {
        this.minimum = minimum;
    }

    public void c(float maximum) {
        this.maximum = maximum;
    }

    public void a(int labelCount) {
        this.labelCount = labelCount;
    }

    public void c(int textColor) {
        this.textColor = textColor;
    }

    public void a(c formatter) {
        this.formatter = formatter;
    }

    /**
     * The label of one axis value: the formatter's, else the value as a whole number.
     */
    public String label(float value) {
        return formatter != null ? formatter.a(value) : String.valueOf((int) value);
    }
}
