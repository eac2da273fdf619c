/*
 * Maps AchievementsDb objects to and from rows of the ACHIEVEMENTS_DB SQLite table for greenDAO's
 * AbstractDao, which runs the inserts, updates and queries and calls back into this class. On
 * writes, bindValues copies the five fields into statement slots 1 to 5. On reads, readKey and
 * readEntity take the same five columns, in the same order, starting at a cursor offset.
 * Properties, the CREATE TABLE column list, the bind indexes and the cursor reads address columns
 * only by position, so their order must stay the same. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table {@link com.tornera.android.db.entity.AchievementsDb}.
*/ 
public class AchievementsDbDao extends AbstractDao<com.tornera.android.db.entity.AchievementsDb, Long> {

    /**
     * createTable and dropTable spell this name out literally, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "ACHIEVEMENTS_DB";

    /**
     * Properties of entity AchievementsDb.
    */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, a primary-key flag and
         * the column name; the ordinal is the cursor column relative to the read offset, and id at
         * ordinal 0 is the only key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property threshold = new Property(1, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property achid = new Property(3, String.class, "achid", false, "ACHID");
        /**
         * Stored as INTEGER 1 or 0 because SQLite has no boolean column type.
         */
        public final static Property isUnlocked = new Property(4, Boolean.class, "isUnlocked", false, "IS_UNLOCKED");
    };


    public AchievementsDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second call does nothing; with it false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's row id, so inserting a NULL id lets SQLite
        // choose the next id; no column has NOT NULL, so every other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACHIEVEMENTS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THRESHOLD\" INTEGER," + // 1: threshold
                "\"NAME\" TEXT," + // 2: name
                "\"ACHID\" TEXT," + // 3: achid
                "\"IS_UNLOCKED\" INTEGER);"); // 4: isUnlocked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACHIEVEMENTS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.tornera.android.db.entity.AchievementsDb entity) {
        // The statement is reused for one entity after another, so bindings are cleared first; a
        // null field then stays unbound and is written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Example: a new entity with a null id leaves slot 1 NULL, SQLite assigns row id 4, and
        // updateKeyAfterInsert then stores 4 in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            // The int widens to long here; readEntity narrows it back with getInt.
            stmt.bindLong(2, threshold);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String achid = entity.getAchid();
        if (achid != null) {
            stmt.bindString(4, achid);
        }
 
        Boolean isUnlocked = entity.getIsUnlocked();
        if (isUnlocked != null) {
            // true binds 1 and false binds 0; readEntity reads any non-zero value back as true.
            stmt.bindLong(5, isUnlocked ? 1L: 0L);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through a DatabaseStatement. The two overloads
     * must stay identical in index and order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.tornera.android.db.entity.AchievementsDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(2, threshold);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String achid = entity.getAchid();
        if (achid != null) {
            stmt.bindString(4, achid);
        }
 
        Boolean isUnlocked = entity.getIsUnlocked();
        if (isUnlocked != null) {
            stmt.bindLong(5, isUnlocked ? 1L: 0L);
        }
    }

    /**
     * Reads only the id column at offset; isNull is checked first so a NULL column gives null
     * rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset to offset+4; the offset lets this code read rows
     * where this entity's columns are not the first in the cursor.
     */
    @Override
    public com.tornera.android.db.entity.AchievementsDb readEntity(Cursor cursor, int offset) {
        com.tornera.android.db.entity.AchievementsDb entity = new com.tornera.android.db.entity.AchievementsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // threshold
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // achid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isUnlocked
        );
        return entity;
    }

    /**
     * Refills an existing entity in place with the same mapping as the constructing readEntity,
     * overwriting every field, including with null.
     */
    @Override
    public void readEntity(Cursor cursor, com.tornera.android.db.entity.AchievementsDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThreshold(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAchid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // 1 becomes true and 0 becomes false, while NULL stays null rather than false.
        entity.setIsUnlocked(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }
    
    /**
     * Receives the row id SQLite gave the inserted row and stores it in the entity so later
     * updates and deletes can find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(com.tornera.android.db.entity.AchievementsDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(com.tornera.android.db.entity.AchievementsDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when the id field is non-null.
     */
    @Override
    public boolean hasKey(com.tornera.android.db.entity.AchievementsDb entity) {
        return entity.getId() != null;
    }

    /**
     * Entities have setters, so this DAO may change them in place, as the in-place readEntity and
     * updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
