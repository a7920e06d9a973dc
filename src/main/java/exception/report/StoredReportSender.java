/*
 * Handles the result of resending a stored record. Success removes the record through
 * CrashReporter and continues with sendNext; failure hands it to keepRecord. Both paths log the
 * record's toString.
 */
package exception.report;

import analytics.util.PlayerLog;

class StoredReportSender extends ReportSender {

	final StoredReportJob job;

	StoredReportSender(StoredReportJob storedReportJob) {
		this.job = storedReportJob;
	}

	@Override
	public void onSendSuccess() {
		PlayerLog.debug("send one stored exception "
				+ String.valueOf(job.record) + " successful");
		CrashReporter instance = CrashReporter.getInstance(null);
		instance.removeRecord(job.record);
		instance.sendNext();
	}

	@Override
	public void onSendFailure() {
		PlayerLog.debug("send one stored exception " + String.valueOf(job.record)
				+ " failed");
		CrashReporter.getInstance(null).keepRecord(job.record);
	}

}
