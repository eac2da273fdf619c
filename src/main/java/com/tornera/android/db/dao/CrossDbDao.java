/*
 * Maps CrossDb objects to and from rows of the CROSS_DB SQLite table for greenDAO's AbstractDao,
 * which runs the SQL and calls these methods. Writing goes through bindValues, which puts the
 * eleven fields into statement slots 1 to 11; reading goes through readKey and the two readEntity
 * methods, which take eleven cursor columns starting at a given offset. The slot for a field is
 * always its Properties ordinal plus one, because SQLite parameters count from 1 and cursor
 * columns from 0. The column order in Properties, CREATE TABLE, bindValues and readEntity must
 * therefore stay identical. Once a row is inserted, updateKeyAfterInsert copies its new row id
 * into the entity.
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
 * DAO for table {@link com.tornera.android.db.entity.CrossDb}.
*/ 
public class CrossDbDao extends AbstractDao<com.tornera.android.db.entity.CrossDb, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "CROSS_DB";

    /**
     * Properties of entity CrossDb.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only id,
         * at ordinal 0, is the key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property appName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property iconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property bigUrl = new Property(3, String.class, "bigUrl", false, "BIG_URL");
        public final static Property url = new Property(4, String.class, "url", false, "URL");
        public final static Property descript = new Property(5, String.class, "descript", false, "DESCRIPT");
        public final static Property packName = new Property(6, String.class, "packName", false, "PACK_NAME");
        /**
         * A Long held in an INTEGER column, bound with bindLong and read back with getLong.
         */
        public final static Property pickTime = new Property(7, Long.class, "pickTime", false, "PICK_TIME");
        public final static Property weight = new Property(8, Integer.class, "weight", false, "WEIGHT");
        public final static Property showTimes = new Property(9, Integer.class, "showTimes", false, "SHOW_TIMES");
        /**
         * Kept as INTEGER 1 or 0 since SQLite has no boolean type.
         */
        public final static Property isForce = new Property(10, Boolean.class, "isForce", false, "IS_FORCE");
    };


    public CrossDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeat call into a no-op; false makes a repeat call fail on the
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so an insert with a NULL id gets the next
        // id; every other column is nullable, matching the wrapper types of the fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CROSS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"BIG_URL\" TEXT," + // 3: bigUrl
                "\"URL\" TEXT," + // 4: url
                "\"DESCRIPT\" TEXT," + // 5: descript
                "\"PACK_NAME\" TEXT," + // 6: packName
                "\"PICK_TIME\" INTEGER," + // 7: pickTime
                "\"WEIGHT\" INTEGER," + // 8: weight
                "\"SHOW_TIMES\" INTEGER," + // 9: showTimes
                "\"IS_FORCE\" INTEGER);"); // 10: isForce
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that does not exist is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.tornera.android.db.entity.CrossDb entity) {
        // Clears values left from the last entity bound to this reused statement; a field that is
        // null now is then written as NULL rather than inheriting the earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Example: for an entity with a null id, slot 1 stays NULL, SQLite assigns row id 12, and
        // updateKeyAfterInsert sets id to 12.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(4, bigUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(6, descript);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(7, packName);
        }
 
        Long pickTime = entity.getPickTime();
        if (pickTime != null) {
            // pickTime has ordinal 7, so it goes to slot 8 here and is read from column offset+7.
            stmt.bindLong(8, pickTime);
        }
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(9, weight);
        }
 
        Integer showTimes = entity.getShowTimes();
        if (showTimes != null) {
            stmt.bindLong(10, showTimes);
        }
 
        Boolean isForce = entity.getIsForce();
        if (isForce != null) {
            // true is stored as 1 and false as 0; a null isForce leaves slot 11 NULL.
            stmt.bindLong(11, isForce ? 1L: 0L);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload for a DatabaseStatement. Keep indexes 1..11 in step with it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.tornera.android.db.entity.CrossDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(4, bigUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(6, descript);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(7, packName);
        }
 
        Long pickTime = entity.getPickTime();
        if (pickTime != null) {
            stmt.bindLong(8, pickTime);
        }
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(9, weight);
        }
 
        Integer showTimes = entity.getShowTimes();
        if (showTimes != null) {
            stmt.bindLong(10, showTimes);
        }
 
        Boolean isForce = entity.getIsForce();
        if (isForce != null) {
            stmt.bindLong(11, isForce ? 1L: 0L);
        }
    }

    /**
     * Only column offset+0 is read; a NULL id returns null instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from columns offset to offset+10, passed by position to the
     * eleven-argument constructor, so its parameter order must match the columns.
     */
    @Override
    public com.tornera.android.db.entity.CrossDb readEntity(Cursor cursor, int offset) {
        com.tornera.android.db.entity.CrossDb entity = new com.tornera.android.db.entity.CrossDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bigUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descript
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // packName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // pickTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // weight
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // showTimes
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isForce
        );
        return entity;
    }

    /**
     * Overwrites each field of an existing entity from the cursor, setting null where the column
     * is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, com.tornera.android.db.entity.CrossDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBigUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescript(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPickTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWeight(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShowTimes(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Any non-zero stored value reads as true; NULL stays null rather than false.
        entity.setIsForce(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
    }
    
    /**
     * Called with the row id of the row just inserted; storing it in the entity lets later updates
     * and deletes address the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(com.tornera.android.db.entity.CrossDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public Long getKey(com.tornera.android.db.entity.CrossDb entity) {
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
    public boolean hasKey(com.tornera.android.db.entity.CrossDb entity) {
        return entity.getId() != null;
    }

    /**
     * CrossDb has setters, so entities can be changed in place, as readEntity with an entity
     * argument and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
