/*
 * Defines a fixed set of eleven command constants. Each pairs a slot in a private table with a
 * numeric command value and a display name returned by toString. The static block builds the table
 * and then creates each constant, and the private constructor stores the new instance in its slot,
 * so code outside the class cannot create more.
 */
package com.tencent.qqlive.ona.protocol.jce;

import java.io.Serializable;

public final class QQVideoADJCECmd implements Serializable {
    private static QQVideoADJCECmd[] __values;
    public static final QQVideoADJCECmd adCommonConfig;
    public static final QQVideoADJCECmd adDetail;
    public static final QQVideoADJCECmd adInsideAnchor;
    public static final QQVideoADJCECmd adInsideAnchorUpdate;
    public static final QQVideoADJCECmd adInsideConfig;
    public static final QQVideoADJCECmd adInsideLiveCorner;
    public static final QQVideoADJCECmd adInsidePreloadAd;
    public static final QQVideoADJCECmd adInsideVideo;
    public static final QQVideoADJCECmd adPause;
    public static final QQVideoADJCECmd splashAdPreload;
    public static final QQVideoADJCECmd splashAdRealtimePoll;
    private int __value;
    private String __name;

    static {
        // The table must exist before the constructor registers each command in it
        __values = new QQVideoADJCECmd[11];
        adCommonConfig = new QQVideoADJCECmd(0, 63977, "AdCommonConfig");
        splashAdPreload = new QQVideoADJCECmd(1, 63743, "SplashAdPreload");
        splashAdRealtimePoll = new QQVideoADJCECmd(2, 63976, "SplashAdRealtimePoll");
        adPause = new QQVideoADJCECmd(3, 63660, "AdPause");
        adInsideConfig = new QQVideoADJCECmd(4, 63661, "AdInsideConfig");
        adInsideVideo = new QQVideoADJCECmd(5, 63742, "AdInsideVideo");
        adInsideLiveCorner = new QQVideoADJCECmd(6, 64296, "AdInsideLiveCorner");
        adInsideAnchor = new QQVideoADJCECmd(7, 64737, "AdInsideAnchor");
        adInsideAnchorUpdate = new QQVideoADJCECmd(8, 64738, "AdInsideAnchorUpdate");
        adInsidePreloadAd = new QQVideoADJCECmd(9, 23669, "AdInsidePreloadAd");
        adDetail = new QQVideoADJCECmd(10, 65297, "AdDetail");
    }

    /**
     * index picks the slot in __values, and value is a separate command number; for example,
     * adPause is stored at slot 3 with value 63660. Indexes run 0 to 10 and fill all 11 slots, so
     * a new constant needs a larger array or this store throws ArrayIndexOutOfBoundsException.
     */
    private QQVideoADJCECmd(int index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    @Override
    public String toString() {
        return this.__name;
    }
}
