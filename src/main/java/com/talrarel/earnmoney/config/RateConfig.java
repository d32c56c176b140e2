/*
 * Conversion rates. rate fixes the turntable's high-balance threshold at rate times 15, which is
 * 150000 coins by default.
 */
package com.talrarel.earnmoney.config;

import com.google.gson.annotations.SerializedName;

public final class RateConfig {
    @SerializedName(value = "rate")
    public int rate = 10000;

    @SerializedName(value = "step_exchange_rate")
    public int stepExchangeRate = 10;

    public static RateConfig createDefault() {
        RateConfig res = new RateConfig();
        res.rate = 10000;
        res.stepExchangeRate = 10;
        return res;
    }
}
