package com.tencent.qqlive.qadreport.adaction.downloadaction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import adsdk.common.core.manager.service.AppContextHolder;
import adsdk.common.core.util.AdConstants;
import adsdk.common.core.util.QAdLog;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 下载器入口
 */
public class AdDownloader {

	private String rootVia;
	/**
	 * -2 until checkAppStatus runs; afterwards it is the installed version code, or -1 when the
	 * package is absent, and it is shown by toString.
	 */
	private int currentVersionCode = -2;
	private String sngAppId;
	private String taskAppId;
	private String packageName; // 商品包名
	private int versionCode; // 商品版本号
	private String channelId; // 腾讯渠道号
	private String via;
	private String initialVia;
	private Bundle extras;
	private boolean autoDownload; // 是否自动下载
	private boolean autoInstall; // 是否自动安装
	/**
	 * Passed as rootVia and via by the public constructor; emptyIfNull turns both into empty
	 * strings.
	 */
	private static final String noPackage = null;

	private String type; // 应用类型详情页
	private HashMap<String, Object> webParams;
	private HashMap<String, Object> apkParams;
	private String hostPname;
	private int hostVersionCode;
	/**
	 * True until checkAppStatus finds a downloader at version 1060000 or above; nothing here sets
	 * it back, so later clicks on the same instance keep the APK fallback for failed launches.
	 */
	private boolean useH5Fallback = true;
	private static boolean bundleEnabled = false;

	public AdDownloader(String packageName, int versionCode, String channelId, boolean autoDownload, boolean autoInstall) {
		// Fixes type to "detail", which becomes the first path segment of the H5 URL.
		this(noPackage, "detail", packageName, versionCode, channelId, noPackage, autoDownload, autoInstall);
	}

	private AdDownloader(String rootVia, String type, String appPackageName, int versionCode, String channelId, String via, boolean autoDownload, boolean autoInstall) {
		this.rootVia = emptyIfNull(rootVia);
		this.type = emptyIfNull(type);
		this.packageName = emptyIfNull(appPackageName);
		this.versionCode = versionCode;
		this.channelId = emptyIfNull(channelId);
		this.via = emptyIfNull(via);
		// Kept so updateVia can rebuild via from the constructor value on each click instead of
		// appending to the last one.
		this.initialVia = this.via;
		this.autoDownload = autoDownload;
		this.autoInstall = autoInstall;
		this.taskAppId = "";
		this.sngAppId = "";

		if (bundleEnabled) {
			initBundle();
		}
	}

	private String getPackageName() {
		return packageName;
	}
	
	/**
	 * Looks up a host string for a numeric key through the service handler; when there is no
	 * handler, the lookup throws, or it yields null, the decimal key itself is used, e.g. key 4
	 * gives "4".
	 */
	private String getConstValue(int key) {
		String temp = null;
		try {
			if (AppContextHolder.getHandler() != null)
				temp = AppContextHolder.getHandler().getResString(key);
		} catch (Throwable e) {
			QAdLog.i("AdDownloader", "getConstValue failed: constName: " + key);
		}
		return temp == null ? String.valueOf(key) : temp;
	}

