package com.we.sdk.core.internal.ads;

import android.content.Context;

import com.we.sdk.core.api.ad.nativead.NativeAdData;
import com.we.sdk.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.custom.CustomNative;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.NativeAdAdapter2;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.factory.AdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * ad list controller that creates list of native ads according to the
 * specific adapter and wraps them for the up layer.
 */
public final class NativeAdListAdapter extends
        BaseAdController<NativeAdAdapter2> {
    /**
     * Index passed to the adapter factory when creating the ad.
     */
    public int adIndex;

    public NativeAdLayout nativeAdLayout;
    public INativeAdLayoutPolicy layoutPolicy;

    public NativeAdListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdAdapter createAd(LineItem lineItem){
        // Bypasses the base creation and passes adIndex, so adIndex must be set before ads are
        // created.
        return AdapterFactory.createIndexedAdapter(context, lineItem, adIndex);
    }

    /**
     * Never returns null; the list is empty when there is no current ad or it has no ads.
     */
    public List<NativeAdData> doLoad() {
        List<NativeAdData> adDataList = new ArrayList<NativeAdData>();
        NativeAdAdapter2 currentAd = getCurrentAd();
        if (currentAd != null) {
            List<CustomNative> nativeAdAdapter2List = currentAd.getAds();
            if (nativeAdAdapter2List != null) {
                // 复制一份列表再遍历
                List<CustomNative> returnList = new ArrayList<CustomNative>(nativeAdAdapter2List);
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
