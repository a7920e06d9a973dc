/*
 * Sends a list of anchor points together with video, platform and free-flow structs and a map from
 * strings to string lists, at tags 0 to 4. readFrom decodes each tag using a static prototype.
 * writeTo writes each field back under the same tag, only when it is not null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdInsideAnchorUpdateRequest extends JceStruct {
    /**
     * These prototypes are assigned in the static block, and class initialization finishes before
     * any instance exists, so they are set by the time readFrom runs.
     */
    static AdFreeFlowItem cache_freeFlowItem;
    static AdVideoInfo cache_videoInfo;
    static AdVideoPlatformInfo cache_videoPlatformInfo;
    static ArrayList<AdAnchorPointItem> cache_anchorPoints = new ArrayList<>();
    static Map<String, ArrayList<String>> cache_extraMap;
    public ArrayList<AdAnchorPointItem> anchorPoints = null;
    public AdVideoInfo videoInfo = null;
    public AdVideoPlatformInfo videoPlatformInfo = null;
    public AdFreeFlowItem freeFlowItem = null;
    public Map<String, ArrayList<String>> extraMap = null;

    static {
        // Sample entries tell the reader the element and key/value types.
        cache_anchorPoints.add(new AdAnchorPointItem());
        cache_videoInfo = new AdVideoInfo();
        cache_videoPlatformInfo = new AdVideoPlatformInfo();
        cache_freeFlowItem = new AdFreeFlowItem();
        cache_extraMap = new HashMap<>();
        // The map prototype also needs a non-empty value list so the nested element type String is
        // visible: one key maps to a list holding one string.
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        cache_extraMap.put("", list);
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.anchorPoints = (ArrayList) _ios.read((Object) cache_anchorPoints, 0, false);
        this.videoInfo = (AdVideoInfo) _ios.read(cache_videoInfo, 1, false);
        this.videoPlatformInfo = (AdVideoPlatformInfo) _ios.read(cache_videoPlatformInfo, 2, false);
        this.freeFlowItem = (AdFreeFlowItem) _ios.read(cache_freeFlowItem, 3, false);
        this.extraMap = (Map) _ios.read((Object) cache_extraMap, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.anchorPoints != null) {
            _ios.write(this.anchorPoints, 0);
        }
        if (this.videoInfo != null) {
            _ios.write(this.videoInfo, 1);
        }
        if (this.videoPlatformInfo != null) {
            _ios.write(this.videoPlatformInfo, 2);
        }
        if (this.freeFlowItem != null) {
            _ios.write(this.freeFlowItem, 3);
        }
        if (this.extraMap != null) {
            _ios.write(this.extraMap, 4);
        }
    }
}
