/*
 * Groups three optional nested structs, picture, video and rich media, under JCE tags 0, 1 and 2.
 * All three start null, and writeTo emits only the ones that are set, so a message can carry any
 * combination of them. readFrom decodes each one through its static default instance, which the
 * static block creates once at class load.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashUIInfo extends JceStruct {
   public SplashAdPictureInfo pictureInfo;
   public SplashAdVideoInfo videoInfo;
   public SplashAdMraidRichMediaInfo richMediaInfo;
   static SplashAdPictureInfo sDefaultPictureInfo;
   static SplashAdVideoInfo sDefaultVideoInfo;
   static SplashAdMraidRichMediaInfo sDefaultRichMediaInfo;

   public SplashUIInfo() {
      pictureInfo = null;
      videoInfo = null;
      richMediaInfo = null;
   }

   @Override
   public void readFrom(JceInputStream jceInputStream) {
      pictureInfo = (SplashAdPictureInfo)jceInputStream.read(sDefaultPictureInfo, 0, false);
      videoInfo = (SplashAdVideoInfo)jceInputStream.read(sDefaultVideoInfo, 1, false);
      richMediaInfo = (SplashAdMraidRichMediaInfo)jceInputStream.read(sDefaultRichMediaInfo, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream jceOutputStream) {
      if (pictureInfo != null) {
         jceOutputStream.write(pictureInfo, 0);
      }

      if (videoInfo != null) {
         jceOutputStream.write(videoInfo, 1);
      }

      if (richMediaInfo != null) {
         jceOutputStream.write(richMediaInfo, 2);
      }
   }

   static {
      sDefaultPictureInfo = new SplashAdPictureInfo();
      sDefaultVideoInfo = new SplashAdVideoInfo();
      sDefaultRichMediaInfo = new SplashAdMraidRichMediaInfo();
   }
}
