/*
 * Callback that WheelSurfView calls once a startRotate animation ends.
 */
package com.talrarel.earnmoney.view.lottery;

/** Told when the wheel has stopped turning. */
public interface RotateListener {
    void onStop();
}
