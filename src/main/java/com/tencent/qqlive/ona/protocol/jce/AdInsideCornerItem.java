/*
 * Describes a corner ad as a JCE struct with seven tags: five nested structs at tags 0 to 4, then
 * a boolean at 5 and a long at 6. readFrom fills the fields in tag order, and writeTo writes them
 * back under the same numbers, skipping any nested struct that is null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideCornerItem extends JceStruct
{
    /**
     * Each default is a type prototype for the decoder and is shared by all instances.
     */
    static AdOrderItem defaultOrder = new AdOrderItem();
    static AdCornerResourceInfo defaultResourceInfo = new AdCornerResourceInfo();
    static AdCornerControlInfo defaultControlInfo = new AdCornerControlInfo();
    static AdShareItem defaultShareItem = new AdShareItem();
    static AdInSideExtraReportItem defaultExtraReport = new AdInSideExtraReportItem();
    public AdOrderItem order = null;
    public AdCornerResourceInfo resourceInfo = null;
    public AdCornerControlInfo controlInfo = null;
    public AdShareItem shareItem = null;
    public AdInSideExtraReportItem extraReport = null;
    public boolean enabled = false;
    public long timestamp = 0;

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        order = (AdOrderItem) inputStream.read( defaultOrder, 0, false );
        resourceInfo = (AdCornerResourceInfo) inputStream
                .read( defaultResourceInfo, 1, false );
        controlInfo = (AdCornerControlInfo) inputStream.read(defaultControlInfo,
                2, false );
        shareItem = (AdShareItem) inputStream.read( defaultShareItem, 3, false );
        extraReport = (AdInSideExtraReportItem) inputStream
                .read( defaultExtraReport, 4, false );
        // The current field value is passed as the fallback, so when tag 5 or 6 is missing the
        // field keeps false or 0, or whatever value it held before.
        enabled = inputStream.read( enabled, 5, false);
        timestamp = inputStream.read( timestamp, 6, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( order != null )
        {
            outputStream.write( order, 0);
        }
        if ( resourceInfo != null )
        {
            outputStream.write( resourceInfo, 1 );
        }
        if ( controlInfo != null )
        {
            outputStream.write( controlInfo, 2);
        }
        if ( shareItem != null )
        {
            outputStream.write(shareItem, 3 );
        }
        if ( extraReport != null )
        {
            outputStream
                    .write( extraReport, 4 );
        }
         // Primitives have no null state, so enabled and timestamp are always written, even at
         // their default values.
         outputStream.write( enabled, 5 );
         outputStream.write( timestamp, 6 );
    }
}
