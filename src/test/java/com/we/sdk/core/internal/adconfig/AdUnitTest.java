package com.we.sdk.core.internal.adconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {
    private static AdUnit unit(String lineItem) throws Exception {
        return AdUnit.parse(new JSONObject("{\"ad_property\": {\"ad_id\": \"unit\", \"ad_type\": 2},"
                + " \"line_items\": [" + lineItem + "]}"));
    }

    @Test
    public void aLineItemWithoutEcpmOrNetworkIsReadAndAChangeToItCounts() throws Exception {
        AdUnit bare = unit("{\"med_id\": \"bare\"}");
        LineItem item = bare.getAvailableLineItems().get(0);
        assertEquals(0f, item.getEcpm(), 0f);
        assertNull(item.getNetwork());
        assertFalse(bare.equals(unit("{\"med_id\": \"bare\", \"ecpm\": \"2\"}")));

        String full = "{\"med_id\": \"full\", \"ecpm\": \"1.5\", \"network\": {\"id\": 2,"
                + " \"class\": \"com.we.sdk.mediation.standin.StandInInterstitial\", \"param\": {}}}";
        assertEquals(1.5f, unit(full).getAvailableLineItems().get(0).getEcpm(), 0f);
        assertTrue(unit(full).equals(unit(full)));
    }
}
