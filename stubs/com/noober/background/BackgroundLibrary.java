package com.noober.background;

import android.app.Activity;

/**
 * Stand-in for noober's BackgroundLibrary, which no registry serves. The library installs a layout
 * inflater that reads its own bl_ attributes; the coin module's layouts use none, so there is
 * nothing to install.
 */
public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static void inject(Activity activity) {
    }
}
