/*
 * Holds a realtime poll request as JCE tags 0 to 7: three nested request-info structs, a poll id,
 * two lists of SplashAdPreloadAdProperty, an interval and a last time. readFrom decodes each tag
 * as optional in ascending order, and writeTo emits them in the same order. writeTo skips null
 * structs, a null string or null lists, but always writes interval and lastTime.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SplashAdRealtimePollRequest extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static AdRequestInfo cacheRequestInfo = new AdRequestInfo();
    static AdSdkRequestInfo cacheSdkRequestInfo = new AdSdkRequestInfo();
    static AdVideoPlatformInfo cachePlatformInfo = new AdVideoPlatformInfo();
    static ArrayList<SplashAdPreloadAdProperty> cacheProperties = new ArrayList<>();
    /**
     * properties and fallbackProperties share an element type but have separate prototypes, one
     * for tag 4 and one for tag 5. Each prototype gets its placeholder element in the static
     * block.
     */
    static ArrayList<SplashAdPreloadAdProperty> cacheFallbackProperties = new ArrayList<>();
    public int interval;
    public long lastTime;
    public ArrayList<SplashAdPreloadAdProperty> fallbackProperties;
    public AdVideoPlatformInfo platformInfo;
    public String pollId;
    public ArrayList<SplashAdPreloadAdProperty> properties;
    public AdRequestInfo requestInfo;
    public AdSdkRequestInfo sdkRequestInfo;

    static {
        cacheProperties.add(new SplashAdPreloadAdProperty());
        cacheFallbackProperties.add(new SplashAdPreloadAdProperty());
    }

    /**
     * The structs and both lists start null while pollId starts empty, so a fresh request writes
     * only tags 3, 6 and 7.
     */
    public SplashAdRealtimePollRequest() {
        this.requestInfo = null;
        this.sdkRequestInfo = null;
        this.platformInfo = null;
        this.pollId = "";
        this.properties = null;
        this.fallbackProperties = null;
        this.interval = 0;
        this.lastTime = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.requestInfo = (AdRequestInfo) jceInputStream.read(cacheRequestInfo, 0, false);
        this.sdkRequestInfo = (AdSdkRequestInfo) jceInputStream.read(cacheSdkRequestInfo, 1, false);
        this.platformInfo = (AdVideoPlatformInfo) jceInputStream.read(cachePlatformInfo, 2, false);
        this.pollId = jceInputStream.readString(3, false);
        this.properties = (ArrayList) jceInputStream.read(cacheProperties, 4, false);
        this.fallbackProperties = (ArrayList) jceInputStream.read(cacheFallbackProperties, 5, false);
        this.interval = jceInputStream.read(this.interval, 6, false);
        // lastTime is the only long in this class. It is read with its current value as the
        // fallback, so an absent tag 7 leaves it at 0 on a fresh object.
        this.lastTime = jceInputStream.read(this.lastTime, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.requestInfo != null) {
            jceOutputStream.write((JceStruct) this.requestInfo, 0);
        }
        if (this.sdkRequestInfo != null) {
            jceOutputStream.write((JceStruct) this.sdkRequestInfo, 1);
        }
        if (this.platformInfo != null) {
            jceOutputStream.write((JceStruct) this.platformInfo, 2);
        }
        if (this.pollId != null) {
            jceOutputStream.write(this.pollId, 3);
        }
        if (this.properties != null) {
            jceOutputStream.write(this.properties, 4);
        }
        if (this.fallbackProperties != null) {
            jceOutputStream.write(this.fallbackProperties, 5);
        }
        jceOutputStream.write(this.interval, 6);
        jceOutputStream.write(this.lastTime, 7);
    }
}
