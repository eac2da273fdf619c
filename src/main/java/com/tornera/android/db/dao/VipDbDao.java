/*
 * Stores CounterDb entities, an id and a nullable integer count, in a two-column SQLite table
 * through greenDAO's AbstractDao. createTable and dropTable manage the table. The bindValues pair
 * writes the fields into prepared statements, and readKey and the readEntity pair read them back
 * from a cursor starting at a given column offset. Keys come from SQLite on insert and are copied
 * into the entity by updateKeyAfterInsert.
 */
package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.CounterDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table VIP_DB, holding {@link com.tornera.android.db.entity.CounterDb}.
*/ 
public class VipDbDao extends AbstractDao<CounterDb, Long> {

    public static final String TABLENAME = "VIP_DB";

    /**
     * Properties of entity CounterDb.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * COUNT is a boxed Integer, so a missing count is stored and read back as NULL rather than
         * 0.
         */
        public final static Property count = new Property(1, Integer.class, "count", false, "COUNT");
    };


    public VipDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column aliases SQLite's rowid, so inserting a CounterDb whose id is null lets
        // SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNT\" INTEGER);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CounterDb entity) {
        // Without clearing, a null count would be skipped below and the reused statement would
        // keep the count bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // bindLong takes a long, so the Integer is widened here; it comes back through getInt,
            // which fits because only int values are ever written.
            stmt.bindLong(2, count);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CounterDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CounterDb readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 0, id comes from column 0 and count
        // from column 1.
        CounterDb entity = new CounterDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CounterDb entity, int offset) {
        // Reuses the given object instead of creating one, keeping any other references to it
        // current.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(CounterDb entity, long rowId) {
        // SQLite's new rowid becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CounterDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CounterDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
