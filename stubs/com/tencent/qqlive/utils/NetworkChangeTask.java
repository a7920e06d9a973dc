// Stand-in for the ad SDK's network change task: reads the connectivity a broadcast tells of and
// logs it (tag NetworkMonitor); the SDK's network listeners are not in this tree.
package com.tencent.qqlive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkChangeTask implements Runnable {
    private final Intent intent;
    private final Context context;

    NetworkChangeTask(BroadcastReceiver receiver, Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        Log.i("NetworkMonitor", intent.getAction() + ": " + (info != null && info.isConnected()
                ? "connected " + info.getTypeName() : "disconnected"));
    }
}
