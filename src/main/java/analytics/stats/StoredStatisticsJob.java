/*
 * Starts one upload on the executor. It skips when a send is already in flight, when statistics
 * are disabled or when nothing is pending. Otherwise it sets sending and runs StatisticsReportJob
 * synchronously for the oldest entry, index 0.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class StoredStatisticsJob implements Runnable {
	final StatisticsManager owner;

	StoredStatisticsJob(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.sending) {
			return;
		}
		if (!owner.enabled) {
			return;
		}
		try {
			if (owner.pendingStores.size() == 0) {
				return;
			}
			owner.sending = true;
			new StatisticsReportJob(owner.context, (DailyStats) owner.pendingStores
					.get(0)).run();
		} catch (Exception e) {
			PlayerLog.error("deleteStore", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005,
					"StatisticsManager deleteStore error : " + e.toString());
		}
	}

}
