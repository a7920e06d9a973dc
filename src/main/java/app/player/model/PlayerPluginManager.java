/*
 * Fans each player event out to registered listeners after logging it under a tag that
 * setLogConfig can replace. Listeners live in a copy-on-write list: addListener skips null and
 * duplicates, dispatchEvent calls each non-null listener in registration order, and
 * removeAllListeners empties it. Frequent progress and position events are logged only once per
 * configured number of calls, tracked by two counters.
 */
package app.player.model;

import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogConfig;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogTagSetter;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器事件分发管理类
 * <p>
 * 采用发布-订阅模式，通过 {@link #dispatchEvent} 将播放器事件分发给所有注册的 {@link PlayerEventListener}。
 *
 * @see PlayerEventListener
 */
public class PlayerPluginManager implements LogTagSetter {
    /**
     * Each counter is reset to 0 when a line is printed and then incremented, so it stays between
     * 0 and its sampling frequency instead of growing without bound.
     */
    private int logCountProgress = 0, logCountPosition = 0;
    /**
     * Replaced in setLogConfig() when the player configuration is applied.
     */
    private String TAG = "TVKPlayer[TVKPluginManager.java]";
    private final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    private void logEvent(int eventId, int arg1, int arg2, String errStr, Object arg) {
        switch (eventId) {
            // 高频事件按配置的频率抽样打印
            case 15503:
            case 15505:
                // The configured frequency must be positive because it is the divisor. With 3: the
                // first event prints (count 0), the next two are skipped (1, 2), the fourth prints
                // (3, then reset), so one line per three events.
                if (logCountProgress % TVKMediaPlayerConfig.PlayerConfig.progress_log_print_frequence.getValue() == 0) {
                    TVKLog.info(TAG, "EventId:" + PlayerEventNames.nameOf(eventId) + ", arg1:" + arg1 + ", arg2:" + arg2
                            + ", " + arg);
                    logCountProgress = 0;
                }
                logCountProgress++;
                break;
            case 16000:
                if (logCountPosition % TVKMediaPlayerConfig.PlayerConfig.update_position_log_print_frequence.getValue() == 0) {
                    TVKLog.info(TAG, "EventId:" + PlayerEventNames.nameOf(eventId) + ", position:" + arg);
                    logCountPosition = 0;
                }
                logCountPosition++;
                break;
            default:
                TVKLog.info(TAG, "EventId:" + PlayerEventNames.nameOf(eventId) + ", arg1:" + arg1 + ", arg2:" + arg2);
                break;

        }
    }

    /**
     * 注册播放器事件监听者。
     *
     * @param listener 监听者，允许 null（忽略）
     */
    public void addListener(PlayerEventListener listener) {
        if (listener == null) {
            return;
        }
        // The lock makes contains-then-add atomic, so two threads registering the same listener
        // add it only once.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 分发播放器事件给所有注册的监听者。
     * 遍历所有注册的监听者并调用 {@link PlayerEventListener#onPlayerEvent}。
     *
     * @param type 事件类型
     * @param arg1 参数1
     * @param arg2 参数2
     * @param str  附加字符串
     * @param obj  附加对象
     */
    public void dispatchEvent(int type, int arg1, int arg2, String str, Object obj) {
        // With no listeners, nothing is logged or counted toward sampling.
        if (listeners.isEmpty()) {
            return;
        }
        logEvent(type, arg1, arg2, str, obj);
        // Iterates a snapshot, so listeners may add listeners or clear the list from inside
        // onPlayerEvent and the change applies from the next event; an exception from one listener
        // stops the loop.
        for (PlayerEventListener listener : listeners) {
            if (listener != null) {
                listener.onPlayerEvent(type, arg1, arg2, str, obj);
            }
        }
    }

    /**
     * 清空所有监听者。
     */
    public void removeAllListeners() {
        listeners.clear();
    }

    @Override
    public void setLogConfig(LogConfig config) {
        TAG = LogConfig.getTag(config.getLevel(), config.getPath(), config.getName(), "TVKPluginManager");
    }
}
