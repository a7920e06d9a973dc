/*
 * Describes a corner resource: an int type (tag 0), URL and md5 strings (tags 1 and 2), and width,
 * height, duration and size ints (tags 3 to 6), all optional.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdCornerResourceInfo extends JceStruct {

    public int resourceType = 0;

    public String resourceUrl = "";

    public String md5 = "";

    public int width = 0;

    public int height = 0;

    public int duration = 0;

    public int size = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Each int passes its current value as the fallback for a missing tag.
        this.resourceType = inputStream.read(this.resourceType, 0, false);
        this.resourceUrl = inputStream.readString(1, false);
        this.md5 = inputStream.readString(2, false);
        this.width = inputStream.read(this.width, 3, false);
        this.height = inputStream.read(this.height, 4, false);
        this.duration = inputStream.read(this.duration, 5, false);
        this.size = inputStream.read(this.size, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.resourceType, 0);
        // Only the two strings are null-checked and skipped; every int is written, so zero
        // dimensions go out as 0 rather than being left out.
        String resourceUrl = this.resourceUrl;
        if (resourceUrl != null) {
            outputStream.write(resourceUrl, 1);
        }
        String md5 = this.md5;
        if (md5 != null) {
            outputStream.write(md5, 2);
        }
        outputStream.write(this.width, 3);
        outputStream.write(this.height, 4);
        outputStream.write(this.duration, 5);
        outputStream.write(this.size, 6);
    }
}
