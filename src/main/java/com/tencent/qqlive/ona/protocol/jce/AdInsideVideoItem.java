/*
 * Holds one in-video ad entry and converts it to and from the JCE tagged binary format. readFrom
 * decodes tags 0 to 9 into the public fields, using the static template instances to tell the
 * stream which type each nested struct or list holds. writeTo emits the same tags, writing
 * itemType always and every other field only when it is not null. Tag numbers are the wire
 * contract: a field read from tag n must be written to tag n, or a round trip loses it.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 广告信息
 *
 */
public final class AdInsideVideoItem extends JceStruct {
    public int itemType = 0;
    public AdOrderItem orderItem = null;
    public AdVideoItem videoItem = null;
    public AdInsideVideoPoster insideVideoPoster = null;
    public AdShareItem shareItem = null;
    public AdSpeechInfo speechInfo = null;
    public AdLinkInfo linkInfo = null;
    public AdRichMediaItem richMediaItem = null;
    public AdInSideExtraReportItem extraReportItem = null;
    public ArrayList<AdTimeRange> timeRanges = null;

    public AdInsideVideoItem()
    {

    }

    /**
     * Shared prototypes passed to the stream's read calls so it knows which struct type to build
     * for each tag; they are shared by all instances of the class.
     */
    static AdOrderItem orderTemplate = new AdOrderItem();
    static AdVideoItem videoTemplate = new AdVideoItem();
    static AdInsideVideoPoster posterTemplate = new AdInsideVideoPoster();
    static AdShareItem shareTemplate = new AdShareItem();
    static AdSpeechInfo speechTemplate = new AdSpeechInfo();
    static AdLinkInfo linkTemplate = new AdLinkInfo();
    static AdRichMediaItem richMediaTemplate = new AdRichMediaItem();
    static AdInSideExtraReportItem extraReportTemplate = new AdInSideExtraReportItem();
    static ArrayList<AdTimeRange> timeRangesTemplate = new ArrayList<AdTimeRange>();
    static
    {
        // initialize static property
        AdTimeRange stAdTimeRange = new AdTimeRange();
        // Java erases a list's element type at runtime, so the template list carries one
        // AdTimeRange for the decoder to learn the element type from; an empty list would give it
        // nothing to go on.
        timeRangesTemplate.add(stAdTimeRange);
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        // Every read passes false as the last argument, so each tag is optional; for itemType the
        // current value, 0 on a new object, is what is kept when tag 0 is absent.
        itemType	= (int) _ios.read(itemType, 0, false);
        orderItem 	= (AdOrderItem)_ios.read(orderTemplate, 1, false);
        videoItem 	= (AdVideoItem)_ios.read(videoTemplate, 2, false);
        insideVideoPoster 	= (AdInsideVideoPoster)_ios.read(posterTemplate, 3, false);
        shareItem 	= (AdShareItem)_ios.read(shareTemplate, 4, false);
        speechInfo 	= (AdSpeechInfo)_ios.read(speechTemplate, 5, false);
        linkInfo 	= (AdLinkInfo)_ios.read(linkTemplate, 6, false);
        richMediaItem	= (AdRichMediaItem)_ios.read(richMediaTemplate, 7, false);
        extraReportItem	= (AdInSideExtraReportItem)_ios.read(extraReportTemplate, 8, false);
        // The cast is unchecked and relies on the stream returning the same list type as the
        // template.
        timeRanges	= (ArrayList<AdTimeRange>)_ios.read(timeRangesTemplate, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        // itemType is written without a check because an int cannot be null; the object fields
        // below are skipped when null, so a reader sees those tags as absent.
        _oos.write(itemType, 0);
        if (null != orderItem) {
            _oos.write(orderItem, 1);
        }
        if (null != videoItem) {
            _oos.write(videoItem, 2);
        }
        if (null != insideVideoPoster) {
            _oos.write(insideVideoPoster, 3);
        }
        if (null != shareItem) {
            _oos.write(shareItem, 4);
        }
        if (null != speechInfo) {
            _oos.write(speechInfo, 5);
        }
        if (null != linkInfo) {
            _oos.write(linkInfo, 6);
        }
        if (null != richMediaItem) {
            _oos.write(richMediaItem, 7);
        }
        if (null != extraReportItem) {
            _oos.write(extraReportItem, 8);
        }
        if (null != timeRanges){
            _oos.write(timeRanges, 9);
        }
    }
}
