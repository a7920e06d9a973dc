/*
 * Posts the prepared statistics query bytes to ApiConfig.getServerUrl. The SendResponseHandler is
 * bound to this job, so the result can reach the DailyStats the query came from. Throwables from
 * the post are logged.
 */
package analytics.stats;

import analytics.util.HttpUtils;
import analytics.util.PlayerLog;
import analytics.util.ResponseCallback;
import analytics.ApiConfig;

class StatisticsSendJob implements Runnable {

	final StatisticsReportJob owner;
	final String payload;
	private ResponseCallback callback;
	StatisticsSendJob(StatisticsReportJob statisticsReportJob, String sendText) {
		owner = statisticsReportJob;
		payload = sendText;
		callback = new SendResponseHandler(this);
	}
	
	@Override
	public void run() {
		try {
			HttpUtils.post(ApiConfig.getServerUrl(), payload.getBytes(),callback);
		} catch (Throwable t) {
			PlayerLog.error("ReportStatisticsInfoJob", t);
		}
	}
}
