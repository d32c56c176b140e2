/*
 * Gives an InterstitialAd a unit built in code whose line items all use TestInterstitial, then
 * checks the order line items load in and which one ends up ready. TestInterstitial records each
 * loaded name in the static loaded list, which startSdk clears before each test, and answers
 * loaded or failed at once based on its params. The unit helper turns short strings of name,
 * priority, ecpm and an optional fail word into line item JSON.
 */
package com.we.sdk.core.internal.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.we.sdk.RecordingListener;
import com.we.sdk.StandInSdk;
import com.we.sdk.core.api.ad.InterstitialAd;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomInterstitial;
import com.we.sdk.core.internal.adconfig.AdUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Line items of a unit given to the controllers directly, filled by a test adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Static because the adapters are built from the class name in the unit, so the test never
     * holds them; it is shared by all tests and cleared before each.
     */
    static final List<String> loaded = new ArrayList<>();
    private final RecordingListener listener = new RecordingListener();

    /** Loads at once, or fails when its line item says "fail". */
    public static class TestInterstitial extends CustomInterstitial {
        private final ILineItem lineItem;

        public TestInterstitial(Context context, ILineItem lineItem) {
            super(context, lineItem);
            this.lineItem = lineItem;
        }

        @Override
        public void loadAd() {
            // Records before answering, so a failing item still shows up in loaded.
            loaded.add(lineItem.getName());
            // The unit helper puts a fail key in param when a fourth word is given; the check
            // expects it among the server extras.
            if (lineItem.getServerExtras().containsKey("fail")) {
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR());
            } else {
                getAdListener().onAdLoaded();
            }
        }

        @Override
        public void show() {
        }

        @Override
        public void destroy() {
        }
    }

    @Before
    public void startSdk() throws Exception {
        loaded.clear();
        StandInSdk.start("YOUR_WESDK_APP_ID");
    }

    private static AdUnit unit(String... items) throws Exception {
        StringBuilder lineItems = new StringBuilder();
        for (String item : items) {
            // Words are split on single spaces as name, priority, ecpm and an optional fourth
            // marking failure; fewer than three words throws ArrayIndexOutOfBoundsException.
            String[] fields = item.split(" ");
            // The name serves as both med_id and name; priority is written unquoted as a number,
            // ecpm as a string.
            lineItems.append(lineItems.length() > 0 ? "," : "").append("{\"med_id\":\"").append(fields[0]).append("\",\"name\":\"")
                    .append(fields[0]).append("\",\"priority\":").append(fields[1]).append(",\"ecpm\":\"").append(fields[2])
                    .append("\",\"network\":{\"id\":2,\"class\":\"").append(TestInterstitial.class.getName())
                    .append("\",\"param\":{").append(fields.length > 3 ? "\"fail\":1" : "").append("}}}");
        }
        return AdUnit.parse(new JSONObject("{\"ad_property\":{\"ad_id\":\"test\",\"ad_name\":\"test\",\"ad_type\":2},"
                + "\"line_items\":[" + lineItems + "]}"));
    }

    @Test
    public void lineItemsLoadByPriorityThenEcpmAndTheFirstReadyOneIsLoaded() throws Exception {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        // Priority 1 goes before 2, then higher ecpm first within a priority: high (1, 0.9), low
        // (1, 0.5), late (2, 9.0); high loads at once, so nothing else is tried.
        ad.setAdUnit(unit("late 2 9.0", "low 1 0.5", "high 1 0.9"));
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        assertEquals(Arrays.asList("high"), loaded);
        assertEquals("high", ad.getReadyLineItem().getName());
    }

    @Test
    public void aFailingLineItemFallsThroughToTheNext() throws Exception {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        // high fails, so low loads next; late is never reached even with the largest ecpm.
        ad.setAdUnit(unit("late 2 9.0", "low 1 0.5", "high 1 0.9 fail"));
        ad.setAdListener(listener);
        ad.loadAd();
        listener.waitFor("loaded");
        assertEquals(Arrays.asList("high", "low"), loaded);
        assertEquals("low", ad.getReadyLineItem().getName());
    }
}
