package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table {@link com.tornera.android.db.entity.GameserviceDb}.
*/ 
public class GameserviceDbDao extends org.greenrobot.a.a_2 {

    /**
     * Table name matching the quoted literal in the create and drop SQL.
     */
    public static final String TABLENAME = "GAMESERVICE_DB";

    /**
     * Properties of entity GameserviceDb.
    */
    public static class Properties {
        /**
         * Ordinals 0..3. iabKey is bound at index 4 and read at offset+3.
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g leadbolts = new g(1, String.class, "leadbolts", false, "LEADBOLTS");
        public final static g appid = new g(2, String.class, "appid", false, "APPID");
        public final static g iabKey = new g(3, String.class, "iabKey", false, "IAB_KEY");
    };


    public GameserviceDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the key, every column is TEXT with no NOT NULL, so each string field may
        // round-trip as null.
        db.a("CREATE TABLE " + constraint + "\"GAMESERVICE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEADBOLTS\" TEXT," + // 1: leadbolts
                "\"APPID\" TEXT," + // 2: appid
                "\"IAB_KEY\" TEXT);"); // 3: iabKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAMESERVICE_DB\"";
        db.a(sql);
    }

    /**
     * clearBindings comes first, so any null string leaves its column NULL on a reused statement.
     * Indexes are ordinal + 1.
     */
    protected final void bindValues(SQLiteStatement stmt, com.tornera.android.db.entity.GameserviceDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leadbolts = entity.getLeadbolts();
        if (leadbolts != null) {
            stmt.bindString(2, leadbolts);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(3, appid);
        }
 
        String iabKey = entity.getIabKey();
        if (iabKey != null) {
            stmt.bindString(4, iabKey);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (com.tornera.android.db.entity.GameserviceDb) entity);
    }

    /**
     * Mirror of the SQLiteStatement binding for wrapper c. Indexes 1..4 must stay the same in
     * both.
     */
    protected final void bindValues(c stmt, com.tornera.android.db.entity.GameserviceDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String leadbolts = entity.getLeadbolts();
        if (leadbolts != null) {
            stmt.a(2, leadbolts);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.a(3, appid);
        }
 
        String iabKey = entity.getIabKey();
        if (iabKey != null) {
            stmt.a(4, iabKey);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (com.tornera.android.db.entity.GameserviceDb) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Reads columns offset+0..offset+3 in createTable order, and keeps NULLs as null.
     */
    public com.tornera.android.db.entity.GameserviceDb readEntity(Cursor cursor, int offset) {
        com.tornera.android.db.entity.GameserviceDb entity = new com.tornera.android.db.entity.GameserviceDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leadbolts
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // iabKey
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    /**
     * The rowid assigned on insert becomes the entity id, because "_id" is the INTEGER PRIMARY
     * KEY.
     */
    protected final Long updateKeyAfterInsert(com.tornera.android.db.entity.GameserviceDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((com.tornera.android.db.entity.GameserviceDb) entity, rowId);
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    public Long getKey(com.tornera.android.db.entity.GameserviceDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((com.tornera.android.db.entity.GameserviceDb) entity);
    }
    
}
