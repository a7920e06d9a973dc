/*
 * Builds an anchor ad request from a request type, a request id and nested structs for the video,
 * page, platform, SDK, free-flow and offline context. Tags run from 1 to 8 with no tag 0, and
 * requestId sits at tag 8 although it is declared second; readFrom and writeTo both follow tag
 * order. The static prototypes only tell readFrom which struct type each tag holds.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideAnchorRequest extends JceStruct {
    static AdFreeFlowItem cache_freeFlowItem = new AdFreeFlowItem();
    static AdOfflineInfo cache_offlineInfo = new AdOfflineInfo();
    static AdPageInfo cache_pageInfo = new AdPageInfo();
    static AdSdkRequestInfo cache_sdkRequestInfo = new AdSdkRequestInfo();
    static AdVideoInfo cache_videoInfo = new AdVideoInfo();
    static AdVideoPlatformInfo cache_videoPlatformInfo = new AdVideoPlatformInfo();
    static int cache_requestType = 0;
    public int requestType = 0;
    public String requestId = "";
    public AdVideoInfo videoInfo = null;
    public AdPageInfo pageInfo = null;
    public AdVideoPlatformInfo videoPlatformInfo = null;
    public AdSdkRequestInfo sdkRequestInfo = null;
    public AdFreeFlowItem freeFlowItem = null;
    public AdOfflineInfo offlineInfo = null;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.videoInfo = (AdVideoInfo) _ios.read(cache_videoInfo, 1, false);
        // requestType is a primitive, so writeTo writes it every time, as 0 if it was never set;
        // the fallback passed here keeps the current value when tag 2 is absent.
        this.requestType = _ios.read(this.requestType, 2, false);
        this.pageInfo = (AdPageInfo) _ios.read(cache_pageInfo, 3, false);
        this.videoPlatformInfo = (AdVideoPlatformInfo) _ios.read(cache_videoPlatformInfo, 4, false);
        this.sdkRequestInfo = (AdSdkRequestInfo) _ios.read(cache_sdkRequestInfo, 5, false);
        this.freeFlowItem = (AdFreeFlowItem) _ios.read(cache_freeFlowItem, 6, false);
        this.offlineInfo = (AdOfflineInfo) _ios.read(cache_offlineInfo, 7, false);
        // requestId is read last because its tag, 8, is the highest.
        this.requestId = _ios.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.videoInfo != null) {
            _ios.write(this.videoInfo, 1);
        }
        _ios.write(this.requestType, 2);
        if (this.pageInfo != null) {
            _ios.write(this.pageInfo, 3);
        }
        if (this.videoPlatformInfo != null) {
            _ios.write(this.videoPlatformInfo, 4);
        }
        if (this.sdkRequestInfo != null) {
            _ios.write(this.sdkRequestInfo, 5);
        }
        if (this.freeFlowItem != null) {
            _ios.write(this.freeFlowItem, 6);
        }
        if (this.offlineInfo != null) {
            _ios.write(this.offlineInfo, 7);
        }
        if (this.requestId != null) {
            _ios.write(this.requestId, 8);
        }
    }
}
