/*
 * Models one splash order as 22 JCE tags, 0 to 21, mixing nested structs, ints, strings and a
 * string map. readFrom decodes every tag as optional in ascending order and uses the static
 * prototypes to choose nested types. writeTo emits the same tags in the same order, omitting null
 * structs, strings and the map but always writing the ints. SplashAdPreloadResponse uses this
 * class as a list element type, so its tag layout is also part of that payload.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SplashAdOrderInfo extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static SplashAdUID cacheUid = new SplashAdUID();
    static int cacheLevel = 0;
    static AdBaseInfo cacheBaseInfo = new AdBaseInfo();
    static int cacheCount = 0;
    static SplashUIInfo cacheUiInfo = new SplashUIInfo();
    static int cacheMode = 0;
    static AdActionItem cacheActionItem = new AdActionItem();
    static AdShareItem cacheShareItem = new AdShareItem();
    /**
     * The one entry added in the static block gives the decoder the key and value types for tag
     * 19.
     */
    static Map<String, String> cacheExtras = new HashMap();
    /**
     * cacheBanner has no initializer and is set in the static block. Static initializers run in
     * textual order, and readFrom can only run on an instance after class initialization ends, so
     * the field is set by the time tag 20 is decoded.
     */
    static SplashAdActionBanner cacheBanner;
    public String adText;
    public String advertiser;
    public SplashAdActionBanner banner;
    public AdBaseInfo baseInfo;
    public int count;
    public int duration;
    public Map<String, String> extras;
    public String imageUrl;
    public String landingUrl;
    public int level;
    public int mode;
    public String orderId;
    public int position;
    public int priority;
    public int showType;
    public int skipTime;
    public AdActionItem spaceActionItem;
    public String spaceUid;
    public AdShareItem spaceShareItem;
    public SplashUIInfo uiInfo;
    public SplashAdUID uid;
    public String videoUrl;

    static {
        cacheExtras.put("", "");
        cacheBanner = new SplashAdActionBanner();
    }

    /**
     * Nested structs and extras start null, and strings start empty. A fresh order therefore
     * writes tags 1, 3, 4, 6, 9, 10 through 18, and 21, but not 0, 2, 5, 7, 8, 19 or 20.
     */
    public SplashAdOrderInfo() {
        this.uid = null;
        this.level = 0;
        this.baseInfo = null;
        this.count = 0;
        this.position = 0;
        this.uiInfo = null;
        this.mode = 0;
        this.spaceActionItem = null;
        this.spaceShareItem = null;
        this.duration = 0;
        this.priority = 0;
        this.orderId = "";
        this.advertiser = "";
        this.landingUrl = "";
        this.imageUrl = "";
        this.videoUrl = "";
        this.adText = "";
        this.skipTime = 0;
        this.spaceUid = "";
        this.extras = null;
        this.banner = null;
        this.showType = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes false, so absent tags do not fail the decode. Int reads pass their
        // current value as the fallback, and struct reads pass a shared prototype that names the
        // type to build.
        this.uid = (SplashAdUID) jceInputStream.read(cacheUid, 0, false);
        this.level = jceInputStream.read(this.level, 1, false);
        this.baseInfo = (AdBaseInfo) jceInputStream.read(cacheBaseInfo, 2, false);
        this.count = jceInputStream.read(this.count, 3, false);
        this.position = jceInputStream.read(this.position, 4, false);
        this.uiInfo = (SplashUIInfo) jceInputStream.read(cacheUiInfo, 5, false);
        this.mode = jceInputStream.read(this.mode, 6, false);
        this.spaceActionItem = (AdActionItem) jceInputStream.read(cacheActionItem, 7, false);
        this.spaceShareItem = (AdShareItem) jceInputStream.read(cacheShareItem, 8, false);
        this.duration = jceInputStream.read(this.duration, 9, false);
        this.priority = jceInputStream.read(this.priority, 10, false);
        this.orderId = jceInputStream.readString(11, false);
        this.advertiser = jceInputStream.readString(12, false);
        this.landingUrl = jceInputStream.readString(13, false);
        this.imageUrl = jceInputStream.readString(14, false);
        this.videoUrl = jceInputStream.readString(15, false);
        this.adText = jceInputStream.readString(16, false);
        this.skipTime = jceInputStream.read(this.skipTime, 17, false);
        this.spaceUid = jceInputStream.readString(18, false);
        this.extras = (Map) jceInputStream.read(cacheExtras, 19, false);
        // Tag 20 is decoded as a SplashAdActionBanner, so its contents follow that class's own
        // five-tag layout.
        this.banner = (SplashAdActionBanner) jceInputStream.read(cacheBanner, 20, false);
        this.showType = jceInputStream.read(this.showType, 21, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The null checks keep absent objects off the wire. This class's readFrom accepts the
        // resulting gaps because every one of its reads is optional.
        if (this.uid != null) {
            jceOutputStream.write((JceStruct) this.uid, 0);
        }
        jceOutputStream.write(this.level, 1);
        if (this.baseInfo != null) {
            jceOutputStream.write((JceStruct) this.baseInfo, 2);
        }
        jceOutputStream.write(this.count, 3);
        jceOutputStream.write(this.position, 4);
        if (this.uiInfo != null) {
            jceOutputStream.write((JceStruct) this.uiInfo, 5);
        }
        jceOutputStream.write(this.mode, 6);
        if (this.spaceActionItem != null) {
            jceOutputStream.write((JceStruct) this.spaceActionItem, 7);
        }
        if (this.spaceShareItem != null) {
            jceOutputStream.write((JceStruct) this.spaceShareItem, 8);
        }
        jceOutputStream.write(this.duration, 9);
        jceOutputStream.write(this.priority, 10);
        if (this.orderId != null) {
            jceOutputStream.write(this.orderId, 11);
        }
        if (this.advertiser != null) {
            jceOutputStream.write(this.advertiser, 12);
        }
        if (this.landingUrl != null) {
            jceOutputStream.write(this.landingUrl, 13);
        }
        if (this.imageUrl != null) {
            jceOutputStream.write(this.imageUrl, 14);
        }
        if (this.videoUrl != null) {
            jceOutputStream.write(this.videoUrl, 15);
        }
        if (this.adText != null) {
            jceOutputStream.write(this.adText, 16);
        }
        jceOutputStream.write(this.skipTime, 17);
        if (this.spaceUid != null) {
            jceOutputStream.write(this.spaceUid, 18);
        }
        if (this.extras != null) {
            jceOutputStream.write(this.extras, 19);
        }
        if (this.banner != null) {
            jceOutputStream.write((JceStruct) this.banner, 20);
        }
        // showType at 21 is the highest tag, and writing it last keeps the same ascending order
        // that readFrom uses.
        jceOutputStream.write(this.showType, 21);
    }
}
