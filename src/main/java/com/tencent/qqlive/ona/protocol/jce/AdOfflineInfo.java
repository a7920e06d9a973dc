/*
 * Holds a count and a list of file id strings on JCE tags 0 and 1, both optional when read.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 下载信息
 *
 */
public final class AdOfflineInfo extends JceStruct {
    public int count = 0;
    public ArrayList<String> fileIds = null;

    public AdOfflineInfo()
    {

    }

    /**
     * One empty string is added so the decoder can learn the list's element type at runtime.
     */
    static ArrayList<String> stringListTemplate = new ArrayList<String>();
    static
    {
        // initialize static property
        stringListTemplate.add("");
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        count = _ios.read(count, 0, false);
        fileIds = (ArrayList<String>)_ios.read(stringListTemplate, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        // count is always written; no code here ties it to the size of fileIds, so the two can
        // differ.
        _oos.write(count, 0);
        if (null != fileIds) {
            _oos.write(fileIds, 1);
        }
    }
}
