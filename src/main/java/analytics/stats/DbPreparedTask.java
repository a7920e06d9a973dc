/*
 * Runs the step after the database is ready. It does nothing until the manager is enabled, then
 * updates the manager's counts, marks it initialized and, if a network is available, sends the
 * stored statistics. Any exception is logged and reported with code 1005 rather than thrown.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class DbPreparedTask implements Runnable {
    final boolean flag;
    final int count;
    final StatisticsManager manager;

    DbPreparedTask(StatisticsManager manager, boolean flag, int count) {
        this.manager = manager;
        this.flag = flag;
        this.count = count;
    }

    @Override
    public void run() {
        if (!manager.enabled) {
            return;
        }
        try {
            manager.updateCounts(flag, count);
            manager.initialized = true;
            if (manager.networkMonitor.isNetworkAvailable()) {
                manager.sendStoredStatistics();
            }
        } catch (Exception e) {
            PlayerLog.error("onDbPreparedOk", e);
            CrashReporter.getInstance(manager.context).report(e, 1005,
                    "onDbPreparedOk error : " + e.toString());
        }
    }

}
