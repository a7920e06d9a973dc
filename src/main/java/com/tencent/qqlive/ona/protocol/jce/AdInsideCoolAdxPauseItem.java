/*
 * Groups a pause order, a poster and title text into one JCE struct under tags 0, 1 and 2. Every
 * tag is optional, and writeTo leaves out any null field, so a later readFrom sees that field as
 * absent.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideCoolAdxPauseItem extends JceStruct
{
    /**
     * Shared prototype instances that tell the decoder which struct type to build for each tag;
     * they are not the values held in the public fields.
     */
    static AdxPauseOrderItem defaultPauseOrder;
    static AdcPoster defaultPoster;
    static AdInsideTitleInfo defaultTitleInfo;
    public AdxPauseOrderItem pauseOrder;
    public AdcPoster poster;
    public AdInsideTitleInfo titleInfo;
    
    static {
        AdInsideCoolAdxPauseItem.defaultPauseOrder = new AdxPauseOrderItem();
        AdInsideCoolAdxPauseItem.defaultPoster = new AdcPoster();
        AdInsideCoolAdxPauseItem.defaultTitleInfo = new AdInsideTitleInfo();
    }
    
    public AdInsideCoolAdxPauseItem() {
        this.pauseOrder = null;
        this.poster = null;
        this.titleInfo = null;
    }
    
    @Override
    public void readFrom(final JceInputStream inputStream) {
        // A tag that is absent yields null here, so any of the three fields may be null after
        // decoding.
        this.pauseOrder = (AdxPauseOrderItem)inputStream.read(AdInsideCoolAdxPauseItem.defaultPauseOrder, 0, false);
        this.poster = (AdcPoster)inputStream.read(AdInsideCoolAdxPauseItem.defaultPoster, 1, false);
        this.titleInfo = (AdInsideTitleInfo)inputStream.read(AdInsideCoolAdxPauseItem.defaultTitleInfo, 2, false);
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
