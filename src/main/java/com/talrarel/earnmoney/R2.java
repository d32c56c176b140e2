package com.talrarel.earnmoney;

/**
 * Butterknife's R2 for CheckInDialog: its annotation names, each equal to the id its binding class looks up.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int bottom_ad_container = R.id.alert_checkin_bottom_ad_container;
        public static final int bottom_ad_layout = R.id.alert_checkin_bottom_ad_layout;
        public static final int close_btn = R.id.alert_checkin_close_btn;
        public static final int close_layout = R.id.alert_checkin_close_layout;
        public static final int close_timer = R.id.alert_checkin_close_timer_text;
        public static final int coinLayout = R.id.alert_checkin_coin_layout;
        public static final int coinTV = R.id.alert_checkin_coin_tv;
        public static final int content = R.id.alert_checkin_content_tv;
        public static final int fullad_close = R.id.alert_checkin_full_ad_close_btn;
        public static final int fullad_close_timer = R.id.alert_checkin_full_ad_close_timer_text;
        public static final int fullad_container = R.id.alert_checkin_full_ad_container;
        public static final int fullad_layout = R.id.alert_checkin_full_ad_layout;
        public static final int i_known_btn = R.id.alert_checkin_i_known_layout;
        public static final int ic_check_day1 = R.id.alert_checkin_day_1_checked_icon;
        public static final int ic_check_day2 = R.id.alert_checkin_day_2_checked_icon;
        public static final int ic_check_day3 = R.id.alert_checkin_day_3_checked_icon;
        public static final int ic_check_day4 = R.id.alert_checkin_day_4_checked_icon;
        public static final int ic_check_day5 = R.id.alert_checkin_day_5_checked_icon;
        public static final int ic_check_day6 = R.id.alert_checkin_day_6_checked_icon;
        public static final int ic_check_day7 = R.id.alert_checkin_day_7_checked_icon;
        public static final int ic_coin_day1 = R.id.alert_checkin_day_1_coin_icon;
        public static final int ic_coin_day2 = R.id.alert_checkin_day_2_coin_icon;
        public static final int ic_coin_day3 = R.id.alert_checkin_day_3_coin_icon;
        public static final int ic_coin_day4 = R.id.alert_checkin_day_4_coin_icon;
        public static final int ic_coin_day5 = R.id.alert_checkin_day_5_coin_icon;
        public static final int ic_coin_day6 = R.id.alert_checkin_day_6_coin_icon;
        public static final int ic_coin_day7 = R.id.alert_checkin_day_7_coin_icon;
        public static final int ll_btn_day1 = R.id.alert_checkin_day_1_layout;
        public static final int ll_btn_day2 = R.id.alert_checkin_day_2_layout;
        public static final int ll_btn_day3 = R.id.alert_checkin_day_3_layout;
        public static final int ll_btn_day4 = R.id.alert_checkin_day_4_layout;
        public static final int ll_btn_day5 = R.id.alert_checkin_day_5_layout;
        public static final int ll_btn_day6 = R.id.alert_checkin_day_6_layout;
        public static final int ll_btn_day7 = R.id.alert_checkin_day_7_layout;
        public static final int tv_coin_day1 = R.id.alert_checkin_day_1_coin_text;
        public static final int tv_coin_day2 = R.id.alert_checkin_day_2_coin_text;
        public static final int tv_coin_day3 = R.id.alert_checkin_day_3_coin_text;
        public static final int tv_coin_day4 = R.id.alert_checkin_day_4_coin_text;
        public static final int tv_coin_day5 = R.id.alert_checkin_day_5_coin_text;
        public static final int tv_coin_day6 = R.id.alert_checkin_day_6_coin_text;
        public static final int tv_coin_day7 = R.id.alert_checkin_day_7_coin_text;
        public static final int tv_flag_day1 = R.id.alert_checkin_day_1_text;
        public static final int tv_flag_day2 = R.id.alert_checkin_day_2_text;
        public static final int tv_flag_day3 = R.id.alert_checkin_day_3_text;
        public static final int tv_flag_day4 = R.id.alert_checkin_day_4_text;
        public static final int tv_flag_day5 = R.id.alert_checkin_day_5_text;
        public static final int tv_flag_day6 = R.id.alert_checkin_day_6_text;
        public static final int tv_flag_day7 = R.id.alert_checkin_day_7_text;
        public static final int video_action_layout = R.id.alert_checkin_video_action_layout;
    }
}
