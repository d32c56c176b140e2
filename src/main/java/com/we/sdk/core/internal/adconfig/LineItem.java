/*
 * Models one network entry inside an ad unit: parse reads its network, params, size, priority,
 * eCPM, tracking URLs and cache rules from JSON, and AdUnit.parse then fills in the unit-level
 * timeouts and identity fields. compareTo orders items by priority and eCPM, getServerExtras turns
 * params into a string map, and isAppInstalled backs the unit's availability filter. copyFrom
 * overwrites one instance's settings with another's, and equals decides whether two items differ
 * in the compared settings.
 */
package com.we.sdk.core.internal.adconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.we.sdk.core.api.model.BannerAdSize;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.model.Network;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.internal.frequency.model.ShowRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class LineItem implements ILineItem, Comparable {

    public String lineItemId;
    private String name;
    /**
     * Stays null when the entry has no "network" object.
     */
    Network network;
    public String className;
    /**
     * Raw parameters: JSON text when "param" was an object, the value's text otherwise, null when
     * absent.
     */
    private String params;
    private int bannerSize;
    private int priority;
    private String ecpmText;
    private float ecpm;

    public String requestTrackUrl;
    public String successTrackUrl;
    public String impTrackUrl;
    public String clickTrackUrl;
    public String description;

    /**
     * Sorts by ascending priority number, then by descending eCPM: priority 1 comes before
     * priority 2, and between two priority 1 items an eCPM of 2.5 comes before 1.5 because
     * compareTo returns -1. Equal priority and eCPM give 0. The cast is unchecked, so comparing
     * with a non-LineItem throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        LineItem lineItem = (LineItem) o;
        if (priority > lineItem.priority)
            return 1;
        else if (priority < lineItem.priority)
            return -1;
        else {
                if (ecpm > lineItem.ecpm)
                    return -1;
                else if (ecpm < lineItem.ecpm)
                    return 1;
                else
                    return 0;
        }
    }

    /**
     * These three are set by AdUnit.parse from the unit, in milliseconds; parse itself leaves them
     * 0.
     */
    public int requestTimeout;
    public int cacheTimeout;
    public int freezeTime;
    /**
     * Read from the item's own JSON; AdUnit.parse replaces them with the unit's rules only when
     * they are null.
     */
    public ShowRule nativeCache;
    public ShowRule bannerCache;

    public AdType adType;
    public String adUnitId;
    public String adName;

    private LineItem(){}

    public static LineItem parse(JSONObject json) {
        LineItem lineItem = new LineItem();
        // A null entry yields an item with null strings and zero numbers, including a null
        // ecpmText and description.
        if (json == null) {
            return lineItem;
        }
        lineItem.lineItemId = json.optString("med_id");
        lineItem.name = json.optString("name");

        JSONObject networkObject = json.optJSONObject("network");
        if (networkObject != null) {
            lineItem.network = Network.fromId(networkObject.optInt("id"));
            lineItem.className = networkObject.optString("class");
            Object paramObject = networkObject.opt("param");

            if (paramObject != null) {
                lineItem.params = paramObject.toString();
            }

        }

        // Missing size and priority both default to 1.
        lineItem.bannerSize = json.optInt("banner_size", 1);
        lineItem.priority = json.optInt("priority", 1);
        // optString gives "" for a missing key, so ecpm becomes 0; text that is not a number makes
        // Float.valueOf throw NumberFormatException out of parse.
        lineItem.ecpmText = json.optString("ecpm");
        // ecpmText keeps the exact server text for description, debug output and equals. ecpm
        // holds its float value for compareTo and getEcpm, 0 when the item has no ecpm.
        lineItem.ecpm = lineItem.ecpmText.isEmpty() ? 0 : Float.valueOf(lineItem.ecpmText);

        JSONObject eventsObject = json.optJSONObject("events");
        // Without "events" all four tracking URLs stay null rather than empty.
        if (eventsObject != null) {
            lineItem.requestTrackUrl = eventsObject.optString("request_track_url");
            lineItem.successTrackUrl = eventsObject.optString("success_track_url");
            lineItem.impTrackUrl = eventsObject.optString("imp_track_url");
            lineItem.clickTrackUrl = eventsObject.optString("click_track_url");
        }
        lineItem.nativeCache = ShowRule.parse(json.optJSONObject("native_cache"));
        lineItem.bannerCache = ShowRule.parse(json.optJSONObject("banner_cache"));
        // Networks that use params include them in the description: network name "X", params
        // {"k":"v"}, priority 1, eCPM "2.5" and id "7" give "X_{"k":"v"}, Priority: 1, eCPM: 2.5,
        // LineItem Id: 7". A null network reaches only this branch and prints as "null".
        if (lineItem.usesParams()) {
            lineItem.description = (lineItem.network != null ? lineItem.network.getNetworkName() : null) + "_" + lineItem.params + ", " +
                    "Priority: " + lineItem.priority + ", eCPM: " + lineItem.ecpmText + ", " +
                    "LineItem Id: " + lineItem.lineItemId;
        } else {
            // Only DSPMOB and CREATIVE reach here, so network is non-null and params are left out.
            lineItem.description = lineItem.network.getNetworkName() + ", " +
                    "Priority: " + lineItem.priority + ", eCPM: " + lineItem.ecpmText + ", " +
                    "LineItem Id: " + lineItem.lineItemId;
        }
        return lineItem;
    }

    /**
     * Copies every setting except lineItemId, so this instance keeps its own id; a null argument
     * changes nothing, and the cache rule objects end up shared between both items.
     */
    public final void copyFrom(LineItem lineItem){
        if(lineItem != null){
                this.name = lineItem.name;
                this.network = lineItem.network;
                this.className = lineItem.className;
                this.params = lineItem.params;
                this.bannerSize = lineItem.bannerSize;
                this.priority = lineItem.priority;
                this.ecpmText = lineItem.ecpmText;
                this.ecpm = lineItem.ecpm;
                this.requestTrackUrl = lineItem.requestTrackUrl;
                this.successTrackUrl = lineItem.successTrackUrl;
                this.impTrackUrl = lineItem.impTrackUrl;
                this.clickTrackUrl = lineItem.clickTrackUrl;
                this.requestTimeout = lineItem.requestTimeout;
                this.cacheTimeout = lineItem.cacheTimeout;
                this.freezeTime = lineItem.freezeTime;
                this.nativeCache = lineItem.nativeCache;
                this.bannerCache = lineItem.bannerCache;
                this.adUnitId = lineItem.adUnitId;
                this.adName = lineItem.adName;
                this.description = lineItem.description;
            }
    }

    /**
     * True for every network other than DSPMOB and CREATIVE, including a null network.
     */
    private boolean usesParams() {
        return network != Network.DSPMOB && network != Network.CREATIVE;
    }

    public final String getParams() {
        return usesParams() ? params : "";
    }


    /**
     * Parses params as a JSON object and stores each top-level value as a string via optString, so
     * a nested object becomes its JSON text. If params is not JSON object text, the exception is
     * printed and the map comes back empty.
     */
    @Override
    public Map<String, String> getServerExtras() {
        Map<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                hashMap.put(key, jsonObject.optString(key));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * The size code defaults to 1 when the JSON omits "banner_size"; BannerAdSize.getSize maps the
     * code to a size.
     */
    @Override
    public BannerAdSize getBannerAdSize() {
        return BannerAdSize.getSize(this.bannerSize);
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public float getEcpm() {
        return ecpm;
    }


    /**
     * Checks whether a package is installed and not disabled.
     *
     * @param context
     * @param packageName
     * @return
     */
    static boolean isAppInstalled(Context context, String packageName) {

        LogUtil.d("LineItem", "check if installd " + packageName);

        boolean installed;

        // getPackageInfo throws for a missing package; the empty catch turns that into a null
        // packageInfo and so a false result.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    0);
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            installed = false;
        } else {
            int settingEnable = packageManager.getApplicationEnabledSetting(packageName);

            // Only the explicit DISABLED state counts as not installed; default, enabled and
            // user-disabled states all count as installed.
            if (settingEnable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                installed = false;
            } else {
                installed = true;
            }
        }

        LogUtil.d("LineItem", "installed is " + installed);
        return installed;
    }

    /**
     * Goes through getParams, so the params of DSPMOB and CREATIVE items show as empty.
     */
    final String toDebugString() {
        return  "med_id is " + lineItemId +
                ", name is " + name +
                ", network is " + this.network +
                ", class is " + this.className +
                ", params is " + getParams() +
                ", bannerAdSize is " + BannerAdSize.getDesc(bannerSize) +
                ", priority is " + priority +
                ", eCPM is " + ecpmText;
    }

    /**
     * Ignores lineItemId, name, tracking URLs and the ad unit fields. eCPM is compared as text, so
     * "1" and "1.0" differ. A class or params left unset by the config equals only another unset.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() != LineItem.class) {
            return false;
        }
        LineItem other = (LineItem) o;
        return this.network == other.network &&
                Objects.equals(this.className, other.className) &&
                Objects.equals(this.params, other.params) &&
                this.bannerSize == other.bannerSize &&
                this.priority == other.priority &&
                this.ecpmText.equals(other.ecpmText) &&

                this.requestTimeout == other.requestTimeout &&
                this.cacheTimeout == other.cacheTimeout &&
                this.freezeTime == other.freezeTime &&
                ShowRule.isSame(this.nativeCache, other.nativeCache) &&
                ShowRule.isSame(this.bannerCache, other.bannerCache);
    }
}
