/*
 * Pool task that posts the report string's bytes to ApiConfig.getServerUrl with the sender's
 * callback. Any throwable from the post is logged, not rethrown.
 */
package exception.report;

import analytics.util.HttpUtils;
import analytics.util.PlayerLog;
import analytics.ApiConfig;

class HttpSendTask implements Runnable {

	final ReportSender owner;
	final String data;
	HttpSendTask(ReportSender sender, String data){
		this.owner = sender;
		this.data = data;
	}
	@Override
	public void run() {
		try {
			HttpUtils.post(ApiConfig.getServerUrl(), data
					.getBytes(), owner.callback);
		} catch (Throwable t) {
			PlayerLog.error("report error http excute", t);
		}
	}
}
