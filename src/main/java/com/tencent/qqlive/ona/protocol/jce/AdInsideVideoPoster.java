/*
 * Holds the poster overlay shown with an in-video ad and encodes it as JCE tags 0 to 6, nesting a
 * title struct and an action struct. readFrom and writeTo use the same tag per field; the boolean
 * and int fields are always written, while strings and nested structs are written only when not
 * null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 贴片函数广告
 *
 */
public final class AdInsideVideoPoster extends JceStruct {
    public boolean enabled = false;
    public int style = 0;
    public String imageUrl = "";
    public String posterText = "";
    public int displayMode = 0;
    public AdInsideVideoTitle title = null;
    public AdAction action = null;

    public AdInsideVideoPoster()
    {

    }

    /**
     * Shared prototypes that tell the decoder which struct type tags 5 and 6 hold.
     */
    static AdInsideVideoTitle titleTemplate = new AdInsideVideoTitle();
    static AdAction actionTemplate = new AdAction();
    @Override
    public void readFrom(JceInputStream _ios) {
        enabled	= _ios.read(enabled, 0, false);
        style 	= _ios.read(style, 1, false);
        // readString takes no fallback value, so imageUrl and posterText may become null when
        // their tags are missing; writeTo's null checks then leave those tags out.
        imageUrl = _ios.readString(2, false);
        posterText = _ios.readString(3, false);
        displayMode = _ios.read(displayMode, 4, false);
        title = (AdInsideVideoTitle)_ios.read(titleTemplate, 5, false);
        action = (AdAction)_ios.read(actionTemplate, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(enabled, 0);
        _oos.write(style, 1);
        if (null != imageUrl) {
            _oos.write(imageUrl, 2);
        }
        if (null != posterText) {
            _oos.write(posterText, 3);
        }
        _oos.write(displayMode, 4);
        if (null != title) {
            _oos.write(title, 5);
        }
        if (null != action) {
            _oos.write(action, 6);
        }
    }
}
