/*
 * Moves logo watermark work onto a pooled background thread. onPlayerEvent maps each player event
 * id to an internal message code, copies the args and posts the message; LogoEventHandler runs the
 * matching method, which drives LogoManager. State changes end by posting 1003, which coalesces
 * into one delayed draw (1004), and onDraw re-posts 1003 up to maxRetry times while LogoManager is
 * not ready. The release message (event 11000) clears the queue, returns the thread to the pool
 * and nulls the handler, after which events are dropped; if no thread was obtained, the handler
 * stays null and every event is dropped from the start.
 */
package app.player.model.logo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import app.player.model.FirstFrameFlag;
import app.player.model.NetVideoHolder;
import app.player.model.PlayerEventListener;
import logo.download.LogoLayoutUtils;
import player.logo.info.LogoBundle;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

/**
 * Logo水印插件
 *
 * <p>接收 {@link PlayerEventListener} 事件，转换为内部消息后交给
 * 工作线程（{@link HandlerThread}）中的 {@link LogoEventHandler} 处理，
 * 由 {@link LogoManager} 完成水印的更新与绘制。</p>
 */
public class LogoPlugin implements PlayerEventListener {
    /** 调试使用的TAG标识 */
    private static String TAG = "TVKPlayer";
    /** 日志前缀 */
    private static String logPrefix = "[TVKLogoPlugin.java]";
    /** 工作线程，用于处理水印消息 */
    private HandlerThread handlerThread = null;
    /** Handler 负责将外部事件转发到工作线程 */
    private LogoEventHandler handler = null;
    /** 负责绘制水印的管理器 */
    private LogoManager logoManager = null;
    /** 当前 Logo 场景，由实时信息变化事件设置 */
    private int logoScene = 0;
    /** 最大绘制失败重试次数，避免无限循环 */
    private static int maxRetry = 5;
    /** 当前绘制重试计数 */
    private int drawCount = 0;

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param container 水印容器
     */
    public LogoPlugin(Context context, ViewGroup container) {
        // An OutOfMemoryError from the pool is logged instead of thrown; the null check below then
        // leaves the plugin without a handler or manager.
        try {
            this.handlerThread = HandlerThreadPool
                    .getInstance().obtainHandlerThread("TVK-LogoThread");
        } catch (OutOfMemoryError e) {
            TVKLog.info(TAG, e.toString());
        }
        if (this.handlerThread == null) {
            TVKLog.info(TAG, logPrefix + "create HandlerThread Failed!");
            return;
        }
        // Bound to the worker looper, so every handler method, and all LogoManager use from them,
        // runs on that single thread in posting order.
        this.handler = new LogoEventHandler(this.handlerThread.getLooper());
        this.logoManager = new LogoManager(context, container);
    }

