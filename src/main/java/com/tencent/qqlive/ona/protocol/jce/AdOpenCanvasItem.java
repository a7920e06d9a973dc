/*
 * Holds a canvas id and URL as optional JCE string tags 0 and 1; each is written only when not
 * null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdOpenCanvasItem extends JceStruct {
    public String canvasId = "";
    public String canvasUrl = "";

    public AdOpenCanvasItem()
    {

    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // If a tag is missing, readString can leave the field null, which writeTo then skips.
        canvasId = _ios.readString(0, false);
        canvasUrl = _ios.readString(1, false);

    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        if (null != canvasId) {
            _oos.write(canvasId, 0);
        }
        if (null != canvasUrl) {
            _oos.write(canvasUrl, 1);
        }
    }
}
