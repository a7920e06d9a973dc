// Stand-in for the Beacon SDK's device id.
package com.tencent.tvkbeacon.qimei;

public class Qimei {
    private final String qimeiNew;

    public Qimei(String qimeiNew) {
        this.qimeiNew = qimeiNew;
    }

    public String getQimeiNew() {
        return qimeiNew;
    }
}
