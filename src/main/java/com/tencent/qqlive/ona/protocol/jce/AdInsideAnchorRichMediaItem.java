/*
 * Bundles four nested structs for a rich media anchor item, holding the order, share, extra report
 * and rich media data at tags 0 to 3. Each struct is optional on read and written only when
 * non-null, and the class has no scalar fields of its own.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideAnchorRichMediaItem extends JceStruct {
    /**
     * Static prototypes shared by all instances; readFrom passes each one so the stream knows
     * which struct type to decode at its tag.
     */
    static AdInSideExtraReportItem cache_extraReportItem = new AdInSideExtraReportItem();
    static AdOrderItem cache_orderItem = new AdOrderItem();
    static AdRichMediaItem cache_richMediaItem = new AdRichMediaItem();
    static AdShareItem cache_shareItem = new AdShareItem();
    public AdOrderItem orderItem = null;
    public AdShareItem shareItem = null;
    public AdInSideExtraReportItem extraReportItem = null;
    public AdRichMediaItem richMediaItem = null;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.orderItem = (AdOrderItem) _ios.read(cache_orderItem, 0, false);
        this.shareItem = (AdShareItem) _ios.read(cache_shareItem, 1, false);
        this.extraReportItem = (AdInSideExtraReportItem) _ios.read(cache_extraReportItem, 2, false);
        this.richMediaItem = (AdRichMediaItem) _ios.read(cache_richMediaItem, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.orderItem != null) {
            _ios.write(this.orderItem, 0);
        }
        if (this.shareItem != null) {
            _ios.write(this.shareItem, 1);
        }
        if (this.extraReportItem != null) {
            _ios.write(this.extraReportItem, 2);
        }
        if (this.richMediaItem != null) {
            _ios.write(this.richMediaItem, 3);
        }
    }
}
