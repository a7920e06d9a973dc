/*
 * Maps an HTTP result onto its ReportSender: status 200 calls onSendSuccess, and every other
 * status calls onSendFailure.
 */
package exception.report;

import analytics.util.ResponseCallback;

class HttpResponseHandler implements ResponseCallback {

	final ReportSender owner;
	HttpResponseHandler(ReportSender sender){
		owner = sender;
	}
	@Override
	public void onResult(int statusCode, String response, Throwable e) {
		if (statusCode == 200) {
			owner.onSendSuccess();
		} else {
			owner.onSendFailure();
		}
	}

}
