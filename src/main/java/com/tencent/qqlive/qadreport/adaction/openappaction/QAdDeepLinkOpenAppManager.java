/*
 * Keeps a single process-wide manager that listens for app installs and opens a just-installed app
 * through an ad action. Creating the instance registers a PACKAGE_ADDED receiver on the
 * application context. Pending report items are looked up by package name, and the receiver,
 * getClickId and setCallback all lock the same manager instance.
 */
package com.tencent.qqlive.qadreport.adaction.openappaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.qqlive.ona.protocol.jce.AdOrderItem;
import com.tencent.qqlive.qadreport.core.QAdReportItem;
import com.tencent.qqlive.qadreport.core.QAdReportParams;
import com.tencent.qqlive.utils.CollectionUtils;
import com.tencent.qqlive.utils.ClientInfoUtils;
import qadsdk.core.base.app.global.AppContextHolder;
import qadsdk.core.base.action.handler.common.AdActionController;
import qadsdk.core.base.action.handler.common.AdActionFactory;
import qadsdk.core.base.action.handler.common.AdActionParams;
import qadsdk.core.base.log.QAdLog;

import java.util.concurrent.ConcurrentHashMap;

public class QAdDeepLinkOpenAppManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile QAdDeepLinkOpenAppManager instance;
    private QAdReportItem callback;
    // Pending deep-link items keyed by the package name of the app awaiting installation.
    private ConcurrentHashMap<String, QAdReportItem> pendingByPackage;

    /**
     * Inner (non-static) class so it can reach the enclosing manager's map and lock.
     */
    public class InstalledReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Skips any broadcast that has no action or data URI, since both are dereferenced
            // below.
            if (!(intent == null || intent.getAction() == null || intent.getData() == null)) {
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // The data URI has the form "package:com.example.app", so the scheme-specific
                    // part gives "com.example.app", the key used in the map.
                    String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    QAdLog.i("QAdDeepLinkOpenAppManager", "installed packagename: " + schemeSpecificPart);
                    // Same monitor as the synchronized instance methods, so a lookup and its
                    // removal happen as one step.
                    synchronized (QAdDeepLinkOpenAppManager.this) {
                        if (!CollectionUtils.isEmpty(QAdDeepLinkOpenAppManager.this.pendingByPackage) && QAdDeepLinkOpenAppManager.this.pendingByPackage.containsKey(schemeSpecificPart)) {
                            QAdReportItem qAdReportItem = (QAdReportItem) QAdDeepLinkOpenAppManager.this.pendingByPackage.get(schemeSpecificPart);
                            // Returning here skips the removal below, so an entry with an empty
                            // click id stays in the map.
                            if (TextUtils.isEmpty(qAdReportItem.getClickId())) {
                                QAdLog.i("QAdDeepLinkOpenAppManager", "clickId is null, not direct");
                                return;
                            }
                            AdActionParams actionParams = qAdReportItem.getActionParams();
                            QAdReportParams reportParams = qAdReportItem.getReportParams();
                            // Returns null when either params object is missing; the entry is then
                            // removed without an action being run.
                            AdActionController buildOpenAppAction = QAdDeepLinkOpenAppManager.this.buildOpenAppAction(actionParams, reportParams);
                            if (buildOpenAppAction != null) {
                                QAdLog.i("QAdDeepLinkOpenAppManager", "deep link, start open app ");
                                buildOpenAppAction.doAction(reportParams, null);
                            }
                            // Removed after the action, so a second install broadcast for the same
                            // package finds nothing.
                            QAdDeepLinkOpenAppManager.this.pendingByPackage.remove(schemeSpecificPart);
                        }
                    }
                }
            }
        }
    }

    private QAdDeepLinkOpenAppManager() {
        QAdLog.i("QAdDeepLinkOpenAppManager", "init  QAdDeepLinkOpenAppManager");
        this.pendingByPackage = new ConcurrentHashMap<>();
        InstalledReceiver installedReceiver = new InstalledReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: URI, and a filter without this data scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        // A failed registration is only logged; the instance is still created but never receives
        // installs.
        try {
            AppContextHolder.getAppContext().registerReceiver(installedReceiver, intentFilter);
        } catch (Throwable th) {
            QAdLog.e("QAdDeepLinkOpenAppManager", th);
        }
    }

    private AdActionController buildOpenAppAction(AdActionParams adActionParams, QAdReportParams qAdReportParams) {
        if (adActionParams == null || qAdReportParams == null) {
            return null;
        }
        // The order item is rebuilt from the report key and params and then merged with the ad id
        // and position, so the callback gets full ad info.
        AdOrderItem orderItem = AdOrderBuilder.mergeAdInfo(AdOrderBuilder.createOrderItem(adActionParams.orderItem, qAdReportParams.reportKey, qAdReportParams.reportParams), qAdReportParams.adId, qAdReportParams.adPos);
        AdActionController actionController = AdActionFactory.createController(adActionParams, ClientInfoUtils.getContext());
        actionController.setActionListener(new OpenAppCallback(orderItem));
        return actionController;
    }

    public static QAdDeepLinkOpenAppManager getInstance() {
        if (instance == null) {
            synchronized (QAdDeepLinkOpenAppManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new QAdDeepLinkOpenAppManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getClickId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        QAdLog.i("QAdDeepLinkOpenAppManager", "getClickIdFromOpenAppParams, packageName = " + str);
        // Returns "" for an empty name or an unknown package, otherwise the click id of the stored
        // item.
        return (this.pendingByPackage == null || !this.pendingByPackage.containsKey(str)) ? "" : this.pendingByPackage.get(str).getClickId();
    }

    public synchronized void setCallback(QAdReportItem qAdReportItem) {
        this.callback = qAdReportItem;
    }
}
