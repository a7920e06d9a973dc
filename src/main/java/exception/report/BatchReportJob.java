/*
 * Exception report that always passes report type 1 and appends batch and event_count fields.
 * batch is 0 only when eventCount is 1, so an eventCount of 3 adds &batch=1&event_count=3.
 */
package exception.report;

import android.content.Context;

public class BatchReportJob extends ExceptionReportJob {
	private int eventCount = 1;
	public BatchReportJob(Context context, Throwable t, int errorCode, String threadName,
			String extMsg,int eventCount) {
		super(context, t, errorCode, threadName, extMsg, 1);
		this.eventCount = eventCount;
	}

	@Override
	protected StringBuilder buildReportData(Context context,
			String stackTrace, String trace, String name, int id, int type) {
		return super.buildReportData(context, stackTrace, trace, name, id, type)
				.append(eventCount != 1 ? "&batch=1" : "&batch=0")
				.append("&event_count=").append(eventCount);
	}
	
}
