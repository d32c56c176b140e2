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
    private int requestTimeout;
    private int cacheTimeout;
    private int requestFreezeTime;
    private ShowRule nativeCache;
    private ShowRule bannerCache;
    private List<LineItem> lineItems = new ArrayList<>();

    public boolean enabled = true;

    private AdUnit() {}

    /**
     * SERIAL always loads one line item at a time. In other modes a parallel_count of 0 is treated
     * as 1, and any other value is used as given.
     */
    public final int getParallelCount() {
        return LoadConfig.LoadMode.SERIAL == loadConfig.loadMode ?
              1 : loadConfig.parallelCount == 0 ? 1 : loadConfig.parallelCount;
    }

    /**
     * Without "ad_property" only the line items are parsed, and the unit's own fields keep their
     * initial values.
     */
    public static AdUnit parse(JSONObject adUnit) {
        AdUnit adUnitObject = new AdUnit();
        JSONObject jsonObject = adUnit.optJSONObject("ad_property");
        if (jsonObject != null) {
            adUnitObject.name = jsonObject.optString("ad_name");
            adUnitObject.adId = jsonObject.optString("ad_id");
            adUnitObject.adType = AdType.fromId(jsonObject.optInt("ad_type"));

            // "mediation" may arrive either as a JSON string or as a nested object
            Object mediation = jsonObject.opt("mediation");
            JSONObject mediationObject = null;
            // A string that is not valid JSON leaves mediationObject null, so LoadConfig falls
            // back to its defaults.
            if (mediation instanceof String) {
                LogUtil.d("AdUnit", "mediation is String");
                try {
                    mediationObject = new JSONObject((String) mediation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mediation instanceof JSONObject) {
                LogUtil.d("AdUnit", "mediation is JSONObject");
                mediationObject = (JSONObject) mediation;
            }
            adUnitObject.loadConfig = LoadConfig.parse(mediationObject);
            LogUtil.d("AdUnit", "mediation is: " + adUnitObject.loadConfig.toString());

            // Config values are in seconds and are stored as milliseconds. The defaults are 15 s =
            // 15000, 1800 s = 1800000 and 30 s = 30000.
            adUnitObject.requestTimeout = jsonObject.optInt("request_timeout", 15) * 1000;
            adUnitObject.cacheTimeout = jsonObject.optInt("cache_timeout", 30 * 60) * 1000;
            adUnitObject.requestFreezeTime = jsonObject.optInt("request_freeze_time", 30) * 1000;

            JSONObject nativeObject = jsonObject.optJSONObject("native_cache");
            adUnitObject.nativeCache = ShowRule.parse(nativeObject);
            JSONObject bannerCacheObject = jsonObject.optJSONObject("banner_cache");
            adUnitObject.bannerCache = ShowRule.parse(bannerCacheObject);
        }
        JSONArray lineItemArray = adUnit.optJSONArray("line_items");
        if (lineItemArray != null) {
            for (int i = 0; i < lineItemArray.length(); i++) {
                JSONObject lineItemObject = lineItemArray.optJSONObject(i);
                LineItem lineItem = LineItem.parse(lineItemObject);

                // Unit-level timeouts overwrite whatever the line item held, so every line item of
                // a unit shares them. Cache rules are inherited only when the line item set none
                // of its own.
                lineItem.requestTimeout = adUnitObject.requestTimeout;
                lineItem.cacheTimeout = adUnitObject.cacheTimeout;
                lineItem.freezeTime = adUnitObject.requestFreezeTime;

                if (lineItem.nativeCache == null) {
                    lineItem.nativeCache = adUnitObject.nativeCache;
                }
                if (lineItem.bannerCache == null) {
                    lineItem.bannerCache = adUnitObject.bannerCache;
                }
                // Each line item carries its unit's id, name and type.
                lineItem.adUnitId = adUnitObject.adId;
                lineItem.adName = adUnitObject.name;
                lineItem.adType = adUnitObject.adType;

                adUnitObject.lineItems.add(lineItem);
                LogUtil.d("AdUnit", "lineItem is: " + lineItem.toDebugString());
            }
        }
        return adUnitObject;
    }

    /**
     * Builds a new list on every call and keeps the config order. The package check runs each
     * time, so the result can change while the app runs.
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
     * Builds the full filtered list, including package lookups, just to test emptiness.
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
     * Compares neither name nor enabled. Line items must match one for one in the same order. A
     * comparison that throws, such as one with a null ad id, counts as a change.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o == null) {
                return false;
            }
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
