/*
 * Encodes one anchor point: id and title strings plus time, length and mode ints and a visibility
 * flag, at tags 0 to 5, none of them required.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdAnchorPointItem extends JceStruct {

    public String anchorId = "";

    public int anchorTime = 0;

    public boolean isVisible = false;

    public String anchorTitle = "";

    public int anchorLength = 0;

    public int anchorMode = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.anchorId = inputStream.readString(0, false);
        // Each primitive passes its current value as the one kept when its tag is absent.
        this.anchorTime = inputStream.read(this.anchorTime, 1, false);
        this.isVisible = inputStream.read(this.isVisible, 2, false);
        this.anchorTitle = inputStream.readString(3, false);
        this.anchorLength = inputStream.read(this.anchorLength, 4, false);
        this.anchorMode = inputStream.read(this.anchorMode, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Only the two strings can be null, and they are skipped when they are; the ints and the
        // boolean are always written with their defaults, so an unset isVisible goes out as false.
        String anchorId = this.anchorId;
        if (anchorId != null) {
            outputStream.write(anchorId, 0);
        }
        outputStream.write(this.anchorTime, 1);
        outputStream.write(this.isVisible, 2);
        String anchorTitle = this.anchorTitle;
        if (anchorTitle != null) {
            outputStream.write(anchorTitle, 3);
        }
        outputStream.write(this.anchorLength, 4);
        outputStream.write(this.anchorMode, 5);
    }
}
