/*
 * Holds a corner's display controls as primitives only: three flags (tags 0 to 2), position, size
 * and ratio floats (tags 3 to 7), and start time and duration ints (tags 8 and 9). With no
 * objects, writeTo needs no null checks and writes every tag.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdCornerControlInfo extends JceStruct {

    public boolean showTag = false;

    /**
     * Defaults to true, unlike the other flags; a fresh instance whose data lacks tag 1 stays
     * clickable because readFrom passes the current value as the fallback.
     */
    public boolean clickable = true;

    public boolean hideOnFullScreen = false;

    /**
     * All floats start at 0.0, so an instance that is never filled in is written with zero
     * position and size.
     */
    public float positionX = 0.0f;

    public float positionY = 0.0f;

    public float width = 0.0f;

    public float height = 0.0f;

    public float ratio = 0.0f;

    public int startTime = 0;

    public int duration = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.showTag = inputStream.read(this.showTag, 0, false);
        this.clickable = inputStream.read(this.clickable, 1, false);
        this.hideOnFullScreen = inputStream.read(this.hideOnFullScreen, 2, false);
        this.positionX = inputStream.read(this.positionX, 3, false);
        this.positionY = inputStream.read(this.positionY, 4, false);
        this.width = inputStream.read(this.width, 5, false);
        this.height = inputStream.read(this.height, 6, false);
        this.ratio = inputStream.read(this.ratio, 7, false);
        this.startTime = inputStream.read(this.startTime, 8, false);
        this.duration = inputStream.read(this.duration, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.showTag, 0);
        outputStream.write(this.clickable, 1);
        outputStream.write(this.hideOnFullScreen, 2);
        outputStream.write(this.positionX, 3);
        outputStream.write(this.positionY, 4);
        outputStream.write(this.width, 5);
        outputStream.write(this.height, 6);
        outputStream.write(this.ratio, 7);
        outputStream.write(this.startTime, 8);
        outputStream.write(this.duration, 9);
    }
}
