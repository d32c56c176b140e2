/*
 * Chooses one NativeAdLayout at random for each request, from the layouts added through its
 * Builder, and ignores the line item. The count is fixed when the policy is built, and a policy
 * with no layouts returns null. The same NativeAdLayout instances are handed out again on later
 * calls.
 */
package com.we.sdk.core.api.ad.nativead.layout;

import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 随机获取原生广告模板布局的实现类
 */
public class RandomNativeAdLayoutPolicy implements INativeAdLayoutPolicy {
    
    private ArrayList<NativeAdLayout> layouts;
    
    private int layoutCount;
    
    private final String tag;

    /**
     * Takes the Builder's list itself, not a copy, and records its size once.
     */
    RandomNativeAdLayoutPolicy(Builder builder) {
        tag = "RandomNativeAdLayoutPolicy";
        layouts = builder.layouts;
        layoutCount = layouts.size();
    }

    @Override
    public NativeAdLayout getNativeAdLayout(ILineItem lineItem) {
        if(layoutCount == 0) {
            return null;
        }
        // A new Random is made on each call, and each index from 0 to layoutCount-1 is equally
        // likely.
        Random random = new Random();
        int i = random.nextInt(layoutCount);
        LogUtil.d(tag, "getNativeAdLayout index is " + i);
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
        
        public RandomNativeAdLayoutPolicy build() {
            return new RandomNativeAdLayoutPolicy(this);
        }
    }
}