	private String buildUrl(DownloadWith with) {
		StringBuilder sb = new StringBuilder();
		if (with.equals(DownloadWith.H5)) {
			sb.append("http://app.qq.com/").append(type).append("/").append(packageName).append("?");
			for (Entry<String, Object> entry : webParams.entrySet()) {
				sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
		} else if (with.equals(DownloadWith.APK)) {
			sb.append("tmast://appdetails?");
			for (Entry<String, Object> entry : apkParams.entrySet()) {
				sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	private static String emptyIfNull(String txt) {
		return txt == null ? "" : txt;
	}

	/**
	 * Returns null when either delimiter is empty or key is null; otherwise it gives one entry per
	 * non-empty name, with "" when the name is absent. Example: key "oid=12_3&loc=x" with names
	 * oid and loc gives oid=12#3 and loc=x, since the value stops at the separator and underscores
	 * become '#'.
	 */
	private static HashMap<String, String> parseParams(String key, String equalSign, String parameterSeparator, String... parameterName)
	{
		String e = emptyIfNull(equalSign);
		String s = emptyIfNull(parameterSeparator);
		if (e.equals("") || s.equals("") || key == null) {
			return null;
		}
		key = emptyIfNull(key);
		HashMap<String, String> params = new HashMap<String, String>();
		for (String pn : parameterName) {
			pn = emptyIfNull(pn);
			if (pn.equals("")) {
				continue;
			}
			String paramValue = "";
			if (!key.equals("")) {
				// find parameter and value
				int index = key.indexOf(pn + e);
				if (index != -1) {
					paramValue = key.substring(index + pn.length() + e.length()); // remaining "value&a=21&b=22" or "value&a=21" or "value"
					int i = paramValue.indexOf(s);
					if (i != -1) {
						paramValue = paramValue.substring(0, i); // if remaining "value&a=21&b=22", form "value" here
					}
					paramValue = paramValue.replace('_', '#');
				} 
			} 
			params.put(pn, paramValue);
		}
		return params;
	}

	/**
	 * Rebuilds via from initialVia, the operation name and a dot, then appends a "key-value." pair
	 * for each of oid, soid, target and loc in HashMap order. Example: with initialVia "", a name
	 * N and a null URL, every value is "", giving N.oid-.soid-.target-.loc- before the trailing
	 * dot is trimmed.
	 */
	private void updateVia(int operationType, String currentSolutionViaStr) {
		String tempStr = emptyIfNull(currentSolutionViaStr); 
		String opName = AdConstants.getName(operationType);
		// via restarts from its constructor value, so each doClick on the same instance builds it afresh.
		via = initialVia + opName + "."; // append operation name
		
		final StringBuilder sb = new StringBuilder(via);
		HashMap<String, String> map = parseParams(tempStr, "=", "&", "oid", "soid", "target", "loc"); // extract corresponding parameters and values from url string
		if (map != null) {
			Set<Entry<String, String>> set = map.entrySet();
			for (Entry<String, String> e : set) {
				sb.append(e.getKey());
				sb.append("-");
				sb.append(e.getValue());
				sb.append(".");
			}
		}
		
		String txt = sb.toString();
		// The text always ends in "." here, so exactly that dot is removed.
		via = trimLastChar(txt); // trim the last "."
		// update webParams & apkParams
		rootVia = via;
		if(null != webParams)
		{
			webParams.put("rootvia", rootVia);
		}
		
		if(null != apkParams)
		{
			apkParams.put("via", via);
		}
		
		if (bundleEnabled) {
			if (extras == null) {
				initBundle();
			}
			extras.putString(getConstValue(4), via);
		}
	}

	private void downloadAppViaApk(Context context, H5UrlCallback callback) {
		try {
			QAdLog.d("AdDownloader", "downloadAppViaApk");
			String url = buildUrl(DownloadWith.APK);
			Uri uri = Uri.parse(url);
			QAdLog.d("AdDownloader", "" + uri);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			context.startActivity(intent);
		} catch (Exception e) {
			QAdLog.d("AdDownloader", "" + e);
			downloadAppViaH5(context, callback);
		}
	}

	/**
	 * Returns AppReady when the package is installed at versionCode or newer. Otherwise the
	 * downloader package must be at version 1060000 or higher for AppNotReadyDownloaderReady. For
	 * example, installed version 5 against a required 7 goes on to the downloader check.
	 * AppNotReady is never returned.
	 */
	private AppAndDownloaderStatus checkAppStatus(Context context) {
		boolean installed = false;
		int downloaderVersionCode = -1;
		// check application status
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			QAdLog.d("AdDownloader", "packageName: " + packageInfo.packageName + ", versionCode: " + packageInfo.versionCode);
			installed = true;
			// Recorded even when the version is too old, so toString shows what is installed.
			currentVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
			QAdLog.d("AdDownloader", "" + e);
		}

		if (installed) {
			if (currentVersionCode >= versionCode) {
				return AppAndDownloaderStatus.AppReady;
			}
		} else {
			currentVersionCode = -1;
		}

		// check downloader status
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.android.qqdownloader", 0);
			QAdLog.d("AdDownloader", "packageName: " + packageInfo.packageName + ", versionCode: " + packageInfo.versionCode);
			installed = true;
			downloaderVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
			QAdLog.d("AdDownloader", "" + e);
		}

		if (installed && downloaderVersionCode >= 1060000) {
			useH5Fallback = false;
			return AppAndDownloaderStatus.AppNotReadyDownloaderReady;
		} else {
			return AppAndDownloaderStatus.AppNotReadyDownloaderNotReady;
		}
	}

	/**
	 * Drops exactly one final character, whatever it is; null or empty input gives "".
	 */
	private static String trimLastChar(String text) {
		if (text == null || text.equals("")) {
			return "";
		} else {
			CharSequence charSequence = text.subSequence(0, text.length() - 1);
			return (String) charSequence;
		}
	}

	/**
	 * Both maps are created anew on every init, so values from a previous click do not carry over.
	 * A negative versionCode is sent as 0. oplist is "" without autoDownload, "1" for download
	 * only and "1;2" for download and install, and autodownload mirrors the flag as "0" or "1".
	 */
	private void initParams() {
		// init webParams
		webParams = new HashMap<String, Object>();
		webParams.put("rootvia", rootVia);
		
		// init apkParams
		apkParams = new HashMap<String, Object>();
		// Copies the "" and -1 set by resetHostInfo, which must run first.
		apkParams.put("hostpname", hostPname);
		apkParams.put("hostversioncode", hostVersionCode);
		apkParams.put("pname", packageName);
		if (versionCode < 0) {
			apkParams.put("versioncode", 0);
		} else {
			apkParams.put("versioncode", versionCode);
		}
		if (!autoDownload) {
			apkParams.put("oplist", "");
			webParams.put("autodownload", "0");
		} else {
			webParams.put("autodownload", "1");
			if (!autoInstall) {
				apkParams.put("oplist", "1");
			} else {
				apkParams.put("oplist", "1;2");
			}
		}
		apkParams.put("via", via);
		apkParams.put("channelid", channelId);
	}

	/**
	 * Opens nothing itself: the URL reaches the caller only through callback, and a null callback
	 * means nothing happens.
	 */
	private void downloadAppViaH5(Context context, H5UrlCallback callback) {
		try {
			QAdLog.d("AdDownloader", "downloadAppViaH5");
			String url = buildUrl(DownloadWith.H5);
			Uri uri = Uri.parse(url);
			QAdLog.d("AdDownloader", "" + uri);
			if(null != callback)
			{
				callback.onUrlReady(url);
			}
		} catch (Exception e) {
			QAdLog.d("AdDownloader", "" + e);
		}
	}

	private void resetHostInfo(Context context) {
		try {
			// init host info
			hostPname = "";
			hostVersionCode = -1;
		} catch (Exception e) {
			QAdLog.d("AdDownloader", "" + e);
		}
	}

	private void startApp(Context context, H5UrlCallback callback) {
		try {
			QAdLog.d("AdDownloader", "startApp");
			String packageName = getPackageName();
			// Any exception from looking up or launching the app falls through to a download path
			// chosen by useH5Fallback.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			QAdLog.d("AdDownloader", "" + e);
			if (shouldUseH5()) {
				downloadAppViaH5(context, callback);
			} else {
				downloadAppViaApk(context, callback);
			}
		}
	}

	private boolean shouldUseH5() {
		return useH5Fallback;
	}
	
	/**
	 * Reuses an existing Bundle, so repeated calls overwrite the same entries under keys resolved
	 * by getConstValue 1 to 8; a negative versionCode is stored as 0.
	 */
	private void initBundle() {
		if (null == extras) {
			extras = new Bundle();
		}

		extras.putString(getConstValue(1), packageName);
		if (versionCode < 0) {
			extras.putInt(getConstValue(2), 0);
		} else {
			extras.putInt(getConstValue(2), versionCode);
		}

		extras.putString(getConstValue(3), channelId);
		extras.putString(getConstValue(4), via);
		extras.putBoolean(getConstValue(5), autoDownload);
		extras.putBoolean(getConstValue(6), autoInstall);
		extras.putString(getConstValue(7), taskAppId);
		extras.putString(getConstValue(8), sngAppId);
	}

	/**
	 * 初始化宿主信息与跳转参数
	 */
	public void init(Context context) {
		// Order matters because initParams copies the host fields reset here.
		resetHostInfo(context);
		initParams();
	}


	/**
	 * 下载器入口
	 *
	 * @param context 用来获取应用信息及启动应用
	 * @param callback 获取到H5 url时回调
	 * @param operationType 点击类型
	 * @param clickedUrl 点击url，从中提取via参数
	 * @param rootVia 未使用
	 */
	public void doClick(Context context, H5UrlCallback callback, int operationType, String clickedUrl, String rootVia) {
		// The maps are rebuilt before updateVia so the new via lands in fresh maps.
		init(context);
		updateVia(operationType, clickedUrl);
		AppAndDownloaderStatus status = checkAppStatus(context);
		QAdLog.d("AdDownloader", "doClick\n" + this.toString());
		// checkAppStatus never yields AppNotReady, so exactly one branch runs.
		if (status.equals(AppAndDownloaderStatus.AppReady)) {
			startApp(context, callback);
		} else if (status.equals(AppAndDownloaderStatus.AppNotReadyDownloaderReady)) {
			downloadAppViaApk(context, callback);
		} else if (status.equals(AppAndDownloaderStatus.AppNotReadyDownloaderNotReady)) {
			downloadAppViaH5(context, callback);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AdDownloader object[packageName=")
			.append(packageName)
			.append(",versionCode=")
			.append(versionCode)
			.append(",channelId=")
			.append(channelId)
			.append(",rootvia=")
			.append(rootVia)
			.append(",via=")
			.append(via)
			.append(",autoDownload=")
			.append(autoDownload)
			.append(",autoInstall=")
			.append(autoInstall)
			.append(",currentVersionCode=")
			.append(currentVersionCode)
			.append(",taskAppID=")
			.append(taskAppId)
			.append(",sngAppID=")
			.append(sngAppId)
			.append("]");
		return sb.toString();
	}

	/**
	 * 取到H5 url时的回调
	 */
	public interface H5UrlCallback {
		void onUrlReady(String url);
	}

	/**
	 * 下载状态
	 */
	public enum AppAndDownloaderStatus {
		AppReady, AppNotReady, AppNotReadyDownloaderNotReady, AppNotReadyDownloaderReady
	}

	public enum DownloadWith {
		H5, APK
	}
}
