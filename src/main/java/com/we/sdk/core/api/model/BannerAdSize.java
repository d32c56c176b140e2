/*
 * Each constant pairs its config value with a text label; getDesc goes through getSize, so both
 * lookups share the same linear scan and fallback.
 */
package com.we.sdk.core.api.model;

/**
 * Banner sizes by their config value ("banner_size", 1 to 6). Any other value reads as 320x50,
 * the default of a missing value.
 */
public enum BannerAdSize {
    BANNER_320_50(1, "320x50"),
    BANNER_320_100(2, "320x100"),
    BANNER_300_250(3, "300x250"),
    BANNER_468_60(4, "468x60"),
    BANNER_728_90(5, "728x90"),
    SMART_BANNER(6, "smart");

    private final int value;
    private final String desc;

    BannerAdSize(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static BannerAdSize getSize(int value) {
        for (BannerAdSize size : values()) {
            if (size.value == value) {
                return size;
            }
        }
        // Worked example: getSize(0) and getSize(7) both return BANNER_320_50, so getDesc of
        // either gives "320x50".
        return BANNER_320_50;
    }

    public static String getDesc(int value) {
        return getSize(value).desc;
    }
}
