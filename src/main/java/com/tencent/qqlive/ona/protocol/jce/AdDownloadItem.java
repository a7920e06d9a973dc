/*
 * Describes one downloadable package for the JCE wire format. readFrom fills the fields from a
 * JceInputStream by numeric tag, and writeTo emits them under the same tags. The fields are
 * declared in a different order from their tags, and only the tags define the layout, so each
 * field must keep the same tag in both methods.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdDownloadItem extends JceStruct {
    /**
     * Static prototype shared by all instances; readFrom hands it to the stream so the stream
     * knows which struct type tag 0 holds.
     */
    static AdUrlItem cache_urlItem = new AdUrlItem();
    public int fileSize = 0;
    public int versionCode = 0;
    public String appName = "";
    public boolean silentDownload = false;
    public String packageName = "";
    public String url = "";
    public String md5 = "";
    public boolean autoInstall = false;
    public int priority = 0;
    public AdUrlItem urlItem = null;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.urlItem = (AdUrlItem) _ios.read(cache_urlItem, 0, false);
        this.url = _ios.readString(1, false);
        this.packageName = _ios.readString(2, false);
        this.appName = _ios.readString(3, false);
        this.versionCode = _ios.read(this.versionCode, 4, false);
        this.fileSize = _ios.read(this.fileSize, 5, false);
        this.md5 = _ios.readString(6, false);
        this.autoInstall = _ios.read(this.autoInstall, 7, false);
        this.silentDownload = _ios.read(this.silentDownload, 8, false);
        this.priority = _ios.read(this.priority, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        // A null reference is skipped rather than written, so an unset urlItem or string has no
        // tag in the output, while the ints and booleans are written every time.
        if (this.urlItem != null) {
            _ios.write(this.urlItem, 0);
        }
        if (this.url != null) {
            _ios.write(this.url, 1);
        }
        if (this.packageName != null) {
            _ios.write(this.packageName, 2);
        }
        if (this.appName != null) {
            _ios.write(this.appName, 3);
        }
        _ios.write(this.versionCode, 4);
        _ios.write(this.fileSize, 5);
        if (this.md5 != null) {
            _ios.write(this.md5, 6);
        }
        _ios.write(this.autoInstall, 7);
        _ios.write(this.silentDownload, 8);
        _ios.write(this.priority, 9);
    }
}
