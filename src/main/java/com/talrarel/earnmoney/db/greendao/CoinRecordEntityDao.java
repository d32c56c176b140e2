/*
 * Maps CoinRecordEntity objects to COIN_RECORD_ENTITY for greenDAO, with the same column order in
 * its properties, table definition, binding and cursor reads. Field and column names differ: type
 * is stored in SOURCE and description in CREATE_TIME, so raw SQL must use the column names given
 * here.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talrarel.earnmoney.db.entity.CoinRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COIN_RECORD_ENTITY".
 */
public class CoinRecordEntityDao extends AbstractDao<CoinRecordEntity, Long> {

    public static final String TABLENAME = "COIN_RECORD_ENTITY";

    /**
     * Properties of entity CoinRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 equal the cursor offsets readEntity uses and are one less than
         * the bind indexes.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "SOURCE");
        public final static Property amount = new Property(2, int.class, "amount", false, "AMOUNT");
        public final static Property description = new Property(3, String.class, "description", false, "CREATE_TIME");
    }

    public CoinRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // type and amount are NOT NULL to match their primitive int fields; only the CREATE_TIME
        // text may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"COIN_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE\" INTEGER NOT NULL ," + // 1: type
                "\"AMOUNT\" INTEGER NOT NULL ," + // 2: amount
                "\"CREATE_TIME\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COIN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoinRecordEntity entity) {
        // Clearing first keeps a null description from inheriting a value bound for an earlier
        // entity.
        stmt.clearBindings();

        Long id = entity.id;
        // An unbound id lets AUTOINCREMENT pick the key on insert; an id that is set writes that
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type and amount are always bound, since ints cannot be null.
        stmt.bindLong(2, entity.type);
        stmt.bindLong(3, entity.amount);

        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CoinRecordEntity entity) {
        // Mirrors the DatabaseStatement overload for the plain SQLiteStatement path; keep the two
        // identical.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.type);
        stmt.bindLong(3, entity.amount);

        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CoinRecordEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their index, so the entity can be read from a joined or
        // wider row.
        CoinRecordEntity entity = new CoinRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.getInt(offset + 2), // amount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CoinRecordEntity entity, int offset) {
        // Refills an existing entity instead of creating one, keeping the same object.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.type = cursor.getInt(offset + 1);
        entity.amount = cursor.getInt(offset + 2);
        entity.description = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(CoinRecordEntity entity, long rowId) {
        // Copies the new row id into the entity so later updates find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CoinRecordEntity entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CoinRecordEntity entity) {
        // True once the entity has been inserted or loaded and carries an id.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
