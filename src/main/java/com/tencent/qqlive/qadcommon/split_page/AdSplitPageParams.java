/*
 * Collects the data the split page needs about one ad, such as video info, the click URL, report
 * objects and app package details, into a Serializable object passed through an Intent extra.
 * Instances come only from the nested Builder and are read through plain getters. The Builder sets
 * seven of the fields; the rest keep their Java defaults of null, zero or false.
 */
package com.tencent.qqlive.qadcommon.split_page;

import com.tencent.qqlive.ona.protocol.jce.AdReport;
import com.tencent.qqlive.qadreport.adclick.QAdStandardClickReportInfo;

import java.io.Serializable;
import java.util.Map;

public class AdSplitPageParams implements Serializable {
   private String videoTitle;
   private String imgUrl;
   private long playTime;
   private String vid;
   private String url;
   private int adType;
   /**
    * The split page activity reads this when it sends its click report.
    */
   private AdReport adEffectReport;
   private AdReport adPlayReport;
   private AdReport adClickReport;
   private boolean needShowDialog;
   private String adReportParams;
   private boolean appInstalled;
   private String adReportKey;
   private String adPos;
   private String adId;
   private int absSeq;
   private int seq;
   private int actType;
   private Map<String, String> adExperimentMap;
   private int adChannelId;
   private String packageActionUrl;
   private String packageName;
   private String appName;
   private String packageId;
   private QAdStandardClickReportInfo.ClickExtraInfo clickExtraInfo;

   /**
    * Private, so the Builder is the only way to obtain an instance.
    */
   private AdSplitPageParams() {
   }

   public int getAbsSeq() {
      return this.absSeq;
   }

   public int getActType() {
      return this.actType;
   }

   public int getAdChannelId() {
      return this.adChannelId;
   }

   public QAdStandardClickReportInfo.ClickExtraInfo getClickExtraInfo() {
      return this.clickExtraInfo;
   }

   public AdReport getAdClickReport() {
      return this.adClickReport;
   }

   public AdReport getAdEffectReport() {
      return this.adEffectReport;
   }

   /**
    * Returns the stored map itself, so changes a caller makes show up in this object.
    */
   public Map<String, String> getAdExperimentMap() {
      return this.adExperimentMap;
   }

   public String getAdId() {
      return this.adId;
   }

   public AdReport getAdPlayReport() {
      return this.adPlayReport;
   }

   public String getAdPos() {
      return this.adPos;
   }

   public String getAdReportKey() {
      return this.adReportKey;
   }

   public String getAdReportParams() {
      return this.adReportParams;
   }

   public int getAdType() {
      return this.adType;
   }

   public String getAppName() {
      return this.appName;
   }

   public String getPackageId() {
      return packageId;
   }

   public String getImgUrl() {
      return this.imgUrl;
   }

   public String getPackageActionUrl() {
      return this.packageActionUrl;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public long getPlayTime() {
      return this.playTime;
   }

   public int getSeq() {
      return this.seq;
   }

   /**
    * Lists the fields for logging but leaves out appName, packageId and clickExtraInfo.
    */
   @Override
   public String toString() {
      return "AdSplitPageParams{videoTitle='" + this.videoTitle + '\'' + ", imgUrl='" + this.imgUrl + '\'' + ", playTime=" + this.playTime + ", vid='" + this.vid + '\'' + ", url='" + this.url + '\'' + ", adType=" + this.adType + ", adEffectReport=" + this.adEffectReport + ", adPlayReport=" + this.adPlayReport + ", adClickReport=" + this.adClickReport + ", needShowDialog=" + this.needShowDialog + ", adReportParams='" + this.adReportParams + '\'' + ", appInstalled=" + this.appInstalled + ", adReportKey='" + this.adReportKey + '\'' + ", adPos='" + this.adPos + '\'' + ", adId='" + this.adId + '\'' + ", absSeq=" + this.absSeq + ", seq=" + this.seq + ", actType=" + this.actType + ", adExperimentMap=" + this.adExperimentMap + ", adChannelId=" + this.adChannelId + ", packageActionUrl='" + this.packageActionUrl + '\'' + ", packageName='" + this.packageName + '\'' + '}';
   }

   public String getUrl() {
      return this.url;
   }

   public String getVid() {
      return this.vid;
   }

   public String getVideoTitle() {
      return this.videoTitle;
   }

   public boolean isAppInstalled() {
      return this.appInstalled;
   }

   public boolean isNeedShowDialog() {
      return this.needShowDialog;
   }

   /**
    * Serializable like the params it fills. It creates one params object when constructed, and
    * each setter writes straight into it and returns the builder for chaining.
    */
   public static class Builder implements Serializable {
      private AdSplitPageParams params = new AdSplitPageParams();

      public Builder() {
      }

      /**
       * url is the address the activity sends its click request to.
       */
      public Builder setUrl(String url) {
         this.params.url = url;
         return this;
      }

      public Builder setVid(String vid) {
         this.params.vid = vid;
         return this;
      }

      public Builder setVideoTitle(String videoTitle) {
         this.params.videoTitle = videoTitle;
         return this;
      }

      /**
       * actType and the two report-key fields are read back when the activity reports a click
       * error event.
       */
      public Builder setActType(int actType) {
         this.params.actType = actType;
         return this;
      }

      public Builder setAdReportKey(String adReportKey) {
         this.params.adReportKey = adReportKey;
         return this;
      }

      public Builder setAdReportParams(String adReportParams) {
         this.params.adReportParams = adReportParams;
         return this;
      }

      public Builder setAdClickReport(AdReport adClickReport) {
         this.params.adClickReport = adClickReport;
         return this;
      }

      /**
       * Returns the same object on every call, not a copy. Setters called after build change
       * params already handed out, and two builds from one builder share one instance.
       */
      public AdSplitPageParams build() {
         return this.params;
      }
   }
}
