/*
 * Carries an MRAID URL, HTML content, a width and a height as JCE tags 0 to 3. readFrom reads all
 * four as optional and keeps the current width or height when that tag is absent. writeTo skips
 * null strings but always writes both ints, so a new object encodes 0 for each.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdMraidRichMediaInfo extends JceStruct {
    public String htmlContent;
    public int height;
    public String mraidUrl;
    public int width;

    public SplashAdMraidRichMediaInfo() {
        this.mraidUrl = "";
        this.htmlContent = "";
        this.width = 0;
        this.height = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mraidUrl = jceInputStream.readString(0, false);
        this.htmlContent = jceInputStream.readString(1, false);
        this.width = jceInputStream.read(this.width, 2, false);
        this.height = jceInputStream.read(this.height, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mraidUrl != null) {
            jceOutputStream.write(this.mraidUrl, 0);
        }
        if (this.htmlContent != null) {
            jceOutputStream.write(this.htmlContent, 1);
        }
        jceOutputStream.write(this.width, 2);
        jceOutputStream.write(this.height, 3);
    }
}
