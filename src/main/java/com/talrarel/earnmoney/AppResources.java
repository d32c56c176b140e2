package com.talrarel.earnmoney;

/**
 * The coin module's resource ids under the names its classes use; each equals the R value of the
 * same resource, so it can stand in annotations.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Id {
        public static final int account_rl = R.id.account_rl;
        public static final int ads = R.id.ads;
        public static final int ads_layout = R.id.ads_layout;
        public static final int agreement_tittle_rl = R.id.agreement_tittle_rl;
        public static final int alert_checkin_bottom_ad_container = R.id.alert_checkin_bottom_ad_container;
        public static final int alert_checkin_bottom_ad_layout = R.id.alert_checkin_bottom_ad_layout;
        public static final int alert_checkin_close_btn = R.id.alert_checkin_close_btn;
        public static final int alert_checkin_close_layout = R.id.alert_checkin_close_layout;
        public static final int alert_checkin_close_timer_text = R.id.alert_checkin_close_timer_text;
        public static final int alert_checkin_coin_layout = R.id.alert_checkin_coin_layout;
        public static final int alert_checkin_coin_tv = R.id.alert_checkin_coin_tv;
        public static final int alert_checkin_content_tv = R.id.alert_checkin_content_tv;
        public static final int alert_checkin_day_1_checked_icon = R.id.alert_checkin_day_1_checked_icon;
        public static final int alert_checkin_day_1_coin_icon = R.id.alert_checkin_day_1_coin_icon;
        public static final int alert_checkin_day_1_coin_text = R.id.alert_checkin_day_1_coin_text;
        public static final int alert_checkin_day_1_layout = R.id.alert_checkin_day_1_layout;
        public static final int alert_checkin_day_1_text = R.id.alert_checkin_day_1_text;
        public static final int alert_checkin_day_2_checked_icon = R.id.alert_checkin_day_2_checked_icon;
        public static final int alert_checkin_day_2_coin_icon = R.id.alert_checkin_day_2_coin_icon;
        public static final int alert_checkin_day_2_coin_text = R.id.alert_checkin_day_2_coin_text;
        public static final int alert_checkin_day_2_layout = R.id.alert_checkin_day_2_layout;
        public static final int alert_checkin_day_2_text = R.id.alert_checkin_day_2_text;
        public static final int alert_checkin_day_3_checked_icon = R.id.alert_checkin_day_3_checked_icon;
        public static final int alert_checkin_day_3_coin_icon = R.id.alert_checkin_day_3_coin_icon;
        public static final int alert_checkin_day_3_coin_text = R.id.alert_checkin_day_3_coin_text;
        public static final int alert_checkin_day_3_layout = R.id.alert_checkin_day_3_layout;
        public static final int alert_checkin_day_3_text = R.id.alert_checkin_day_3_text;
        public static final int alert_checkin_day_4_checked_icon = R.id.alert_checkin_day_4_checked_icon;
        public static final int alert_checkin_day_4_coin_icon = R.id.alert_checkin_day_4_coin_icon;
        public static final int alert_checkin_day_4_coin_text = R.id.alert_checkin_day_4_coin_text;
        public static final int alert_checkin_day_4_layout = R.id.alert_checkin_day_4_layout;
        public static final int alert_checkin_day_4_text = R.id.alert_checkin_day_4_text;
        public static final int alert_checkin_day_5_checked_icon = R.id.alert_checkin_day_5_checked_icon;
        public static final int alert_checkin_day_5_coin_icon = R.id.alert_checkin_day_5_coin_icon;
        public static final int alert_checkin_day_5_coin_text = R.id.alert_checkin_day_5_coin_text;
        public static final int alert_checkin_day_5_layout = R.id.alert_checkin_day_5_layout;
        public static final int alert_checkin_day_5_text = R.id.alert_checkin_day_5_text;
        public static final int alert_checkin_day_6_checked_icon = R.id.alert_checkin_day_6_checked_icon;
        public static final int alert_checkin_day_6_coin_icon = R.id.alert_checkin_day_6_coin_icon;
        public static final int alert_checkin_day_6_coin_text = R.id.alert_checkin_day_6_coin_text;
        public static final int alert_checkin_day_6_layout = R.id.alert_checkin_day_6_layout;
        public static final int alert_checkin_day_6_text = R.id.alert_checkin_day_6_text;
        public static final int alert_checkin_day_7_checked_icon = R.id.alert_checkin_day_7_checked_icon;
        public static final int alert_checkin_day_7_coin_icon = R.id.alert_checkin_day_7_coin_icon;
        public static final int alert_checkin_day_7_coin_text = R.id.alert_checkin_day_7_coin_text;
        public static final int alert_checkin_day_7_layout = R.id.alert_checkin_day_7_layout;
        public static final int alert_checkin_day_7_text = R.id.alert_checkin_day_7_text;
        public static final int alert_checkin_full_ad_close_btn = R.id.alert_checkin_full_ad_close_btn;
        public static final int alert_checkin_full_ad_close_timer_text = R.id.alert_checkin_full_ad_close_timer_text;
        public static final int alert_checkin_full_ad_container = R.id.alert_checkin_full_ad_container;
        public static final int alert_checkin_full_ad_layout = R.id.alert_checkin_full_ad_layout;
        public static final int alert_checkin_i_known_layout = R.id.alert_checkin_i_known_layout;
        public static final int alert_checkin_video_action_done_layout = R.id.alert_checkin_video_action_done_layout;
        public static final int alert_checkin_video_action_layout = R.id.alert_checkin_video_action_layout;
        public static final int alert_checkin_video_action_play_layout = R.id.alert_checkin_video_action_play_layout;
        public static final int alert_redpack_timed_min_0_tv = R.id.alert_redpack_timed_min_0_tv;
        public static final int alert_redpack_timed_min_1_tv = R.id.alert_redpack_timed_min_1_tv;
        public static final int alert_redpack_timed_min_sec_split = R.id.alert_redpack_timed_min_sec_split;
        public static final int alert_redpack_timed_sec_0_tv = R.id.alert_redpack_timed_sec_0_tv;
        public static final int alert_redpack_timed_sec_1_tv = R.id.alert_redpack_timed_sec_1_tv;
        public static final int back_iv = R.id.back_iv;
        public static final int bottom_ad_card = R.id.bottom_ad_card;
        public static final int bottom_ad_container = R.id.bottom_ad_container;
        public static final int bottom_scratch_view = R.id.bottom_scratch_view;
        public static final int bottom_tip_tv = R.id.bottom_tip_tv;
        public static final int bottom_win_tv = R.id.bottom_win_tv;
        public static final int button_call_to_action = R.id.button_call_to_action;
        public static final int cash_tv = R.id.cash_tv;
        public static final int check_box_iv = R.id.check_box_iv;
        public static final int container = R.id.container;
        public static final int coupon_100 = R.id.coupon_100;
        public static final int coupon_20 = R.id.coupon_20;
        public static final int coupon_50 = R.id.coupon_50;
        public static final int curr_coin_tv = R.id.curr_coin_tv;
        public static final int custom_dialog_bottom_ad_card = R.id.custom_dialog_bottom_ad_card;
        public static final int custom_dialog_bottom_ad_container = R.id.custom_dialog_bottom_ad_container;
        public static final int custom_dialog_close_btn = R.id.custom_dialog_close_btn;
        public static final int custom_dialog_close_layout = R.id.custom_dialog_close_layout;
        public static final int custom_dialog_close_timer_text = R.id.custom_dialog_close_timer_text;
        public static final int custom_dialog_coin_text = R.id.custom_dialog_coin_text;
        public static final int custom_dialog_more_action_card = R.id.custom_dialog_more_action_card;
        public static final int custom_dialog_title_text = R.id.custom_dialog_title_text;
        public static final int custom_dialog_top_action_text = R.id.custom_dialog_top_action_text;
        public static final int custom_dialog_video_action_done_rl = R.id.custom_dialog_video_action_done_rl;
        public static final int custom_dialog_video_action_layout = R.id.custom_dialog_video_action_layout;
        public static final int custom_dialog_video_action_play_rl = R.id.custom_dialog_video_action_play_rl;
        public static final int dialog_close = R.id.dialog_close;
        public static final int full_ad_close_btn = R.id.full_ad_close_btn;
        public static final int full_ad_close_timer_text = R.id.full_ad_close_timer_text;
        public static final int full_ad_container = R.id.full_ad_container;
        public static final int full_ad_layout = R.id.full_ad_layout;
        public static final int go_scratchCard_rl = R.id.go_scratchCard_rl;
        public static final int gold_num_tv = R.id.gold_num_tv;
        public static final int gold_tv = R.id.gold_tv;
        public static final int gridView = R.id.gridView;
        public static final int hand_icon = R.id.hand_icon;
        public static final int info_alert_bottom_ad_container = R.id.info_alert_bottom_ad_container;
        public static final int info_alert_bottom_layout = R.id.info_alert_bottom_layout;
        public static final int info_alert_content_layout = R.id.info_alert_content_layout;
        public static final int info_alert_content_number = R.id.info_alert_content_number;
        public static final int info_alert_content_text = R.id.info_alert_content_text;
        public static final int info_alert_done_ok_text = R.id.info_alert_done_ok_text;
        public static final int info_alert_done_timer_text = R.id.info_alert_done_timer_text;
        public static final int info_alert_full_ad_close_btn = R.id.info_alert_full_ad_close_btn;
        public static final int info_alert_full_ad_close_timer_text = R.id.info_alert_full_ad_close_timer_text;
        public static final int info_alert_full_ad_container = R.id.info_alert_full_ad_container;
        public static final int info_alert_full_ad_layout = R.id.info_alert_full_ad_layout;
        public static final int info_alert_vice_content_layout = R.id.info_alert_vice_content_layout;
        public static final int info_alert_vice_content_number = R.id.info_alert_vice_content_number;
        public static final int info_alert_vice_content_text = R.id.info_alert_vice_content_text;
        public static final int layout_adchoices = R.id.layout_adchoices;
        public static final int layout_icon = R.id.layout_icon;
        public static final int layout_mediaview = R.id.layout_mediaview;
        public static final int left_playtimes_tv = R.id.left_playtimes_tv;
        public static final int light_gridView = R.id.light_gridView;
        public static final int lucky_user_scroll_RecyclerView = R.id.lucky_user_scroll_RecyclerView;
        public static final int newbieTaskView = R.id.newbieTaskView;
        public static final int newbie_task_checkin_action_btn = R.id.newbie_task_checkin_action_btn;
        public static final int newbie_task_phone_action_btn = R.id.newbie_task_phone_action_btn;
        public static final int newbie_task_turntable_action_btn = R.id.newbie_task_turntable_action_btn;
        public static final int newbie_task_turntable_progress_text = R.id.newbie_task_turntable_progress_text;
        public static final int newbie_task_video_action_btn = R.id.newbie_task_video_action_btn;
        public static final int newbie_task_video_progress_text = R.id.newbie_task_video_progress_text;
        public static final int nine_wheel = R.id.nine_wheel;
        public static final int nine_wheel_get_coin_body_layout = R.id.nine_wheel_get_coin_body_layout;
        public static final int nine_wheel_get_coin_click_exchange_TextView = R.id.nine_wheel_get_coin_click_exchange_TextView;
        public static final int nine_wheel_get_coin_coin_count_TextView = R.id.nine_wheel_get_coin_coin_count_TextView;
        public static final int nine_wheel_get_coin_coin_desc_TextView = R.id.nine_wheel_get_coin_coin_desc_TextView;
        public static final int nine_wheel_get_coin_coin_look_coin_TextView = R.id.nine_wheel_get_coin_coin_look_coin_TextView;
        public static final int nine_wheel_get_coin_coin_remain_time_TextView = R.id.nine_wheel_get_coin_coin_remain_time_TextView;
        public static final int nine_wheel_get_coin_layout = R.id.nine_wheel_get_coin_layout;
        public static final int nine_wheel_get_coin_try_again_TextView = R.id.nine_wheel_get_coin_try_again_TextView;
        public static final int nine_wheel_go = R.id.nine_wheel_go;
        public static final int ratingbar = R.id.ratingbar;
        public static final int record_withdraw_rl = R.id.record_withdraw_rl;
        public static final int redpack_alert_close_btn = R.id.redpack_alert_close_btn;
        public static final int redpack_alert_close_layout = R.id.redpack_alert_close_layout;
        public static final int redpack_alert_close_timer_text = R.id.redpack_alert_close_timer_text;
        public static final int redpack_alert_content_tv = R.id.redpack_alert_content_tv;
        public static final int redpack_alert_full_ad_close_btn = R.id.redpack_alert_full_ad_close_btn;
        public static final int redpack_alert_full_ad_close_timer_text = R.id.redpack_alert_full_ad_close_timer_text;
        public static final int redpack_alert_full_ad_container = R.id.redpack_alert_full_ad_container;
        public static final int redpack_alert_full_ad_layout = R.id.redpack_alert_full_ad_layout;
        public static final int redpack_alert_title_tv = R.id.redpack_alert_title_tv;
        public static final int redpack_alert_video_action_done_rl = R.id.redpack_alert_video_action_done_rl;
        public static final int redpack_alert_video_action_done_text = R.id.redpack_alert_video_action_done_text;
        public static final int redpack_alert_video_action_play_rl = R.id.redpack_alert_video_action_play_rl;
        public static final int redpack_alert_video_action_rl = R.id.redpack_alert_video_action_rl;
        public static final int redpack_timed_alert_done_rl = R.id.redpack_timed_alert_done_rl;
        public static final int redpack_timed_alert_full_ad_close_btn = R.id.redpack_timed_alert_full_ad_close_btn;
        public static final int redpack_timed_alert_full_ad_close_timer_text = R.id.redpack_timed_alert_full_ad_close_timer_text;
        public static final int redpack_timed_alert_full_ad_container = R.id.redpack_timed_alert_full_ad_container;
        public static final int redpack_timed_alert_full_ad_layout = R.id.redpack_timed_alert_full_ad_layout;
        public static final int rl_detail = R.id.rl_detail;
        public static final int rotate_iv = R.id.rotate_iv;
        public static final int scratch_card_award_tv = R.id.scratch_card_award_tv;
        public static final int scratch_card_bt = R.id.scratch_card_bt;
        public static final int settlement_agreement_tv2 = R.id.settlement_agreement_tv2;
        public static final int settlement_agreement_wv = R.id.settlement_agreement_wv;
        public static final int settlement_back = R.id.settlement_back;
        public static final int sign_info_tv = R.id.sign_info_tv;
        public static final int swipeRefresh_layout = R.id.swipeRefresh_layout;
        public static final int textview_body = R.id.textview_body;
        public static final int textview_price = R.id.textview_price;
        public static final int textview_rating = R.id.textview_rating;
        public static final int textview_store = R.id.textview_store;
        public static final int textview_subtitle = R.id.textview_subtitle;
        public static final int textview_title = R.id.textview_title;
        public static final int tip_iv = R.id.tip_iv;
        public static final int today_coin_tv = R.id.today_coin_tv;
        public static final int top_scratch_view = R.id.top_scratch_view;
        public static final int top_tip_tv = R.id.top_tip_tv;
        public static final int total_gold_icon_tv = R.id.total_gold_icon_tv;
        public static final int turntable_back = R.id.turntable_back;
        public static final int turntable_chest0 = R.id.turntable_chest0;
        public static final int turntable_chest0_anim_bg = R.id.turntable_chest0_anim_bg;
        public static final int turntable_chest1 = R.id.turntable_chest1;
        public static final int turntable_chest1_anim_bg = R.id.turntable_chest1_anim_bg;
        public static final int turntable_chest2 = R.id.turntable_chest2;
        public static final int turntable_chest2_anim_bg = R.id.turntable_chest2_anim_bg;
        public static final int turntable_chest3 = R.id.turntable_chest3;
        public static final int turntable_chest3_anim_bg = R.id.turntable_chest3_anim_bg;
        public static final int turntable_full_ad_close_btn = R.id.turntable_full_ad_close_btn;
        public static final int turntable_full_ad_close_timer_text = R.id.turntable_full_ad_close_timer_text;
        public static final int turntable_full_ad_container = R.id.turntable_full_ad_container;
        public static final int turntable_full_ad_layout = R.id.turntable_full_ad_layout;
        public static final int turntable_full_ad_open_anim_view = R.id.turntable_full_ad_open_anim_view;
        public static final int turntable_full_interact_ad_container = R.id.turntable_full_interact_ad_container;
        public static final int turntable_icon_iv = R.id.turntable_icon_iv;
        public static final int turntable_process = R.id.turntable_process;
        public static final int turntable_start_icon = R.id.turntable_start_icon;
        public static final int turntable_times = R.id.turntable_times;
        public static final int turntable_tittle_rl = R.id.turntable_tittle_rl;
        public static final int watch_ad_timer = R.id.watch_ad_timer;
        public static final int wheelSurfView2 = R.id.wheelSurfView2;
        public static final int wheel_chance_imageView = R.id.wheel_chance_imageView;
        public static final int wheel_count_textView = R.id.wheel_count_textView;
        public static final int win_sign_iv = R.id.win_sign_iv;
        public static final int withdraw_back = R.id.withdraw_back;
        public static final int withdraw_bind_weChat = R.id.withdraw_bind_weChat;
        public static final int withdraw_coin_number = R.id.withdraw_coin_number;
        public static final int withdraw_money = R.id.withdraw_money;
        public static final int withdraw_real_money = R.id.withdraw_real_money;
        public static final int withdraw_rl = R.id.withdraw_rl;
        public static final int withdrawal_button = R.id.withdrawal_button;
    }

    public static final class id {
        public static final int coin_bg_iv = R.id.coin_bg_iv;
        public static final int coin_sum_tv = R.id.coin_sum_tv;
        public static final int gold_icon_iv = R.id.gold_icon_iv;
        public static final int latest_refresh_time_tv = R.id.latest_refresh_time_tv;
        public static final int rl_card_refresh_time = R.id.rl_card_refresh_time;
        public static final int scratch_recycler = R.id.scratch_recycler;
    }

    public static final class ViewIds {
        public static final int coin_detail_back = R.id.coin_detail_back;
        public static final int coin_detail_recycler = R.id.coin_detail_recycler;
        public static final int interact_container = R.id.interact_container;
        public static final int interact_nav_back_iv = R.id.interact_nav_back_iv;
        public static final int interact_nav_home_iv = R.id.interact_nav_home_iv;
        public static final int interact_nav_title_tv = R.id.interact_nav_title_tv;
    }

    public static final class LayoutIds {
        public static final int act_interact_layout = R.layout.act_interact_layout;
        public static final int act_ninewheel_layout = R.layout.act_ninewheel_layout;
        public static final int ad_native_for_alert_close_layout = R.layout.ad_native_for_alert_close_layout;
        public static final int ad_native_for_alert_layout = R.layout.ad_native_for_alert_layout;
        public static final int ad_native_for_lock_screen_layout = R.layout.ad_native_for_lock_screen_layout;
        public static final int alert_info_dialog = R.layout.alert_info_dialog;
        public static final int alert_redpack_dialog = R.layout.alert_redpack_dialog;
        public static final int alert_reward_coin_dialog = R.layout.alert_reward_coin_dialog;
        public static final int coin_detail_layout = R.layout.coin_detail_layout;
        public static final int dailog_nine_wheel_chance_over_layout = R.layout.dailog_nine_wheel_chance_over_layout;
        public static final int dailog_nine_wheel_coin_dont_get_layout = R.layout.dailog_nine_wheel_coin_dont_get_layout;
        public static final int dailog_nine_wheel_get_coin_layout = R.layout.dailog_nine_wheel_get_coin_layout;
        public static final int main_earn_layout = R.layout.main_earn_layout;
        public static final int main_profit_activity_layout = R.layout.main_profit_activity_layout;
        public static final int prize_tip_dialog_layout = R.layout.prize_tip_dialog_layout;
        public static final int scratch_back_dialog_layout = R.layout.scratch_back_dialog_layout;
        public static final int scratch_card_layout = R.layout.scratch_card_layout;
        public static final int settlement_agreement_layout = R.layout.settlement_agreement_layout;
        public static final int tip_dialog_layout = R.layout.tip_dialog_layout;
        public static final int view_newbie_task_layout = R.layout.view_newbie_task_layout;
        public static final int withdraw_layout = R.layout.withdraw_layout;
    }

    public static final class Layout {
        public static final int alert_checkin_dialog = R.layout.alert_checkin_dialog;
    }

    public static final class layout {
        public static final int fragment_main_profit_layout = R.layout.fragment_main_profit_layout;
    }

    public static final class Drawables {
        public static final int breakfirst_small = R.drawable.breakfirst_small;
        public static final int ceo_small = R.drawable.ceo_small;
        public static final int checkbox_check = R.drawable.checkbox_check;
        public static final int checkbox_uncheck = R.drawable.checkbox_uncheck;
        public static final int cray_small = R.drawable.cray_small;
        public static final int dimension_door_small = R.drawable.dimension_door_small;
        public static final int dragon_small = R.drawable.dragon_small;
        public static final int first_love_small = R.drawable.first_love_small;
        public static final int gift_small = R.drawable.gift_small;
        public static final int god_wealth_small = R.drawable.god_wealth_small;
        public static final int holiday_small = R.drawable.holiday_small;
        public static final int light_small = R.drawable.light_small;
        public static final int make_fortune_small = R.drawable.make_fortune_small;
        public static final int meal_small = R.drawable.meal_small;
        public static final int miner_small = R.drawable.miner_small;
        public static final int money_tree_small = R.drawable.money_tree_small;
        public static final int rolls_royce_small = R.drawable.rolls_royce_small;
        public static final int romantic_night_small = R.drawable.romantic_night_small;
        public static final int scratch_bottom_bg = R.drawable.scratch_bottom_bg;
        public static final int scratch_top_bg = R.drawable.scratch_top_bg;
        public static final int sea_small = R.drawable.sea_small;
        public static final int shop_car_small = R.drawable.shop_car_small;
        public static final int small_1 = R.drawable.small_1;
        public static final int small_10 = R.drawable.small_10;
        public static final int small_11 = R.drawable.small_11;
        public static final int small_12 = R.drawable.small_12;
        public static final int small_2 = R.drawable.small_2;
        public static final int small_3 = R.drawable.small_3;
        public static final int small_4 = R.drawable.small_4;
        public static final int small_5 = R.drawable.small_5;
        public static final int small_6 = R.drawable.small_6;
        public static final int small_7 = R.drawable.small_7;
        public static final int small_8 = R.drawable.small_8;
        public static final int small_9 = R.drawable.small_9;
        public static final int warehouse_small = R.drawable.warehouse_small;
        public static final int world_cup_small = R.drawable.world_cup_small;
        public static final int zillionaire_small = R.drawable.zillionaire_small;
    }

    public static final class drawable {
        public static final int breakfast_card = R.drawable.breakfast_card;
        public static final int ceo_card = R.drawable.ceo_card;
        public static final int clear_shop_car_card = R.drawable.clear_shop_car_card;
        public static final int cray_card = R.drawable.cray_card;
        public static final int dimension_door = R.drawable.dimension_door;
        public static final int dragon_door = R.drawable.dragon_door;
        public static final int first_love = R.drawable.first_love;
        public static final int gift_party_card = R.drawable.gift_party_card;
        public static final int god_of_wealth = R.drawable.god_of_wealth;
        public static final int gold_miner_card = R.drawable.gold_miner_card;
        public static final int gold_sea_card = R.drawable.gold_sea_card;
        public static final int holiday_card = R.drawable.holiday_card;
        public static final int make_a_fortune = R.drawable.make_a_fortune;
        public static final int meal_card = R.drawable.meal_card;
        public static final int money_tree = R.drawable.money_tree;
        public static final int rolls_royce = R.drawable.rolls_royce;
        public static final int romantic_night = R.drawable.romantic_night;
        public static final int turntable_card = R.drawable.turntable_card;
        public static final int warehouse = R.drawable.warehouse;
        public static final int world_cup = R.drawable.world_cup;
        public static final int zillionaire = R.drawable.zillionaire;
    }

    public static final class Strings {
        public static final int em_about_cash = R.string.em_about_cash;
        public static final int em_check_in_checked = R.string.em_check_in_checked;
        public static final int em_draw_left_times_today = R.string.em_draw_left_times_today;
        public static final int em_lucky_turntable_left_times = R.string.em_lucky_turntable_left_times;
        public static final int em_my_coins_add = R.string.em_my_coins_add;
        public static final int em_my_coins_total = R.string.em_my_coins_total;
        public static final int em_reward_video_not_ready = R.string.em_reward_video_not_ready;
        public static final int play_turntable = R.string.play_turntable;
        public static final int watch_ad_times = R.string.watch_ad_times;
    }

    public static final class string {
        public static final int em_my_coins_add = R.string.em_my_coins_add;
        public static final int em_scratch_card_dialog_get_coins = R.string.em_scratch_card_dialog_get_coins;
        public static final int em_scratch_card_list = R.string.em_scratch_card_list;
        public static final int scratch_coin_sum = R.string.scratch_coin_sum;
    }

    public static final class StyleIds {
        public static final int CommonDialog = R.style.CommonDialog;
        public static final int dialogNoBg = R.style.dialogNoBg;
    }

    public static final class Style {
        public static final int dialogNoBg = R.style.dialogNoBg;
    }
}
