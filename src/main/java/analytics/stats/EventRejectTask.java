/*
 * Adds a count of server-rejected events to the manager's daily storage, but only once the manager
 * is enabled. Failures are logged and reported with code 1005 instead of propagating.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class EventRejectTask implements Runnable {
    final int count;
    final StatisticsManager manager;

    EventRejectTask(StatisticsManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    @Override
    public void run() {
        if (!manager.enabled) {
            return;
        }
        try {
            manager.storage.addRejectByServerCount(count);
        } catch (Exception e) {
            PlayerLog.error("onEventRejectByServer", e);
            CrashReporter.getInstance(manager.context).report(e, 1005,
                    "onEventRejectByServer error : " + e.toString());
        }
    }

}
