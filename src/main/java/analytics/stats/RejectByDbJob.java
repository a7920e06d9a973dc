/*
 * Adds one to the current DailyStats reject-by-db count while statistics are enabled. Any storage
 * exception is logged and reported rather than thrown from the executor.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class RejectByDbJob implements Runnable {
	final StatisticsManager owner;
	RejectByDbJob(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.enabled) {
			return;
		}
		try {
			owner.storage.addRejectByDbCount(1);
		} catch (Exception e) {
			PlayerLog.error("onEventRejectByDb", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005, "onEventRejectByDb error : " + e.toString());
		}
	}
}
