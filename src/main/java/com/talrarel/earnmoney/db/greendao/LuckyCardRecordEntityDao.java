/*
 * Maps LuckyCardRecordEntity objects to rows of a three-column SQLite table for greenDAO. The
 * entity's id, count and note fields go to the _id, TYPE and CREATE_TIME columns, in that order.
 * The bindValues methods write an entity into an insert or update statement. The readEntity
 * methods build or refill an entity from a cursor row, starting at a given column offset, and
 * updateKeyAfterInsert stores the row id SQLite assigned. Column positions must agree across
 * createTable, Properties, the 1-based bind indexes and the 0-based cursor offsets.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LUCKY_CARD_RECORD_ENTITY".
 */
public class LuckyCardRecordEntityDao extends AbstractDao<LuckyCardRecordEntity, Long> {

    public static final String TABLENAME = "LUCKY_CARD_RECORD_ENTITY";

    /**
     * Properties of entity LuckyCardRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's 0-based position in the table, the third
         * argument is the field name given to greenDAO, and the last is the SQL column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "count", false, "TYPE");
        public final static Property createTime = new Property(2, String.class, "note", false, "CREATE_TIME");
    }

    public LuckyCardRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so a row inserted with the id left unbound gets a rowid
        // chosen by SQLite; TYPE rejects NULL while CREATE_TIME accepts it.
        db.execSQL("CREATE TABLE " + constraint + "\"LUCKY_CARD_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: count
                "\"CREATE_TIME\" TEXT);"); // 2: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LUCKY_CARD_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LuckyCardRecordEntity entity) {
        // The statement is reused across entities and a null id or note is bound by skipping it,
        // so without clearing, the previous entity's value would stay bound there.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // count is a primitive int and is always bound, which keeps the NOT NULL TYPE column
        // satisfied.
        stmt.bindLong(2, entity.count);

        String note = entity.note;
        if (note != null) {
            stmt.bindString(3, note);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
     * both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LuckyCardRecordEntity entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.count);

        String note = entity.note;
        if (note != null) {
            stmt.bindString(3, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset, so with an offset of 3 (columns of this table
        // after three others in a joined row) it reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LuckyCardRecordEntity readEntity(Cursor cursor, int offset) {
        LuckyCardRecordEntity entity = new LuckyCardRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // count
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // note
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LuckyCardRecordEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // TYPE is NOT NULL, so it is read without an isNull check, unlike id and note.
        entity.count = cursor.getInt(offset + 1);
        entity.note = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(LuckyCardRecordEntity entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so hasKey turns true and a later
        // update or delete targets this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LuckyCardRecordEntity entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LuckyCardRecordEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows through this DAO.
        return true;
    }

}
