package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/** 
 * DAO for table {@link com.tornera.android.db.entity.AchievementsDb}.
*/ 
public class AchievementsDbDao extends org.greenrobot.a.a_2 {

    /**
     * Quoted table name used in the create and drop SQL. It has to stay in step with the literals
     * there.
     */
    public static final String TABLENAME = "ACHIEVEMENTS_DB";

    /**
     * Properties of entity AchievementsDb.
    */
    public static class Properties {
        /**
         * Ordinals 0..4 are the cursor offsets and, plus one, the bind indexes. Only id is the
         * primary key, stored in column "_id".
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g threshold = new g(1, Integer.class, "threshold", false, "THRESHOLD");
        public final static g name = new g(2, String.class, "name", false, "NAME");
        public final static g achid = new g(3, String.class, "achid", false, "ACHID");
        public final static g isUnlocked = new g(4, Boolean.class, "isUnlocked", false, "IS_UNLOCKED");
    };


    public AchievementsDbDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists set, the call does nothing when the table is already there, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of the SQLite rowid. Inserting with a
        // NULL id therefore assigns a new one, which updateKeyAfterInsert then copies back.
        db.a("CREATE TABLE " + constraint + "\"ACHIEVEMENTS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THRESHOLD\" INTEGER," + // 1: threshold
                "\"NAME\" TEXT," + // 2: name
                "\"ACHID\" TEXT," + // 3: achid
                "\"IS_UNLOCKED\" INTEGER);"); // 4: isUnlocked
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        // With ifExists unset, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACHIEVEMENTS_DB\"";
        db.a(sql);
    }

    /**
     * Bind indexes are 1-based: column ordinal plus one. A statement is reused across entities, so
     * clearBindings must run first. Otherwise a null field would keep the previous entity's value
     * instead of becoming NULL.
     */
    protected final void bindValues(SQLiteStatement stmt, com.tornera.android.db.entity.AchievementsDb entity) {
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
            // A Boolean is stored as 1 or 0. A null Boolean stays unbound and becomes NULL.
            stmt.bindLong(5, isUnlocked ? 1L: 0L);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (com.tornera.android.db.entity.AchievementsDb) entity);
    }

    /**
     * Same binding as the SQLiteStatement overload, through the wrapper type c. The two overloads
     * must stay identical in index and order.
     */
    protected final void bindValues(c stmt, com.tornera.android.db.entity.AchievementsDb entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.a(2, threshold);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
 
        String achid = entity.getAchid();
        if (achid != null) {
            stmt.a(4, achid);
        }
 
        Boolean isUnlocked = entity.getIsUnlocked();
        if (isUnlocked != null) {
            stmt.a(5, isUnlocked ? 1L: 0L);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (com.tornera.android.db.entity.AchievementsDb) entity);
    }

    /**
     * The key is column offset+0. A NULL there, as with an unsaved row, yields null and never 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Offsets follow the column order of createTable. The isNull checks keep NULL columns as null,
     * because getInt and getLong would return 0. isUnlocked maps any non-zero value to true.
     */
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

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    /**
     * The assigned row id becomes the entity id because _id aliases the rowid. For example, the
     * first insert into an empty table gives rowId 1, so id becomes 1.
     */
    protected final Long updateKeyAfterInsert(com.tornera.android.db.entity.AchievementsDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((com.tornera.android.db.entity.AchievementsDb) entity, rowId);
    }
    
    /**
     * A null entity gives a null key rather than throwing.
     */
    public Long getKey(com.tornera.android.db.entity.AchievementsDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((com.tornera.android.db.entity.AchievementsDb) entity);
    }
    
}
