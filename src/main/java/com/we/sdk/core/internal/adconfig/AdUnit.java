/*
 * Builds one ad unit from a JSON entry: "ad_property" gives its identity, load settings, timeouts
 * and cache rules, and "line_items" gives the per-network entries. While parsing, the unit's
 * timeouts, ids, type and fallback cache rules are pushed down into every LineItem, so each line
 * item carries them on its own afterwards. getAvailableLineItems filters those items by device
 * state at call time, and equals tells whether two parsed units differ in their compared settings.
 */
package com.we.sdk.core.internal.adconfig;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.model.Network;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.frequency.model.ShowRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit {
    public String name = "";
    public String adId = "";
    private AdType adType;
    // A unit without "ad_property" keeps the default load settings.
    public LoadConfig loadConfig = LoadConfig.parse(null);
    /**
     * Held in milliseconds; parse multiplies the server's seconds by 1000.
     */
    private int requestTimeout;
    private int cacheTimeout;
    private int requestFreezeTime;
    private ShowRule nativeCache;
    private ShowRule bannerCache;
    private List<LineItem> lineItems = new ArrayList<>();

    public boolean reuseAdapter = true;

    private AdUnit() {}

    /**
     * Serial loading always uses one slot; other modes use parallelCount, with 0 treated as 1. For
     * example PARALLEL with parallel_count 3 gives 3, while SHUFFLE with parallel_count 0 gives 1.
     */
    public final int getParallelCount() {
        return LoadConfig.LoadMode.SERIAL == loadConfig.loadMode ?
              1 : loadConfig.parallelCount == 0 ? 1 : loadConfig.parallelCount;
    }

    public static AdUnit parse(JSONObject json) {
        AdUnit adUnit = new AdUnit();
        // Without "ad_property" the unit keeps an empty name and id, a null adType and zero
        // timeouts, and those values still flow into the line items below.
        JSONObject property = json.optJSONObject("ad_property");
        if (property != null) {
            adUnit.name = property.optString("ad_name");
            adUnit.adId = property.optString("ad_id");
            adUnit.adType = AdType.fromId(property.optInt("ad_type"));

            // "mediation" may arrive either as a JSON string or as a nested object
            Object mediation = property.opt("mediation");
            JSONObject mediationObject = null;
            if (mediation instanceof String) {
                LogUtil.d("AdUnit", "mediation is String");
                try {
                    // A string that is not valid JSON prints its exception and leaves
                    // mediationObject null, so LoadConfig falls back to its defaults.
                    mediationObject = new JSONObject((String) mediation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mediation instanceof JSONObject) {
                LogUtil.d("AdUnit", "mediation is JSONObject");
                mediationObject = (JSONObject) mediation;
            }
            adUnit.loadConfig = LoadConfig.parse(mediationObject);
            LogUtil.d("AdUnit", "mediation is: " + adUnit.loadConfig.toString());

            // Server values are seconds: missing keys give 15 s, 30 min and 30 s, stored as 15000,
            // 1800000 and 30000 ms.
            adUnit.requestTimeout = property.optInt("request_timeout", 15) * 1000;
            adUnit.cacheTimeout = property.optInt("cache_timeout", 30 * 60) * 1000;
            adUnit.requestFreezeTime = property.optInt("request_freeze_time", 30) * 1000;

            JSONObject nativeObject = property.optJSONObject("native_cache");
            // ShowRule.parse receives null when the key is absent; these unit-level rules serve as
            // the fallback for line items that set none of their own.
            adUnit.nativeCache = ShowRule.parse(nativeObject);
            JSONObject bannerCacheObject = property.optJSONObject("banner_cache");
            adUnit.bannerCache = ShowRule.parse(bannerCacheObject);
        }
        JSONArray lineItemArray = json.optJSONArray("line_items");
        if (lineItemArray != null) {
            for (int i = 0; i < lineItemArray.length(); i++) {
                JSONObject lineItemObject = lineItemArray.optJSONObject(i);
                // Entries that are not objects reach LineItem.parse as null and come back as an
                // empty LineItem, which is still added.
                LineItem lineItem = LineItem.parse(lineItemObject);

                // Timeouts always come from the unit and overwrite the line item's values, while
                // the cache rules below only fill in when the line item has none.
                lineItem.requestTimeout = adUnit.requestTimeout;
                lineItem.cacheTimeout = adUnit.cacheTimeout;
                lineItem.freezeTime = adUnit.requestFreezeTime;

                if (lineItem.nativeCache == null) {
                    lineItem.nativeCache = adUnit.nativeCache;
                }
                if (lineItem.bannerCache == null) {
                    lineItem.bannerCache = adUnit.bannerCache;
                }
                // Copies the unit's identity so a line item still carries its unit's id, name and
                // type when used outside this list.
                lineItem.adUnitId = adUnit.adId;
                lineItem.adName = adUnit.name;
                lineItem.adType = adUnit.adType;

                adUnit.lineItems.add(lineItem);
                LogUtil.d("AdUnit", "lineItem is: " + lineItem.toDebugString());
            }
        }
        return adUnit;
    }

    /**
     * Builds a fresh list on each call, in parse order, so the package check reflects the device
     * at that moment; items of every other network pass through unchanged.
     */
    public final List<LineItem> getAvailableLineItems() {
        List<LineItem> availableLineItem = new ArrayList<>();
        for (LineItem lineItem : lineItems) {
            boolean add = true;
            // Facebook line items are only usable when the Facebook app is installed
            if (lineItem.getNetwork() == Network.FACEBOOK) {
                add = LineItem.isAppInstalled(WeSdk.getDefault().getContext(), "com.facebook.katana");
            }

            if (add) {
                availableLineItem.add(lineItem);
            }
        }
        return availableLineItem;
    }

    /**
     * Runs the full filter, including the package lookup, each time it is called.
     */
    public final boolean hasAvailableLineItems() {
        return !getAvailableLineItems().isEmpty();
    }

    @Override
    public String toString() {
        String lineItemString = "";
        for (LineItem lineItem : lineItems) {
            lineItemString += "\n, lineItem is " + lineItem.toDebugString();
        }
        return "name is " + name+
                "adUnitId is " + adId +
                ", adType is " + adType.typeName +
                ", mediation is " + loadConfig.toString() +
                ", requestTimeOut is " + requestTimeout +
                ", cacheTimeOut is " + cacheTimeout +
                ", freezeTime is " + requestFreezeTime +
                (nativeCache != null ? ", nativeCache is " + nativeCache.toString() : "") +
                (bannerCache != null ? ", bannerCache is " + bannerCache.toString() : "") +
                ", lineItemList is:\n" +
                lineItemString;
    }

    /**
     * Compares neither name nor reuseAdapter. Line items must match one for one in the same order. A
     * comparison that throws, such as one with a null ad id, counts as a change.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o == null) {
                return false;
            }
            // Requires an exact class match, so a subclass instance never equals an AdUnit.
            if (o.getClass() != AdUnit.class) {
                return false;
            }
            AdUnit other = (AdUnit) o;
            boolean result = this.adId.equals(other.adId) &&
                    this.adType == other.adType &&
                    this.loadConfig.equals(other.loadConfig) &&
                    this.requestTimeout == other.requestTimeout &&
                    this.cacheTimeout == other.cacheTimeout &&
                    this.requestFreezeTime == other.requestFreezeTime &&
                    ShowRule.isSame(this.nativeCache, other.nativeCache) &&
                    ShowRule.isSame(this.bannerCache, other.bannerCache);
            if (result == false) {
                return false;
            }
            if (this.lineItems.size() != other.lineItems.size()) {
                return false;
            }
            for (int i = 0; i < this.lineItems.size(); i++) {
                if (!this.lineItems.get(i).equals(other.lineItems.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }
}
