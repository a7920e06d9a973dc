// Stand-in for the ad SDK's split-page event listener.
package com.tencent.qqlive.qadcommon.split_page.event;

public interface AdEventListener {
    void onAdEvent(AdEvent event);
}
