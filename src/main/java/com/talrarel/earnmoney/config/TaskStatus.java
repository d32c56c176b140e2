/*
 * Plain task progress holder. A new instance starts enabled and not done, with counts and
 * timestamp at zero.
 */
package com.talrarel.earnmoney.config;

public class TaskStatus {
    public boolean enabled;

    public int count;

    public int total;

    public int progress;

    public boolean done;

    public long timestamp;

    public TaskStatus() {
        this.enabled = true;
        this.done = false;
    }
}
