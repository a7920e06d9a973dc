/*
 * Holds an ad action's target as optional nested structs, one per kind (URL, download, open app,
 * mini program, canvas, H5 URL), plus an int itemType. Tags 0 to 4 carry the first five structs,
 * tag 5 carries itemType and tag 6 the H5 URL item. Nothing here ties itemType to a particular
 * struct; both methods just move every field to or from the stream.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdActionItem extends JceStruct {
    /**
     * One static template per nested tag, shared by all instances; the reader uses each only to
     * learn which struct type to build.
     */
    static AdUrlItem cache_urlItem = new AdUrlItem();
    static AdDownloadItem cache_downloadItem = new AdDownloadItem();
    static AdOpenAppItem cache_openAppItem = new AdOpenAppItem();
    static AdOpenMiniProgramItem cache_openMiniProgramItem = new AdOpenMiniProgramItem();
    static AdOpenCanvasItem cache_openCanvasItem = new AdOpenCanvasItem();
    static AdH5UrlItem cache_h5UrlItem = new AdH5UrlItem();

    public AdUrlItem urlItem = null;

    public AdDownloadItem downloadItem = null;

    public AdOpenAppItem openAppItem = null;

    public AdOpenMiniProgramItem openMiniProgramItem = null;

    public AdOpenCanvasItem openCanvasItem = null;

    public int itemType = 0;

    public AdH5UrlItem h5UrlItem = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.urlItem = (AdUrlItem) inputStream.read(cache_urlItem, 0, false);
        this.downloadItem = (AdDownloadItem) inputStream.read(cache_downloadItem, 1, false);
        this.openAppItem = (AdOpenAppItem) inputStream.read(cache_openAppItem, 2, false);
        this.openMiniProgramItem = (AdOpenMiniProgramItem) inputStream.read(cache_openMiniProgramItem, 3, false);
        this.openCanvasItem = (AdOpenCanvasItem) inputStream.read(cache_openCanvasItem, 4, false);
        // The current itemType is passed as the value to keep if tag 5 is absent, so a fresh
        // instance reads 0.
        this.itemType = inputStream.read(this.itemType, 5, false);
        this.h5UrlItem = (AdH5UrlItem) inputStream.read(cache_h5UrlItem, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        AdUrlItem urlItem = this.urlItem;
        if (urlItem != null) {
            outputStream.write(urlItem, 0);
        }
        AdDownloadItem downloadItem = this.downloadItem;
        if (downloadItem != null) {
            outputStream.write(downloadItem, 1);
        }
        AdOpenAppItem openAppItem = this.openAppItem;
        if (openAppItem != null) {
            outputStream.write(openAppItem, 2);
        }
        AdOpenMiniProgramItem openMiniProgramItem = this.openMiniProgramItem;
        if (openMiniProgramItem != null) {
            outputStream.write(openMiniProgramItem, 3);
        }
        AdOpenCanvasItem openCanvasItem = this.openCanvasItem;
        if (openCanvasItem != null) {
            outputStream.write(openCanvasItem, 4);
        }
        // itemType is written even when it is 0, unlike the struct fields, which are dropped when
        // null.
        outputStream.write(this.itemType, 5);
        AdH5UrlItem h5UrlItem = this.h5UrlItem;
        if (h5UrlItem != null) {
            outputStream.write(h5UrlItem, 6);
        }
    }
}
