package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.SettingsDb;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table OPEN_TIMES_DB, holding {@link com.tornera.android.db.entity.SettingsDb}.
*/ 
public class OpenTimesDbDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "OPEN_TIMES_DB";

    /**
     * Properties of entity SettingsDb.
    */
    public static class Properties {
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g level = new g(1, Integer.class, "level", false, "LEVEL");
        public final static g enabled = new g(2, Boolean.class, "enabled", false, "ENABLED");
        public final static g visible = new g(3, Boolean.class, "visible", false, "VISIBLE");
    };


    public OpenTimesDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"OPEN_TIMES_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL\" INTEGER," + // 1: level
                "\"ENABLED\" INTEGER," + // 2: enabled
                "\"VISIBLE\" INTEGER);"); // 3: visible
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_TIMES_DB\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, SettingsDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(2, level);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
 
        Boolean visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(4, visible ? 1L: 0L);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SettingsDb) entity);
    }

    protected final void bindValues(c stmt, SettingsDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.a(2, level);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.a(3, enabled ? 1L: 0L);
        }
 
        Boolean visible = entity.getVisible();
        if (visible != null) {
            stmt.a(4, visible ? 1L: 0L);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (SettingsDb) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public SettingsDb readEntity(Cursor cursor, int offset) {
        SettingsDb entity = new SettingsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // visible
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(SettingsDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((SettingsDb) entity, rowId);
    }
    
    public Long getKey(SettingsDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((SettingsDb) entity);
    }
    
}
