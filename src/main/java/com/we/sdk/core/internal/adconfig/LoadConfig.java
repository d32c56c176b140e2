/*
 * Holds how an ad unit loads its line items: priority order, serial, parallel or shuffle mode, and
 * a parallel slot count, parsed from the "mediation" object, with TIME, SERIAL and 1 as defaults
 * when that object is absent.
 */
package com.we.sdk.core.internal.adconfig;

import org.json.JSONObject;

public class LoadConfig {
    public Priority priority;
    public LoadMode loadMode;
    int parallelCount = 1;

    private LoadConfig() {
        priority = Priority.TIME;
        loadMode = LoadMode.SERIAL;
    }

    public static LoadConfig parse(JSONObject json) {
        LoadConfig loadConfig = new LoadConfig();
        if (json == null) {
            return loadConfig;
        }

        // A missing "parallel_count" gives 1, but an explicit 0 is kept here and only
        // AdUnit.getParallelCount turns it into 1. Missing or unknown "priority" and "load_mode"
        // values (optInt gives 0) fall back to TIME and SERIAL.
        loadConfig.parallelCount = json.optInt("parallel_count", 1);
        loadConfig.priority = Priority.fromValue(json.optInt("priority"));
        loadConfig.loadMode = LoadMode.fromValue(json.optInt("load_mode"));

        return loadConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() != LoadConfig.class) {
            return false;
        }
        LoadConfig other = (LoadConfig) o;
        // Equality covers parallelCount and the priority value only; loadMode takes no part.
        return this.parallelCount == other.parallelCount &&
                this.priority.value == other.priority.value;
    }

    @Override
    public String toString() {
        return "loadMode is " + loadMode.name() +
                ", parallelCount is " + parallelCount +
                ", priority is " + priority.name();
    }

    public enum LoadMode {
        SERIAL,
        PARALLEL,
        SHUFFLE;
        /**
         * Values 1 to 3 map in declaration order; anything else, including 0, gives SERIAL.
         */
        public static LoadMode fromValue(int value) {
            switch (value) {
                case 1:  return LoadMode.SERIAL;
                case 2:  return LoadMode.PARALLEL;
                case 3:  return LoadMode.SHUFFLE;
                default: return LoadMode.SERIAL;
            }
        }
    }

    public enum Priority {
        TIME(1),
        ECPM(2);
        int value;
        Priority(int value) {
            this.value = value;
        }

        public static Priority fromValue(int value) {
            switch (value) {
                case 1:  return Priority.TIME;
                case 2:  return Priority.ECPM;
                default: return Priority.TIME;
            }
        }
    }
}
