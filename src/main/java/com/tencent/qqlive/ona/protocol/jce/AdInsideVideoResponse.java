/*
 * Holds the reply to an in-video ad request: a return code, error text, a list of template items,
 * a report key, a string-list map, a vInfo struct, a string map, a total count and extra info, on
 * JCE tags 0 to 8. readFrom treats only tag 0 as required; every other tag is optional and decoded
 * with the static templates that carry the element and value types of the generic collections.
 * writeTo always writes the two ints and skips null objects.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告视频响应
 *
 */
public final class AdInsideVideoResponse extends JceStruct {
    public int retCode = 0;
    public String errMsg = "";
    public ArrayList<AdTempletItem> templets = null;
    public String reportKey = "";
    public Map<String, ArrayList<String>> dataLists = null;
    public AdGetVInfoItem vInfo = null;
    public Map<String, String> extraMap = null;
    public int totalCount = 0;
    public AdInsideVideoExtraInfo extraInfo = null;

    public AdInsideVideoResponse()
    {

    }

    /**
     * All templates but this list are created in the static block; each collection template is
     * given one element so its runtime element types can be read off despite erasure.
     */
    static ArrayList<AdTempletItem> templetItemsTemplate = new ArrayList<AdTempletItem>();
    static Map<String, ArrayList<String>> listMapTemplate;
    static AdGetVInfoItem vInfoTemplate;
    static Map<String, String> stringMapTemplate;
    static AdInsideVideoExtraInfo extraInfoTemplate;
    static {
        // initialize static property
        AdTempletItem stAdTempletItem = new AdTempletItem();
        templetItemsTemplate.add(stAdTempletItem);
        listMapTemplate = new HashMap<String, ArrayList<String>>();
        ArrayList<String> _stList = new ArrayList<String>();
        _stList.add("");
        listMapTemplate.put("", _stList);
        vInfoTemplate = new AdGetVInfoItem();
        stringMapTemplate = new HashMap<String, String>();
        stringMapTemplate.put("", "");
        extraInfoTemplate = new AdInsideVideoExtraInfo();
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        // Required tag: if retCode is missing from the input, decoding fails instead of leaving 0,
        // so a reply without a return code is rejected.
        retCode	= (int) _ios.read(retCode, 0, true);
        errMsg = _ios.readString(1, false);
        templets = (ArrayList<AdTempletItem>)_ios.read(templetItemsTemplate, 2, false);
        reportKey = (String) _ios.readString(3, false);
        dataLists = (Map<String, ArrayList<String>>)_ios.read(listMapTemplate, 4, false);
        vInfo = (AdGetVInfoItem)_ios.read(vInfoTemplate, 5, false);
        extraMap = (Map<String, String>)_ios.read(stringMapTemplate, 6, false);
        // totalCount keeps its prior value when tag 7 is absent, so a fresh object reports 0.
        totalCount = (int) _ios.read(totalCount, 7, false);
        extraInfo = (AdInsideVideoExtraInfo) _ios.read(extraInfoTemplate, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        // retCode and totalCount are ints and always written, so tags 0 and 7 appear in every
        // encoded response.
        _oos.write(retCode, 0);
        if (null != errMsg) {
            _oos.write(errMsg, 1);
        }
        if (null != templets) {
            _oos.write(templets, 2);
        }
        if (null != reportKey){
            _oos.write(reportKey, 3);
        }
        if (null != dataLists) {
            _oos.write(dataLists, 4);
        }
        if (null != vInfo) {
            _oos.write(vInfo, 5);
        }
        if (null != extraMap) {
            _oos.write(extraMap, 6);
        }
        _oos.write(totalCount, 7);
        if (null != extraInfo) {
            _oos.write(extraInfo, 8);
        }
    }
}
