package com.tracker.sdk;

/**
 * Stand-in for the tracker SDK's entry point (not served). No tracker is started here, so there is none to hand out.
 */
public final class TrackerBootstrap {

    public static Object getTracker() {
        return null;
    }
}
