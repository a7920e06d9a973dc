package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Nested in AdFocusOrderInfo, AdInsideCoolAdxPauseItem, AdInsideCoolSpaPauseItem. No field of it
 * is used in this tree, so it has none and is written as an empty struct.
 */
public final class AdcPoster extends JceStruct {
    @Override
    public void readFrom(JceInputStream inputStream) {
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
    }
}
