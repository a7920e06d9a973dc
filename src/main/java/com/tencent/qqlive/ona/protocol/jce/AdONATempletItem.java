/*
 * Pairs a required int template id with an optional raw byte payload, encoded as JCE tags 0 and 1.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * ONA模板
 *
 */
public final class AdONATempletItem extends JceStruct {
    public int templetId = 0;
    public byte templetData[] = null;

    public AdONATempletItem()
    {

    }

    /**
     * Byte-array prototype for the read on tag 1; its single element only marks the type, and the
     * decoded array is what gets assigned.
     */
    static byte [] emptyBytes = new byte [1];
    static
    {
        emptyBytes[0] = 0;
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        templetId	= (int) _ios.read(templetId, 0, true);
        // When tag 1 is absent templetData may be null, and writeTo then omits it.
        templetData 	= (byte[]) _ios.read(emptyBytes, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(templetId, 0);
        if (null != templetData) {
            _oos.write(templetData, 1);
        }
    }
}
