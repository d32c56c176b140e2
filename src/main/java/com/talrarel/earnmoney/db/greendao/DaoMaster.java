/*
 * Creates and drops the three coin tables together and hands out DaoSessions built from the
 * registered DAO configurations. OpenHelper builds all tables when the database file is first
 * created, at schema version 1.
 */
package com.talrarel.earnmoney.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every table must be listed here, in dropAllTables and in the constructor, so that all
        // three places cover the same set.
        CheckInRecordEntityDao.createTable(db, ifNotExists);
        CoinRecordEntityDao.createTable(db, ifNotExists);
        LuckyCardRecordEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CheckInRecordEntityDao.dropTable(db, ifExists);
        CoinRecordEntityDao.dropTable(db, ifExists);
        LuckyCardRecordEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Registering a DAO class puts its DaoConfig in daoConfigMap, which each new DaoSession
        // looks up and clones.
        registerDaoClass(CheckInRecordEntityDao.class);
        registerDaoClass(CoinRecordEntityDao.class);
        registerDaoClass(LuckyCardRecordEntityDao.class);
    }

    public DaoSession newSession() {
        // Under the default Session identity scope, a session returns the same object when the
        // same key is loaded again.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false: on a fresh database the tables cannot exist yet, so no IF NOT EXISTS is
            // needed.
            createAllTables(db, false);
        }
    }
}
