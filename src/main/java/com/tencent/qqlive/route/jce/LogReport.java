/*
 * A Jce struct for a log report with eleven fields at tags 0 to 10, all optional. Most are
 * strings, with an int level at tag 2 and an int code at tag 4.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LogReport extends JceStruct {

    public String reportKey = "";
    public String reportType = "";
    public int reportLevel = 0;
    public String reportContent = "";
    public int reportCode = 0;
    public String pageId = "";
    public String refPageId = "";
    public String sessionId = "";
    public String traceId = "";
    public String extraInfo = "";
    public String reserved = "";

    public LogReport() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Tags are read in ascending order to match writeTo. A new field needs an unused tag, 11
        // or above, in both methods so that existing encodings still decode field by field.
        this.reportKey = input.readString(0, false);
        this.reportType = input.readString(1, false);
        // The int fields pass their current values as defaults, so a missing tag leaves them at 0.
        this.reportLevel = input.read(this.reportLevel, 2, false);
        this.reportContent = input.readString(3, false);
        this.reportCode = input.read(this.reportCode, 4, false);
        this.pageId = input.readString(5, false);
        this.refPageId = input.readString(6, false);
        this.sessionId = input.readString(7, false);
        this.traceId = input.readString(8, false);
        this.extraInfo = input.readString(9, false);
        this.reserved = input.readString(10, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Each string is written only when non-null. The two ints are always written, so tags 2
        // and 4 appear in every encoded report.
        if (this.reportKey != null) {
            output.write(this.reportKey, 0);
        }

        if (this.reportType != null) {
            output.write(this.reportType, 1);
        }

        output.write(this.reportLevel, 2);
        if (this.reportContent != null) {
            output.write(this.reportContent, 3);
        }

        output.write(this.reportCode, 4);
        if (this.pageId != null) {
            output.write(this.pageId, 5);
        }

        if (this.refPageId != null) {
            output.write(this.refPageId, 6);
        }

        if (this.sessionId != null) {
            output.write(this.sessionId, 7);
        }

        if (this.traceId != null) {
            output.write(this.traceId, 8);
        }

        if (this.extraInfo != null) {
            output.write(this.extraInfo, 9);
        }

        if (this.reserved != null) {
            output.write(this.reserved, 10);
        }

    }
}
