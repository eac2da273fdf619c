/*
 * Maps GameserviceDb objects to and from the GAMESERVICE_DB SQLite table for greenDAO's
 * AbstractDao, which runs the SQL and calls these methods. bindValues places id, leadbolts, appid
 * and iabKey in statement slots 1 to 4; readKey and readEntity read the same four columns starting
 * at a cursor offset. A field's slot is its Properties ordinal plus one, and its cursor column is
 * the offset plus its ordinal, so the Properties, CREATE TABLE, bind and read orders must stay
 * identical. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table {@link com.tornera.android.db.entity.GameserviceDb}.
*/ 
public class GameserviceDbDao extends AbstractDao<com.tornera.android.db.entity.GameserviceDb, Long> {

    /**
     * createTable and dropTable repeat this name literally, so a rename must touch all three.
     */
    public static final String TABLENAME = "GAMESERVICE_DB";

    /**
     * Properties of entity GameserviceDb.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; id at
         * ordinal 0 is the only key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The three text fields are stored as TEXT with no NOT NULL constraint, so each may be
         * NULL.
         */
        public final static Property leadbolts = new Property(1, String.class, "leadbolts", false, "LEADBOLTS");
        public final static Property appid = new Property(2, String.class, "appid", false, "APPID");
        public final static Property iabKey = new Property(3, String.class, "iabKey", false, "IAB_KEY");
    };


    public GameserviceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists a repeat call does nothing; without it the existing table makes the
        // call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so a NULL id on insert receives the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"GAMESERVICE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEADBOLTS\" TEXT," + // 1: leadbolts
                "\"APPID\" TEXT," + // 2: appid
                "\"IAB_KEY\" TEXT);"); // 3: iabKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes dropping a missing table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAMESERVICE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.tornera.android.db.entity.GameserviceDb entity) {
        // The statement is reused across entities, so earlier values are cleared first; a null
        // field then stays unbound and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Example: a new entity with a null id leaves slot 1 NULL, SQLite gives the row id 3, and
        // updateKeyAfterInsert stores 3 in the entity.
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
            // iabKey has ordinal 3, so it goes to slot 4 and is read from column offset+3.
            stmt.bindString(4, iabKey);
        }
    }

    /**
     * Mirror of the SQLiteStatement binding for a DatabaseStatement. Indexes 1..4 must stay the same in
     * both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.tornera.android.db.entity.GameserviceDb entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; NULL gives null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset to offset+3, passed by position to the four-argument
     * constructor.
     */
    @Override
    public com.tornera.android.db.entity.GameserviceDb readEntity(Cursor cursor, int offset) {
        // Three of the four constructor parameters are Strings, so a wrong order would compile but
        // put values in the wrong fields.
        com.tornera.android.db.entity.GameserviceDb entity = new com.tornera.android.db.entity.GameserviceDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leadbolts
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // iabKey
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, with null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, com.tornera.android.db.entity.GameserviceDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeadbolts(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIabKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    /**
     * Receives the row id SQLite gave the inserted row and stores it so later updates and deletes
     * find it.
     */
    @Override
    protected final Long updateKeyAfterInsert(com.tornera.android.db.entity.GameserviceDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(com.tornera.android.db.entity.GameserviceDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when id is non-null.
     */
    @Override
    public boolean hasKey(com.tornera.android.db.entity.GameserviceDb entity) {
        return entity.getId() != null;
    }

    /**
     * GameserviceDb has setters, so this DAO may change entities in place, as updateKeyAfterInsert
     * and the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
