// Stand-in for the ad SDK's split-page event: its type (6: load the landing page again).
package com.tencent.qqlive.qadcommon.split_page.event;

public class AdEvent {
    public final int type;

    public AdEvent(int type) {
        this.type = type;
    }
}
