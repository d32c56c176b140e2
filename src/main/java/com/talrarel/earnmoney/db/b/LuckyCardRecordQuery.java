/*
 * Reads lucky-card completion records from LUCKY_CARD_RECORD_ENTITY. A double-checked singleton
 * takes its DAO from DatabaseManager's shared session, so DatabaseManager must be ready before
 * first use. getLatestRecord fetches a single row through the greenDAO query builder. The two
 * count methods run raw COUNT queries on the DAO's database, and each returns 0 if its query
 * throws.
 */
package com.talrarel.earnmoney.db.b;

import android.database.Cursor;

import com.talrarel.earnmoney.db.DatabaseManager;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.db.greendao.DaoSession;
import com.talrarel.earnmoney.db.greendao.LuckyCardRecordEntityDao;

import java.util.List;

/**
 * 幸运卡统计的数据库查询封装
 */

public class LuckyCardRecordQuery {
    public LuckyCardRecordEntityDao luckyCardDao;
    /**
     * volatile makes the unsynchronized first null check in getInstance see only a completely
     * constructed instance.
     */
    private volatile static LuckyCardRecordQuery instance = null;
    private DaoSession daoSession;

    public static LuckyCardRecordQuery getInstance() {
        if (instance == null) {
            synchronized (LuckyCardRecordQuery.class) {
                if (instance == null) {
                    instance = new LuckyCardRecordQuery();
                }
            }
        }
        return instance;
    }

    private LuckyCardRecordQuery() {
        daoSession = DatabaseManager.getInstance().daoSession;
        luckyCardDao = daoSession.luckyCardRecordEntityDao;
    }

    /**
     * 查找某一类幸运卡最新的一条完成记录
     *
     * @param type 幸运卡类型
     * @return 最近一条记录，没有则为 null
     */
    public final LuckyCardRecordEntity getLatestRecord(int type) {
        // The query filters on type, sorts by createTime descending and stops after one row, so at
        // most the newest record of that type is loaded. An empty list means no card of that type
        // has been completed, and the method then returns null.
        List<LuckyCardRecordEntity> result = luckyCardDao.queryBuilder().where(LuckyCardRecordEntityDao.Properties.type.eq(type)).orderDesc(LuckyCardRecordEntityDao.Properties.createTime).limit(1).list();
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * 查询一共完成了多少次幸运卡
     *
     * @return result 一共完成次数
     */
    public final int countRecords() {
        Cursor cursor = null;
        int result = 0;
        try {
            // COUNT(*) yields one row even for an empty table, so moveToFirst succeeds and 0 is
            // read. This count covers every card type.
            cursor = luckyCardDao.getDatabase().rawQuery("SELECT COUNT(*) FROM LUCKY_CARD_RECORD_ENTITY;", new String[]{});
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
     * 查询某个日期段一共完成了多少次幸运卡
     *
     * @param date 日期前缀
     * @return result 一共完成次数
     */
    public final int countRecordsByDate(String date) {
        Cursor cursor = null;
        int result = 0;
        try {
            // The date is treated as a prefix on CREATE_TIME by appending %. It is passed as a
            // bound argument, so the count covers every row whose time text begins with that
            // string.
            cursor = luckyCardDao.getDatabase().rawQuery("SELECT COUNT(*) FROM LUCKY_CARD_RECORD_ENTITY where CREATE_TIME like ?", new String[]{date + "%"});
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
}
