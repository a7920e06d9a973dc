/*
 * Holds four optional title strings (main title, subtitle, tag and suffix) at JCE tags 0 to 3.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideTitleInfo extends JceStruct
{
    public String mainTitle = "";
    public String subTitle = "";
    public String tag = "";
    public String suffix = "";

    @Override
    public void readFrom( JceInputStream inputStream )
    {
        // Each readString call for an absent tag can replace the empty-string default with null,
        // so callers should not assume these fields are non-null after decoding.
        mainTitle = inputStream.readString( 0, false );
        subTitle = inputStream.readString( 1, false );
        tag = inputStream.readString( 2, false );
        suffix = inputStream.readString( 3, false );
    }

    @Override
    public void writeTo( JceOutputStream outputStream )
    {
        // Null strings are skipped, so the output simply lacks that tag.
        if ( mainTitle != null )
        {
            outputStream.write( mainTitle, 0 );
        }
        if ( subTitle != null )
        {
            outputStream.write(subTitle, 1 );
        }
        if ( tag != null )
        {
            outputStream.write( tag, 2 );
        }
        if ( suffix != null )
        {
            outputStream.write( suffix, 3);
        }
    }
}