    /**
     * 内部 Handler，运行在工作线程中，处理解析与绘制相关逻辑。
     */
    private class LogoEventHandler extends Handler {
        LogoEventHandler(Looper lp) {
            super(lp);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 1003 and 1004 are posted only from inside this class; all other codes come
            // from onPlayerEvent.
            switch (msg.what) {
                case 1001:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_START");
                    onStart(msg.obj);
                    break;
                case 1002:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_UPDATE_INFO");
                    onUpdateInfo((NetVideoHolder) msg.obj);
                    break;
                case 1005:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_RESET");
                    onReset();
                    break;
                case 1011:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_RESET_REALTIME");
                    onResetRealtime();
                    break;
                case 1013:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_RELASE");
                    release();
                    break;
                case 1006:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_SET_DISPLAY_MODE");
                    onSetDisplayMode(msg.arg1);
                    break;
                case 1012:
                    onUpdateTime((long) msg.obj);
                    break;
                case 1007:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_VIDEO_SIZE_CHANGE");
                    onVideoSizeChange(msg.arg1, msg.arg2);
                    break;
                case 1010:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_VIEW_SIZE_CHANGE");
                    onViewSizeChange(msg.arg1, msg.arg2);
                    break;
                case 1003:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_REFRESH");
                    refreshDelayed();
                    break;
                case 1004:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_DRAW");
                    onDraw();
                    break;
                case 1008:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_UPDATE_VIEW");
                    onUpdateView(msg.obj);
                    break;
                case 1009:
                    TVKLog.info(TAG, "[TVKLogoEventHandler]LOGO_INFO_CHANGE");
                    onRealTimeInfoChange(msg.obj, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理实时信息变化，子类型为 8 时更新 Logo 场景。
     *
     * @param obj     事件携带的数据
     * @param subType 子类型标识，用于区分场景类型
     */
    private void onRealTimeInfoChange(Object obj, int subType) {
        TVKLog.info(TAG, logPrefix + "PLAYER_STATE_REAL_TIME_INFO_CHANGE:" + subType);
        // Only sub-type 8 with an Integer payload changes the scene. The new scene picks the
        // refresh delay and is given to renderers that LogoManager creates afterwards, not to the
        // current one.
        if (subType == 8 && obj != null) {
            try {
                if (obj instanceof Integer) {
                    this.logoScene = (Integer) obj;
                    TVKLog.info(TAG, "LogoScene:" + this.logoScene);
                    this.logoManager.setScene(this.logoScene);
                }
            } catch (Exception e) {
                TVKLog.error(TAG, "real time info change:" + e.toString());
            }
        }
    }

    // 场景 1 时 10ms 后绘制，其余 300ms
    private void refreshDelayed() {
        // Dropping the queued draw first coalesces bursts: in scene 0, three refresh requests 100
        // ms apart give a single draw 300 ms after the last one.
        handler.removeMessages(1004);
        handler.sendEmptyMessageDelayed(1004, logoScene == 1 ? 10L : 300L);
    }

    /**
     * 重置水印
     */
    private void onReset() {
        if (this.logoManager != null) {
            this.logoManager.release();
        }
    }

    /**
     * 重置实时水印并请求刷新。
     */
    private void onResetRealtime() {
        // Reached from seek completion and events 10701/10901: calls refresh on LogoManager, then
        // schedules a redraw.
        this.logoManager.refresh();
        this.handler.sendEmptyMessage(1003);
    }

    private void onSetDisplayMode(int mode) {
        this.logoManager.setDisplayMode(mode);
        this.handler.sendEmptyMessage(1003);
    }

    /**
     * 处理播放开始事件，首帧时初始化水印并请求刷新。
     *
     * @param obj 附加数据
     */
    private void onStart(Object obj) {
        // Any payload other than a FirstFrameFlag with first set to true is ignored, so only a
        // first-frame start initializes.
        if (obj == null) {
            return;
        }
        if (obj instanceof FirstFrameFlag) {
            boolean first = ((FirstFrameFlag) obj).first;
            if (!first) {
                TVKLog.info(TAG, logPrefix + "onStart return direct,no first!");
                return;
            }
            // Init must come before the draw request: until state is 101, isReady returns true at
            // once without drawing anything.
            this.logoManager.init();
            this.handler.sendEmptyMessage(1003);
        }
    }

    /**
     * 接收视频信息更新（来自播放器的 netVideoInfo），解析为水印数据并更新界面。
     *
     * @param holder 内含 {@link TVKNetVideoInfo}，为空时跳过处理
     */
    private void onUpdateInfo(NetVideoHolder holder) {
        // The holder must be non-null; a missing netVideoInfo is logged and skipped.
        TVKNetVideoInfo info = holder.netVideoInfo;
        if (info == null) {
            TVKLog.info(TAG, logPrefix + "onDownload obj is null");
            return;
        }
        try {
            LogoBundle bundle = LogoLayoutUtils.parseLogoBundle(info);
            // A null bundle is still passed on, so a video without logo info discards the previous
            // watermark renderer.
            if (bundle == null) {
                TVKLog.info(TAG, logPrefix + "onDownload no logo info");
            }
            this.logoManager.updateLogo(bundle);
        } catch (Exception e) {
            TVKLog.info(TAG, logPrefix + "onDownload " + e.toString());
        }
    }

    private void onUpdateView(Object obj) {
        // A ViewGroup attaches the renderer and schedules a redraw; null is passed to the renderer
        // without a redraw; other types are ignored.
        if (obj != null && (obj instanceof ViewGroup)) {
            this.logoManager.setContainer((ViewGroup) obj);
            this.handler.sendEmptyMessage(1003);
        } else if (obj == null) {
            this.logoManager.setContainer(null);
        }
    }

    private void onVideoSizeChange(int width, int height) {
        this.logoManager.onVideoSizeChanged(width, height);
        this.handler.sendEmptyMessage(1003);
    }

    private void onViewSizeChange(int width, int height) {
        this.logoManager.onViewSizeChanged(width, height);
        this.handler.sendEmptyMessage(1003);
    }

    private void onUpdateTime(long time) {
        if (this.logoManager != null) {
            this.logoManager.updatePosition(time);
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        // The renderer is released first; then, under the lock onPlayerEvent also takes, the queue
        // is cleared and the thread recycled before the handler is nulled, so no event can be
        // posted to a recycled handler.
        if (this.logoManager != null) {
            this.logoManager.release();
        }
        synchronized (this) {
            handler.removeCallbacksAndMessages(null);
            HandlerThreadPool
                    .getInstance().recycle(this.handlerThread, this.handler);
            this.handler = null;
        }
        this.logoManager = null;
    }

    /**
     * 触发绘制流程，未就绪时在最大重试次数内重新请求刷新。
     */
    private void onDraw() {
        // If isReady stays false, drawCount climbs from 1 to 5 with a refresh each time, giving
        // five more attempts; the sixth failure posts nothing. Only success resets the count, so
        // after that point failed draws get no retry until one succeeds.
        boolean finish = this.logoManager.isReady();
        if (finish) {
            this.drawCount = 0;
            return;
        }
        if (this.drawCount < maxRetry) {
            this.drawCount++;
            this.handler.sendEmptyMessage(1003);
        }
    }

    @Override
    public void onPlayerEvent(int type, int arg1, int arg2, String errStr, Object arg) {
        Message msg = Message.obtain();
        // 播放器事件映射为内部消息，未映射的事件 what 保持 0，由 Handler 忽略
        switch (type) {
            case 10103:
                msg.what = 1001;
                break;
            case 10110:
                msg.what = 1011;
                break;
            case 10201:
                msg.what = 1002;
                break;
            // No named constant in PlayerEventNames covers these ids; they trigger the same
            // real-time reset as seek completion (10110).
            case 10701:
            case 10901:
                msg.what = 1011;
                break;
            case 11000:
                msg.what = 1013;
                break;
            case 12001:
                msg.what = 1005;
                break;
            // Position updates skip the refresh and draw cycle and only update the renderer's
            // position.
            case 16000:
                msg.what = 1012;
                break;
            case 16550:
                msg.what = 1009;
                break;
            case 13000:
                msg.what = 1010;
                break;
            case 13001:
                msg.what = 1006;
                break;
            case 13002:
                msg.what = 1008;
                break;
            case 13003:
                msg.what = 1007;
                break;
            default:
                break;
        }
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = arg;
        // Shares the lock with release, so a message is either posted before the handler is
        // recycled or dropped once the handler is null.
        synchronized (this) {
            if (this.handler != null) {
                this.handler.sendMessage(msg);
            }
        }
    }
}
