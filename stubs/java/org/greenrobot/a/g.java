// Bridge: the obfuscated name of greenDAO's Property, handing on to the real greenDAO 3.2.2 class.
package org.greenrobot.a;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class g extends Property {

    public g(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** Property equals value. */
    public WhereCondition a(Object value) {
        return eq(value);
    }

    /** Property at most value. */
    public WhereCondition b(Object value) {
        return le(value);
    }
}
