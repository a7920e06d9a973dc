/*
 * Pairs an optional order and an optional extra report struct (tags 0 and 1) with an enabled flag
 * at tag 2 that defaults to true.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideVideoInsertReporterItem extends JceStruct
{
    static AdOrderItem defaultOrder = new AdOrderItem();
    static AdInSideExtraReportItem defaultExtraReport = new AdInSideExtraReportItem();

    public AdOrderItem order = null;
    public AdInSideExtraReportItem extraReport = null;
    public boolean enabled = true;

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        order = (AdOrderItem) inputStream.read( defaultOrder, 0, false );
        extraReport = (AdInSideExtraReportItem) inputStream.read(
                defaultExtraReport, 1, false );
        // When tag 2 is absent, the flag keeps its current value, so a decoded item without that
        // tag stays enabled.
        enabled = inputStream.read( enabled, 2, false);
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( order != null )
        {
            outputStream.write( order, 0);
        }
        if ( extraReport != null )
        {
            outputStream.write( extraReport, 1 );
        }
         // The flag is written on every call, including when it is true.
         outputStream.write(enabled, 2 );
    }
}
