/*
 * Describes an anchor: an int type (tag 0), an optional AdAnchorPointItem (tag 1) and an optional
 * list of AdTempletItem (tag 2). The int is always written; the struct and the list are written
 * only when non-null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdAnchorItem extends JceStruct {
    static AdAnchorPointItem cache_pointItem = new AdAnchorPointItem();
    static ArrayList<AdTempletItem> cache_templets = new ArrayList<>();

    public int anchorType = 0;

    public AdAnchorPointItem pointItem = null;

    public ArrayList<AdTempletItem> templets = null;

    static {
        // The list template holds one element so the reader knows the element type for tag 2; the
        // element is a type hint, not data.
        AdTempletItem adTempletItem = new AdTempletItem();
        cache_templets.add(adTempletItem);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.anchorType = inputStream.read(this.anchorType, 0, false);
        this.pointItem = (AdAnchorPointItem) inputStream.read(cache_pointItem, 1, false);
        this.templets = (ArrayList) inputStream.read((Object) cache_templets, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.anchorType, 0);
        AdAnchorPointItem pointItem = this.pointItem;
        if (pointItem != null) {
            outputStream.write(pointItem, 1);
        }
        ArrayList<AdTempletItem> templets = this.templets;
        if (templets != null) {
            outputStream.write(templets, 2);
        }
    }
}
