/*
 * Maps LabelDb entities to rows of a two-column SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable create and remove the table. The bindValues pair writes an
 * entity's id and text into an insert or update statement, and readKey and the readEntity pair
 * turn cursor columns back into values. The ordinals 0 and 1 in Properties, bind positions 1 and 2
 * and cursor offsets +0 and +1 all follow the column order of createTable and must stay in step.
 */
package com.tornera.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tornera.android.db.entity.LabelDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table RECENT_PAYMENT_DB, holding {@link com.tornera.android.db.entity.LabelDb}.
*/ 
public class RecentPaymentDbDao extends AbstractDao<LabelDb, Long> {

    public static final String TABLENAME = "RECENT_PAYMENT_DB";

    /**
     * Properties of entity LabelDb.
    */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key; the last argument is the SQL column name,
         * _id, which differs from the property name id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property text = new Property(1, String.class, "text", false, "TEXT");
    };


    public RecentPaymentDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with no id
        // gets one assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_PAYMENT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT);"); // 1: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_PAYMENT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDb entity) {
        // The statement is reused across entities, so clearing comes first: a field that is null
        // is skipped below and then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so id goes to 1 and text to 2, matching the column
            // order.
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDb entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 3 the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LabelDb readEntity(Cursor cursor, int offset) {
        LabelDb entity = new LabelDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelDb entity, int offset) {
        // Refills an existing object in place, the path greenDAO takes when reloading an entity;
        // isEntityUpdateable returning true allows it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(LabelDb entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes by
        // key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LabelDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelDb entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
