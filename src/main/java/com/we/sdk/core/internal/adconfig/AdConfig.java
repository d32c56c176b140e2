/*
 * Turns the server's "ad_config" JSON array into a list of AdUnit objects, one per object entry,
 * keeping array order.
 */
package com.we.sdk.core.internal.adconfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfig {
    public List<AdUnit> adUnits = new ArrayList<>();

    private AdConfig() {}

    public static AdConfig parse(JSONObject jsonObject) {
        AdConfig adConfig = new AdConfig();
        // A missing or non-array "ad_config" leaves adUnits empty rather than failing; entries
        // that are not JSON objects are skipped, so adUnits can be shorter than the array.
        JSONArray jsonArray = jsonObject.optJSONArray("ad_config");
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject adUnitObject = jsonArray.optJSONObject(i);
                if (adUnitObject != null) {
                    adConfig.adUnits.add(AdUnit.parse(adUnitObject));
                }
            }
        }
        return adConfig;
    }

    @Override
    public final String toString() {
        return "ad_config is " + adUnits;
    }
}
