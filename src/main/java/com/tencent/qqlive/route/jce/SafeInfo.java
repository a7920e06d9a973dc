package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Nested in RequestHead at tag 11 and handed to ProtocolManager's tasks. No field of it is used
 * in this tree, so it has none and is written as an empty struct.
 */
public final class SafeInfo extends JceStruct {

    public SafeInfo() {
    }

    @Override
    public void readFrom(JceInputStream input) {
    }

    @Override
    public void writeTo(JceOutputStream output) {
    }
}
