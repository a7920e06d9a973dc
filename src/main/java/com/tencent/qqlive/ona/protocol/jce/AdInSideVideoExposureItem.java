/*
 * Groups the reports tied to an in-video exposure: lists of exposure and click reports, single
 * start and end reports, a list of range reports, and two strings. readFrom decodes tags 0 to 6,
 * using the static prototypes to learn each element type. writeTo writes back only the non-null
 * fields, under the same tags.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInSideVideoExposureItem extends JceStruct {
    /**
     * Only cache_exposureReports is built where it is declared; the other prototypes are created
     * in the static block, which finishes before any instance can call readFrom.
     */
    static AdReport cache_endReport;
    static AdReport cache_startReport;
    static ArrayList<AdReport> cache_clickReports;
    static ArrayList<AdReport> cache_exposureReports = new ArrayList<>();
    static ArrayList<AdRangeReport> cache_rangeReports;
    public ArrayList<AdReport> exposureReports = null;
    public String exposureParams = "";
    public ArrayList<AdReport> clickReports = null;
    public AdReport endReport = null;
    public AdReport startReport = null;
    public String exposureKey = "";
    public ArrayList<AdRangeReport> rangeReports = null;

    static {
        // Sample elements tell the reader the element types of the lists.
        cache_exposureReports.add(new AdReport());
        cache_clickReports = new ArrayList<>();
        cache_clickReports.add(new AdReport());
        cache_startReport = new AdReport();
        cache_endReport = new AdReport();
        cache_rangeReports = new ArrayList<>();
        cache_rangeReports.add(new AdRangeReport());
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // Each list read passes its prototype list through the (Object) cast; the list's single
        // AdReport element tells the stream what to build for each entry of tag 0.
        this.exposureReports = (ArrayList) _ios.read((Object) cache_exposureReports, 0, false);
        this.clickReports = (ArrayList) _ios.read((Object) cache_clickReports, 1, false);
        this.startReport = (AdReport) _ios.read(cache_startReport, 2, false);
        this.exposureKey = _ios.readString(3, false);
        this.exposureParams = _ios.readString(4, false);
        this.endReport = (AdReport) _ios.read(cache_endReport, 5, false);
        // rangeReports uses AdRangeReport as its element type, unlike the two AdReport lists
        // above.
        this.rangeReports = (ArrayList) _ios.read((Object) cache_rangeReports, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.exposureReports != null) {
            _ios.write(this.exposureReports, 0);
        }
        if (this.clickReports != null) {
            _ios.write(this.clickReports, 1);
        }
        if (this.startReport != null) {
            _ios.write(this.startReport, 2);
        }
        if (this.exposureKey != null) {
            _ios.write(this.exposureKey, 3);
        }
        if (this.exposureParams != null) {
            _ios.write(this.exposureParams, 4);
        }
        if (this.endReport != null) {
            _ios.write(this.endReport, 5);
        }
        if (this.rangeReports != null) {
            _ios.write(this.rangeReports, 6);
        }
    }
}
