package exception.report;

import analytics.util.PlayerLog;

/**
 * 发送数据库中记录的异常
 */
public class StoredReportJob implements Runnable {
	private ReportStorage storage;
	/**
	 * Kept on the job so StoredReportSender can remove or keep this exact record once the send
	 * finishes.
	 */
	ReportRecord record;
	public StoredReportJob(ReportStorage storage) {
		this.storage = storage;
	}
	
	private String buildRequestUrl(ReportRecord pollRecord) {
		return ExceptionReportJob.buildUrl(pollRecord.getContent(), pollRecord.getTime(), pollRecord.getType());
	}

	@Override
	public void run() {
		try {
			record = this.storage.pollRecord();
			if(record == null) return;
			String reqUrl = this.buildRequestUrl(record);
			
			new StoredReportSender(this).sendReport(reqUrl);
		} catch (Throwable t) {
			PlayerLog.error("SendStoredExceptionJob", t);
		}
	}

}
