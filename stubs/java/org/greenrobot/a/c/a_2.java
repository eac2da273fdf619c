// Bridge: the obfuscated name of greenDAO's DaoConfig (final, so wrapped), for the real greenDAO 3.2.2.
package org.greenrobot.a.c;

import org.greenrobot.greendao.internal.DaoConfig;

public class a_2 {

    public final DaoConfig a;

    public a_2(DaoConfig config) {
        this.a = config;
    }
}
