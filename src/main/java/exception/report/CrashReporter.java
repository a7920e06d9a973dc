package exception.report;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import analytics.core.ConfigRepository;
import analytics.util.TaskExecutor;

/**
 * 异常上报入口：构造上报任务并在单独线程执行，失败的上报存起来，下次发送成功后再补发
 */
public class CrashReporter {
	private static volatile CrashReporter instance;
	private final Context context;
	private final TaskExecutor executor;
	private final ReportStorage storage;
	/**
	 * md5s of the reports sent or being sent in this process. A repeat is only stored, and a
	 * failed send takes its md5 out again.
	 */
	final Set<String> sendingMd5s = new HashSet<String>();

	private CrashReporter(Context context) {
		this.context = context;
		executor = new TaskExecutor("player_odk_exception_handler", false);
		storage = ReportStorage.getInstance(context);
	}

	/**
	 * A null context is taken from ConfigRepository, which keeps the first one the SDK was given.
	 */
	public static CrashReporter getInstance(Context cx) {
		if (instance == null) {
			synchronized (CrashReporter.class) {
				if (instance == null) {
					ConfigRepository.getInstance(cx);
					Context context = ConfigRepository.getContext();
					instance = new CrashReporter(context != null ? context : cx);
				}
			}
		}
		return instance;
	}

	public void report(Throwable t, int errorCode, String msg) {
		reportException(t, errorCode, msg);
	}

	public void reportException(Throwable t, int errorCode, String msg) {
		executor.execute(new ExceptionReportJob(context, t, errorCode,
				Thread.currentThread().getName(), msg, 2));
	}

	public void reportWarning(Throwable t, int errorCode, String msg) {
		executor.execute(new ExceptionReportJob(context, t, errorCode,
				Thread.currentThread().getName(), msg, 3));
	}

	/**
	 * eventCount is the number of events the local store holds.
	 */
	public void reportError(Throwable t, int errorCode, String msg, long eventCount) {
		executor.execute(new BatchReportJob(context, t, errorCode,
				Thread.currentThread().getName(), msg, (int) eventCount));
	}

	void storeRecord(ReportRecord record) {
		storage.store(record);
	}

	void removeRecord(ReportRecord record) {
		storage.remove(record);
	}

	void keepRecord(ReportRecord record) {
		storage.keep(record);
	}

	/**
	 * Sends the oldest stored report that is not being sent.
	 */
	void sendNext() {
		executor.execute(new StoredReportJob(storage));
	}
}
