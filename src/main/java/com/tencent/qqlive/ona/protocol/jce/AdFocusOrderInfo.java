/*
 * Carries one focus ad order: scalar identifiers, report URLs, a string map and nested JCE structs
 * for the video, poster, exposure, position, action, share and extra-report data. readFrom decodes
 * tags 0 through 13 in ascending order, and writeTo emits the same tags, so an instance
 * round-trips through the stream. The static cache_ fields are shared by every instance and are
 * used only as type prototypes for the nested reads.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AdFocusOrderInfo extends JceStruct {
    static AdAction cache_action = new AdAction();
    static AdInSideExtraReportItem cache_extraReportItem = new AdInSideExtraReportItem();
    static AdFocusVideoInfo cache_videoInfo = new AdFocusVideoInfo();
    static AdShareItem cache_shareItem = new AdShareItem();
    static AdInSideVideoExposureItem cache_exposureItem = new AdInSideVideoExposureItem();
    static AdPositionItem cache_positionItem = new AdPositionItem();
    static AdcPoster cache_poster = new AdcPoster();
    static Map<String, String> cache_extraParams = new HashMap();
    public String orderId = "";
    public String exposureUrl = "";
    public int orderPriority = 0;
    public String reportKey = "";
    public String clickUrl = "";
    public int orderStatus = 0;
    public Map<String, String> extraParams = null;
    public AdShareItem shareItem = null;
    public AdFocusVideoInfo videoInfo = null;
    public AdInSideVideoExposureItem exposureItem = null;
    public AdPositionItem positionItem = null;
    public AdcPoster poster = null;
    public AdAction action = null;
    public AdInSideExtraReportItem extraReportItem = null;

    static {
        // A sample entry tells the reader the map's key and value types.
        cache_extraParams.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // Primitive reads pass the field's current value as the fallback, so orderStatus and
        // orderPriority stay 0 when their tags are absent.
        this.orderId = _ios.readString(0, false);
        this.orderStatus = _ios.read(this.orderStatus, 1, false);
        this.orderPriority = _ios.read(this.orderPriority, 2, false);
        // Each nested struct comes back as Object and is cast to the field type; the prototype
        // passed in decides which type is read for tag 3.
        this.videoInfo = (AdFocusVideoInfo) _ios.read(cache_videoInfo, 3, false);
        this.poster = (AdcPoster) _ios.read(cache_poster, 4, false);
        this.reportKey = _ios.readString(5, false);
        this.exposureUrl = _ios.readString(6, false);
        this.clickUrl = _ios.readString(7, false);
        this.exposureItem = (AdInSideVideoExposureItem) _ios.read(cache_exposureItem, 8, false);
        this.positionItem = (AdPositionItem) _ios.read(cache_positionItem, 9, false);
        this.action = (AdAction) _ios.read(cache_action, 10, false);
        this.shareItem = (AdShareItem) _ios.read(cache_shareItem, 11, false);
        // The map is read against a prototype whose single empty-string entry marks it as String
        // to String. The (Object) cast makes Java pick the read overload that takes an Object.
        this.extraParams = (Map) _ios.read((Object) cache_extraParams, 12, false);
        this.extraReportItem = (AdInSideExtraReportItem) _ios.read(cache_extraReportItem, 13, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        // writeTo mirrors readFrom tag for tag. It writes the two ints unconditionally and writes
        // each reference field only when it is non-null.
        if (this.orderId != null) {
            _ios.write(this.orderId, 0);
        }
        _ios.write(this.orderStatus, 1);
        _ios.write(this.orderPriority, 2);
        if (this.videoInfo != null) {
            _ios.write(this.videoInfo, 3);
        }
        if (this.poster != null) {
            _ios.write(this.poster, 4);
        }
        if (this.reportKey != null) {
            _ios.write(this.reportKey, 5);
        }
        if (this.exposureUrl != null) {
            _ios.write(this.exposureUrl, 6);
        }
        if (this.clickUrl != null) {
            _ios.write(this.clickUrl, 7);
        }
        if (this.exposureItem != null) {
            _ios.write(this.exposureItem, 8);
        }
        if (this.positionItem != null) {
            _ios.write(this.positionItem, 9);
        }
        if (this.action != null) {
            _ios.write(this.action, 10);
        }
        if (this.shareItem != null) {
            _ios.write(this.shareItem, 11);
        }
        if (this.extraParams != null) {
            _ios.write(this.extraParams, 12);
        }
        if (this.extraReportItem != null) {
            _ios.write(this.extraReportItem, 13);
        }
    }
}
