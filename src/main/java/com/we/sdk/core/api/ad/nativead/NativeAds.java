/*
 * Package-private facade, usable only inside this package, over a NativeAdListAdapter that loads
 * several native ads in one request. setAdCount sets how many are asked for. After loadAd and
 * isReady, getAds returns them as NativeAdData items and getLineItem gives the line item that
 * served them.
 */
package com.we.sdk.core.api.ad.nativead;

import android.content.Context;

import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.ads.NativeAdListAdapter;

import java.util.List;

class NativeAds {

    private NativeAdListAdapter engine;

    public NativeAds(Context context) {
        engine = new NativeAdListAdapter(context);
    }

    /**
     * 设置广告位id
     *
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        engine.setAdUnitId(adUnitId);
    }

    /**
     * 设置加载广告的数量
     *
     * @param adCount
     */
    public void setAdCount(int adCount) {
        // The requested count is written to the engine's adCount field.
        engine.adCount = adCount;
    }

    /**
     * Default layout for the loaded ads; the policy overload below writes a separate adapter
     * field.
     */
    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        engine.nativeAdLayout = nativeAdLayout;
    }

    /**
     * 设置原生广告布局策略
     * 
     * @param layoutPolicy
     */
    public void setNativeAdLayout(INativeAdLayoutPolicy layoutPolicy) {
        engine.layoutPolicy = layoutPolicy;
    }

    /**
     * 设置广告回调
     * 
     * @param listener
     */
    public void setAdListener(AdListener listener) {
        engine.adListener = listener;
    }

    /**
     * 加载原生广告
     */
    public void loadAd() {
        engine.load();
    }

    /**
     * 是否有可用的原生广告
     * 
     * @return
     */
    public boolean isReady() {
        return engine.isReady();
    }

    /**
     * 获取广告对象列表Ads
     */
    public List<NativeAdData> getAds() {
        // Returns the engine's list as is.
        return engine.getAdDataList();
    }

    /**
     * 获取LineItem
     * 
     * @return LineItem
     */
    public ILineItem getLineItem() {
        // Maps to the adapter's ready line item, the same source the single-ad facades use.
        return engine.getReadyLineItem();
    }

    /**
     * 使用完成后释放广告
     */
    public void destroy() {
        // Call once the ads from getAds are no longer shown.
        engine.destroy();
    }
}
