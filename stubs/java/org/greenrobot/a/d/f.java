// Bridge: the obfuscated name of greenDAO's QueryBuilder, wrapping the real greenDAO 3.2.2 class.
package org.greenrobot.a.d;

import org.greenrobot.a.g;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class f<T> {

    private final QueryBuilder<T> builder;

    public f(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    /** Adds a where condition. */
    public f<T> a(WhereCondition cond) {
        builder.where(cond);
        return this;
    }

    /** Orders ascending by the properties. */
    public f<T> a(g... properties) {
        builder.orderAsc(properties);
        return this;
    }

    /** Builds the query. */
    public e<T> a() {
        return new e<T>(builder.build());
    }
}
