// Stand-in for the push SDK's result of a clicked or cleared notification.
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushShowedResult {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;
    private final int actionType;

    XGPushClickedResult(long msgId, String title, String content, String customContent, int actionType) {
        super(msgId, title, content, customContent);
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
