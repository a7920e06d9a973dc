/*
 * Carries a request for in-video ads: a request type, a page index, nested video, page, offline,
 * platform, SDK and free-flow structs, a map of string lists and a list of ids, on JCE tags 0 to
 * 9. readFrom decodes every tag as optional, using static templates for the nested and generic
 * types. writeTo emits the same tags in ascending order, always writing the two int fields and
 * skipping any null object field.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告视频请求
 *
 */
public final class AdInsideVideoRequest extends JceStruct {
    public int requestType = 0;
    public AdVideoInfo videoInfo = null;
    public int pageIndex = 0;
    public AdPageInfo pageInfo = null;
    public AdOfflineInfo offlineInfo = null;
    public AdVideoPlatformInfo platformInfo = null;
    public AdSdkRequestInfo sdkRequestInfo = null;
    public AdFreeFlowItem freeFlowItem = null;
    public Map<String, ArrayList<String>> extraParams = null;
    public ArrayList<String> idList = null;

    public AdInsideVideoRequest() {

    }

    static AdVideoInfo videoInfoTemplate = new AdVideoInfo();
    static int defaultCount = 0;
    static AdPageInfo pageInfoTemplate = new AdPageInfo();
    static AdOfflineInfo offlineTemplate = new AdOfflineInfo();
    static AdVideoPlatformInfo platformTemplate = new AdVideoPlatformInfo();
    static AdSdkRequestInfo sdkRequestTemplate = new AdSdkRequestInfo();
    static AdFreeFlowItem freeFlowTemplate = new AdFreeFlowItem();
    /**
     * The map template needs one entry, an empty key mapped to a one-element list, so the decoder
     * can find the key type String and value type ArrayList<String> despite erasure; the empty
     * strings only mark types.
     */
    static Map<String, ArrayList<String>> listMapTemplate = new HashMap<String, ArrayList<String>>();
    /**
     * Assigned in the static block below; it holds a single empty string for the same
     * type-discovery reason.
     */
    static ArrayList<String> stringListTemplate;
    static {
        // initialize static property
        ArrayList<String> _stList = new ArrayList<String>();
        _stList.add("");
        listMapTemplate.put("", _stList);
        stringListTemplate = new ArrayList<String>();
        stringListTemplate.add("");
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        // requestType and pageIndex keep their current values, 0 for a fresh object, when tags 0
        // or 2 are missing.
        requestType = _ios.read(requestType, 0, false);
        videoInfo = (AdVideoInfo)_ios.read(videoInfoTemplate, 1, false);
        pageIndex = _ios.read(pageIndex, 2, false);
        pageInfo	= (AdPageInfo)_ios.read(pageInfoTemplate, 3, false);
        offlineInfo 	= (AdOfflineInfo)_ios.read(offlineTemplate, 4, false);
        platformInfo = (AdVideoPlatformInfo)_ios.read(platformTemplate, 5, false);
        sdkRequestInfo = (AdSdkRequestInfo)_ios.read(sdkRequestTemplate, 6, false);
        freeFlowItem = (AdFreeFlowItem)_ios.read(freeFlowTemplate, 7, false);
        // These casts are unchecked and rely on the stream returning the same collection types as
        // the templates.
        extraParams = (Map<String, ArrayList<String>>)_ios.read(listMapTemplate, 8, false);
        idList = (ArrayList<String>)_ios.read(stringListTemplate, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(requestType, 0);
        if (null != videoInfo) {
            _oos.write(videoInfo, 1);
        }
        // pageIndex sits between two optional structs in tag order and is written unconditionally,
        // so tag 2 is always present in the output.
        _oos.write(pageIndex, 2);
        if (null != pageInfo) {
            _oos.write(pageInfo, 3);
        }
        if (null != offlineInfo) {
            _oos.write(offlineInfo, 4);
        }
        if (null != platformInfo) {
            _oos.write(platformInfo, 5);
        }
        if (null != sdkRequestInfo) {
            _oos.write(sdkRequestInfo, 6);
        }
        if (null != freeFlowItem) {
            _oos.write(freeFlowItem, 7);
        }
        if (null != extraParams) {
            _oos.write(extraParams, 8);
        }
        if (null != idList){
            _oos.write(idList, 9);
        }
    }
}
