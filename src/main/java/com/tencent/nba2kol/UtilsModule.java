/*
 * React Native native module, registered as "NativeUtils", that offers window soft-input control,
 * one-time startup of several SDKs, cookie setting, notification helpers and a download-and-launch
 * flow for a plugin package. JS reads the soft-input constants from getConstants and passes them
 * back to setWindowSoftInputMode. enterShadow compares the plugin and manager versions stored in
 * the "startCloudVersion" preferences with the requested ones and deletes stale files under the
 * app files directory. It then calls checkPluginFiles and checkManagerFiles, which download
 * missing files asynchronously with OkHttp and report plugin progress to JS through
 * "shadowDownloadEmit" events. The flags managerExist and pluginExist are shared between those
 * checks and their network callbacks, and loadCloudGame enters the plugin only once both are true,
 * clearing them as it does so.
 */
package com.tencent.nba2kol;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qimei.sdk.QimeiSDK;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.rn.x5webkit.RNCWebViewModule;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;
import com.tencent.shadow.sample.host.lib.HostUiLayerProvider;
import com.tencent.shadow.sample.introduce_shadow_lib.d_2;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UtilsModule extends ReactContextBaseJavaModule {

  /**
   * Static so the static helpers can reach a context; every constructor overwrites it, so those
   * helpers need an instance to have been created first.
   */
  private static ReactApplicationContext reactContext;

  public static final String APPKEY_DENGTA = "YOUR_BEACON_APP_KEY";

  public static String mAppid = "YOUR_APP_ID";

  // 腾讯播放器Appkey
  private static final String TENCENTPLAYER_APPKEY = "YOUR_TVK_PLAYER_APP_KEY";

  /**
   * Set only after every SDK call in initAppSdk has returned, so an exception partway through
   * leaves it false and a later call runs the whole sequence again.
   */
  protected boolean inited = false;

  /**
   * Set by checkManagerFiles or its download callback when the manager file is present, read by
   * both check methods and cleared by loadCloudGame; enterShadow resets it to false at the start
   * of each attempt.
   */
  protected boolean managerExist = false;

  /**
   * Same lifecycle as managerExist, for the plugin zip, but it is set true only for a file of at
   * least 1024 bytes.
   */
  protected boolean pluginExist = false;

  // Downloads of the plugin started again after a failed or short one, since enterShadow.
  protected int pluginRetries = 0;

  protected String productId = "nbahelper-productid_1";

  public UtilsModule(ReactApplicationContext context) {
      super(context);
      reactContext = context;
  }

  /**
   * Keys of the map returned by getConstants; JS sees each WindowManager.LayoutParams value under
   * the same name.
   */
  private static final String SOFT_INPUT_STATE_UNSPECIFIED = "SOFT_INPUT_STATE_UNSPECIFIED";
  private static final String SOFT_INPUT_STATE_UNCHANGED = "SOFT_INPUT_STATE_UNCHANGED";
  private static final String SOFT_INPUT_STATE_HIDDEN = "SOFT_INPUT_STATE_HIDDEN";
  private static final String SOFT_INPUT_STATE_ALWAYS_HIDDEN = "SOFT_INPUT_STATE_ALWAYS_HIDDEN";
  private static final String SOFT_INPUT_STATE_VISIBLE = "SOFT_INPUT_STATE_VISIBLE";
  private static final String SOFT_INPUT_STATE_ALWAYS_VISIBLE = "SOFT_INPUT_STATE_ALWAYS_VISIBLE";
  private static final String SOFT_INPUT_ADJUST_UNSPECIFIED = "SOFT_INPUT_ADJUST_UNSPECIFIED";
  private static final String SOFT_INPUT_ADJUST_RESIZE = "SOFT_INPUT_ADJUST_RESIZE";
  private static final String SOFT_INPUT_ADJUST_PAN = "SOFT_INPUT_ADJUST_PAN";
  private static final String SOFT_INPUT_ADJUST_NOTHING = "SOFT_INPUT_ADJUST_NOTHING";

  @Override
  public String getName() {
      return "NativeUtils";
  }

  /**
   * Gives JS the numeric soft-input flags so it can pass them back to setWindowSoftInputMode
   * without hard-coding platform values; a new map is built on each call.
   */
  @Override
  public Map<String, Object> getConstants() {
      final Map<String, Object> constants = new HashMap<>();
      constants.put(SOFT_INPUT_STATE_UNSPECIFIED, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
      constants.put(SOFT_INPUT_STATE_UNCHANGED, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
      constants.put(SOFT_INPUT_STATE_HIDDEN, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      constants.put(SOFT_INPUT_STATE_ALWAYS_HIDDEN, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      constants.put(SOFT_INPUT_STATE_VISIBLE, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      constants.put(SOFT_INPUT_STATE_ALWAYS_VISIBLE, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      constants.put(SOFT_INPUT_ADJUST_UNSPECIFIED, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
      constants.put(SOFT_INPUT_ADJUST_RESIZE, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      constants.put(SOFT_INPUT_ADJUST_PAN, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      constants.put(SOFT_INPUT_ADJUST_NOTHING, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
      return constants;
  }

  /**
   * Accepts exactly one known state value and one known adjust value; any other pair, such as two
   * state values or an already combined mask, is ignored without error. The two are OR-ed into one
   * mask, so SOFT_INPUT_STATE_HIDDEN (2) with SOFT_INPUT_ADJUST_RESIZE (16) gives 18.
   */
  @ReactMethod
    public void setWindowSoftInputMode(final int stateFlag, final int flag) {
        if (
                (stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                        || stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                        || stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        || stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        || stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        || stateFlag == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

                && (flag == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
                        || flag == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        || flag == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        || flag == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)) {
            final Activity activity = this.getCurrentActivity();

            if (activity != null) {
                // Window changes must run on the UI thread. The activity is fetched again inside
                // the runnable because it may have gone away before the runnable runs, and in that
                // case nothing is changed.
                activity.runOnUiThread(() -> {
                    final Activity currentActivity = getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.getWindow().setSoftInputMode(stateFlag | flag);
                    }
                });
            }
        }
    }

    /**
     * Schedules a broadcast to NotificationReceiver that carries a fixed title and message.
     * Because RTC_WAKEUP takes epoch milliseconds, the argument is an absolute wall-clock time in
     * seconds since the epoch, not a delay: 60 becomes 60000 ms. A null time throws on unboxing.
     */
    public static void addLocalPushNotification(Long time) {
        // 生成通知ID
        long notificationId = System.currentTimeMillis();

        // 创建广播接收器Intent
        Intent intent = new Intent(reactContext, NotificationReceiver.class);
        // The current time in milliseconds is the notification id and, cast to int, the
        // PendingIntent request code. Alarms created at different moments therefore usually get
        // separate PendingIntents, while one with the same request code would be updated in place
        // under FLAG_UPDATE_CURRENT.
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("title", "赛事提醒");
        intent.putExtra("message", "您有订阅的赛事即将开始，不要错过哦");

        // 创建PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(reactContext, (int) notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 获取AlarmManager并设置延迟
        AlarmManager alarmManager = (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
        // 将秒转换为毫秒
        alarmManager.set(AlarmManager.RTC_WAKEUP, time * 1000, pendingIntent);
    }
  
  /**
   * Turns off SDK debug logging and routes each SDK log level to the matching android.util.Log
   * call, with every handler returning 0. Log reports are received and dropped. initSdk is given
   * the current activity's Application, so the SDK is initialised only when an activity is
   * present; without one, this method only sets the listeners.
   */
  private void initTencentPlayer() {
    TVKSDKMgr.setDebugEnable(false); // false 关闭调试日志
    // 设置sdk日志事件的回调
    TVKSDKMgr.setOnLogListener(new TVKSDKMgr.OnLogListener() {
      @Override
      public int e(String module, String log) {
          Log.e(module, log);
          return 0;
      }
    
      @Override
      public int w(String module, String log) {
          Log.w(module, log);
          return 0;
      }
    
      @Override
      public int i(String module, String log) {
          Log.i(module, log);
          return 0;
      }
    
      @Override
      public int d(String module, String log) {
          Log.d(module, log);
          return 0;
      }
    
      @Override
      public int v(String module, String log) {
          Log.v(module, log);
          return 0;
      }
  });

  TVKSDKMgr.setOnLogReportListener(new TVKSDKMgr.OnLogReportListener() {
      @Override
      public void onLogReport(Map<String, String> arg0) { }
  });

  Activity activity = reactContext.getCurrentActivity();

  if (activity != null) {
      TVKSDKMgr.initSdk(activity.getApplication(), TENCENTPLAYER_APPKEY, "");
  }
  }

  /**
   * Hands web view engine setup to RNCWebViewModule with the shared application context.
   */
  private void initX5WebView() {
    RNCWebViewModule.RNCX5WebViewInit(reactContext);
  }

  /**
   * Push registration runs on a new background thread so initAppSdk does not wait for it. Pulling
   * up other apps is disabled first, and a registration success or failure is only logged, not
   * reported to JS. The value returned by getToken is not used.
   */
  private void initTPNSPushSDK() {
    new Thread(new Runnable() {
      @Override
      public void run() {
          XGPushConfig.enablePullUpOtherApp(reactContext,false);
          XGPushManager.registerPush(reactContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
              Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
              Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
          });

          XGPushConfig.getToken(reactContext);
      }
    }).start();
  }

  /**
   * On API 26 and above it asks the system NotificationManager directly; below that it goes
   * through NotificationManagerCompat. Either way the result is whether notifications are enabled
   * for the app as a whole, and the check uses the context passed in rather than the static field.
   */
  public static boolean isNotificationPermissionGranted(ReactContext reactContext) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationManager notificationManager = (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    } else {
        return NotificationManagerCompat.from(reactContext).areNotificationsEnabled();
    }
  }

  /**
   * The inited guard makes repeat calls from JS no-ops once a full run has finished. The QimeiSDK
   * strategy (privacy consent, audit) is configured before its init. After that, beacon reporting,
   * crash reporting, the player, push and the web view are started.
   */
  @ReactMethod
  public void initAppSdk () {
    if (this.inited) {
      return;
    }

    QimeiSDK.getInstance(APPKEY_DENGTA);


    QimeiSDK.getInstance(APPKEY_DENGTA).getStrategy().setUserAgreePrivacy(true).enableAudit(true);

    Activity activity = reactContext.getCurrentActivity();

    // QimeiSDK init needs an Application, taken from the current activity. Without an activity
    // that SDK is configured but not initialised, and the remaining SDKs still start from the
    // application context.
    if (activity != null) {
      QimeiSDK.getInstance(APPKEY_DENGTA).init(activity.getApplication());
    }

    BeaconConfig config = BeaconConfig.builder().build();
    BeaconReport.getInstance().start(reactContext, APPKEY_DENGTA, config);

    CrashReport.initCrashReport(reactContext, "YOUR_BUGLY_APP_ID", false);

    //腾讯播放器
    this.initTencentPlayer();

    //tpns
    this.initTPNSPushSDK();

    //x5 webview
    this.initX5WebView();

    this.inited = true;
  }

  /**
   * Writes the same cookie to both the imported CookieManager and the platform android.webkit one,
   * so either web view engine sees it. The promise always resolves with null and is never
   * rejected.
   */
  @ReactMethod
  public void setWebCookie(String url, String cookie, Promise promise) {
    CookieManager.getInstance().setCookie(url, cookie);
    android.webkit.CookieManager.getInstance().setCookie(url, cookie);
    promise.resolve(null);
  }

     /**
     * 请求权限
     *
     * @param reactContext
     */
    public static void requestNotificationPermission(ReactContext reactContext) {
        // Cannot grant the permission itself; it opens the system settings screen where the user
        // can. API 26 and above use the app notification settings screen with the package extra,
        // and older versions use the app details screen addressed by a package: URI.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a context that is not an
        // Activity.
        Intent localIntent = new Intent();
        //判断手机系统的版本  即API大于26或小于26的逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", reactContext.getPackageName());
        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", reactContext.getPackageName(), null));
        }
        //设置通知的intent参数
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(localIntent);
    }

  /**
   * The user values go to HostUiLayerProvider.setParams before any file work. Both download checks
   * run asynchronously, so this method returns before either file arrives, and the plugin is
   * entered later from loadCloudGame.
   */
  @ReactMethod
  public void enterShadow(String userId,
  String userName,
  String accessToken,
  String honorIds,
  String userHeadUrl,
  boolean isLogined,
  String pluginVersion,
  String pluginUrl,
  String managerVersion,
  String managerUrl
  ) {
    //传入访问参数
    HostUiLayerProvider.setParams(
      userId,
      userName,
      accessToken,
      honorIds,
      userHeadUrl,
      isLogined
    );

    // Clearing the flags and the retry count stops results from an earlier call from triggering
    // loadCloudGame or using up retries meant for this one.
    managerExist = false;
    pluginExist = false;
    pluginRetries = 0;

    SharedPreferences startCloudVersion = this.reactContext.getSharedPreferences("startCloudVersion", 0);
    // 读取存储的plugin文件版本
    String local_pluginVersion = startCloudVersion.getString("start_pluginVersion", "");
    // 插件文件地址
    String pluginFilePath = this.reactContext.getFilesDir() + "/plugin-release.zip";
    File pluginfile = new File(pluginFilePath);
    // With no recorded version, an existing file cannot be matched to any version, so it is
    // deleted and downloaded again. With a recorded version the file is kept only on an exact
    // match: stored "1.2" against requested "1.3" deletes it, while equal strings keep it.
    if (TextUtils.isEmpty(local_pluginVersion)) {
        if (pluginfile.exists()) {
          pluginfile.delete();
        }
    } else {
        // 对比不同版本
        if (!local_pluginVersion.equals(pluginVersion) && pluginfile.exists()) {
          pluginfile.delete();
        }
    }

    // 检测并下载插件文件
    this.checkPluginFiles(pluginVersion, pluginUrl);

    // 管理器文件地址
    String managerFile = this.reactContext.getFilesDir() + "/sample-manager-release.apk";
    File file = new File(managerFile);
    // 读取存储的manager文件版本
    String localmanagerVersion = startCloudVersion.getString("start_managerVersion", "");
    // Same version rule as for the plugin, checked against start_managerVersion. The plugin check
    // runs first, so when both files are already present the final check in checkManagerFiles is
    // the one that calls loadCloudGame.
    if (TextUtils.isEmpty(localmanagerVersion)) {
        if (file.exists()) {
          file.delete();
        }
    } else {
      // 对比不同版本
      if (!localmanagerVersion.equals(managerVersion) && file.exists()) {
        file.delete();
      }
    }

    // 检测并下载管理器文件
    this.checkManagerFiles(managerVersion, managerUrl);
  }

  /**
   * Hands JS a fixed string through a callback rather than a promise.
   */
  @ReactMethod
  public void getApiSignSuffix(com.facebook.react.bridge.Callback callback) {
    callback.invoke("YOUR_API_SIGN_SUFFIX");
  }

  /**
   * A missing manager file is fetched with a 20 s connect timeout and 5 s read and write timeouts;
   * a file that is already present sets managerExist at once. The version is saved to preferences
   * only after a complete write, so an interrupted download leaves the stored version unchanged
   * and the next enterShadow fetches the file again.
   */
  private void checkManagerFiles (String version, String url) {
    String local_version = version;
    String managerDownLoadUrl = url;
    String managerFile = this.reactContext.getFilesDir() + "/sample-manager-release.apk";
    final File file = new File(managerFile);
    if (!file.exists()) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient mOkHttpClient = builder
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build();
  
      Request.Builder request = new Request.Builder().url(managerDownLoadUrl);
      Call call = mOkHttpClient.newCall(request.build());
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          // A network failure only removes any partial file. managerExist stays false, so
          // loadCloudGame is not reached from this attempt.
          if (file.exists()) {
            file.delete();
          }
        }

        @Override
        public void onResponse(Call call, Response response) {
          InputStream is = null;
          byte[] buf = new byte[4096];
          int len = 0;
          FileOutputStream fos = null;
  
          String file_path = reactContext.getFilesDir().getAbsolutePath();
  
          try {
            is = response.body().byteStream();
            // A non-2xx status, for example 404, becomes an IOException, so the catch block
            // deletes the file and returns before the version is saved.
            if (!response.isSuccessful()) {
              throw new IOException("HTTP " + response.code());
            }
            response.body().contentLength();
            // 拼接文件名
            File file = new File(file_path, "sample-manager-release.apk");

            fos = new FileOutputStream(file);

            while((len = is.read(buf)) != -1){
              fos.write(buf, 0, len);
            }

            fos.flush();
  
          } catch (Exception e) {
            // This file is the outer one, which points at the same path as the file being written.
            if (file.exists()) {
              file.delete();
            }

            e.printStackTrace();
            return;
          } finally{
            try{
              if(is != null)
                is.close();
            }catch(IOException e){}
  
            try{
              if(fos != null)
                fos.close();
            }catch(IOException e){}
          }

          SharedPreferences startCloudVersion = reactContext.getSharedPreferences("startCloudVersion", 0);
          SharedPreferences.Editor editor = startCloudVersion.edit();
          editor.putString("start_managerVersion", local_version);
          editor.commit();
          // Set before loadCloudGame so that this callback does the launch if the plugin is
          // already present; otherwise the plugin's own callback will.
          managerExist = true;
          loadCloudGame();
        }
      });    
    } else {
      managerExist = true;
    }
    
    // Covers the case where the manager needed no download. When a download was enqueued,
    // managerExist is normally still false here and the callback handles the launch.
    if (managerExist && pluginExist) {
      this.loadCloudGame();
    }
  }

  /**
   * Emits "downloading" to JS before fetching a missing plugin zip. An existing file shorter than
   * 1024 bytes is deleted, and the method calls itself, which then takes the download path.
   */
  private void checkPluginFiles (String local_version, String pluginDownLoadUrl) {
    String pluginFile = this.reactContext.getFilesDir() + "/plugin-release.zip";
    final File file = new File(pluginFile);
    if (!file.exists()) {
      WritableMap eventParams = Arguments.createMap();
      eventParams.putString("downloadStatus","downloading");
      this
      .getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("shadowDownloadEmit", eventParams);

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient mOkHttpClient = builder
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build();
  
      Request.Builder request = new Request.Builder().url(pluginDownLoadUrl);
      Call call = mOkHttpClient.newCall(request.build());
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          // A network failure reports "downloadFailed" to JS and removes any partial file; this
          // path makes no retry.
          WritableMap eventParams = Arguments.createMap();
          eventParams.putString("downloadStatus","downloadFailed");
          getReactApplicationContext()
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("shadowDownloadEmit", eventParams);

          if (file.exists()) {
            file.delete();
          }
        }

        @Override
        public void onResponse(Call call, Response response) {
          InputStream is = null;
          byte[] buf = new byte[4096];
          int len = 0;
          FileOutputStream fos = null;
  
          String file_path = reactContext.getFilesDir().getAbsolutePath();
          int preint = 0;
          try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
              throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, and in that case no progress
            // events are sent.
            long total = response.body().contentLength();
            // 拼接文件名
            File file = new File(file_path, "plugin-release.zip");
            fos = new FileOutputStream(file);
            long sum = 0;

            while((len = is.read(buf)) != -1){
              fos.write(buf, 0, len);
              sum += len;
              // Percent of bytes received so far: 2048 of 8192 gives 25. An event goes out only
              // when the whole percent changes. At 4096 of 1000000 the value is still 0, equal to
              // preint, so nothing is sent, and preint is updated only after an event.
              int progress = (int) (sum * 1.0f / total * 100);
              
              if (total > 0 && preint != progress) {
                WritableMap eventParams = Arguments.createMap();
                eventParams.putString("downloadProgress", progress + "");
                getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("shadowDownloadEmit", eventParams);          
              } else {
                continue;
              }

              preint = progress;
            }

            fos.flush();
  
          } catch (Exception e) {
            // An error after the stream opened, including a non-2xx status, reports
            // "downloadFailed" and deletes the file. There is no return, so control reaches the
            // size check below, which sees a length of 0 and may retry.
            WritableMap eventParams = Arguments.createMap();
            eventParams.putString("downloadStatus","downloadFailed");
            getReactApplicationContext()
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("shadowDownloadEmit", eventParams);

            if (file.exists()) {
              file.delete();
            }

            e.printStackTrace();
          } finally{
            try{
              if(is != null)
                is.close();
            }catch(IOException e){}
  
            try{
              if(fos != null)
                fos.close();
            }catch(IOException e){}
          }

          // A result under 1024 bytes counts as a failed download: it is deleted and fetched again
          // while pluginRetries is 0 or 1, so at most two further attempts follow, and only
          // enterShadow resets the counter. A good file reports "downloadSuccess", records the
          // version and calls loadCloudGame.
          if (file.length() < 1024) {
            Log.d("pluginfile1", "失败" + file.length());
            file.delete();
            if (pluginRetries++ < 2) {
              checkPluginFiles(local_version, pluginDownLoadUrl);
            }
          } else {
            Log.d("pluginfile2", "成功");
            
            WritableMap eventParams = Arguments.createMap();
            eventParams.putString("downloadStatus","downloadSuccess");
            getReactApplicationContext()
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("shadowDownloadEmit", eventParams);

            pluginExist = true;
            SharedPreferences startCloudVersion = reactContext.getSharedPreferences("startCloudVersion", 0);
            SharedPreferences.Editor editor = startCloudVersion.edit();
            editor.putString("start_pluginVersion", local_version);
            editor.commit();
            loadCloudGame();
          }
        }
      });    
    } else {
      if (file.length() < 1024) {
        file.delete();
        checkPluginFiles(local_version, pluginDownLoadUrl);
      } else {
        pluginExist = true;
      }
    }
    
    // Same launch check as in checkManagerFiles; when the plugin had to be downloaded, its
    // callback handles the launch instead.
    if (managerExist && pluginExist) {
      this.loadCloudGame();
    }
  }

  /**
   * Synchronized so that callbacks arriving on different threads each see one combined check and
   * clear. Both flags are cleared before entering, so one pair of ready files leads to one enter
   * call, and a later enterShadow must set them again. The plugin is entered with id 1001 and an
   * empty Bundle, and the callback ignores loading-view and completion events.
   */
  private synchronized void loadCloudGame () {
    if (managerExist && pluginExist) {
      managerExist = false;
      pluginExist = false;
      final PluginManager pluginManager = d_2.a();
      LinearLayout container = new LinearLayout(this.getReactApplicationContext());
      container.setOrientation(LinearLayout.VERTICAL);

      EnterCallback enterCallback = new EnterCallback() {
        @Override
        public void onShowLoadingView(View view) {
        }

        @Override
        public void onCloseLoadingView() {
        }

        @Override
        public void onEnterComplete() {
        }
      };
      
      Bundle bundle = new Bundle();

      pluginManager.enter(reactContext, 1001L, bundle, enterCallback);
    }
  }
}
