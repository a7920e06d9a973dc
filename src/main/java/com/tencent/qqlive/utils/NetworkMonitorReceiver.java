/*
 * Hands each received broadcast intent, with its context and this receiver, to a shared task
 * executor instead of handling it inline.
 */
package com.tencent.qqlive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.getInstance().execute(new NetworkChangeTask(this, intent, context));
    }
}
