package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's combined data (not served), holding bar data only: a(...) sets it, j() clears it.
 */
public class j {
    private a_2 barData;

    public void a(a_2 barData) {
        this.barData = barData;
    }

    public void j() {
        barData = null;
    }

    public a_2 getBarData() {
        return barData;
    }
}
