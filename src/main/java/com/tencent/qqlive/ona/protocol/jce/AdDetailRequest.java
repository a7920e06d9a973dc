/*
 * Asks for ad details for a page, video and channel (string tags 0 to 2), with a list of ids (tag
 * 3), a string-keyed map of size infos (tag 4) and an extra info string (tag 5). No tag is
 * required, and writeTo leaves out any null field.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdDetailRequest extends JceStruct {
    static ArrayList<String> cache_idList = new ArrayList<>();
    static Map<String, AdDetailShowSizeInfo> cache_sizeInfos = new HashMap<>();

    public String pageId = "";

    public String videoId = "";

    public String channelId = "";

    public ArrayList<String> idList = null;

    public Map<String, AdDetailShowSizeInfo> sizeInfos = null;

    public String extraInfo = "";

    static {
        // The list gets one empty string and the map one empty-keyed AdDetailShowSizeInfo so the
        // reader can see the element, key and value types; both containers are static and shared
        // by every instance.
        cache_idList.add("");
        AdDetailShowSizeInfo adDetailShowSizeInfo = new AdDetailShowSizeInfo();
        cache_sizeInfos.put("", adDetailShowSizeInfo);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.pageId = inputStream.readString(0, false);
        this.videoId = inputStream.readString(1, false);
        this.channelId = inputStream.readString(2, false);
        this.idList = (ArrayList) inputStream.read((Object) cache_idList, 3, false);
        this.sizeInfos = (Map) inputStream.read((Object) cache_sizeInfos, 4, false);
        this.extraInfo = inputStream.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        String pageId = this.pageId;
        if (pageId != null) {
            outputStream.write(pageId, 0);
        }
        String videoId = this.videoId;
        if (videoId != null) {
            outputStream.write(videoId, 1);
        }
        String channelId = this.channelId;
        if (channelId != null) {
            outputStream.write(channelId, 2);
        }
        // Containers are skipped when null; an empty but non-null list or map is still written.
        ArrayList<String> idList = this.idList;
        if (idList != null) {
            outputStream.write(idList, 3);
        }
        Map<String, AdDetailShowSizeInfo> sizeInfos = this.sizeInfos;
        if (sizeInfos != null) {
            outputStream.write(sizeInfos, 4);
        }
        String extraInfo = this.extraInfo;
        if (extraInfo != null) {
            outputStream.write(extraInfo, 5);
        }
    }
}
