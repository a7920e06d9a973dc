/*
 * Bundles a pause order (AdPauseOrderItem), a poster and title info as optional JCE tags 0 to 2.
 * writeTo emits only the non-null fields under the same tags that readFrom expects, so renumbering
 * either side breaks decoding of existing data.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideCoolSpaPauseItem extends JceStruct
{
    /**
     * Prototypes only: the decoder uses their types to create the objects for each tag.
     */
    static AdPauseOrderItem defaultPauseOrder;
    static AdcPoster defaultPoster;
    static AdInsideTitleInfo defaultTitleInfo;
    public AdPauseOrderItem pauseOrder;
    public AdcPoster poster;
    public AdInsideTitleInfo titleInfo;
    
    static {
        AdInsideCoolSpaPauseItem.defaultPauseOrder = new AdPauseOrderItem();
        AdInsideCoolSpaPauseItem.defaultPoster = new AdcPoster();
        AdInsideCoolSpaPauseItem.defaultTitleInfo = new AdInsideTitleInfo();
    }
    
    /**
     * Fields start null rather than as empty objects, so a freshly built item writes nothing until
     * its fields are assigned.
     */
    public AdInsideCoolSpaPauseItem() {
        this.pauseOrder = null;
        this.poster = null;
        this.titleInfo = null;
    }
    
    @Override
    public void readFrom(final JceInputStream inputStream) {
        this.pauseOrder = (AdPauseOrderItem)inputStream.read(AdInsideCoolSpaPauseItem.defaultPauseOrder, 0, false);
        this.poster = (AdcPoster)inputStream.read(AdInsideCoolSpaPauseItem.defaultPoster, 1, false);
        this.titleInfo = (AdInsideTitleInfo)inputStream.read(AdInsideCoolSpaPauseItem.defaultTitleInfo, 2, false);
    }
    
    @Override
    public void writeTo(final JceOutputStream outputStream) {
        if (this.pauseOrder != null) {
            outputStream.write(this.pauseOrder, 0);
        }
        if (this.poster != null) {
            outputStream.write(this.poster, 1);
        }
        if (this.titleInfo != null) {
            outputStream.write(this.titleInfo, 2);
        }
    }
}
