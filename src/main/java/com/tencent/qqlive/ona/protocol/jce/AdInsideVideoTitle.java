/*
 * Holds five text parts of a poster title and maps them to JCE tags 0 to 4 in declaration order.
 * readFrom reads each as an optional string, and writeTo writes only the non-null ones, so a null
 * field produces no tag.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 贴片函数标题
 *
 */
public final class AdInsideVideoTitle extends JceStruct {
    public String title = "";
    public String subtitle = "";
    public String highlight = "";
    public String prefix = "";
    public String suffix = "";

    public AdInsideVideoTitle()
    {

    }

    @Override
    public void readFrom(JceInputStream _ios) {
        title = _ios.readString(0, false);
        subtitle = _ios.readString(1, false);
        highlight	= _ios.readString(2, false);
        prefix = _ios.readString(3, false);
        suffix = _ios.readString(4, false);

    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        // Each field starts as an empty string, which is written; only a null set by a caller or
        // by decoding is skipped.
        if (null != title) {
            _oos.write(title, 0);
        }
        if (null != subtitle) {
            _oos.write(subtitle, 1);
        }
        if (null != highlight) {
            _oos.write(highlight, 2);
        }
        if (null != prefix) {
            _oos.write(prefix, 3);
        }
        if (null != suffix) {
            _oos.write(suffix, 4);
        }
    }
}
