package com.we.sdk.core.internal.ads;

import android.content.Context;

import com.we.sdk.core.api.ad.nativead.NativeAdData;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.NativeAdsAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.factory.AdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * ad list controller that creates list of native ads according to the
 * specific adapter and wraps them for the up layer.
 */
public final class NativeAdListAdapter extends
        BaseAdController<NativeAdsAdapter> {
    /**
     * Index passed to the adapter factory when creating the ad.
     */
    public int adCount;

    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;

    public NativeAdListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdAdapter createAd(LineItem lineItem){
        // Bypasses the base creation and passes adCount, so adCount must be set before ads are
        // created.
        return AdapterFactory.createNativeAdsAdapter(context, lineItem, adCount);
    }

    /**
     * Never returns null; the list is empty when there is no current ad or it has no ads.
     */
    public List<NativeAdData> getAdDataList() {
        List<NativeAdData> adDataList = new ArrayList<NativeAdData>();
        NativeAdsAdapter currentAd = getCurrentAd();
        if (currentAd != null) {
            List<CustomNative> nativeAdsList = currentAd.getAds();
            if (nativeAdsList != null) {
                // 复制一份列表再遍历
                List<CustomNative> returnList = new ArrayList<CustomNative>(nativeAdsList);
                for(CustomNative ad : returnList){
                    // An explicit layout wins over a policy; with neither set, the ad is left
                    // unchanged.
                    if(null != nativeAdLayout) {
                        ad.setNativeAdViewLayout(nativeAdLayout);
                    } else if(null != layoutPolicy) {
                        ad.setNativeAdLayoutPolicy(layoutPolicy);
                    }
                    NativeAdData adData = new NativeAdData(ad);
                    adDataList.add(adData);
                }
            }
        }
        return adDataList;
    }
}
