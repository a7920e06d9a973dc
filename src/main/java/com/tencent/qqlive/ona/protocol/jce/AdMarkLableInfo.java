/*
 * Holds an ad mark label (type, text, style, icon and color) on JCE tags 0 to 4. Tag 0, the byte
 * markType, is the only required tag when reading; the strings are optional and written only when
 * not null, while both byte fields are always written.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdMarkLableInfo extends JceStruct {
    public byte markType = 0;				// 图标类型
    public String markText = "";			// 图标文字
    public byte markStyle = 0;				// 图标样式
    public String markIcon = "";			// 图标url
    public String markColor = "";			// 图标背景色

    public AdMarkLableInfo()
    {

    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // Reading with required set to true makes decoding fail when tag 0 is absent, rather than
        // keeping markType at 0.
        markType	= (byte) _ios.read(markType, 0, true);
        markText = (String) _ios.readString(1, false);
        markStyle	= (byte) _ios.read(markStyle, 2, false);
        markIcon = (String) _ios.readString(3, false);
        markColor = (String) _ios.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(markType, 0);
        if (null != markText) {
            _oos.write(markText, 1);
        }
        _oos.write(markStyle, 2);
        if (null != markIcon) {
            _oos.write(markIcon, 3);
        }
        if (null != markColor) {
            _oos.write(markColor, 4);
        }
    }
}
