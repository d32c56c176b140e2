/*
 * Counts the rows of CHECK_IN_RECORD_ENTITY. It is a lazily built singleton that takes its DAO
 * from the session held by DatabaseManager and runs a raw COUNT query on that DAO's database.
 */
package com.talrarel.earnmoney.db.b;

import android.database.Cursor;

import com.talrarel.earnmoney.db.DatabaseManager;
import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.DaoSession;

/**
 * 签到的数据库查询封装
 */

public final class CheckInRecordQuery {
    public CheckInRecordEntityDao checkInDao;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads without each caller having to lock.
     */
    private volatile static CheckInRecordQuery instance = null;
    private DaoSession daoSession;

    public static CheckInRecordQuery getInstance() {
        if (instance == null) {
            synchronized (CoinRecordQuery.class) {
                if (instance == null) {
                    instance = new CheckInRecordQuery();
                }
            }
        }
        return instance;
    }

    private CheckInRecordQuery() {
        // DatabaseManager must already hold a ready daoSession when getInstance is first called,
        // because the constructor reads it once and keeps the DAO it finds.
        daoSession = DatabaseManager.getInstance().daoSession;
        checkInDao = daoSession.checkInRecordEntityDao;
    }

    /**
     * 返回一共的签到次数
     *
     * @return 签到总次数
     */
    public final int countRecords() {
        Cursor cursor = null;
        int result = 0;
        try {
            // COUNT(*) returns exactly one row even for an empty table, so an empty table gives 0;
            // result also stays 0 when the query throws, since the exception is only printed.
            cursor = checkInDao.getDatabase().rawQuery("SELECT COUNT(*) FROM CHECK_IN_RECORD_ENTITY", new String[]{});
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
