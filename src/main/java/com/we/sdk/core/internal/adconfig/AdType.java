/*
 * Lists the ad formats, each with the numeric id the server sends as "ad_type" and a lowercase
 * name used in debug text; fromId maps an id back to its constant.
 */
package com.we.sdk.core.internal.adconfig;

public enum AdType {
    Unknown     (0, "unknown"),
    Banner      (1, "banner"),
    Interstitial(2, "interstitial"),
    Native      (3, "native"),
    RewardedVideo(4, "rewardedvideo"),
    MixView     (5, "mixview"),
    MixFullScreen(6, "mixfullscreen"),
    Splash(7, "splash"),
    FeedList(8, "feedlist");

    final String typeName;
    public final int id;

    AdType(int id, String name) {
        this.id = id;
        this.typeName = name;
    }

    /**
     * Ids outside 1 to 8, including the 0 that optInt gives for a missing "ad_type", map to
     * Unknown.
     */
    public static AdType fromId(int id) {
        switch (id) {
            case 1: return Banner;
            case 2: return Interstitial;
            case 3: return Native;
            case 4: return RewardedVideo;
            case 5: return MixView;
            case 6: return MixFullScreen;
            case 7: return Splash;
            case 8: return FeedList;

            default: return Unknown;
        }
    }
}
