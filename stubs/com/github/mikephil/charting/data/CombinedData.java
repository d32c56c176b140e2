package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's combined data (not served), holding bar data only: setData sets it, clearValues
 * clears it.
 */
public class CombinedData {
    private BarData barData;

    public void setData(BarData barData) {
        this.barData = barData;
    }

    public void clearValues() {
        barData = null;
    }

    public BarData getBarData() {
        return barData;
    }
}
