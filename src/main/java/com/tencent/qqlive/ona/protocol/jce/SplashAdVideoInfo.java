/*
 * Carries the video fields of a splash ad, three strings and three ints, through JCE encoding with
 * tags 0 to 5 in declaration order. Strings default to empty and ints to zero. writeTo omits any
 * string that has been set to null, and readFrom treats every tag as optional, so a sender may
 * leave any field out.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdVideoInfo extends JceStruct {
   public String vid;
   public String imgUrl;
   public int playTime;
   public int videoType;
   public String url;
   public int duration;

   public SplashAdVideoInfo() {
      vid = "";
      imgUrl = "";
      playTime = 0;
      videoType = 0;
      url = "";
      duration = 0;
   }

   @Override
   public void readFrom(JceInputStream jceInputStream) {
      vid = jceInputStream.readString(0, false);
      imgUrl = jceInputStream.readString(1, false);
      playTime = jceInputStream.read(playTime, 2, false);
      videoType = jceInputStream.read(videoType, 3, false);
      url = jceInputStream.readString(4, false);
      duration = jceInputStream.read(duration, 5, false);
   }

   @Override
   public void writeTo(JceOutputStream jceOutputStream) {
      if (vid != null) {
         jceOutputStream.write(vid, 0);
      }

      if (imgUrl != null) {
         jceOutputStream.write(imgUrl, 1);
      }

      jceOutputStream.write(playTime, 2);
      jceOutputStream.write(videoType, 3);
      if (url != null) {
         jceOutputStream.write(url, 4);
      }

      jceOutputStream.write(duration, 5);
   }
}
