/*
 * Builds a snapshot of one line item's tracking data (network id, eCPM, ad unit id, ad type and
 * the network's own placement id) through the factory fromLineItem, then exposes it through
 * getters and toString. The factory picks the placement id by switching on the line item's
 * network. Most networks read that id from the server extras map under a key specific to that
 * network, while a few use the line item's own id.
 */
package com.we.sdk.core.api.tracker;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.util.Map;

public class TrackerInfo {
    /**
     * This stays "" only when fromLineItem gets null. Otherwise it holds the result of the switch,
     * which is null when the server extras lack the expected key.
     */
    private String lineitemAdUnitId = "";
    private String adUnitId = "";
    private float ecpm;
    private int networkId;
    private int adType;

    /**
     * The constructor is private, so every instance comes from fromLineItem.
     */
    private TrackerInfo() {
    }

    /**
     * The argument must be null or a LineItem, since it is cast directly. Null still returns an
     * instance, with empty ids and zero numbers, rather than null.
     */
    public static TrackerInfo fromLineItem(ILineItem lineItem) {
        LineItem item = (LineItem) lineItem;
        TrackerInfo info = new TrackerInfo();

        if (item != null) {
            info.ecpm = item.getEcpm();
            // Stores the network's numeric id; the switch below branches on the same network
            // value.
            info.networkId = item.getNetwork().getNetworkId();
            String id;
            Map<String, String> serverExtra = item.getServerExtras();
            // Each case picks the server-extras key that holds that network's own placement id.
            // For example, extras {"zone_id" -> "z1"} on a network read by "zone_id" give "z1"; a
            // missing key gives null.
            switch (item.getNetwork()) {
                case DSPMOB:
                    id = item.lineItemId;
                    break;
                case BAIDU:
                    id = serverExtra.get("adplace_id");
                    break;
                case AMAZON:
                    id = item.lineItemId;
                    break;
                case CREATIVE:
                    id = item.lineItemId;
                    break;
                case ADMOB:
                    id = serverExtra.get("adunit_id");
                    break;
                case MOPUB:
                    id = serverExtra.get("adunit_id");
                    break;
                case GDT:
                    id = serverExtra.get("pos_id");
                    break;
                case TOUTIAO:
                    id = serverExtra.get("code_id");
                    break;
                case FACEBOOK:
                    id = serverExtra.get("placement_id");
                    break;
                case ADCOLONY:
                    id = serverExtra.get("zone_id");
                    break;
                case IRON_SOURCE:
                    id = serverExtra.get("instance_id");
                    break;
                case UNITY:
                    id = serverExtra.get("placement_id");
                    break;
                case FYBER:
                    id = serverExtra.get("spot_id");
                    break;
                case CHARTBOOST:
                    id = serverExtra.get("location");
                    break;
                case APPLOVIN:
                    id = serverExtra.get("zone_id");
                    break;
                case INMOBI:
                    id = serverExtra.get("placement_id");
                    break;
                case TAPJOY:
                    id = serverExtra.get("placement_name");
                    break;
                case VUNGLE:
                    id = serverExtra.get("placement_reference_id");
                    break;
                case DISPLAYIO:
                    id = serverExtra.get("placement_id");
                    break;
                case DAP:
                    id = serverExtra.get("placement_id");
                    break;
                case XiaoMi:
                    id = serverExtra.get("position_id");
                    break;
                case _360:
                    id = serverExtra.get("adspace_id");
                    break;
                case _4399:
                    id = serverExtra.get("pos_id");
                    break;
                case FLURRY:
                    id = serverExtra.get("adunit_name");
                    break;
                case OPPO:
                    id = serverExtra.get("pos_id");
                    break;
                case VIVO:
                    id = serverExtra.get("pos_id");
                    break;
                case MAIO:
                    id = serverExtra.get("zone_id");
                    break;
                case MOBVISTA:
                    id = serverExtra.get("adunit_id");
                    break;
                case NEND:
                    id = serverExtra.get("spot_id");
                    break;
                case ADGENERATION:
                    id = serverExtra.get("location_id");
                    break;
                case DFP:
                    id = serverExtra.get("adunit_id");
                    break;

                // Networks without a case of their own fall back to the line item id, the same
                // value several cases above already use.
                default:
                    id = item.lineItemId;
            }
            info.lineitemAdUnitId = id;
            info.adUnitId = item.adUnitId;
            // Keeps the ad type's numeric id, so getAdType returns an int and not the type object.
            info.adType = item.adType.id;
        }

        return info;
    }

    @Override
    public String toString() {
        // Prints every field on a single line for log output.
        return "TrackerInfo: " +
                "networkId is " + networkId +
                ", lineItemAdUnitId is " + lineitemAdUnitId +
                ", adUnitId is " + adUnitId +
                ", adType is " + adType +
                ", eCPM is " + ecpm;
    }

    public float geteCPM() {
        return ecpm;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getLineitemAdUnitId() {
        return lineitemAdUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdType() {
        return adType;
    }
}
