/*
 * Holds an image address and a link address as optional JCE strings at tags 0 and 1. Each string
 * is written only when it is non-null, and decoding data that lacks a tag leaves that field null
 * instead of the empty-string default.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideImageInfo extends JceStruct
{
    public String imageUrl = "";
    public String linkUrl = "";

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        imageUrl = inputStream.readString( 0, false );
        linkUrl = inputStream.readString( 1, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        if ( imageUrl != null )
        {
            outputStream.write(imageUrl, 0 );
        }
        if ( linkUrl != null )
        {
            outputStream.write(linkUrl, 1);
        }
    }
}
