/*
 * Encodes an image ad as JCE tags 0 to 3: an order, image info, a long duration and an extra
 * string, with readFrom and writeTo using the same numbering.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideImageAdItem extends JceStruct
{
    static AdOrderItem defaultOrder = new AdOrderItem();
    static AdInsideImageInfo defaultImageInfo = new AdInsideImageInfo();
    public AdOrderItem order = null;
    public AdInsideImageInfo imageInfo = null;
    public long duration = 0;
    public String imageExtra = "";

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        order = (AdOrderItem) inputStream.read( defaultOrder, 0, false );
        imageInfo = (AdInsideImageInfo) inputStream.read( defaultImageInfo, 1, false );
        // Duration keeps its current value when tag 2 is absent, and it is written unconditionally
        // because a long cannot be null.
        duration = inputStream.read( duration, 2, false);
        imageExtra = inputStream.readString( 3, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( order != null )
        {
            outputStream.write( order, 0);
        }
        if ( imageInfo != null )
        {
            outputStream.write( imageInfo, 1 );
        }
        outputStream.write(duration, 2 );
        // readFrom can set imageExtra to null when tag 3 is missing, and this check allows for
        // that.
        if ( imageExtra != null )
        {
            outputStream.write( imageExtra, 3 );
        }
    }
}
