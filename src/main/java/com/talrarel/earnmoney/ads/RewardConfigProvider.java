/*
 * Supplies reward settings. getCoinConfig() parses the coin JSON held by AppConfig on every call
 * and falls back to CoinConfig defaults when parsing yields null. getContinueAwardDefaults()
 * builds a streak-award config from fixed values.
 */
package com.talrarel.earnmoney.ads;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.config.ContinueAwardConfig;
import com.talrarel.earnmoney.config.CoinConfig;
import com.talrarel.earnmoney.util.GsonUtils;

public final class RewardConfigProvider {
    private static RewardConfigProvider instance;

    public static RewardConfigProvider getInstance() {
        if (instance == null) {
            instance = new RewardConfigProvider();
        }
        return instance;
    }

    private RewardConfigProvider() {
    }

    public static CoinConfig getCoinConfig() {
        String coinJson = AppConfig.getInstance().getCoinConfigJson();
        CoinConfig result = GsonUtils.fromJson(coinJson, CoinConfig.class);
        if (result == null) {
            result = CoinConfig.createDefault();
        }
        return result;
    }

    /**
     * Sets the same values the ContinueAwardConfig constructor already assigns, including the
     * seven-entry award table.
     */
    public static ContinueAwardConfig getContinueAwardDefaults() {
        ContinueAwardConfig res = new ContinueAwardConfig();
        res.continueAward = 58;
        res.awardTable = new int[] {
                18, 28, 38,
                18, 28, 38,
                48
        };
        res.patchAward = 5;
        res.awardCoins = 300;
        res.continueAward7Day = 1000;
        return res;
    }
}
