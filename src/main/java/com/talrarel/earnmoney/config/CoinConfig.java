/*
 * Coin reward settings parsed from JSON. coinRate is a win chance from 0 to 1, and coinRange is
 * the turntable prize range, low end included and high end excluded.
 */
package com.talrarel.earnmoney.config;

import com.google.gson.annotations.SerializedName;

public class CoinConfig {
    @SerializedName(value = "continues_award")
    public int[] continuesAward;

    @SerializedName(value = "coin_rate")
    public float coinRate;

    @SerializedName(value = "coin_range")
    public int[] coinRange;

    @SerializedName(value = "interact_rate")
    public float interactRate;

    /**
     * Gson uses this constructor, so keys missing from the JSON keep these values. interactRate is
     * 0.5 here but 0.0 from createDefault.
     */
    public CoinConfig() {
        this.continuesAward = new int[] { 30, 300, 500, 800 };
        this.coinRate = 0.6f;
        this.coinRange = new int[] { 10, 50 };
        this.interactRate = 0.5f;
    }

    public static CoinConfig createDefault() {
        CoinConfig result = new CoinConfig();
        result.continuesAward = new int[] { 30, 300, 500, 800 };
        result.coinRate = 0.6f;
        result.coinRange = new int[] { 10, 50 };
        result.interactRate = 0.0f;
        return result;
    }
}
