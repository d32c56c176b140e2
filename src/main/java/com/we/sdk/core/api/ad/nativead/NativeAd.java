/*
 * Native ad facade over a FeedNativeAdapter. It is built either from a Context for loading or from
 * an existing BaseNativeAd, which it wraps. Setters store a default layout, a layout policy and
 * separate layouts for large image, small image, vertical small image, image group and video
 * creatives, plus an interaction area, directly on the adapter. The three getAdView forms differ
 * in source: the no-argument form uses the adapter's getAdView, the other two build a new view
 * through createView.
 */
package com.we.sdk.core.api.ad.nativead;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.BaseNativeAd;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.ads.FeedNativeAdapter;

public class NativeAd {

	private FeedNativeAdapter engine;

	public NativeAd(Context context) {
		engine = new FeedNativeAdapter(context);
	}

	/**
	 * 使用已有的广告对象创建
	 * 
	 * @param ad
	 */
	public NativeAd(BaseNativeAd ad) {
		// Wraps an ad obtained elsewhere, such as an element of a native ad list, so no loadAd
		// call is involved in getting it.
		engine = new FeedNativeAdapter(ad);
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
		engine.preloadMode = true;
	}

	/**
	 * 设置原生广告默认展示的布局
	 * 
	 * @param nativeAdLayout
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
	 * Each feed setter fills one creative-style slot on the adapter; which slot is used for a
	 * given ad is decided inside the adapter.
	 */
	public void setFeedLargeImageAdLayout(NativeAdLayout largeImageAdLayout) {
		engine.largeImageAdLayout = largeImageAdLayout;
	}

	public void setFeedSmallImageAdLayout(NativeAdLayout smallImageAdLayout) {
		engine.smallImageAdLayout = smallImageAdLayout;
	}

	public void setFeedSmallVerticalImageAdLayout(NativeAdLayout smallVerticalImageAdLayout) {
		engine.smallVerticalImageAdLayout = smallVerticalImageAdLayout;
	}

	public void setFeedGroupImageAdLayout(NativeAdLayout groupImageAdLayout) {
		engine.groupImageAdLayout = groupImageAdLayout;
	}

	public void setFeedVideoAdLayout(NativeAdLayout videoAdLayout) {
		engine.videoAdLayout = videoAdLayout;
	}

	/**
	 * Stored on the adapter for use when the ad view is built.
	 */
	public void setInteractionArea(InteractionArea interactionArea) {
		engine.interactionArea = interactionArea;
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
	 * 获取广告view
	 * 
	 * @return
	 */
	public View getAdView() {
		// Goes through the engine's getAdView rather than createView.
		return engine.getAdView();
	}

	/**
	 * 使用指定的Context创建广告view
	 */
	public View getAdView(Context context) {
		// Useful when the view must be inflated with a specific Context, such as the activity that
		// will host it, rather than the one given at construction.
		return engine.createView(context);
	}

	/**
	 * 使用指定的布局创建广告view
	 */
	public View getAdView(NativeAdLayout nativeLayout) {
		// Overrides the stored layouts for this one view only.
		return engine.createView(nativeLayout);
	}

	/**
	 * 获取当前可用广告的ILineItem
	 * 
	 * @return
	 */
	public ILineItem getReadyLineItem() {
		return engine.getReadyLineItem();
	}

	/**
	 * 释放广告
	 */
	public void destroy() {
		// Releases the adapter; the facade keeps its reference, so later calls still reach the
		// released adapter.
		engine.destroy();
	}
}
