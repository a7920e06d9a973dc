/*
 * Pairs a required ad type (tag 0) and an optional subtype (tag 1) with an optional list of
 * AdPlayModeConfigItem (tag 2). Both ints are always written; the list is written only when
 * non-null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdConfigItem extends JceStruct {
    static ArrayList<AdPlayModeConfigItem> cache_playModes = new ArrayList<>();

    public int adType = 0;

    public int adSubType = 0;

    public ArrayList<AdPlayModeConfigItem> playModes = null;

    static {
        // A single template element lets the reader learn the list's element type; the list is
        // static and shared by all instances.
        AdPlayModeConfigItem adPlayModeConfigItem = new AdPlayModeConfigItem();
        cache_playModes.add(adPlayModeConfigItem);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.adType = inputStream.read(this.adType, 0, true);
        this.adSubType = inputStream.read(this.adSubType, 1, false);
        this.playModes = (ArrayList) inputStream.read((Object) cache_playModes, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.adType, 0);
        outputStream.write(this.adSubType, 1);
        ArrayList<AdPlayModeConfigItem> playModes = this.playModes;
        if (playModes != null) {
            outputStream.write(playModes, 2);
        }
    }
}
