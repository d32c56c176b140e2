/*
 * Maps CheckInRecordEntity objects to the CHECK_IN_RECORD_ENTITY table for greenDAO: createTable
 * builds the four columns, bindValues writes an entity into a statement, readEntity rebuilds one
 * from a cursor row, and the key methods let AbstractDao track the _id primary key. All of them
 * share one column order, so a property's ordinal, its cursor offset and its bind index minus one
 * name the same column.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talrarel.earnmoney.db.entity.CheckInRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_IN_RECORD_ENTITY".
 */
public class CheckInRecordEntityDao extends AbstractDao<CheckInRecordEntity, Long> {

    public static final String TABLENAME = "CHECK_IN_RECORD_ENTITY";

    /**
     * Properties of entity CheckInRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; the last argument is the SQL column name that
         * a QueryBuilder condition uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Amount = new Property(2, int.class, "amount", false, "AMOUNT");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    public CheckInRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only AMOUNT is NOT NULL, matching the primitive int field; title and description may be
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_IN_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"AMOUNT\" INTEGER NOT NULL ," + // 2: amount
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_IN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckInRecordEntity entity) {
        // Bindings are cleared first, so a null field leaves its parameter NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id is left unbound, so SQLite's AUTOINCREMENT assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.amount);

        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckInRecordEntity entity) {
        // Same binding as the DatabaseStatement overload, for the direct android.database.sqlite
        // path; the two must change together.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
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
    public CheckInRecordEntity readEntity(Cursor cursor, int offset) {
        // Each column index is added to offset because greenDAO may read this entity from a wider
        // row whose columns for it start at offset.
        CheckInRecordEntity entity = new CheckInRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getInt(offset + 2), // amount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CheckInRecordEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, as greenDAO does when refreshing
        // it.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.amount = cursor.getInt(offset + 2);
        entity.description = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(CheckInRecordEntity entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity can later be updated or deleted by
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CheckInRecordEntity entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CheckInRecordEntity entity) {
        // False for an entity not yet inserted, whose id is still null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
