/*
 * Collects daily counters for the boss_cmd_vv event and uploads stored daily totals. Each static
 * onXxx entry point checks SystemConfig.isEventSendEnabled and the event name, gets the singleton
 * and posts a small job to its TaskExecutor; while enabled is set, those jobs update the current
 * DailyStats in storage. Earlier daily files are loaded into pendingStores and sent one at a time.
 * sendStoredStatistics posts a StoredStatisticsJob, which sets sending and builds a report for the
 * first store. The HTTP result comes back through onStoreSent or onStoreSendFailed, and both clear
 * sending again.
 */
package analytics.stats;

import analytics.util.PlayerLog;
import analytics.util.TaskExecutor;
import android.content.Context;
import analytics.core.DbHelperProvider;
import device.config.DeviceInfo;
import device.config.SystemConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 
 * 接口统计，记录播放器埋点（boss_cmd_vv）的调用信息并上报
 */
public class StatisticsManager {

	Context context;
	private TaskExecutor executor = null;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
	private static volatile StatisticsManager instance;
	/**
	 * Stores from earlier keys that are waiting to be uploaded, kept in ascending name order.
	 * Index 0 is sent first and the last entry is the newest.
	 */
	List pendingStores = new ArrayList(6);

	/**
	 * Key of the day held in storage. Files whose names start with filePrefix plus this key are
	 * never added to pendingStores.
	 */
	String currentKey = "";
	DbHelperProvider networkMonitor;
	DailyStats storage;
	String dirPath = null;
	File storageDir;
	private static String filePrefix;

	volatile boolean initialized = false;
	/**
	 * True while one stored report is in flight. StoredStatisticsJob sets it and StoreSentJob or
	 * ResetSendingJob clears it; while it is set, no second upload is started.
	 */
	volatile boolean sending = false;
	/**
	 * Gate checked by the counting jobs and by StoredStatisticsJob. While it is false they return
	 * without touching storage.
	 */
	volatile boolean enabled = false;

	/**
	 * Throws on a null context. Keeps the application context when there is one, since the
	 * singleton outlives any single caller. Loading is deferred to DelayedLoadTask on the
	 * executor, and a failure to post that task is only logged.
	 */
	private StatisticsManager(Context cx) {
		if (cx == null) {
			throw new IllegalArgumentException("context is null");
		}
		context = cx.getApplicationContext();
		if (context == null) {
			context = cx;
		}
		executor = new TaskExecutor("player_odk_statistics_handler", false);
		try {
			this.executor.execute(new DelayedLoadTask(this));
		} catch (Throwable e) {
			PlayerLog.error("ExceptionReportManager init", e);
		}
	}

