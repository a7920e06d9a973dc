// Stand-in for the ad SDK's back-press handler of split-page fragments.
package com.tencent.qqlive.qadcommon.split_page;

public interface BackPressHandler {
    boolean handleBackPress();
}
