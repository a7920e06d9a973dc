/*
 * Builds and delivers one exception report. run formats the throwable with
 * CommonUtils.getErrorInfo, hashes errorMsg plus that trace with MD5 and builds the query with
 * buildReportData. If the network is available and the hash is not yet in
 * CrashReporter.sendingMd5s, the hash is added and the query, stamped by buildUrl with frequency
 * 1, goes to ErrorSendJob. A duplicate hash or no network stores a ReportRecord in ReportStorage
 * instead. md5 and reportContent are package fields so that ErrorSendJob can rebuild the record
 * after a failed send.
 */
package exception.report;

import analytics.util.CommonUtils;
import analytics.util.DateFormatter;
import analytics.util.DigestUtils;
import analytics.util.PlayerLog;
import android.content.Context;
import analytics.core.DbHelperProvider;
import device.config.AppInfo;
import device.config.DeviceInfo;

/**
 * 处理异常上报任务，构造上报数据并发送
 */
public class ExceptionReportJob implements Runnable {
	private DbHelperProvider networkMonitor;
	Context context;
	private Throwable throwable;
	private String threadName = "";
	private int errorCode;
	private String errorMsg;
	
	/**
	 * Hex MD5 of errorMsg plus the trace; it is empty until run sets it and serves as the
	 * duplicate key in sendingMd5s.
	 */
	String md5 = "";
	String reportContent = "";
	/**
	 * Chooses the BossId section in buildReportData; 1, 2 and 3 are the types it recognizes.
	 */
	private int reportType;
	
	private ReportStorage reportStorage;
	
	public ExceptionReportJob(Context context, Throwable t, int errorCode,
			String threadName, String extMsg,int reportType) {
		this.context = context;
		this.errorMsg = extMsg;
		this.threadName = threadName;
		this.errorCode = errorCode;
		throwable = t;
		networkMonitor = DbHelperProvider.getInstance(this.context);
		reportStorage = ReportStorage.getInstance(this.context);
		this.reportType = reportType;
	}

	/**
	 * Appends the frequency, the record time formatted as yyyyMMddHHmmss and a random _dc, then
	 * sanitizes the whole string. New reports pass the current time and 1; StoredReportJob passes
	 * the stored time and the record type.
	 */
	public static String buildUrl(String rawQuery, long recordTime, int frequency) {
		StringBuilder urlBuilder = new StringBuilder(rawQuery);
		
		urlBuilder.append("&frequency=").append(frequency).append("&time=")
				.append(DateFormatter.formatTime(recordTime, "yyyyMMddHHmmss"))
				.append("&_dc=").append(Math.random());

		return CommonUtils.sanitize(urlBuilder.toString());
	}

	private void saveRecord(String report) {
		ReportRecord record = this.createRecord(report);
		reportStorage.store(record);
	}

	/**
	 * Stamps the record with the current time and with this job's md5 and reportContent fields.
	 */
	final ReportRecord createRecord(String report) {
		ReportRecord record = new ReportRecord();
		record.setContent(this.reportContent);
		record.setTime(System.currentTimeMillis());
		record.setMd5(this.md5);
		return record;
	}

	/**
	 * The same condition string is bound to ErrorSendJob for logging and sent as the request body.
	 */
	private void sendRecord(String condition) {
	    new ErrorSendJob(this, condition).sendReport(condition);
	}

