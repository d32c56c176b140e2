package com.we.sdk;

/**
 * The SDK's own resource ids as compile-time constants, equal to R's.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        public static final int wesdk_activity_mixfullad = R.layout.wesdk_activity_mixfullad;
    }

    public static final class id {
        public static final int layout_root = R.id.layout_root;
        public static final int layout_adview = R.id.layout_adview;
        public static final int imageview_close = R.id.imageview_close;
    }
}
