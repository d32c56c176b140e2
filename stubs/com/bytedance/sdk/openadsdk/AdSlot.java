/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the placement's code id, how many ads, and their sizes.
 */
public final class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    int imageWidth;
    int imageHeight;

    private AdSlot() {
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Stand-in ads open no deep links, so this is not kept.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * The height is dropped here, while the SDK keeps both; rendered express ads take half the
         * width as their height.
         */
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