	protected StringBuilder buildReportData(Context context, String stackTrace, String trace, String name, int id, int type) {
		StringBuilder buf = new StringBuilder(200);

		// Type selects the BossId prefix. Any other type logs an error and returns an empty
		// builder, so no fields are appended.
		String section = (type == 1) ? "BossId=YOUR_BOSS_ID_1&Pwd=YOUR_BOSS_PWD_1&appid=" : ((type == 2) ? "BossId=YOUR_BOSS_ID_2&Pwd=YOUR_BOSS_PWD_2&appid=" : ((type == 3) ? "BossId=YOUR_BOSS_ID_3&Pwd=YOUR_BOSS_PWD_3&appid=" : ""));
		if ("".equals(section)) {
			PlayerLog.error("getBeginReportData unknow type:" + type);
			return buf;
		}

		buf.append(section);
		buf.append(AppInfo.getAppKey(context));
		buf.append("&omgid" + "=" + AppInfo.getOmgId(context));
		buf.append("&omgbizid=");
		buf.append(AppInfo.getOmgBizId(context));
		buf.append("&model=");
		// Ampersands in device strings become '-' so they cannot split the query into extra
		// fields.
		buf.append(DeviceInfo.getDeviceModel(context).replaceAll("&", "-"));
		buf.append("&mf=");
		buf.append(DeviceInfo.getManufacturer(context).replaceAll("&", "-"));
		buf.append("&os=2");
		buf.append("&os_ver=");
		buf.append(DeviceInfo.getOsVersion());
		buf.append("&sdk_ver=");
		buf.append(DeviceInfo.getSdkVersion(context));
		buf.append("&app_ver=");
		buf.append(AppInfo.getAppVersion(context));
		// Type 1 omits db_ver and package_name here, and the memory, storage, thread and process
		// fields below, so BatchReportJob reports, which always use type 1, carry the shorter set.
		if (type != 1) {
			buf.append("&db_ver=");
			buf.append(1);
			buf.append("&package_name=");
			buf.append(context.getPackageName());
		}
		buf.append("&rom=");
		buf.append(DeviceInfo.getBuildTags().replaceAll("&", "-"));
		buf.append("&op=");
		buf.append(DeviceInfo.getSimOperator(context));
		buf.append("&cn=");
		buf.append(DeviceInfo.getNetworkType(context));
		buf.append("&ct=");
		buf.append(DeviceInfo.getNetworkTypeId(context));
		buf.append("&root=");
		buf.append(DeviceInfo.isRooted(context));
		buf.append("&error_code=");
		buf.append(id);
		buf.append("&error_msg=");
		buf.append(trace == null ? "" : trace.replaceAll("&", "-"));
		buf.append("&error_trace=");
		// error_trace is taken from the throwable field, not from the stackTrace argument.
		buf.append(CommonUtils.getErrorInfo(throwable, 5000));
		if (type != 1) {
			buf.append("&ram=");
			buf.append(DeviceInfo.getAvailableMemory(context));
			buf.append("&thread_name=");
			buf.append(name);
			buf.append("&free_ram=");
			buf.append(DeviceInfo.getFreeMemory());
			buf.append("&free_sd=");
			buf.append(DeviceInfo.getExternalAvailableStorage(context));
			buf.append("&free_rom=");
			buf.append(DeviceInfo.getAvailableStorage());
			buf.append("&process_name=");
			buf.append(DeviceInfo.getProcessName(context));
		}
		return buf;
	}

	@Override
	public void run() {
		try {
			String errorTrace = CommonUtils.getErrorInfo(throwable, 5000);
			String totalErrorMsg = this.errorMsg + errorTrace;
			this.md5 = DigestUtils.md5Hex(totalErrorMsg);
			
			PlayerLog.debug("totalErrorMsg = " + totalErrorMsg + ",md5 = "
					+ this.md5);
			reportContent = buildReportData(context, errorTrace, this.errorMsg, threadName,
					errorCode, reportType).toString();
			if(networkMonitor.isNetworkAvailable()) {
				CrashReporter reporter = CrashReporter.getInstance(context);
				//确保同一异常不重复发送
				synchronized(reporter.sendingMd5s){
					// A successful send here leaves the hash in the set.
					// ErrorSendJob.onSendFailure removes it, so retries become possible only after
					// a failure.
					if (!reporter.sendingMd5s.contains(this.md5)) {
					    reporter.sendingMd5s.add(this.md5);
					} else {
						PlayerLog.debug("this error has happend , only saved to db");
						saveRecord(reportContent);
						return;
					}
				}
			
				String condition = buildUrl(reportContent, System.currentTimeMillis(), 1);
				sendRecord(condition);
			} else {
				saveRecord(reportContent);
			}

		} catch (Throwable t) {
			// Any throwable is logged so that a failing report does not end the thread running
			// this job.
			PlayerLog.error("HandleExceptionJob run", t);
		}
	}

}
