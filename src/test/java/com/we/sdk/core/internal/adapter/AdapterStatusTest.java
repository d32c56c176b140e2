/*
 * Checks when an AdapterStatus lets a line item load again after an error: a timeout counts as no
 * fill and blocks loading for the 60000 ms interval given last, while a network error does not.
 * Loading is also blocked while a load is in progress, right after startLoading.
 */
package com.we.sdk.core.internal.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.we.sdk.core.api.listener.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterStatusTest {
    @Test
    public void aNoFillWaitsTheNoFillIntervalAndOtherErrorsDoNot() throws Exception {
        AdapterStatus noFill = new AdapterStatus(0, 0, 60000);
        noFill.startLoading();
        assertFalse(noFill.canLoad());
        noFill.onError(AdError.TIMEOUT());
        assertFalse(noFill.canLoad());

        AdapterStatus error = new AdapterStatus(0, 0, 60000);
        error.startLoading();
        error.onError(AdError.NETWORK_ERROR());
        // The first two intervals are 0, so after a couple of milliseconds a network error no
        // longer blocks loading.
        Thread.sleep(2);
        assertTrue(error.canLoad());
    }
}
