/*
 * Mixed interstitial facade: every setter writes straight into a MixFullAdController and loading,
 * readiness, showing and release are forwarded to it. The expected order is configure the ad unit
 * and listener, call loadAd, check isReady, then show, and destroy when done.
 */
package com.we.sdk.core.api.ad.mixfull;

import android.content.Context;

import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.MixFullAdController;

/**
 * 混合插屏广告
 */
public class MixFullScreenAd {

	private MixFullAdController engine;

	public MixFullScreenAd(Context context) {
		engine = new MixFullAdController(context);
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
	 * 设置广告位信息
	 * 
	 * @param adUnit
	 */
	public void setAdUnit(AdUnit adUnit) {
		engine.setAdUnit(adUnit);
	}

	/**
	 * 设置成预加载模式
	 */
	public void setHE() {
		// Only turns preload mode on; nothing here turns it back off.
		engine.preloadMode = true;
	}

	/**
	 * 设置原生广告布局
	 * 
	 * @param nativeAdLayout
	 */
	public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
		// This overload and the policy overload below write different controller fields; how the
		// controller chooses between them is decided there.
		engine.nativeLayout = nativeAdLayout;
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
	 * 设置是否复用adapter
	 * 
	 * @param reuseAdapter
	 */
	public void setReuseAdapter(boolean reuseAdapter) {
		engine.reuseAdapter = reuseAdapter;
	}

	/**
	 * 加载混合插屏广告
	 */
	public void loadAd() {
		engine.load();
	}

	/**
	 * 是否有可用的广告缓存。为true情况下可直接调用show
	 * 
	 * @return
	 */
	public boolean isReady() {
		return engine.isReady();
	}

	/**
	 * 展示广告。请先调用isReady()方法判断是否有缓存再调用show()方法
	 */
	public void show() {
		// Same as show(false), passing enableBack as false to the controller.
		show(false);
	}

	/**
	 * 展示混合插屏广告
	 * 
	 * @param enableBack
	 */
	public void show(boolean enableBack) {
		engine.showMixFull(enableBack);
	}

	@Deprecated
	public Object getRa() {
		// Returns the controller's current ad untyped.
		return engine.getAd();
	}

	/**
	 * 获取当前可用广告的ILineItem
	 * 
	 * @return
	 */
	public ILineItem getReadyLineItem() {
		// Lets the caller inspect the line item of the ad that show would display.
		return engine.getReadyLineItem();
	}

	/**
	 * 释放广告
	 */
	public void destroy() {
		engine.destroy();
	}
}
