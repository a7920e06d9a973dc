package exception.report;

import analytics.util.PlayerLog;
import analytics.util.ResponseCallback;
import analytics.util.ThreadPools;
import android.text.TextUtils;

/**
 * Base for senders that post one report string on ThreadPools. The result arrives through
 * onSendSuccess or onSendFailure via an HttpResponseHandler bound to this instance when it is
 * created.
 */
public abstract class ReportSender {
	public abstract void onSendSuccess();
	public abstract void onSendFailure();
	ResponseCallback callback = new HttpResponseHandler(this);
	public void sendReport(String condition){
		// A null or empty condition sends nothing, and neither callback runs.
		if (TextUtils.isEmpty(condition)) {
            return;
        }
        try {
        	ThreadPools.executeTask(new HttpSendTask(this, condition));
        } catch (Throwable t) {
        	PlayerLog.error("report error sendData", t);
        }
	}
}
