/*
 * Describes a splash picture by image URL, link URL and display time, as JCE tags 0 to 2. Both
 * methods walk the tags in the same ascending order. readFrom treats each tag as optional, and
 * writeTo skips null URLs but always writes displayTime, which is 0 unless set.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdPictureInfo extends JceStruct {
    public int displayTime;
    public String imageUrl;
    public String linkUrl;

    public SplashAdPictureInfo() {
        this.imageUrl = "";
        this.linkUrl = "";
        this.displayTime = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.imageUrl = jceInputStream.readString(0, false);
        this.linkUrl = jceInputStream.readString(1, false);
        this.displayTime = jceInputStream.read(this.displayTime, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.imageUrl != null) {
            jceOutputStream.write(this.imageUrl, 0);
        }
        if (this.linkUrl != null) {
            jceOutputStream.write(this.linkUrl, 1);
        }
        jceOutputStream.write(this.displayTime, 2);
    }
}
