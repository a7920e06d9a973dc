/*
 * Pairs a string-keyed map of buttons (tag 0) with one AdAction (tag 1), both optional on read and
 * skipped on write when null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AdActionButtonInfo extends JceStruct {
    static Map<String, AdActionButton> cache_buttons = new HashMap<>();
    static AdAction cache_action;

    public Map<String, AdActionButton> buttons = null;

    public AdAction action = null;

    static {
        // The map gets one dummy entry so the reader can see the key and value types it must
        // decode for tag 0; cache_action is set here, during class initialization, so it exists
        // before any readFrom.
        AdActionButton adActionButton = new AdActionButton();
        cache_buttons.put("", adActionButton);
        AdAction adAction = new AdAction();
        cache_action = adAction;
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.buttons = (Map) inputStream.read((Object) cache_buttons, 0, false);
        this.action = (AdAction) inputStream.read(cache_action, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        Map<String, AdActionButton> buttons = this.buttons;
        if (buttons != null) {
            outputStream.write(buttons, 0);
        }
        AdAction action = this.action;
        if (action != null) {
            outputStream.write(action, 1);
        }
    }
}
