package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.CrossVersionDb;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/**
 * DAO for CROSS_VERSION_DB, with two columns: the rowid key and VERSION.
 */
public class CrossVersionDbDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "CROSS_VERSION_DB";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key in "_id", and ordinal 1 is VERSION. Bind indexes are 1 and
         * 2.
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g version = new g(1, Integer.class, "version", false, "VERSION");
    };


    public CrossVersionDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" aliases the rowid, so inserting a null id gets a fresh key.
        db.a("CREATE TABLE " + constraint + "\"CROSS_VERSION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER);"); // 1: version
    }
    
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_VERSION_DB\"";
        db.a(sql);
    }

    /**
     * The reused statement is cleared first, so a null version is written as NULL rather than as a
     * stale value.
     */
    protected final void bindValues(SQLiteStatement stmt, CrossVersionDb entity) {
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
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (CrossVersionDb) entity);
    }

    /**
     * Same two bindings through wrapper c. It must match the overload above.
     */
    protected final void bindValues(c stmt, CrossVersionDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.a(2, version);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (CrossVersionDb) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }
    
    /**
     * offset+0 is the id and offset+1 is the version. A NULL version stays null rather than 0.
     */
    public CrossVersionDb readEntity(Cursor cursor, int offset) {
        CrossVersionDb entity = new CrossVersionDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // version
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    /**
     * Stores the insert's rowid as the entity id and returns it as the key.
     */
    protected final Long updateKeyAfterInsert(CrossVersionDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((CrossVersionDb) entity, rowId);
    }
    
    public Long getKey(CrossVersionDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((CrossVersionDb) entity);
    }
    
}
