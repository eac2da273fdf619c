/*
 * Maps CrossVersionDb objects, an id plus a version number, to and from the CROSS_VERSION_DB
 * SQLite table for greenDAO's AbstractDao. bindValues writes id and version into statement slots 1
 * and 2; readKey and readEntity read columns offset and offset+1. These positions must match the
 * Properties ordinals and the CREATE TABLE column order. After an insert, updateKeyAfterInsert
 * puts SQLite's new row id into the entity.
 */
package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.CrossVersionDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entities are keyed by a Long id; a null id means the row id is chosen by SQLite on insert.
 */
public class CrossVersionDbDao extends AbstractDao<CrossVersionDb, Long> {

    public static final String TABLENAME = "CROSS_VERSION_DB";

    /**
     * Each Property lists ordinal, type, field name, key flag and column name; the ordinal plus
     * the read offset is the cursor column.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property version = new Property(1, Integer.class, "version", false, "VERSION");
    };


    public CrossVersionDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes a second call harmless; otherwise the existing table makes it fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CROSS_VERSION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER);"); // 1: version
    }
    
    /**
     * ifExists lets the call succeed when the table is missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_VERSION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrossVersionDb entity) {
        // Clears what the previous entity bound, so a null field here is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Example: a null id leaves slot 1 NULL, SQLite assigns row id 1 to the first row, and
            // updateKeyAfterInsert sets id to 1.
            stmt.bindLong(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    /**
     * Same two bindings through a DatabaseStatement. It must match the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrossVersionDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public CrossVersionDb readEntity(Cursor cursor, int offset) {
        CrossVersionDb entity = new CrossVersionDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // version
        );
        return entity;
    }

    /**
     * Overwrites both fields of an existing entity, with null for NULL columns.
     */
    @Override
    public void readEntity(Cursor cursor, CrossVersionDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }
    
    /**
     * Stores the row id of the just-inserted row in the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(CrossVersionDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrossVersionDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrossVersionDb entity) {
        // True only when id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
