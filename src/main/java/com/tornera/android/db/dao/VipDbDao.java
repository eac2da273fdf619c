package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.CounterDb;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table VIP_DB, holding {@link com.tornera.android.db.entity.CounterDb}.
*/ 
public class VipDbDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "VIP_DB";

    /**
     * Properties of entity CounterDb.
    */
    public static class Properties {
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g count = new g(1, Integer.class, "count", false, "COUNT");
    };


    public VipDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"VIP_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNT\" INTEGER);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_DB\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, CounterDb entity) {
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
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (CounterDb) entity);
    }

    protected final void bindValues(c stmt, CounterDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.a(2, count);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (CounterDb) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public CounterDb readEntity(Cursor cursor, int offset) {
        CounterDb entity = new CounterDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // count
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(CounterDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((CounterDb) entity, rowId);
    }
    
    public Long getKey(CounterDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((CounterDb) entity);
    }
    
}
