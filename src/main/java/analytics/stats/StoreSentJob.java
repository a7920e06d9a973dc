/*
 * After a successful upload, drops the store from pendingStores, deletes its file, clears sending
 * and then asks for the next upload. Clearing sending must come first, because
 * sendStoredStatistics returns early while it is set.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class StoreSentJob implements Runnable {
	final StatisticsManager owner;
	final DailyStats store;
	
	StoreSentJob(StatisticsManager owner, DailyStats s) {
		this.owner = owner;
		this.store = s;
	}

	@Override
	public void run() {
		try {
			owner.pendingStores.remove(store);
			owner.deleteStore(store);
			owner.sending = false;
			owner.sendStoredStatistics();
		} catch (Exception e) {
			PlayerLog.error("onStoreSendOk", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005, "onStoreSendOk error : " + e.toString());
		}
	}

}
