/*
 * Wraps a single optional order under tag 0 and carries no other data. writeTo writes nothing when
 * order is null, and readFrom then leaves order null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideEmptyItem extends JceStruct
{
    static AdOrderItem defaultOrder = new AdOrderItem();
    public AdOrderItem order = null;

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        order = (AdOrderItem) inputStream.read( defaultOrder, 0, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( order != null )
        {
            outputStream.write( order, 0 );
        }
    }
}
