/*
 * Describes where a click on an ad leads: flags, URLs, a deeplink, a package name, a ratio and a
 * jump type, on JCE tags 0 to 8. The two booleans, the float and the int are always written; the
 * five strings only when not null. readFrom uses the same tag numbers, all optional, so a payload
 * without tags 5 to 8 still decodes, leaving the primitives at their current values.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 广告点击项
 *
 */
public final class AdLinkInfo extends JceStruct {
    public boolean openInApp = false;// 是否打开应用
    public String url = "";// url项
    public String deeplink = "";// deeplink项
    public String packageName = "";// 包名
    public float ratio = 0.0f;
    public String h5Url = "";
    public boolean autoJump = false; //是否自动跳转
    public int jumpType = 0; //跳转方式
    public String fallbackUrl = "";

    public AdLinkInfo()
    {

    }

    @Override
    public void readFrom(JceInputStream _ios) {
        // Each current value is passed in as what to keep when its tag is absent.
        openInApp	= (boolean) _ios.read(openInApp, 0, false);
        url	= (String) _ios.readString(1, false);
        deeplink 	= (String) _ios.readString(2, false);
        packageName 	= (String) _ios.readString(3, false);
        ratio 	= (float) _ios.read(ratio, 4, false);
        h5Url = (String) _ios.readString(5, false);
        autoJump = (boolean) _ios.read(autoJump, 6, false);
        jumpType = (int) _ios.read(jumpType, 7, false);
        fallbackUrl = (String) _ios.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(openInApp, 0);
        if (null != url) {
            _oos.write(url, 1);
        }
        if (null != deeplink) {
            _oos.write(deeplink, 2);
        }
        if (null != packageName) {
            _oos.write(packageName, 3);
        }
        // ratio, autoJump and jumpType are primitives with no null state, so they are emitted
        // every time, even at 0.0, false and 0.
        _oos.write(ratio, 4);
        if(null != h5Url) {
        	_oos.write(h5Url, 5);
        }
        _oos.write(autoJump, 6);
        _oos.write(jumpType, 7);
        if(null != fallbackUrl) {
        	_oos.write(fallbackUrl, 8);
        }
    }
}
