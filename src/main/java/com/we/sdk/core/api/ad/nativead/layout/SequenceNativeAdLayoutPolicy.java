/*
 * Hands out NativeAdLayouts in round-robin order from the list added through its Builder, and
 * ignores the line item. A counter kept in each policy instance advances on every call and is
 * taken modulo the count fixed at construction. A policy with no layouts returns null.
 */
package com.we.sdk.core.api.ad.nativead.layout;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;

import java.util.ArrayList;

/**
 * 按顺序循环获取原生广告模板布局的实现类
 */
public class SequenceNativeAdLayoutPolicy implements INativeAdLayoutPolicy {

    private ArrayList<NativeAdLayout> layouts;

    private int layoutCount;

    private final String tag;

    SequenceNativeAdLayoutPolicy(Builder builder) {
        tag = "SequenceNativeAdLayoutPolicy";
        layouts = builder.layouts;
        layoutCount = layouts.size();
    }

    /**
     * The number of layouts already handed out. Only getNativeAdLayout changes it.
     */
    private int position;

    @Override
    public NativeAdLayout getNativeAdLayout(ILineItem lineItem) {
        if(layoutCount == 0) {
            return null;
        }
        // Example with three layouts: successive calls use indices 0, 1, 2, 0, 1 and so on.
        int i = position % layoutCount;
        LogUtil.d(tag, "getNativeAdLayout index is " + i);
        position++;
        return layouts.get(i);
    }

    public static class Builder {

        private ArrayList<NativeAdLayout> layouts = new ArrayList<>();

        public Builder() {
        }

        public Builder add(NativeAdLayout adLayout) {
            // Null layouts are skipped, so every stored entry is non-null.
            if(adLayout != null) {
                this.layouts.add(adLayout);
            }
            return this;
        }
        
        public SequenceNativeAdLayoutPolicy build() {
            return new SequenceNativeAdLayoutPolicy(this);
        }
    }
}
