package com.github.ybq.android.spinkit;

/** Stand-in for Android-SpinKit's spinner styles (only the one the app uses). */
public enum Style {
    CUBE_GRID
}
