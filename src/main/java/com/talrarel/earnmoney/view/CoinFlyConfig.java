/*
 * Lazily creates one shared holder of two-element coordinate arrays and a 30 dp offset in pixels,
 * which coin-fly animation code reads and writes.
 */
package com.talrarel.earnmoney.view;

import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.common.AppUtils;

public final class CoinFlyConfig {
    private static CoinFlyConfig instance;

    public float[] position = new float[2];
    /**
     * Scratch point overwritten by HandMoveListener on every animation frame.
     */
    float[] tempPosition = new float[2];
    /**
     * Converted once, when the single instance is first created.
     */
    public int offsetPx = AppUtils.dpToPx(AppConfig.getInstance().context, 30.0F);

    private CoinFlyConfig() {
    }

    public static synchronized CoinFlyConfig getInstance() {
        if (instance == null) {
            instance = new CoinFlyConfig();
        }
        return instance;
    }
}
