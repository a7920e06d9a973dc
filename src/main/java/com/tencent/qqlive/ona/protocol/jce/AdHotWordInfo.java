/*
 * Pairs a hot word and its type with a nested AdBaseInfo, stored at tags 2, 1 and 0 respectively,
 * and reads and writes them in tag order.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdHotWordInfo extends JceStruct {
    public int wordType = 0;
    static AdBaseInfo cache_baseInfo = new AdBaseInfo();
    public String word = "";
    public AdBaseInfo baseInfo = null;

    @Override
    public void readFrom(JceInputStream _ios) {
        this.baseInfo = (AdBaseInfo) _ios.read(cache_baseInfo, 0, false);
        this.wordType = _ios.read(this.wordType, 1, false);
        this.word = _ios.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        // baseInfo defaults to null, so an instance built without one writes no tag 0.
        if (this.baseInfo != null) {
            _ios.write(this.baseInfo, 0);
        }
        _ios.write(this.wordType, 1);
        if (this.word != null) {
            _ios.write(this.word, 2);
        }
    }
}
