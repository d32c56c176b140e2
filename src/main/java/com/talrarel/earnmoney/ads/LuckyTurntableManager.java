/*
 * Decides the outcome of each lucky-turntable spin and counts spins per server day. spin() reads
 * the persisted daily play count and returns the cached record if that count has not moved since
 * the last spin; otherwise it draws a coin win or a miss, keeping a short in-memory history that
 * can override the draw. Callers must call incrementPlayCount() once a spin is used, or the next
 * spin() returns the same record. Coin amounts come from pickReward(), which reads the coin config
 * and shrinks prizes once the stored coin total is high.
 */
package com.talrarel.earnmoney.ads;

import com.talrarel.earnmoney.config.CoinConfig;
import com.talrarel.earnmoney.config.RateConfig;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.PrefsUtils;
import com.talrarel.earnmoney.util.ServerTime;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

public final class LuckyTurntableManager {
    /**
     * One spin result: kind 1 is a coin win carrying amount, kind 2 is a miss with amount 0, and
     * playIndex ties it to the daily play count it was drawn for.
     */
    public static final class SpinRecord {
        public int playIndex = -1;
        public int kind = 1;
        public int amount = 0;

        public SpinRecord(int index) {
            this.playIndex = index;
        }
    }

    private static LuckyTurntableManager instance;

    private ArrayList<SpinRecord> spinHistory = new ArrayList<>();

    public static LuckyTurntableManager getInstance() {
        if (instance == null) {
            instance = new LuckyTurntableManager();
        }
        return instance;
    }

    private LuckyTurntableManager() {
    }

    /**
     * Resets first, so the count returned always belongs to the current server day.
     */
    public static int getPlayCount() {
        resetIfNewDay();
        return PrefsUtils.getInt("lucky_turntable_play_count");
    }

    public final SpinRecord spin() {
        resetIfNewDay();

        int playIndex = getPlayCount();
        if (spinHistory.size() > 0) {
            SpinRecord lastSpin = spinHistory.get(spinHistory.size() - 1);
            if (lastSpin.playIndex == playIndex) {
                return lastSpin;
            }
        }

        // History grows by one per new play and is cleared at six entries. The four-entry check
        // below therefore fires on the 5th spin, then again on the 11th (checking spins 7 to 10),
        // and so on.
        if (spinHistory.size() > 5) {
            spinHistory.clear();
        }

        int kind = 1;
        int amount = 0;
        int resultSum = 0;

        // The sum shows the mix. With four records, 4 means four wins, 8 means four misses, and
        // anything between is mixed.
        for (SpinRecord spin : spinHistory) {
            if (spin == null) {
                continue;
            }
            resultSum += spin.kind;
        }

        boolean hasCoinRate = false;

        // After four spins: all coin wins (kind 1) force a miss, all misses (kind 2) force a coin win
        if (spinHistory.size() == 4) {
            if (resultSum == 4) {
                hasCoinRate = false;
                kind = 2;
            }
            else if (resultSum == 8) {
                hasCoinRate = false;
                kind = 1;
                amount = pickReward();
            }
            else {
                hasCoinRate = true;
                kind = 2;
            }
        }
        else {
            hasCoinRate = true;
            kind = 2;
        }

        if (hasCoinRate) {
            RewardConfigProvider.getInstance();
            CoinConfig coinConfig = RewardConfigProvider.getCoinConfig();
            int coinRate = (int) (coinConfig.coinRate * 100);

            // A coinRate of 0.6 becomes 60. nextInt(100) returns 0 to 99, and the values 0 to 59
            // win, which is 60 chances in 100.
            Random random = new Random();
            if (random.nextInt(100) < coinRate) {
                amount = pickReward();
                kind = 1;
            }
            else {
                kind = 2;
            }
        }

        SpinRecord newSpin = new SpinRecord(playIndex);
        newSpin.kind = kind;
        newSpin.amount = amount;
        spinHistory.add(newSpin);

        return newSpin;
    }

    public static void incrementPlayCount() {
        int playCount = getPlayCount();
        PrefsUtils.putInt("lucky_turntable_play_count", playCount + 1);
    }

    private static void resetIfNewDay() {
        String today = DateUtils.formatDate(ServerTime.getServerNow(), DateUtils.dateFormat);
        String oldDay = PrefsUtils.getString("lucky_turntable_play_day", "");
        if (!TextUtils.equals(today, oldDay)) {
            PrefsUtils.putString("lucky_turntable_play_day", today);
            PrefsUtils.putInt("lucky_turntable_play_count", 0);
        }
    }

    private static int pickReward() {
        RewardConfigProvider.getInstance();
        CoinConfig coinConfig = RewardConfigProvider.getCoinConfig();

        int[] coinRange = coinConfig.coinRange;
        Random random = new Random();
        // Yields coinRange[0] up to coinRange[1] - 1, so the default {10, 50} gives 10 to 49.
        // coinRange[1] must exceed coinRange[0] or nextInt throws.
        int result = random.nextInt(coinRange[1] - coinRange[0]) + coinRange[0];

        RewardConfigProvider.getInstance();
        RateConfig rateConfig = RateConfig.createDefault();

        long coins = CoinRecordQuery.getInstance().sumAllCoins();
        // With the default rate of 10000 the threshold is 150000 total coins, and at or above it
        // any prize becomes 5 to 14.
        if (coins >= rateConfig.rate * 15) {
            result = new Random().nextInt(10) + 5;
        }

        return result;
    }
}
