/*
 * Wraps a single template item as required JCE tag 0; reading fails when the tag is absent, and
 * writeTo emits it with no null check.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * ONA模板行
 *
 */
public final class AdONATempletLine extends JceStruct {
    public AdONATempletItem templetItem = null;

    public AdONATempletLine()
    {

    }

    /**
     * Prototype telling the decoder which struct type tag 0 holds.
     */
    static AdONATempletItem itemTemplate = new AdONATempletItem();
    @Override
    public void readFrom(JceInputStream _ios) {
        templetItem	= (AdONATempletItem)_ios.read(itemTemplate, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(templetItem, 0);
    }
}
