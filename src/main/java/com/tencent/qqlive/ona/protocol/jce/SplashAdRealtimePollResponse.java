/*
 * Holds one reply to a real-time splash ad poll and converts it to and from the JCE tagged binary
 * format. readFrom and writeTo use the same tag numbers, 0 to 8, for the same fields, so a value
 * written by one instance reads back into another. The static default objects are passed to the
 * stream only while decoding, as type templates for the nested struct, list and map fields.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SplashAdRealtimePollResponse extends JceStruct {
   public int retCode;
   public AdSdkResponseInfo responseInfo;
   public String requestId;
   public ArrayList<SplashAdUID> uidList;
   public int pollInterval;
   public boolean needRetry;
   public int pollStatus;
   public AdCoreReportInfo reportInfo;
   public Map<String, String> extraMap;
   static AdSdkResponseInfo sDefaultResponseInfo;
   static ArrayList<SplashAdUID> sDefaultUidList;
   static AdCoreReportInfo sDefaultReportInfo;
   static Map<String, String> sDefaultExtraMap;

   /**
    * Object fields start null and requestId starts empty, so a freshly built response writes only
    * the primitive fields and requestId.
    */
   public SplashAdRealtimePollResponse() {
      retCode = 0;
      responseInfo = null;
      requestId = "";
      uidList = null;
      pollInterval = 0;
      needRetry = false;
      pollStatus = 0;
      reportInfo = null;
      extraMap = null;
   }

   /**
    * Every tag is read as optional. For the int and boolean fields the current value is passed as
    * the fallback, so an absent tag leaves the field at what it held before.
    */
   @Override
   public void readFrom(JceInputStream jceInputStream) {
      retCode = jceInputStream.read(retCode, 0, false);
      responseInfo = (AdSdkResponseInfo)jceInputStream.read(sDefaultResponseInfo, 1, false);
      requestId = jceInputStream.readString(2, false);
      uidList = (ArrayList)jceInputStream.read(sDefaultUidList, 3, false);
      pollInterval = jceInputStream.read(pollInterval, 4, false);
      needRetry = jceInputStream.read(needRetry, 5, false);
      pollStatus = jceInputStream.read(pollStatus, 6, false);
      reportInfo = (AdCoreReportInfo)jceInputStream.read(sDefaultReportInfo, 7, false);
      extraMap = (Map<String, String>)jceInputStream.read(sDefaultExtraMap, 8, false);
   }

   /**
    * Primitives are always written, while each object field is skipped when null. A reader then
    * sees that tag as absent and falls back to its template or current value.
    */
   @Override
   public void writeTo(JceOutputStream jceOutputStream) {
      jceOutputStream.write(retCode, 0);
      if (responseInfo != null) {
         jceOutputStream.write(responseInfo, 1);
      }

      if (requestId != null) {
         jceOutputStream.write(requestId, 2);
      }

      if (uidList != null) {
         jceOutputStream.write(uidList, 3);
      }

      jceOutputStream.write(pollInterval, 4);
      jceOutputStream.write(needRetry, 5);
      jceOutputStream.write(pollStatus, 6);
      if (reportInfo != null) {
         jceOutputStream.write(reportInfo, 7);
      }

      if (extraMap != null) {
         jceOutputStream.write(extraMap, 8);
      }
   }

   static {
      // The templates are built once at class load. The list and the map each get one placeholder
      // element so the stream knows which element types to decode.
      sDefaultResponseInfo = new AdSdkResponseInfo();
      sDefaultUidList = new ArrayList<SplashAdUID>();
      SplashAdUID uid = new SplashAdUID();
      sDefaultUidList.add(uid);
      sDefaultReportInfo = new AdCoreReportInfo();
      sDefaultExtraMap = new HashMap<String, String>();
      sDefaultExtraMap.put("", "");
   }
}
