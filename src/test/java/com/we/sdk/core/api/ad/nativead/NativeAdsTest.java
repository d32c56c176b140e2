package com.we.sdk.core.api.ad.nativead;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.we.sdk.R;
import com.we.sdk.RecordingListener;
import com.we.sdk.StandInSdk;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    @Test
    public void aNativeListLoadsTheWantedCountEachBoundIntoTheLayout() throws Exception {
        StandInSdk.start("YOUR_WESDK_APP_ID");
        RecordingListener listener = new RecordingListener();
        NativeAds ads = new NativeAds(RuntimeEnvironment.getApplication());
        ads.setAdUnitId("standin_native_list");
        // Sets how many entries getAds is expected to return.
        ads.setAdCount(2);
        ads.setNativeAdLayout(NativeAdLayout.getLargeLayout1());
        ads.setAdListener(listener);
        ads.loadAd();
        listener.waitFor("loaded");
        List<NativeAdData> list = ads.getAds();
        assertEquals(2, list.size());
        // Reads the second ad to show binding is done for every entry, not only the first.
        TextView title = (TextView) list.get(1).getAdView().findViewById(R.id.wesdk_native_title_text);
        assertEquals("native list", title.getText().toString());
    }
}