	/**
	 * The same checks guard each onXxx entry point: only boss_cmd_vv is counted, a disabled
	 * SystemConfig returns at once, and any exception from building the instance or queuing is
	 * logged rather than thrown to the caller.
	 */
	public static void onEvent(Context context, String eventName) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueEvent(eventName);

		} catch (Exception e) {
			PlayerLog.error("onEvent", e);
		}
	}

	/**
	 * Deletes the XML file named after the store in dirPath. A failed delete does nothing.
	 */
	void deleteStore(DailyStats s) {
		File srcDir = new File(dirPath, s.getName() + ".xml");
		if (srcDir.delete()) {
			PlayerLog.debug(s.getName() + " delete ok");
		}
	}

	public static void onEventSendOk(Context context, String eventName, int code) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueSendOk(eventName, code);
		} catch (Exception e) {
			PlayerLog.error("onEventSendOk", e);
		}
	}

	public static void onEventSendFail(Context context, String eventName,
			int code) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueSendFail(eventName, code);
		} catch (Exception e) {
			PlayerLog.error("onEventSendOk", e);
		}
	}
	
	public static void onEventRejectByDb(Context context, String eventName) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueRejectByDb(eventName);
		} catch (Exception e) {
			PlayerLog.error("onEventRejectByDb", e);
		}
	}

	public static void onEventRejectByServer(Context context, String eventName, int code) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueRejectByServer(eventName, code);
		} catch (Exception e) {
			PlayerLog.error("onEventRejectByServer", e);
		}
	}
	
	public static void onEventRejectByLength(Context context, String eventName) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		if (!"boss_cmd_vv".equals(eventName)) {
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueRejectByLength(eventName);
		} catch (Exception e) {
			PlayerLog.error("onEventRejectByLength", e);
		}
	}

	/**
	 * Unlike the event hooks, this checks no event name; the counts are forwarded to
	 * DbPreparedTask.
	 */
	public static void onDbPrepared(Context context, boolean isRebuild, int dbCount) {
		if(!SystemConfig.isEventSendEnabled()){
			return;
		}
		try {
			StatisticsManager instance = StatisticsManager.getInstance(context);
			instance.queueDbPrepared(isRebuild, dbCount);

		} catch (Exception e) {
			PlayerLog.error("onDbPreparedOk", e);
		}
	}
	
	/**
	 * Records the database state on the current storage and, when any store is pending, on the
	 * newest one (the last list entry).
	 */
	final void updateCounts(boolean rebuild, int dbCount){
		storage.onDbPrepared(currentKey, dbCount, rebuild);
		if(pendingStores.size() != 0){
			((DailyStats) pendingStores.get(pendingStores.size() - 1)).onDbPrepared(currentKey, dbCount, rebuild);
		}
	}
	
	/**
	 * 获得StatisticsManager实例
	 */
	public static StatisticsManager getInstance(Context context) {
		// Double-checked lock on the volatile field. The first caller's context builds the
		// singleton, and contexts passed later are ignored.
		if (instance == null) {
			synchronized (StatisticsManager.class) {
				if (instance == null) {
					instance = new StatisticsManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds the prefix once from the process name and caches it in a static field; for a process
	 * named app the prefix is podk_app_boss_cmd_vv_.
	 */
	static final String getFilePrefix(Context context){
		if(filePrefix == null){
			filePrefix = "podk_" + DeviceInfo.getProcessName(context) + "_boss_cmd_vv_";
		}
		return filePrefix;
	}

	final void loadStoredFiles() {
		// A null or empty listing leaves pendingStores unchanged. A name qualifies when it starts
		// with filePrefix but not with filePrefix plus currentKey, and the .xml suffix is stripped
		// before sorting.
		File[] files = this.storageDir.listFiles();
		if (files == null || files.length == 0)
			return;
		List fileNames = new ArrayList(10);
		for (File file : files) {
			String name = file.getName();
			if (!name.startsWith(filePrefix + currentKey)
					&& name.startsWith(filePrefix)) {
				String dateText = name.replace(".xml", "");
				fileNames.add(dateText);
			}
		}
		int size = fileNames.size();

		if (size == 0)
			return;
		if (size > 1) {
			Collections.sort(fileNames);
		}
		// 只保留最新的6个文件，删除更早的
		if (size > 6) {
			// Worked case: with eight names, n = 2, so index 0 is deleted and removed twice. As
			// the list shifts, the two smallest names go and six remain to be wrapped in
			// DailyStats.
			for (int i = 0, n = size - 6; i < n; i++) {
				this.deleteStoredFile((String) fileNames.get(0));
				fileNames.remove(0);
			}
			size = 6;
		}

		for (int i = 0; i < size; i++) {
			this.pendingStores.add(new DailyStats(this.context,
					(String) fileNames.get(i), currentKey));
		}
	}


	private void deleteStoredFile(String date) {
		File srcDir = new File(dirPath, date + ".xml");
		if (srcDir.delete()) {
			PlayerLog.debug(date + " delete ok");
		}
	}

	/**
	 * Returns early when nothing is pending, when loading has not finished (initialized is false)
	 * or when an upload is in flight. StoredStatisticsJob checks sending again on the executor.
	 */
	public void sendStoredStatistics() {
		if (!SystemConfig.isEventSendEnabled()) {
			return;
		}
		if (pendingStores.size() == 0) {
			return;
		}
		if (!initialized) {
			return;
		}
		if (sending) {
			return;
		}
		this.executor.execute(new StoredStatisticsJob(this));
	}
	
	/**
	 * None of the queue methods passes eventName on; each job carries only the manager and, where
	 * one is given, the code.
	 */
	private void queueEvent(String eventName) {
		executor.execute(new EventRecordJob(this));
	}

	private void queueSendOk(String event,int code) {
		executor.execute(new EventSendOkJob(this, code));
	}
	
	private void queueSendFail(String event,int code) {
		executor.execute(new EventSendFailJob(this, code));
	}

	private void queueDbPrepared(boolean isRebuild, int dbCount) {
		executor.execute(new DbPreparedTask(this, isRebuild, dbCount));
	}
	
	private void queueRejectByDb(String eventName) {
		executor.execute(new RejectByDbJob(this));
	}
	
	private void queueRejectByServer(String eventName, int code) {
		executor.execute(new EventRejectTask(this, code));
	}
	
	private void queueRejectByLength(String eventName) {
		executor.execute(new RejectByLengthJob(this));
	}

	/**
	 * Post-send changes are posted to the executor, like the other jobs that change pendingStores
	 * and sending.
	 */
	public void onStoreSent(DailyStats s) {
		executor.execute(new StoreSentJob(this, s));
	}

	public void onStoreSendFailed() {
		executor.execute(new ResetSendingJob(this));
	}

}
