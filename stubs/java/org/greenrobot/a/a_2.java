// Bridge: the obfuscated name of greenDAO's AbstractDao, handing on to the real greenDAO 3.2.2 class.
package org.greenrobot.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;

public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(org.greenrobot.a.c.a_2 config, AbstractDaoSession daoSession) {
        super(config.a, daoSession);
    }

    /** Binds the entity's values to an insert/update statement. */
    protected abstract void a(SQLiteStatement stmt, Object entity);

    protected abstract void a(org.greenrobot.a.a.c stmt, Object entity);

    /** Reads the key at the cursor's offset. */
    public abstract Object c(Cursor cursor, int offset);

    /** Reads the entity at the cursor's offset. */
    public abstract Object d(Cursor cursor, int offset);

    /** Stores the new row id as the key and returns it. */
    protected abstract Object a(Object entity, long rowId);

    /** The entity's key, null if it has none. */
    public abstract Object a(Object entity);

    /** Inserts. */
    public long b(T entity) {
        return insert(entity);
    }

    /** Updates by key. */
    public void c(T entity) {
        update(entity);
    }

    /** A query builder. */
    public org.greenrobot.a.d.f<T> d() {
        return new org.greenrobot.a.d.f<T>(queryBuilder());
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        return (T) d(cursor, offset);
    }

    @Override
    protected K readKey(Cursor cursor, int offset) {
        return (K) c(cursor, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        // Only refresh() reads into an existing entity; nothing here calls it.
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        a(new org.greenrobot.a.a.c(stmt), entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        a(stmt, entity);
    }

    @Override
    protected final K updateKeyAfterInsert(T entity, long rowId) {
        return (K) a(entity, rowId);
    }

    @Override
    protected final K getKey(T entity) {
        return (K) a(entity);
    }

    @Override
    protected final boolean hasKey(T entity) {
        return a(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
