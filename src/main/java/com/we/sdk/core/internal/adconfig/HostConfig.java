/*
 * Holds host, tracking and crash endpoint lists plus a refresh interval, all public and mutable,
 * with no parsing here; toString only formats them for logging.
 */
package com.we.sdk.core.internal.adconfig;

import java.util.ArrayList;
import java.util.List;

public final class HostConfig {
    public List<String> hostList = new ArrayList<>();
    public List<String> trackList = new ArrayList<>();
    public List<String> crashList = new ArrayList<>();
    public long refreshInterval;

    @Override
    public final String toString() {
        return "host_list is " + hostList +
                ", track_list is " + trackList +
                ", crash_list is " + crashList +
                ", refresh_interval is " + refreshInterval;
    }
}
