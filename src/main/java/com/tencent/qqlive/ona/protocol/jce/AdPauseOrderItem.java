/*
 * Describes a pause ad: an embedded AdOrderItem, a skippable flag, pause text and an action, on
 * JCE tags 0 to 3. The boolean is always written; the order, text and action only when not null,
 * and all tags are optional on read.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 暂停广告
 *
 */
public final class AdPauseOrderItem extends JceStruct {
    public AdOrderItem order = null;
    public boolean skippable = false;
    public String pauseText = "";
    public AdAction action = null;

    public AdPauseOrderItem()
    {

    }

    /**
     * Prototypes for tags 0 and 3; a nested order is decoded by AdOrderItem's readFrom, whose tag
     * 0 id is required.
     */
    static AdOrderItem orderTemplate = new AdOrderItem();
    static AdAction actionTemplate = new AdAction();
    @Override
    public void readFrom(JceInputStream _ios) {
        order = (AdOrderItem)_ios.read(orderTemplate, 0, false);
        skippable	= (boolean) _ios.read(skippable, 1, false);
        pauseText = (String) _ios.readString(2, false);
        action = (AdAction)_ios.read(actionTemplate, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        if (null != order) {
            _oos.write(order, 0);
        }
        _oos.write(skippable, 1);
        if (null != pauseText) {
            _oos.write(pauseText, 2);
        }
        if (null != action) {
            _oos.write(action, 3);
        }
    }
}
