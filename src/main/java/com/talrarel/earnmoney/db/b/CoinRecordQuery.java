/*
 * Stores coin earnings in COIN_RECORD_ENTITY and totals them by several filters. A double-checked
 * singleton caches the coin DAO from DatabaseManager's shared session. addCoinRecord writes rows
 * through that DAO. The sum methods run raw SQL on the DAO's underlying database, and listRecords
 * reads rows through the greenDAO query builder. Each sum method returns 0 if its query throws,
 * because the exception is only printed and the cursor is closed in finally.
 */
package com.talrarel.earnmoney.db.b;

import android.database.Cursor;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.db.DatabaseManager;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.DaoSession;
import com.talrarel.earnmoney.util.ServerTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import drink.water.keep.health.analytics.AnalyticsManager;

/**
 * 金币的数据库查询封装
 */

public class CoinRecordQuery {
    public CoinRecordEntityDao coinDao;
    /**
     * volatile is required for the double-checked lock in getInstance, so that no thread can see a
     * partly built instance.
     */
    private volatile static CoinRecordQuery instance = null;
    private DaoSession daoSession;

    public static CoinRecordQuery getInstance() {
        if (instance == null) {
            synchronized (CoinRecordQuery.class) {
                if (instance == null) {
                    instance = new CoinRecordQuery();
                }
            }
        }
        return instance;
    }

    private CoinRecordQuery() {
        daoSession = DatabaseManager.getInstance().daoSession;
        coinDao = daoSession.coinRecordEntityDao;
    }

    /**
     * 总的金币收入
     *
     * @return 金币生涯的收入总数
     */

    public final int sumAllCoins() {
        Cursor cursor = null;
        int result = 0;
        try {
            // Sums AMOUNT over every row with no filter, and the aggregate gives a single row. The
            // int read from column 0 is the lifetime coin total.
            cursor = coinDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_RECORD_ENTITY", new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 指定日期的收入总额
     */

    public final int sumCoinsByDate(String date) {
        Cursor cursor = null;
        int result = 0;
        try {

            // Appending % turns date into a prefix match on CREATE_TIME, so a shorter string
            // covers a wider span of rows. The value is bound as a query argument, not spliced
            // into the SQL.
            cursor = coinDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_RECORD_ENTITY where CREATE_TIME like ?", new String[]{date + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 指定金币来源的总额
     */
    public final int sumCoinsBySource(int source) {
        Cursor cursor = null;
        int result = 0;
        try {
            // The source number is concatenated into the SQL wrapped in quotes, so the comparison
            // is against a text literal; for example, source 3 produces the clause SOURCE ='3'.
            cursor = coinDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_RECORD_ENTITY where SOURCE =" + (String.valueOf("'" + source + "'")), new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 记录一笔金币收入
     *
     * @param sourceType 来源
     */
    public final void addCoinRecord(int coin, int sourceType) {
        CoinRecordEntity entity = new CoinRecordEntity();
        entity.amount = coin;
        // The description field receives the server's current time as text. listRecords later
        // sorts on this field and matches a date prefix against it.
        entity.description = ServerTime.getServerNowText();
        entity.type = sourceType;
        // insertOrReplace writes the entity, and overwrites an existing row if the entity's key
        // matches one.
        coinDao.insertOrReplace(entity);
        Map<String, String> property = new HashMap<>();
        property.put("type", String.valueOf(sourceType));
        AppConfig.getInstance();
        AnalyticsManager.getInstance(AppConfig.getInstance().context);
    }

    /**
     * 按来源和日期前缀查询记录，按时间倒序
     *
     * @param sourceType 来源
     */
    public final List<CoinRecordEntity> listRecords(int sourceType, String date) {
        // A row is returned only if it matches both the type and the description prefix. Sorting
        // descending on the description text puts the greatest time strings first.
        List<CoinRecordEntity> coinRecordEntities = coinDao.queryBuilder().
                orderDesc(CoinRecordEntityDao.Properties.description).
                where(CoinRecordEntityDao.Properties.type.eq(sourceType), CoinRecordEntityDao.Properties.description.like(date + "%")
                ).list();
        // This guarantees callers a non-null list, so they can iterate over the result without a
        // null check.
        if (coinRecordEntities != null) {
            return coinRecordEntities;
        } else {
            return new ArrayList<>();
        }
    }


}
