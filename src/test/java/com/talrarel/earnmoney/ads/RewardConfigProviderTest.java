/*
 * Checks how RewardConfigProvider builds a CoinConfig from the configured JSON. With nothing set,
 * the defaults give a coin range of 10 to 50 and an interact rate of 0. A valid JSON sets
 * coin_rate, and the parsed config then carries an interact rate of 0.5. JSON that fails to parse
 * falls back to the defaults as a whole, with coin rate 0.6, and keeps none of what was read
 * before the error.
 */
package com.talrarel.earnmoney.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.EarnTestSupport;
import com.talrarel.earnmoney.config.CoinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardConfigProviderTest {

    @Test
    public void theConfigJsonIsParsedAndBadJsonFallsBackToTheDefaults() throws Exception {
        EarnTestSupport.freshModule();
        assertArrayEquals(new int[] {10, 50}, RewardConfigProvider.getCoinConfig().coinRange);
        assertEquals(0.0f, RewardConfigProvider.getCoinConfig().interactRate, 0f);

        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": 0.3}");
        CoinConfig parsed = RewardConfigProvider.getCoinConfig();
        assertEquals(0.3f, parsed.coinRate, 0f);
        assertEquals(0.5f, parsed.interactRate, 0f);

        // The JSON breaks off after an open bracket, so parsing fails and the defaults come back.
        EarnTestSupport.setCoinConfigJson("{\"coin_rate\": 0.3, \"coin_range\": [");
        CoinConfig fallback = RewardConfigProvider.getCoinConfig();
        assertEquals(0.6f, fallback.coinRate, 0f);
        assertEquals(0.0f, fallback.interactRate, 0f);
    }
}
