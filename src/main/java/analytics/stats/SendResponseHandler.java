/*
 * Routes a statistics upload result back to the manager. Status 200 finishes the sent DailyStats;
 * any other status only clears the sending flag, so that store stays first in line for a later
 * retry.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import analytics.util.ResponseCallback;

class SendResponseHandler implements ResponseCallback {

	final StatisticsSendJob owner;
	SendResponseHandler(StatisticsSendJob statisticsSendJob) {
		owner = statisticsSendJob;
	}

	@Override
	public void onResult(int statusCode, String response, Throwable e) {
		if (statusCode == 200) {
			PlayerLog.debug(owner.payload + "send ok");
			StatisticsManager.getInstance(owner.owner.context).onStoreSent(owner.owner.statisticsDb);
		} else {
			StatisticsManager.getInstance(owner.owner.context).onStoreSendFailed();
		}
	}

}
