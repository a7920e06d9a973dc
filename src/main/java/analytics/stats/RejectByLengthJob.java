/*
 * Adds one to the current DailyStats reject-by-length count while statistics are enabled. Any
 * storage exception is logged and reported rather than thrown from the executor.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class RejectByLengthJob implements Runnable {
	final StatisticsManager owner;
	RejectByLengthJob(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.enabled) {
			return;
		}
		try {
			owner.storage.addRejectByLengthCount(1);
		} catch (Exception e) {
			PlayerLog.error("onEventRejectByLength", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005, "onEventRejectByLength error : " + e.toString());
		}
	}
}
