/*
 * Represents a normal corner ad as a JCE struct: five optional nested structs at tags 0 to 4
 * followed by three display flags at tags 5 to 7. readFrom reads them in that order, and writeTo
 * writes the non-null structs and all three flags under the same tags.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideNormalCornerItem extends JceStruct
{
    /**
     * Static prototypes, shared by every instance, that are passed to the decoder to name the
     * struct type for each tag.
     */
    static AdOrderItem defaultOrder = new AdOrderItem();
    static AdShareItem defaultShareItem = new AdShareItem();
    static AdCornerResourceInfo defaultResourceInfo = new AdCornerResourceInfo();
    static AdAnchorCommonInfo defaultAnchorInfo = new AdAnchorCommonInfo();
    static AdInSideExtraReportItem defaultExtraReport = new AdInSideExtraReportItem();
    public AdOrderItem order = null;
    public AdShareItem shareItem = null;
    public AdCornerResourceInfo resourceInfo = null;
    public AdAnchorCommonInfo anchorInfo = null;
    public AdInSideExtraReportItem extraReport = null;
    /**
     * The three flags default to true. Because readFrom passes the current value as the fallback,
     * a decoded item that lacks tags 5 to 7 keeps them true.
     */
    public boolean showCorner = true;
    public boolean showTag = true;
    public boolean clickable = true;

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        order = (AdOrderItem) inputStream.read( defaultOrder, 0, false );
        shareItem = (AdShareItem) inputStream.read( defaultShareItem, 1, false );
        resourceInfo = (AdCornerResourceInfo) inputStream.read(
                defaultResourceInfo, 2, false );
        anchorInfo = (AdAnchorCommonInfo) inputStream.read( defaultAnchorInfo, 3,
                false );
        extraReport = (AdInSideExtraReportItem) inputStream
                .read( defaultExtraReport, 4, false );
        showCorner = inputStream.read( showCorner, 5, false);
        showTag = inputStream.read(showTag, 6, false);
        clickable = inputStream.read( clickable, 7, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( order != null )
        {
            outputStream.write(order, 0 );
        }
        if ( shareItem != null )
        {
            outputStream.write( shareItem, 1);
        }
        if ( resourceInfo != null )
        {
            outputStream.write(resourceInfo, 2 );
        }
        if ( anchorInfo != null )
        {
            outputStream.write( anchorInfo, 3 );
        }
        if ( extraReport != null )
        {
            outputStream.write( extraReport, 4 );
        }
         // Booleans cannot be null, so all three flags are always written, even when they are
         // true.
         outputStream.write(showCorner, 5 );
         outputStream.write( showTag, 6 );
         outputStream.write(clickable, 7 );
    }
}
