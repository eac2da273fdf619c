// Bridge: the obfuscated name of greenDAO's Query, wrapping the real greenDAO 3.2.2 class.
package org.greenrobot.a.d;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class e<T> {

    private final Query<T> query;

    public e(Query<T> query) {
        this.query = query;
    }

    /** Runs the query and lists the rows. */
    public List<T> b() {
        return query.list();
    }
}
