/*
 * Defines a fixed set of three named commands, each pairing an integer code with a label that
 * toString returns.
 */
package com.tencent.qqlive.ona.protocol.liteVideo;

import java.io.Serializable;

public final class LiteVideoADJCECmd implements Serializable {
   /**
    * This must stay declared above the constants. Static fields initialize in order, so the array
    * has to exist before each constructor stores its instance at its ordinal.
    */
   private static LiteVideoADJCECmd[] sInstances = new LiteVideoADJCECmd[3];
   public static final LiteVideoADJCECmd AD_INSIDE_VIDEO = new LiteVideoADJCECmd(0, 65024, "AdInsideVideo");
   public static final LiteVideoADJCECmd AD_PAUSE = new LiteVideoADJCECmd(1, 65025, "AdPause");
   public static final LiteVideoADJCECmd AD_COMMON_CONFIG = new LiteVideoADJCECmd(2, 65109, "AdCommonConfig");
   private String label;
   private int code;

   private LiteVideoADJCECmd(int ordinal, int code, String label) {
      this.label = new String();
      this.label = label;
      this.code = code;
      sInstances[ordinal] = this;
   }

   @Override
   public String toString() {
      return this.label;
   }
}
