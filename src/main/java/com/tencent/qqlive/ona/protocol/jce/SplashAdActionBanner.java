/*
 * Describes an action banner as five JCE tags: an enabled flag, an action URL, an action type, a
 * title and a text. readFrom takes each tag as optional in ascending order, and writeTo emits them
 * in the same order. It always writes the boolean and the int, and writes the strings only when
 * they are non-null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdActionBanner extends JceStruct {
    public int actionType;
    public String actionUrl;
    public String bannerText;
    public String bannerTitle;
    public boolean enabled;

    public SplashAdActionBanner() {
        this.enabled = false;
        this.actionUrl = "";
        this.actionType = 0;
        this.bannerTitle = "";
        this.bannerText = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.enabled = jceInputStream.read(this.enabled, 0, false);
        this.actionUrl = jceInputStream.readString(1, false);
        this.actionType = jceInputStream.read(this.actionType, 2, false);
        this.bannerTitle = jceInputStream.readString(3, false);
        this.bannerText = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // enabled is written unconditionally, so a fresh banner still sends tag 0 as false.
        jceOutputStream.write(this.enabled, 0);
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 1);
        }
        jceOutputStream.write(this.actionType, 2);
        if (this.bannerTitle != null) {
            jceOutputStream.write(this.bannerTitle, 3);
        }
        if (this.bannerText != null) {
            jceOutputStream.write(this.bannerText, 4);
        }
    }
}
