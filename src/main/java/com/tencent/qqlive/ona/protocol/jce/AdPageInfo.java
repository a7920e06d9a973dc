/*
 * Describes the page an ad request comes from: a page type and id plus five strings, on JCE tags 0
 * to 6. No constructor is declared, so the implicit no-argument one is used with the field
 * defaults below. Both ints are always written and each string only when not null; every tag is
 * optional on read.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 页面信息
 *
 */
public final class AdPageInfo extends JceStruct {
    public int pageType = 0;
    public int pageId = 0;
    public String pageUrl = "";
    public String pageTitle = "";
    public String pageName = "";
    public String pageKey = "";
    public String pageExtra = "";

    @Override
    public void readFrom(JceInputStream _ios) {
        // The ints fall back to their current values when their tags are missing, so a freshly
        // built object keeps 0.
        pageType	= _ios.read(pageType, 0, false);
        pageId = _ios.read(pageId, 1, false);
        pageUrl = _ios.readString(2, false);
        pageTitle = _ios.readString(3, false);
        pageName = _ios.readString(4, false);
        pageKey = _ios.readString(5, false);
        pageExtra = _ios.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        _oos.write(pageType, 0);
        _oos.write(pageId, 1);
        if (null != pageUrl) {
            _oos.write(pageUrl, 2);
        }
        if (null != pageTitle) {
            _oos.write(pageTitle, 3);
        }
        if (null != pageName) {
            _oos.write(pageName, 4);
        }
        if (null != pageKey) {
            _oos.write(pageKey, 5);
        }
        if (null != pageExtra) {
            _oos.write(pageExtra, 6);
        }
    }
}
