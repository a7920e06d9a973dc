/*
 * Holds the fields of an image poster feed item and converts them to and from the JCE tagged
 * binary format. readFrom fills each field from tags 0 to 15 in ascending order, and writeTo emits
 * the same tags in the same order. A field's tag number is therefore its identity on the wire and
 * must match in both methods. Static prototype objects, shared by all instances, tell the decoder
 * which nested and element types to build.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ONAAdFeedImagePoster extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static AdCorner cacheCorner = new AdCorner();
    static ArrayList<AdMarkLableInfo> cacheMarkLabels = new ArrayList<>();
    static Map<String, AdReport> cacheReports = new HashMap();
    static AdShareItem cacheShareItem = new AdShareItem();
    static Map<String, String> cacheExtraData = new HashMap();
    public String actionUrl;
    public String backgroundUrl;
    public AdCorner corner;
    public int displayType;
    public int duration;
    public Map<String, String> extraData;
    public String imageUrl;
    public ArrayList<AdMarkLableInfo> markLabels;
    public Map<String, AdReport> reports;
    public String reportParam;
    public AdShareItem shareItem;
    public int sequence;
    public int style;
    public String subtitle;
    public String title;
    public String trackingParam;

    static {
        // Each prototype collection gets one placeholder entry here, so the decoder has an
        // element, or a key and value, to take types from for tags 4, 6 and 12.
        cacheMarkLabels.add(new AdMarkLableInfo());
        cacheReports.put("", new AdReport());
        cacheExtraData.put("", "");
    }

    /**
     * Strings start empty while nested structs and collections start null. A freshly built poster
     * passed to writeTo omits tags 3, 4, 6, 10 and 12, but still writes the empty strings and the
     * zero ints.
     */
    public ONAAdFeedImagePoster() {
        this.title = "";
        this.subtitle = "";
        this.imageUrl = "";
        this.corner = null;
        this.markLabels = null;
        this.actionUrl = "";
        this.reports = null;
        this.style = 0;
        this.displayType = 0;
        this.backgroundUrl = "";
        this.shareItem = null;
        this.duration = 0;
        this.extraData = null;
        this.reportParam = "";
        this.trackingParam = "";
        this.sequence = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false as the last argument, so a stream missing a tag does not fail
        // the decode, and the field takes whatever the stream returns for that absent tag.
        this.title = jceInputStream.readString(0, false);
        this.subtitle = jceInputStream.readString(1, false);
        this.imageUrl = jceInputStream.readString(2, false);
        this.corner = (AdCorner) jceInputStream.read(cacheCorner, 3, false);
        this.markLabels = (ArrayList) jceInputStream.read(cacheMarkLabels, 4, false);
        this.actionUrl = jceInputStream.readString(5, false);
        this.reports = (Map) jceInputStream.read(cacheReports, 6, false);
        // For ints the current value is passed in as the fallback, so an absent tag 7 leaves style
        // as it was, which is 0 after construction.
        this.style = jceInputStream.read(this.style, 7, false);
        this.displayType = jceInputStream.read(this.displayType, 8, false);
        this.backgroundUrl = jceInputStream.readString(9, false);
        this.shareItem = (AdShareItem) jceInputStream.read(cacheShareItem, 10, false);
        this.duration = jceInputStream.read(this.duration, 11, false);
        this.extraData = (Map) jceInputStream.read(cacheExtraData, 12, false);
        this.reportParam = jceInputStream.readString(13, false);
        this.trackingParam = jceInputStream.readString(14, false);
        this.sequence = jceInputStream.read(this.sequence, 15, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings and objects are skipped, so their tags are left out of the output. The ints
        // cannot be null and are always written.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.subtitle != null) {
            jceOutputStream.write(this.subtitle, 1);
        }
        if (this.imageUrl != null) {
            jceOutputStream.write(this.imageUrl, 2);
        }
        if (this.corner != null) {
            jceOutputStream.write((JceStruct) this.corner, 3);
        }
        if (this.markLabels != null) {
            jceOutputStream.write(this.markLabels, 4);
        }
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 5);
        }
        if (this.reports != null) {
            jceOutputStream.write(this.reports, 6);
        }
        jceOutputStream.write(this.style, 7);
        jceOutputStream.write(this.displayType, 8);
        if (this.backgroundUrl != null) {
            jceOutputStream.write(this.backgroundUrl, 9);
        }
        if (this.shareItem != null) {
            jceOutputStream.write((JceStruct) this.shareItem, 10);
        }
        jceOutputStream.write(this.duration, 11);
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 12);
        }
        if (this.reportParam != null) {
            jceOutputStream.write(this.reportParam, 13);
        }
        if (this.trackingParam != null) {
            jceOutputStream.write(this.trackingParam, 14);
        }
        // sequence at tag 15 closes the layout. A new field needs a tag outside 0 to 15, added at
        // the matching place in both readFrom and writeTo.
        jceOutputStream.write(this.sequence, 15);
    }
}
