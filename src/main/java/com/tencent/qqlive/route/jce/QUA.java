package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Nested in RequestHead at tag 2. No field of it is used in this tree, so it has none and is
 * written as an empty struct.
 */
public final class QUA extends JceStruct {

    public QUA() {
    }

    @Override
    public void readFrom(JceInputStream input) {
    }

    @Override
    public void writeTo(JceOutputStream output) {
    }
}
