/*
 * Counts one boss_cmd_vv event in the manager's current DailyStats, as connected or disconnected
 * depending on network availability when the job runs. Failures are logged and sent to
 * CrashReporter rather than thrown.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class EventRecordJob implements Runnable {
	final StatisticsManager owner;
	EventRecordJob(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (!owner.enabled) {
				return;
			}
			if (owner.networkMonitor.isNetworkAvailable()) {
				owner.storage.addConEventCount(1);
			} else {
				owner.storage.addDisConEventCount(1);
			}
		} catch (Exception e) {
			PlayerLog.error("onEvent", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005, "onEvent error : " + e.toString());
		}
	}
}
