/*
 * Holds process-wide reporting settings: event size limit, session timeout, message count limit,
 * send flag, report strategy and per-event handling rules. loadConfig parses the stored config at
 * most once, using double-checked locking on a volatile flag, and parseConfig applies either that
 * stored JSON or a fresh server copy. A config is skipped when its md5 is empty or equals the last
 * applied one. Setters ignore out-of-range values, so the defaults remain.
 */
package device.config;

import android.content.Context;
import android.text.TextUtils;

import exception.report.CrashReporter;
import analytics.core.ConfigRepository;
import analytics.util.PlayerLog;

import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.odk.client.repository.vo.EventHandle;
import com.tencent.odk.client.repository.vo.EventHandleType;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemConfig {
	/**
	 * Maps event ID to EventHandle and is rebuilt whenever a parsed config carries a "v" array.
	 */
	private static Map eventHandleMap = new ConcurrentHashMap();
	private static OdkStatReportStrategy reportStrategy = OdkStatReportStrategy.INSTANT;
	private static String configMd5 = "";
	private static long serverTime = -1L;
	private static volatile boolean initialized = false;
	/**
	 * 15 KiB, that is 15360, the upper end of the range setMaxEventSize accepts.
	 */
	private static int maxEventSize = 15 * 1024;
	private static int sessionTimeout = 3000;
	private static int msgCountLimit = 1000;
	private static int eventSendEnabled = 1;

	private SystemConfig() {
	}

	public static int getMaxEventSize() {
		return maxEventSize;
	}

	public static void setMaxEventSize(int size) {
		// if size between 12K to 15K
		if ((size >= 12 * 1024) && (size <= 15 * 1024)) {
			maxEventSize = size;
		}
	}

	public static void loadConfig(Context context) {
		if (!initialized) {
			synchronized (SystemConfig.class) {
				if (!initialized) {
					try {
						ConfigRepository configRepository = ConfigRepository
								.getInstance(context);
						String config = configRepository.getSystemConfig();

						PlayerLog.info("System config:" + config);

						if (!TextUtils.isEmpty(config)) {
							try {
								JSONObject json = new JSONObject(config);
								// Passing -1 marks a stored config: the offset is read from "dts"
								// and the config is not saved again.
								parseConfig(context, json, -1L);

							} catch (Throwable e) {
								PlayerLog.error(e.getMessage(), e);
							}
						}
					} catch (Throwable e) {
						PlayerLog.error("sys re init", e);
						CrashReporter.getInstance(context).report(e,
								1001, "SystemConfigRepository init " + e.toString());
					}
					// Set even after a failure, so a broken stored config is not retried in this
					// process.
					initialized = true;
				}
			}
		}
	}

	public static void parseConfig(Context context, JSONObject json, long now) {
		try {
			String md5 = json.optString("md5");
			if (TextUtils.isEmpty(md5)) {
				return;
			}
			if (TextUtils.equals(md5, configMd5)) {
				return;
			}
			configMd5 = md5;

			serverTime = json.optLong("st", -1L);
			// For a fresh config, st 1,000,500 against now 1,000,000 stores an offset of 500; the
			// config is saved even when "st" is absent.
			if (now > 0L) {
				// a fresh config: store the server time offset with it
				if (serverTime > 0L) {
					long deltaTime = serverTime - now;
					AppInfo.setDeltaTime(deltaTime);
					json.put("dts", AppInfo.getDeltaTime(context));
				}

				saveConfig(context, json, md5);
			} else {
				long deltaTime = json.optLong("dts", 0L);
				AppInfo.setDeltaTime(deltaTime);
			}

			String content = json.optString("ct");
			if (!(TextUtils.isEmpty(content))) {
				JSONObject contentObj = new JSONObject(content);
				// Errors here are swallowed so that the strategy and event rules below are still
				// applied.
				try {
					int size = contentObj.optInt("el");
					setMaxEventSize(size);

					setSessionTimeout(contentObj.optInt("sqt"));
					setMsgCountLimit(contentObj.optInt("msc"));

					if (contentObj.has("ese")) {
						setEventSendFlag(contentObj.optInt("ese"));
					}

				} catch (Exception ignored) {
				}

				reportStrategy = OdkStatReportStrategy.fromCode(contentObj.optInt("t"));
				JSONArray array = contentObj.optJSONArray("v");
				if (array != null) {
					// Cleared only when "v" is present; for duplicate event IDs the later entry
					// wins.
					eventHandleMap.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						EventHandle eventHandle = new EventHandle();
						eventHandle.setEventId(item.optString("e"));
						// A missing "m" is passed as -1.
						eventHandle.setHandleType(EventHandleType.fromValue(item.optInt("m", -1)));
						eventHandle.setPriority(item.optInt("p"));
						eventHandle.setFilter(item.optString("f"));
						eventHandle.setLabel(item.optString("l"));
						eventHandleMap.put(eventHandle.getEventId(), eventHandle);
					}
				}
			}
		} catch (Throwable e) {
			PlayerLog.error(e.getMessage(), e);
		}
	}

	public static void saveConfig(Context context, JSONObject json, String md5) {
		ConfigRepository configRepository = ConfigRepository
				.getInstance(context);
		configRepository.saveSystemConfig(json.toString(), md5);
	}

	public static int getSessionTimeout() {
		return sessionTimeout;
	}

	public static String getConfigMd5(Context context) {
		// Triggers the one-time load so the md5 of the stored config is returned.
		loadConfig(context);
		return configMd5;
	}

	public static void setSessionTimeout(int timeout) {
		if (timeout <= 0) {
			return;
		}
		sessionTimeout = timeout;
	}

	public static int getMsgCountLimit() {
		return msgCountLimit;
	}

	public static void setMsgCountLimit(int limit) {
		// Accepts 100 to 10000 inclusive; anything else, including a missing value read as 0, is
		// ignored.
		if ((limit >= 100) && (limit <= 10000)) {
			msgCountLimit = limit;
		}
	}

	private static void setEventSendFlag(int flag) {
		eventSendEnabled = flag;
	}

	public static boolean isEventSendEnabled() {
		// Any nonzero "ese" value enables sending.
		return eventSendEnabled != 0;
	}
}
