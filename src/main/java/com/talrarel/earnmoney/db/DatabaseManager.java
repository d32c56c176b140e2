/*
 * Opens the EM_DB database once through DatabaseOpenHelper and shares one DAO session for the
 * whole process. Double-checked locking on a volatile instance makes the first caller open the
 * database and every later caller reuse it.
 */
package com.talrarel.earnmoney.db;

import android.database.sqlite.SQLiteDatabase;

import com.talrarel.earnmoney.AppConfig;
import com.talrarel.earnmoney.db.greendao.DaoMaster;
import com.talrarel.earnmoney.db.greendao.DaoSession;

public class DatabaseManager {

    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    public DaoSession daoSession;

    private static volatile DatabaseManager instance;

    private DatabaseManager() {
        // Runs on the first getInstance call, so that call may create or upgrade the database
        // file.
        database = new DatabaseOpenHelper(AppConfig.getInstance().context, "EM_DB").getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }
}
