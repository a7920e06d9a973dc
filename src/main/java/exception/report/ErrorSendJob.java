/*
 * Handles the result of sending a new exception report. On success it logs and lets CrashReporter
 * send its next item. On failure it removes the md5 from sendingMd5s under that set's lock, so the
 * same error can be sent later, and stores a record built from the job.
 */
package exception.report;

import analytics.util.PlayerLog;

class ErrorSendJob extends ReportSender {

	final ExceptionReportJob outer;
	final String report;

	ErrorSendJob(ExceptionReportJob exceptionReportJob,String report) {
		this.outer = exceptionReportJob;
		this.report = report;
	}

	@Override
	public void onSendSuccess() {
		PlayerLog.debug("send one exception " + this.report + " successful ");
		CrashReporter instance = CrashReporter.getInstance(outer.context);
		instance.sendNext();
	}

	@Override
	public void onSendFailure() {
		CrashReporter reporter = CrashReporter.getInstance(outer.context);
		synchronized(reporter.sendingMd5s){
			reporter.sendingMd5s.remove(this.outer.md5);
		}
		ReportRecord record = this.outer.createRecord(this.outer.reportContent);
		CrashReporter.getInstance(outer.context).storeRecord(record);
	}

}
