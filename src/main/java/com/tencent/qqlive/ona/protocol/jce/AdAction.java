/*
 * Encodes and decodes an ad action record as JCE tags: 0 is the action type, 1 and 2 are nested
 * item and report structs, and 3 is a subtype. readFrom and writeTo must use matching tag numbers,
 * or data written by one is misread by the other.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdAction extends JceStruct {
    /**
     * Static templates that tell the reader which struct type to build for tags 1 and 2; every
     * instance shares them.
     */
    static AdActionItem cache_actionItem = new AdActionItem();
    static AdActionReport cache_actionReport = new AdActionReport();

    public int actionType = 0;

    public AdActionItem actionItem = null;

    public AdActionReport actionReport = null;

    public int subType = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.actionType = inputStream.read(this.actionType, 0, true);
        this.actionItem = (AdActionItem) inputStream.read(cache_actionItem, 1, false);
        this.actionReport = (AdActionReport) inputStream.read(cache_actionReport, 2, false);
        this.subType = inputStream.read(this.subType, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.actionType, 0);
        AdActionItem actionItem = this.actionItem;
        if (actionItem != null) {
            outputStream.write(actionItem, 1);
        }
        AdActionReport actionReport = this.actionReport;
        if (actionReport != null) {
            outputStream.write(actionReport, 2);
        }
        outputStream.write(this.subType, 3);
    }
}
