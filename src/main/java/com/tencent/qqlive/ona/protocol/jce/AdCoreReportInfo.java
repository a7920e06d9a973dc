/*
 * Holds up to five AdReport structs, a report key string and a parameter string, and two ints, all
 * optional. The tags do not follow the ordinal names: the first to third reports are tags 0 to 2,
 * the strings are 3 and 4, the fourth and fifth reports are 5 and 6, then reportType is 7 and
 * reportFlag is 8. readFrom and writeTo walk the tags in the same ascending order.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdCoreReportInfo extends JceStruct {
    /**
     * Five separate static templates of one type, one per tag, shared by every instance.
     */
    static AdReport cache_firstReport = new AdReport();
    static AdReport cache_secondReport = new AdReport();
    static AdReport cache_thirdReport = new AdReport();
    static AdReport cache_fourthReport = new AdReport();
    static AdReport cache_fifthReport = new AdReport();

    public AdReport firstReport = null;

    public AdReport secondReport = null;

    public AdReport thirdReport = null;

    public String reportKey = "";

    public String reportParams = "";

    public AdReport fourthReport = null;

    public AdReport fifthReport = null;

    public int reportType = 0;

    public int reportFlag = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.firstReport = (AdReport) inputStream.read(cache_firstReport, 0, false);
        this.secondReport = (AdReport) inputStream.read(cache_secondReport, 1, false);
        this.thirdReport = (AdReport) inputStream.read(cache_thirdReport, 2, false);
        // The strings start empty, but readFrom replaces them with whatever the reader returns for
        // tags 3 and 4.
        this.reportKey = inputStream.readString(3, false);
        this.reportParams = inputStream.readString(4, false);
        this.fourthReport = (AdReport) inputStream.read(cache_fourthReport, 5, false);
        this.fifthReport = (AdReport) inputStream.read(cache_fifthReport, 6, false);
        // The two ints pass their current values as fallbacks for absent tags, so a fresh instance
        // keeps 0.
        this.reportType = inputStream.read(this.reportType, 7, false);
        this.reportFlag = inputStream.read(this.reportFlag, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Each struct and string is written only when non-null; the two ints at tags 7 and 8 are
        // always written.
        AdReport firstReport = this.firstReport;
        if (firstReport != null) {
            outputStream.write(firstReport, 0);
        }
        AdReport secondReport = this.secondReport;
        if (secondReport != null) {
            outputStream.write(secondReport, 1);
        }
        AdReport thirdReport = this.thirdReport;
        if (thirdReport != null) {
            outputStream.write(thirdReport, 2);
        }
        String reportKey = this.reportKey;
        if (reportKey != null) {
            outputStream.write(reportKey, 3);
        }
        String reportParams = this.reportParams;
        if (reportParams != null) {
            outputStream.write(reportParams, 4);
        }
        AdReport fourthReport = this.fourthReport;
        if (fourthReport != null) {
            outputStream.write(fourthReport, 5);
        }
        AdReport fifthReport = this.fifthReport;
        if (fifthReport != null) {
            outputStream.write(fifthReport, 6);
        }
        outputStream.write(this.reportType, 7);
        outputStream.write(this.reportFlag, 8);
    }
}
