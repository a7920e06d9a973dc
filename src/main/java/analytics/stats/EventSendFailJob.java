/*
 * Adds the job's type value to the current DailyStats batch upload count, but only while
 * statistics are enabled. Storage errors are logged and forwarded to CrashReporter with code 1005.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import exception.report.CrashReporter;

class EventSendFailJob implements Runnable {
	final StatisticsManager owner;
	final int type;
	EventSendFailJob(StatisticsManager owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void run() {
		if (!owner.enabled) {
			return;
		}
		try {
			owner.storage.addBathUploadCount(this.type);
		} catch (Exception e) {
			PlayerLog.error("onEventSendOk", e);
			CrashReporter.getInstance(owner.context).reportException(e, 1005, "onEventSendOk error : " + e.toString());
		}
	}
}
