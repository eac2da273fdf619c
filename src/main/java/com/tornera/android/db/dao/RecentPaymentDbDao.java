package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.LabelDb;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table RECENT_PAYMENT_DB, holding {@link com.tornera.android.db.entity.LabelDb}.
*/ 
public class RecentPaymentDbDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "RECENT_PAYMENT_DB";

    /**
     * Properties of entity LabelDb.
    */
    public static class Properties {
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g text = new g(1, String.class, "text", false, "TEXT");
    };


    public RecentPaymentDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"RECENT_PAYMENT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT);"); // 1: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_PAYMENT_DB\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, LabelDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LabelDb) entity);
    }

    protected final void bindValues(c stmt, LabelDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.a(2, text);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (LabelDb) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public LabelDb readEntity(Cursor cursor, int offset) {
        LabelDb entity = new LabelDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(LabelDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((LabelDb) entity, rowId);
    }
    
    public Long getKey(LabelDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((LabelDb) entity);
    }
    
}
