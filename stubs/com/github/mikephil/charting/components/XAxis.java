package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis (not served); its position is where its labels go.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    /**
     * Stored, but the chart never reads it.
     */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
