/*
 * Carries an ad's base data: a required id (tag 0), an optional AdCoreReportInfo (tag 1), a
 * string-to-string extras map (tag 2), a context string (tag 3) and an int type (tag 4).
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AdBaseInfo extends JceStruct {
    static AdCoreReportInfo cache_reportInfo = new AdCoreReportInfo();
    static Map<String, String> cache_extras = new HashMap<>();

    public String adId = "";

    public AdCoreReportInfo reportInfo = null;

    public Map<String, String> extras = null;

    public String adContext = "";

    public int adType = 0;

    static {
        // One empty-string entry tells the reader that both the keys and the values of tag 2 are
        // strings.
        cache_extras.put("", "");
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // readFrom passes true for tag 0 only, and writeTo writes adId with no null check, unlike
        // the other object fields.
        this.adId = inputStream.readString(0, true);
        this.reportInfo = (AdCoreReportInfo) inputStream.read(cache_reportInfo, 1, false);
        this.extras = (Map) inputStream.read((Object) cache_extras, 2, false);
        this.adContext = inputStream.readString(3, false);
        this.adType = inputStream.read(this.adType, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.adId, 0);
        AdCoreReportInfo reportInfo = this.reportInfo;
        if (reportInfo != null) {
            outputStream.write(reportInfo, 1);
        }
        Map<String, String> extras = this.extras;
        if (extras != null) {
            outputStream.write(extras, 2);
        }
        String adContext = this.adContext;
        if (adContext != null) {
            outputStream.write(adContext, 3);
        }
        outputStream.write(this.adType, 4);
    }
}
