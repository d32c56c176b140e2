package com.github.mikephil.charting.c;

/**
 * Stand-in for MPAndroidChart's y axis (not served).
 */
public class i extends a {
}
