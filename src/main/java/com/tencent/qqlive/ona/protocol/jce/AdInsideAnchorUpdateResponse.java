/*
 * Carries the result of an anchor update: a required result code, a message, a list of anchor
 * items and a string-to-string-list map, at tags 0 to 3.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdInsideAnchorUpdateResponse extends JceStruct {
    static ArrayList<AdAnchorItem> cache_anchorItems = new ArrayList<>();
    static Map<String, ArrayList<String>> cache_extraMap;
    public int resultCode = 0;
    public String resultMsg = "";
    public ArrayList<AdAnchorItem> anchorItems = null;
    public Map<String, ArrayList<String>> extraMap = null;

    static {
        // Sample entries tell the reader the element and key/value types.
        cache_anchorItems.add(new AdAnchorItem());
        // Built like the update request's map prototype, with one empty key mapping to a
        // one-element list, which gives the reader both the key type and the nested list element
        // type.
        cache_extraMap = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        cache_extraMap.put("", list);
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // Read with the required flag, unlike the other three tags; writeTo writes it with no null
        // check because it is a primitive int.
        this.resultCode = _ios.read(this.resultCode, 0, true);
        this.resultMsg = _ios.readString(1, false);
        this.anchorItems = (ArrayList) _ios.read((Object) cache_anchorItems, 2, false);
        this.extraMap = (Map) _ios.read((Object) cache_extraMap, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        _ios.write(this.resultCode, 0);
        if (this.resultMsg != null) {
            _ios.write(this.resultMsg, 1);
        }
        if (this.anchorItems != null) {
            _ios.write(this.anchorItems, 2);
        }
        if (this.extraMap != null) {
            _ios.write(this.extraMap, 3);
        }
    }
}
