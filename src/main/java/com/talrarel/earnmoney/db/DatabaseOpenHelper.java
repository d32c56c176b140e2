/*
 * Handles schema version changes for the greenDAO database by passing the coin, lucky-card and
 * check-in DAO classes to MigrationHelper. MigrationHelper drops and recreates the tables through
 * the listener while carrying over those tables' data.
 */
package com.talrarel.earnmoney.db;

import android.content.Context;

import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.DaoMaster;
import com.talrarel.earnmoney.db.greendao.LuckyCardRecordEntityDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public final class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db) {
                // false means no IF NOT EXISTS, which is fine because the tables were just
                // dropped.
                DaoMaster.createAllTables(db, false);
            }

            @Override
            public void onDropAllTables(Database db) {
                // true adds IF EXISTS, so a table absent from the old schema does not make the
                // drop fail.
                DaoMaster.dropAllTables(db, true);
            }
        }, CoinRecordEntityDao.class, LuckyCardRecordEntityDao.class, CheckInRecordEntityDao.class);
    }
}
