/*
 * Streak reward settings read from JSON; the constructor's values remain for any key the JSON
 * leaves out.
 */
package com.talrarel.earnmoney.config;

import com.google.gson.annotations.SerializedName;

public final class ContinueAwardConfig {
    @SerializedName(value = "continue_award")
    public int continueAward;

    /**
     * Mapped from the JSON key award; the default holds seven entries.
     */
    @SerializedName(value = "award")
    public int[] awardTable;

    @SerializedName(value = "patch_award")
    public int patchAward;

    @SerializedName(value = "award_coins")
    public int awardCoins;

    @SerializedName(value = "continue_award_7_day")
    public int continueAward7Day;

    public ContinueAwardConfig() {
        this.continueAward = 58;
        this.awardTable = new int[] {
                18, 28, 38,
                18, 28, 38,
                48
        };
        this.patchAward = 5;
        this.awardCoins = 300;
        this.continueAward7Day = 1000;
    }
}
