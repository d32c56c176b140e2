/*
 * Holds ad unit ids for each screen and ad format, mapped from JSON by Gson. createDefault() fills
 * a fixed set of strings without reading any JSON, and TimedRedpackManager takes its two
 * daily-timed units from that default.
 */
package com.talrarel.earnmoney.config;

import com.google.gson.annotations.SerializedName;

public final class AdUnitConfig {

    @SerializedName(value = "splash_unit")
    public String splashUnit;

    @SerializedName(value = "lock_screen_unit")
    public String lockScreenUnit;

    @SerializedName(value = "lucky_card_reward_video_unit")
    public String luckyCardUnit;

    @SerializedName(value = "check_in_double_reward_video_unit")
    public String checkInDoubleUnit;

    @SerializedName(value = "check_in_alert_feed_unit")
    public String checkInFeedUnit;

    @SerializedName(value = "step_exchange_alert_feed_unit")
    public String stepFeedUnit;

    @SerializedName(value = "step_exchange_double_reward_video_unit")
    public String stepDoubleUnit;

    @SerializedName(value = "video_task_reward_unit")
    public String videoTaskRewardUnit;

    @SerializedName(value = "drink_alert_feed_unit")
    public String drinkFeedUnit;

    @SerializedName(value = "drink_alert_double_reward_video_unit")
    public String drinkDoubleUnit;

    /**
     * Read by the timed red-packet dialog for its double-reward video.
     */
    @SerializedName(value = "daily_timed_redpack_double_reward_video_unit")
    public String dailyTimedDoubleUnit;

    /**
     * Used for both the bottom ad and the full-screen ad of that dialog.
     */
    @SerializedName(value = "daily_timed_redpack_alert_feed_unit")
    public String dailyTimedFeedUnit;

    @SerializedName(value = "comm_info_alert_feed_unit")
    public String commInfoFeedUnit;

    /**
     * Holds a URL rather than a unit id.
     */
    @SerializedName(value = "task_interact_game_ad_url")
    public String taskInteractGameAdUrl;

    public String bannerUnit;

    public String interstitialUnit;

    public String rewardVideoUnit;

    public String taskInteractTopUnit;

    public String exitUnit;

    public String taskExitUnit;

    @SerializedName(value = "task_sub_page_exit_full_video_unit")
    public String taskSubPageExitFullUnit;

    /**
     * Every field is assigned, several of them to empty strings, so no field is null on this path.
     */
    public static AdUnitConfig createDefault() {
        AdUnitConfig result = new AdUnitConfig();
        result.splashUnit = "";
        result.lockScreenUnit = "";
        result.luckyCardUnit = "YOUR_LUCKY_CARD_UNIT_ID";
        result.checkInDoubleUnit = "YOUR_CHECK_IN_DOUBLE_UNIT_ID";
        result.checkInFeedUnit = "YOUR_CHECK_IN_FEED_UNIT_ID";
        result.stepFeedUnit = "";
        result.stepDoubleUnit = "";
        result.videoTaskRewardUnit = "YOUR_VIDEO_TASK_REWARD_UNIT_ID";
        result.drinkFeedUnit = "";
        result.drinkDoubleUnit = "";
        result.dailyTimedDoubleUnit = "YOUR_DAILY_TIMED_DOUBLE_UNIT_ID";
        result.dailyTimedFeedUnit = "YOUR_DAILY_TIMED_FEED_UNIT_ID";
        result.commInfoFeedUnit = "YOUR_COMM_INFO_FEED_UNIT_ID";
        result.bannerUnit = "YOUR_BANNER_UNIT_ID";
        result.interstitialUnit = "YOUR_INTERSTITIAL_UNIT_ID";
        result.rewardVideoUnit = "YOUR_REWARD_VIDEO_UNIT_ID";
        result.taskInteractTopUnit = "YOUR_TASK_INTERACT_TOP_UNIT_ID";
        result.taskInteractGameAdUrl = "";
        result.exitUnit = "";
        result.taskExitUnit = "";
        result.taskSubPageExitFullUnit = "";
        return result;
    }
}
