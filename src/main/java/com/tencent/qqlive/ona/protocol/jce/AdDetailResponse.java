/*
 * Returns an error code (required tag 0), a map from string key to a list of AdONATempletLine (tag
 * 1), a list of keys (tag 2), a page context string (tag 3) and a next-page flag (tag 4).
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdDetailResponse extends JceStruct {
    static ArrayList<String> cache_keys;
    static Map<String, ArrayList<AdONATempletLine>> cache_templets = new HashMap<>();

    public int errCode = 0;

    public Map<String, ArrayList<AdONATempletLine>> templets = null;

    public ArrayList<String> keys = null;

    public String pageContext = "";

    public boolean hasNextPage = false;

    static {
        // The map template nests a one-element list so the reader knows both the value type and
        // that list's element type.
        ArrayList<AdONATempletLine> templetLines = new ArrayList<>();
        templetLines.add(new AdONATempletLine());
        cache_templets.put("", templetLines);
        // cache_keys is assigned before the add, which still fills it because both names refer to
        // the same list.
        ArrayList<String> keys = new ArrayList<>();
        cache_keys = keys;
        keys.add("");
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.errCode = inputStream.read(this.errCode, 0, true);
        this.templets = (Map) inputStream.read((Object) cache_templets, 1, false);
        this.keys = (ArrayList) inputStream.read((Object) cache_keys, 2, false);
        this.pageContext = inputStream.readString(3, false);
        this.hasNextPage = inputStream.read(this.hasNextPage, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // errCode and hasNextPage are always written; the other fields are written only when
        // non-null.
        outputStream.write(this.errCode, 0);
        Map<String, ArrayList<AdONATempletLine>> templets = this.templets;
        if (templets != null) {
            outputStream.write(templets, 1);
        }
        ArrayList<String> keys = this.keys;
        if (keys != null) {
            outputStream.write(keys, 2);
        }
        String pageContext = this.pageContext;
        if (pageContext != null) {
            outputStream.write(pageContext, 3);
        }
        outputStream.write(this.hasNextPage, 4);
    }
}
