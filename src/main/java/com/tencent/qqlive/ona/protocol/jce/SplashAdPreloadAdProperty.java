/*
 * Describes one preloadable splash item as JCE tags 0 to 8: a nested SplashAdUID, a video id, a
 * title, cover and file URLs, and int settings. readFrom decodes every tag as optional in
 * ascending order and builds uid from the static prototype. writeTo emits the same order, skipping
 * a null uid or null strings and always writing the four ints. This class is the element type of
 * the property lists in SplashAdPreloadIndex, SplashAdPreloadResponse and
 * SplashAdRealtimePollRequest, so changing its tags changes all of those payloads.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdPreloadAdProperty extends JceStruct {
    // Prototype value that tells the decoder which type to read
    static SplashAdUID cacheUid = new SplashAdUID();
    public int bitrate;
    public String coverUrl;
    public int expireTime;
    public String fileUrl;
    public int maxSize;
    public int preloadType;
    public String title;
    public SplashAdUID uid;
    public String videoId;

    /**
     * uid starts null, so a fresh property omits tag 0 but writes the other eight tags as empty
     * strings and zero ints.
     */
    public SplashAdPreloadAdProperty() {
        this.uid = null;
        this.videoId = "";
        this.title = "";
        this.preloadType = 0;
        this.coverUrl = "";
        this.bitrate = 0;
        this.maxSize = 0;
        this.fileUrl = "";
        this.expireTime = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.uid = (SplashAdUID) jceInputStream.read(cacheUid, 0, false);
        this.videoId = jceInputStream.readString(1, false);
        this.title = jceInputStream.readString(2, false);
        this.preloadType = jceInputStream.read(this.preloadType, 3, false);
        this.coverUrl = jceInputStream.readString(4, false);
        this.bitrate = jceInputStream.read(this.bitrate, 5, false);
        this.maxSize = jceInputStream.read(this.maxSize, 6, false);
        this.fileUrl = jceInputStream.readString(7, false);
        this.expireTime = jceInputStream.read(this.expireTime, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write((JceStruct) this.uid, 0);
        }
        if (this.videoId != null) {
            jceOutputStream.write(this.videoId, 1);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 2);
        }
        jceOutputStream.write(this.preloadType, 3);
        if (this.coverUrl != null) {
            jceOutputStream.write(this.coverUrl, 4);
        }
        jceOutputStream.write(this.bitrate, 5);
        jceOutputStream.write(this.maxSize, 6);
        if (this.fileUrl != null) {
            jceOutputStream.write(this.fileUrl, 7);
        }
        jceOutputStream.write(this.expireTime, 8);
    }
}
