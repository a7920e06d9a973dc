/*
 * Groups three optional AdReport structs (click, expose and close at tags 0 to 2) with a report
 * key string and a parameter string at tags 3 and 4. Every field is optional: readFrom requires
 * none of them, and writeTo omits whichever is null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdActionReport extends JceStruct {
    /**
     * Three separate templates of the same type, one per tag, all static and shared by every
     * instance.
     */
    static AdReport cache_clickReport = new AdReport();
    static AdReport cache_exposeReport = new AdReport();
    static AdReport cache_closeReport = new AdReport();

    public AdReport clickReport = null;

    public AdReport exposeReport = null;

    public AdReport closeReport = null;

    public String reportKey = "";

    public String reportParams = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.clickReport = (AdReport) inputStream.read(cache_clickReport, 0, false);
        this.exposeReport = (AdReport) inputStream.read(cache_exposeReport, 1, false);
        this.closeReport = (AdReport) inputStream.read(cache_closeReport, 2, false);
        this.reportKey = inputStream.readString(3, false);
        this.reportParams = inputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        AdReport clickReport = this.clickReport;
        if (clickReport != null) {
            outputStream.write(clickReport, 0);
        }
        AdReport exposeReport = this.exposeReport;
        if (exposeReport != null) {
            outputStream.write(exposeReport, 1);
        }
        AdReport closeReport = this.closeReport;
        if (closeReport != null) {
            outputStream.write(closeReport, 2);
        }
        // The strings default to empty but are still null-checked, because readFrom replaces them
        // with whatever the reader returns for a missing tag.
        String reportKey = this.reportKey;
        if (reportKey != null) {
            outputStream.write(reportKey, 3);
        }
        String reportParams = this.reportParams;
        if (reportParams != null) {
            outputStream.write(reportParams, 4);
        }
    }
}
