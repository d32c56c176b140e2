/*
 * Parses ad units from JSON assembled by the unit helpers and checks how missing fields read and
 * how units compare. The two-argument helper pastes the given property text before line_items; the
 * one-argument one supplies a standard ad_property, so passing an empty string leaves the
 * properties out entirely.
 */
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
    /**
     * Opens a network object with id and class but leaves it unclosed, so callers append the
     * closing braces and any param themselves.
     */
    private static final String INTERSTITIAL = "{\"id\": 2, \"class\": \"com.we.sdk.mediation.standin.StandInInterstitial\"";

    private static AdUnit unit(String property, String lineItem) throws Exception {
        // A non-empty property must end with a comma, since it is pasted straight before
        // line_items.
        return AdUnit.parse(new JSONObject("{" + property + " \"line_items\": [" + lineItem + "]}"));
    }

    private static AdUnit unit(String lineItem) throws Exception {
        return unit("\"ad_property\": {\"ad_id\": \"unit\", \"ad_type\": 2},", lineItem);
    }

    @Test
    public void lineItemsWithoutEcpmNetworkOrParamsAreReadAndComparedAsTheyStand() throws Exception {
        LineItem bare = unit("{\"med_id\": \"bare\"}").getAvailableLineItems().get(0);
        // A missing ecpm reads as 0 and a missing network as null.
        assertEquals(0f, bare.getEcpm(), 0f);
        assertNull(bare.getNetwork());

        String noParams = "{\"med_id\": \"a\", \"ecpm\": \"1.5\", \"network\": " + INTERSTITIAL + "}}";
        assertEquals(1.5f, unit(noParams).getAvailableLineItems().get(0).getEcpm(), 0f);
        // Units with the same content compare equal; changing only the ecpm from 1.5 to 2 makes
        // them unequal.
        assertTrue(unit(noParams).equals(unit(noParams)));
        assertFalse(unit(noParams).equals(unit("{\"med_id\": \"a\", \"ecpm\": \"2\", \"network\": " + INTERSTITIAL + "}}")));
        // a unit without its properties loads one line item at a time, and can't be compared: it
        // counts as changed
        assertEquals(1, unit("", noParams).getParallelCount());
        assertFalse(unit("", noParams).equals(unit("", "{\"med_id\": \"bare\"}")));
        // an entry that is no object reads as a bare line item
        assertNull(unit("1").getAvailableLineItems().get(0).getNetwork());
    }
}
