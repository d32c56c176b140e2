package com.github.mikephil.charting.c;

/**
 * Stand-in for MPAndroidChart's x axis (not served); O is where its labels go.
 */
public class h extends a {
    public enum a_2 {
        a, b
    }

    public a_2 O = a_2.a;
}
