/*
 * Holds a splash preload response as JCE tags 0 to 5: a return code, an SDK response struct, lists
 * of SplashAdPreloadIndex, SplashAdOrderInfo and SplashAdPreloadAdProperty, and a server time.
 * readFrom decodes each tag as optional in ascending order, and writeTo mirrors that order. It
 * always writes retCode and serverTime and skips a null struct or null lists.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SplashAdPreloadResponse extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static AdSdkResponseInfo cacheSdkResponseInfo = new AdSdkResponseInfo();
    /**
     * Each list prototype receives one element in the static block, so the decoder knows that tag
     * 2 holds indexes, tag 3 orders and tag 4 properties.
     */
    static ArrayList<SplashAdPreloadIndex> cacheIndexes = new ArrayList<>();
    static ArrayList<SplashAdOrderInfo> cacheOrders = new ArrayList<>();
    static ArrayList<SplashAdPreloadAdProperty> cacheProperties = new ArrayList<>();
    public ArrayList<SplashAdOrderInfo> orders;
    public ArrayList<SplashAdPreloadAdProperty> properties;
    public int retCode;
    public ArrayList<SplashAdPreloadIndex> indexes;
    public AdSdkResponseInfo sdkResponseInfo;
    public long serverTime;

    static {
        cacheIndexes.add(new SplashAdPreloadIndex());
        cacheOrders.add(new SplashAdOrderInfo());
        cacheProperties.add(new SplashAdPreloadAdProperty());
    }

    /**
     * With the struct and all three lists null, a fresh response writes only tags 0 and 5, both
     * zero.
     */
    public SplashAdPreloadResponse() {
        this.retCode = 0;
        this.sdkResponseInfo = null;
        this.indexes = null;
        this.orders = null;
        this.properties = null;
        this.serverTime = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // retCode is read with its current value as the fallback, so a response missing tag 0
        // keeps the 0 set by the constructor.
        this.retCode = jceInputStream.read(this.retCode, 0, false);
        this.sdkResponseInfo = (AdSdkResponseInfo) jceInputStream.read(cacheSdkResponseInfo, 1, false);
        this.indexes = (ArrayList) jceInputStream.read(cacheIndexes, 2, false);
        this.orders = (ArrayList) jceInputStream.read(cacheOrders, 3, false);
        this.properties = (ArrayList) jceInputStream.read(cacheProperties, 4, false);
        this.serverTime = jceInputStream.read(this.serverTime, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retCode, 0);
        if (this.sdkResponseInfo != null) {
            jceOutputStream.write((JceStruct) this.sdkResponseInfo, 1);
        }
        if (this.indexes != null) {
            jceOutputStream.write(this.indexes, 2);
        }
        if (this.orders != null) {
            jceOutputStream.write(this.orders, 3);
        }
        if (this.properties != null) {
            jceOutputStream.write(this.properties, 4);
        }
        jceOutputStream.write(this.serverTime, 5);
    }
}
