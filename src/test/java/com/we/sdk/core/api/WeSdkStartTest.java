package com.we.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.we.sdk.StandInSdk;
import com.we.sdk.core.internal.utils.SpUtil;
import com.we.sdk.standin.ConfigServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeSdkStartTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void initializeFetchesTheHostListThenTheAdConfig() throws Exception {
        server = StandInSdk.start("YOUR_WESDK_APP_ID");
        assertTrue(WeSdk.getDefault().isInited());
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests().toString().contains("/v2/ska/medc/");
            }
        });
        assertTrue(server.requests().get(0).startsWith("GET /v2/ska/skc/?app_id=YOUR_WESDK_APP_ID"));
        assertEquals(server.url(), SpUtil.getDefault().getString("current_track"));
    }
}
