package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a routed response that ProtocolManager hands back. No field of it is used in this
 * tree, so it has none and is written as an empty struct.
 */
public final class ResponseHead extends JceStruct {

    public ResponseHead() {
    }

    @Override
    public void readFrom(JceInputStream input) {
    }

    @Override
    public void writeTo(JceOutputStream output) {
    }
}
