/*
 * Holds a splash preload request as JCE tags 0 to 6: three nested request-info structs, a request
 * type, an ad count, a timeout and a list of SplashAdPreloadIndex entries. readFrom decodes every
 * tag as optional in ascending order, taking nested and element types from the static prototypes,
 * and writeTo emits the same order. Each index in the list carries its own property list, so
 * encoding recurses through SplashAdPreloadIndex into SplashAdPreloadAdProperty.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SplashAdPreloadRequest extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static AdRequestInfo cacheRequestInfo = new AdRequestInfo();
    static AdSdkRequestInfo cacheSdkRequestInfo = new AdSdkRequestInfo();
    static AdVideoPlatformInfo cachePlatformInfo = new AdVideoPlatformInfo();
    /**
     * The single SplashAdPreloadIndex added in the static block is what gives the decoder the
     * element type for the list at tag 6.
     */
    static ArrayList<SplashAdPreloadIndex> cacheIndexes = new ArrayList<>();
    public int adCount;
    public ArrayList<SplashAdPreloadIndex> indexes;
    public AdVideoPlatformInfo platformInfo;
    public int requestType;
    public AdRequestInfo requestInfo;
    public AdSdkRequestInfo sdkRequestInfo;
    public int timeout;

    static {
        cacheIndexes.add(new SplashAdPreloadIndex());
    }

    /**
     * All three structs and the index list start null, so a fresh request writes only tags 3, 4
     * and 5, each as 0.
     */
    public SplashAdPreloadRequest() {
        this.requestInfo = null;
        this.sdkRequestInfo = null;
        this.platformInfo = null;
        this.requestType = 0;
        this.adCount = 0;
        this.timeout = 0;
        this.indexes = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.requestInfo = (AdRequestInfo) jceInputStream.read(cacheRequestInfo, 0, false);
        this.sdkRequestInfo = (AdSdkRequestInfo) jceInputStream.read(cacheSdkRequestInfo, 1, false);
        this.platformInfo = (AdVideoPlatformInfo) jceInputStream.read(cachePlatformInfo, 2, false);
        this.requestType = jceInputStream.read(this.requestType, 3, false);
        this.adCount = jceInputStream.read(this.adCount, 4, false);
        this.timeout = jceInputStream.read(this.timeout, 5, false);
        this.indexes = (ArrayList) jceInputStream.read(cacheIndexes, 6, false);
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
        jceOutputStream.write(this.requestType, 3);
        jceOutputStream.write(this.adCount, 4);
        jceOutputStream.write(this.timeout, 5);
        if (this.indexes != null) {
            jceOutputStream.write(this.indexes, 6);
        }
    }
}
