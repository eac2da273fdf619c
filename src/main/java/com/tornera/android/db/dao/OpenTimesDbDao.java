/*
 * Maps SettingsDb entities to table OPEN_TIMES_DB for greenDAO: an id key in _id and the level,
 * enabled and visible fields in three INTEGER columns. Booleans are stored as 1 or 0 and read back
 * as true for any nonzero value. A null field is left unbound on write, so its column stays NULL,
 * and a NULL column reads back as null. On insert the new row id becomes the entity's id.
 */
package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.SettingsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table OPEN_TIMES_DB, holding {@link com.tornera.android.db.entity.SettingsDb}.
*/ 
public class OpenTimesDbDao extends AbstractDao<SettingsDb, Long> {

    public static final String TABLENAME = "OPEN_TIMES_DB";

    /**
     * Properties of entity SettingsDb.
    */
    public static class Properties {
        /**
         * Each Property's first number is its column position, matching the offsets used in
         * readEntity; bind indexes are these plus one.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property level = new Property(1, Integer.class, "level", false, "LEVEL");
        public final static Property enabled = new Property(2, Boolean.class, "enabled", false, "ENABLED");
        public final static Property visible = new Property(3, Boolean.class, "visible", false, "VISIBLE");
    };


    public OpenTimesDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "OPEN_TIMES_DB"
        // (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert with no id
        // gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_TIMES_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL\" INTEGER," + // 1: level
                "\"ENABLED\" INTEGER," + // 2: enabled
                "\"VISIBLE\" INTEGER);"); // 3: visible
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_TIMES_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingsDb entity) {
        // Clears the previous entity's values, so a null field here binds NULL instead of keeping
        // an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, so id goes to 1 and visible to 4.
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

    /**
     * Binds the same way as the SQLiteStatement overload, for greenDAO's DatabaseStatement
     * wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingsDb entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SettingsDb readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns read are 0 id, 1 level, 2 enabled and 3 visible; a stored 2 in
        // ENABLED reads as true.
        SettingsDb entity = new SettingsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // visible
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingsDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setVisible(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SettingsDb entity, long rowId) {
        // rowId is the SQLite row id, equal to _id because of the INTEGER PRIMARY KEY column.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SettingsDb entity) {
        // A null entity has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingsDb entity) {
        // False for an entity that has not been inserted and has no id set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
