// Stand-in for the player's bundled Beacon report SDK: one instance, whose device id (Qimei) is
// unknown, as no id service is reached.
package com.tencent.tvkbeacon.event.open;

import com.tencent.tvkbeacon.qimei.Qimei;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The device id, or null while none is known. */
    public Qimei b() {
        return null;
    }
}
