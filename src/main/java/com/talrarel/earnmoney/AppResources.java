package com.talrarel.earnmoney;

/**
 * The coin module's resource ids under the names its classes use; each equals the R value of the
 * same resource, so it can stand in annotations.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Id {
        public static final int button_call_to_action = R.id.button_call_to_action;
        public static final int container = R.id.container;
        public static final int layout_adchoices = R.id.layout_adchoices;
        public static final int layout_icon = R.id.layout_icon;
        public static final int layout_mediaview = R.id.layout_mediaview;
        public static final int ratingbar = R.id.ratingbar;
        public static final int textview_body = R.id.textview_body;
        public static final int textview_price = R.id.textview_price;
        public static final int textview_rating = R.id.textview_rating;
        public static final int textview_store = R.id.textview_store;
        public static final int textview_subtitle = R.id.textview_subtitle;
        public static final int textview_title = R.id.textview_title;
    }

    public static final class id {
    }

    public static final class ViewIds {
    }

    public static final class LayoutIds {
        public static final int ad_native_for_alert_close_layout = R.layout.ad_native_for_alert_close_layout;
        public static final int ad_native_for_alert_layout = R.layout.ad_native_for_alert_layout;
        public static final int ad_native_for_lock_screen_layout = R.layout.ad_native_for_lock_screen_layout;
    }

    public static final class Layout {
    }

    public static final class layout {
    }

    public static final class Drawables {
    }

    public static final class drawable {
    }

    public static final class Strings {
    }

    public static final class string {
    }

    public static final class StyleIds {
        public static final int dialogNoBg = R.style.dialogNoBg;
    }

    public static final class Style {
        public static final int dialogNoBg = R.style.dialogNoBg;
    }
}
