// Bridge: the obfuscated name of greenDAO's Database, wrapping the real greenDAO 3.2.2 interface.
package org.greenrobot.a.a;

import org.greenrobot.greendao.database.Database;

public class a_2 {

    private final Database db;

    public a_2(Database db) {
        this.db = db;
    }

    /** Executes the SQL. */
    public void a(String sql) {
        db.execSQL(sql);
    }
}
