/*
 * Turns one DailyStats into a query string of app, device and counter fields and hands it to
 * StatisticsSendJob on ThreadPools. The query is built inside run on the calling thread;
 * StoredStatisticsJob calls run directly on the manager's executor, while the HTTP post happens on
 * the pool. Any throwable while building or submitting is logged.
 */
package analytics.stats;

import analytics.util.CommonUtils;
import analytics.util.PlayerLog;
import analytics.util.ThreadPools;
import android.content.Context;
import device.config.AppInfo;
import device.config.DeviceInfo;

/**
 * 发送统计数据的任务
 */

public class StatisticsReportJob implements Runnable{

	DailyStats statisticsDb;
	Context context;
	public StatisticsReportJob(Context context, DailyStats statistics) {
		this.context = context;
		statisticsDb = statistics;
	}
	
	private String buildStatisticsQuery() {
		StringBuilder sb = new StringBuilder(200);
		// A fixed BossId and Pwd pair opens every statistics query; the remaining fields are
		// key=value pairs joined with &.
		String dprcnChild = "BossId=YOUR_STATS_BOSS_ID&Pwd=YOUR_STATS_BOSS_PWD&";
		sb.append(dprcnChild);
		sb.append("appkey=");
		sb.append(AppInfo.getAppKey(this.context));
		sb.append("&omgid" + "=" + AppInfo.getOmgId(this.context));
		sb.append("&omgbizid=");
		sb.append(AppInfo.getOmgBizId(this.context));
		sb.append("&model=");
		// Model, manufacturer and build tags go through CommonUtils.sanitize; the version fields
		// are appended as returned.
		sb.append(CommonUtils.sanitize(DeviceInfo.getDeviceModel(this.context)));
		sb.append("&mf=");
		sb.append(CommonUtils.sanitize(DeviceInfo.getManufacturer(this.context)));
		sb.append("&os_ver=");
		sb.append(DeviceInfo.getOsVersion());
		sb.append("&sdk_ver=");
		sb.append(DeviceInfo.getSdkVersion(this.context));
		sb.append("&app_ver=");
		sb.append(AppInfo.getAppVersion(this.context));
		sb.append("&rom=");
		sb.append(CommonUtils.sanitize(DeviceInfo.getBuildTags()));

		sb.append("&op_date=");
		sb.append(statisticsDb.getStatisticsDate());

		int vvTotalConEventCount = statisticsDb.getConEventCount();
		int vvTotalDisConEventCount = statisticsDb.getDisConEventCount();
		// The total is derived: 7 connected plus 3 disconnected events gives vv_total_count=10.
		// vv_upload_count below likewise adds the real-time and batch upload counts.
		sb.append("&vv_total_count=").append(
				vvTotalConEventCount + vvTotalDisConEventCount);
		sb.append("&vv_con_count=").append(vvTotalConEventCount);
		sb.append("&vv_discon_count=").append(vvTotalDisConEventCount);

		int vvRealtimeTotalSendCount = statisticsDb.getRealTimeUploadCount();
		sb.append("&realtime_upload_count=").append(vvRealtimeTotalSendCount);
		int vvBatchTotalSendCount = statisticsDb.getBathUploadCount();
		sb.append("&bath_upload_count=").append(vvBatchTotalSendCount);
		sb.append("&vv_upload_count=").append(
				vvRealtimeTotalSendCount + vvBatchTotalSendCount);
		
		int rejectByLengthCount = statisticsDb.getRejectByLengthCount();
		int rejectByServerCount = statisticsDb.getRejectByServerCount();
		int rejectByDbCount = statisticsDb.getRejectByDbCount();
		// The lost total sums the three reject counters; for example db 1, length 2 and server 4
		// give 7. local_count is the database count recorded with this store.
		sb.append("&vv_lost_total_count=")
				.append(rejectByDbCount+rejectByLengthCount+rejectByServerCount);
		sb.append("&local_count=").append(statisticsDb.getDbCount());
		sb.append("&vv_reject_count=").append(rejectByLengthCount);
		sb.append("&vv_lost_by_db_count=").append(rejectByDbCount);
		sb.append("&vv_lost_by_server_count=").append(rejectByServerCount);
		sb.append("&db_rebuild=").append(statisticsDb.getDbRebuildCount());

		sb.append("&next_init_date=").append(statisticsDb.getNextInitDate());
		sb.append("&next_init_local_count=")
				.append(statisticsDb.getNextDbCount());
		// A Math.random value in _dc makes each query string differ.
		sb.append("&_dc=" + Math.random());
		return sb.toString();
	}

	@Override
	public void run() {

		try {
			String sendText = buildStatisticsQuery();
			ThreadPools.executeTask(new StatisticsSendJob(this, sendText));
			
		} catch (Throwable t) {
			PlayerLog.error("ReportStatisticsInfoJob", t);
		}

	}
	
}
