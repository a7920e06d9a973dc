/*
 * Pairs an integer type with a string value and encodes them as JCE tags 0 and 1; the type is
 * always written, the value only when non-null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SplashAdUID extends JceStruct {
   public int uidType;
   public String uidValue;

   public SplashAdUID() {
      uidType = 0;
      uidValue = "";
   }

   @Override
   public void readFrom(JceInputStream jceInputStream) {
      uidType = jceInputStream.read(uidType, 0, false);
      uidValue = jceInputStream.readString(1, false);
   }

   @Override
   public void writeTo(JceOutputStream jceOutputStream) {
      jceOutputStream.write(uidType, 0);
      if (uidValue != null) {
         jceOutputStream.write(uidValue, 1);
      }
   }
}
