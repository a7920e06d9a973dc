// Stand-in for the push SDK's result of a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {
    final long msgId;

    XGPushShowedResult(long msgId, String title, String content, String customContent) {
        super(title, content, customContent);
        this.msgId = msgId;
    }
}
