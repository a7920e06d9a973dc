/*
 * Receives player events on the caller's thread, turns the known ones into messages and handles
 * them one at a time on a pooled handler thread that drives a SubtitleViewManager. The manager is
 * created only when a video info update lists at least one subtitle, so every other message has no
 * effect until then. A start carrying a first-frame flag shows the subtitle views and a stop hides
 * them. A release hides them, returns the thread to the pool and drops the manager, and after that
 * new events are no longer queued.
 */
package player.subtitle.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import app.player.model.FirstFrameFlag;
import app.player.model.NetVideoHolder;
import app.player.model.PlayerEventListener;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.thumbplayer.api.TPSubtitleData;

import player.subtitle.view.SubtitleViewManager;

public class SubtitlePlugin implements PlayerEventListener {

    // Message codes handled on the subtitle thread
    private static final int ON_UPDATE_INFO = 1000;
    private static final int ON_START = 1001;
    private static final int ON_VIEW_SIZE_CHANGE = 1002;
    private static final int ON_VIDEO_SIZE_CHANGE = 1003;
    private static final int ON_STOP = 1004;
    private static final int ON_UPDATE_VIEW = 1005;
    private static final int ON_UPDATE_SUBTITLE = 1006;
    private static final int ON_SELECT_TRACK = 1007;
    private static final int ON_RELEASE = 1008;

    private Context context;

    private ViewGroup container;

    /**
     * Borrowed from HandlerThreadPool in the constructor and handed back by releaseThread; null
     * after release.
     */
    private HandlerThread thread;

    /**
     * Set to null by releaseThread. onPlayerEvent checks it under the same lock, so once
     * releaseThread has run no further message is queued.
     */
    private SubtitleHandler handler;

    /**
     * Created lazily by handleInfoUpdate; every handler that uses it checks for null first.
     */
    private SubtitleViewManager subtitleManager = null;

    private class SubtitleHandler extends Handler {

        SubtitleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the pooled thread, so manager calls happen in the order the events were
            // queued; codes not listed are ignored.
            switch (msg.what) {
                case ON_UPDATE_INFO:
                    handleInfoUpdate(msg.obj);
                    break;
                case ON_UPDATE_VIEW:
                    handleViewUpdate(msg.obj);
                    break;
                case ON_UPDATE_SUBTITLE:
                    handleSubtitleUpdate(msg.obj);
                    break;
                case ON_VIEW_SIZE_CHANGE:
                    handleViewSizeChange(msg.arg1, msg.arg2);
                    break;
                case ON_VIDEO_SIZE_CHANGE:
                    handleVideoSizeChange(msg.arg1, msg.arg2);
                    break;
                case ON_SELECT_TRACK:
                    handleSelectTrack(msg.obj);
                    break;
                case ON_RELEASE:
                    handleRelease();
                    break;
                case ON_START:
                    handleStart(msg.obj);
                    break;
                case ON_STOP:
                    handleStop();
                    break;
                default:
                    break;
            }
        }
    }

    public SubtitlePlugin(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        createThread();
    }

    private void handleInfoUpdate(Object object) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onUpdateInfo");
        // Only the first update that carries a non-empty subtitle list builds the manager; later
        // updates, even with another current subtitle, leave it as it is.
        if (object != null && subtitleManager == null) {
            NetVideoHolder holder = ((NetVideoHolder) object);
            TVKNetVideoInfo info = holder.netVideoInfo;
            if (info != null && info.getSubTitleList() != null
                    && info.getSubTitleList().size() > 0) {
                subtitleManager = new SubtitleViewManager(this.context, this.container);
                // The current subtitle's language decides the manager's text sizes and line
                // lengths.
                TVKNetVideoInfo.SubTitle subTitle = info.getCurSubtitle();
                subtitleManager.setSubtitleInfo(subTitle);
            }
        }
    }

    private void handleViewUpdate(Object obj) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onUpdateView");
        if (obj != null && obj instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) obj;
            // The new container is kept even when no manager exists yet, so a manager built later
            // attaches to it.
            this.container = view;
            if (subtitleManager != null) {
                subtitleManager.setContainer(view);
            }
        }
    }

    private void handleSubtitleUpdate(Object obj) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onUpdateSubtitle");
        if (obj != null && obj instanceof TPSubtitleData) {
            if (subtitleManager != null) {
                subtitleManager.handleSubtitleData((TPSubtitleData) obj);
            }
        }
    }

    private void handleViewSizeChange(int arg1, int arg2) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onViewSizeChange");
        if (subtitleManager != null) {
            subtitleManager.onViewSizeChanged(arg1, arg2);
        }
    }

    private void handleVideoSizeChange(int arg1, int arg2) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onVideoSizeChange");
        if (subtitleManager != null) {
            subtitleManager.setVideoSize(arg1, arg2);
        }
    }

    private void handleSelectTrack(Object obj) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onSelectTrack");
        if (obj != null && obj instanceof TVKNetVideoInfo.SubTitle) {
            if (subtitleManager != null) {
                // Only the chosen track's language is passed on; it changes sizing and line
                // breaking on the next layout and the next subtitle line.
                subtitleManager.setLanguage(((TVKNetVideoInfo.SubTitle) obj).getmLang());
            }
        }
    }

    private void handleRelease() {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onRelease");
        if (subtitleManager != null) {
            subtitleManager.hide();
        }
        // The manager posts its hide work to the main thread, so the views can still be detached
        // after this thread is returned to the pool.
        releaseThread();
        subtitleManager = null;
    }

    private void handleStart(Object obj) {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onStart");
        if (obj != null) {
            if (obj instanceof FirstFrameFlag) {
                boolean first = ((FirstFrameFlag) obj).first;
                // Only a first-frame start shows the views; any other start leaves visibility as
                // it is.
                if (first) {
                    if (subtitleManager != null) {
                        subtitleManager.show();
                    }
                } else {
                    TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onStart return direct,no first!");
                }
            }
        } else {
            TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]object == null");
        }
    }

    private void handleStop() {
        TVKLog.info("TVKPlayer", "[TVKSubTitlePlugin.java]onStop");
        if (subtitleManager != null) {
            subtitleManager.hide();
        }
    }

    /**
     * Synchronized with the send in onPlayerEvent, so the handler cannot be cleared between that
     * null check and the send.
     */
    private synchronized void releaseThread() {
        if (thread != null) {
            HandlerThreadPool.getInstance().recycle(thread, handler);
            thread = null;
            handler = null;
        }
    }

    private void createThread() {
        // Prevents a second thread from being obtained while one is already held.
        if (null == thread) {
            thread = HandlerThreadPool.getInstance().obtainHandlerThread("TVK-Subtitle");
            handler = new SubtitleHandler(thread.getLooper());
        }
    }

    @Override
    public void onPlayerEvent(int playerEvent, int arg1, int arg2, String infoStr, Object object) {
        // Stays 0 for unknown event codes, which keeps the prepared message from being sent.
        int msg = 0;
        Message message = Message.obtain();
        switch (playerEvent) {
            // Size events carry width and height in arg1 and arg2, and the handler passes them on
            // unchanged.
            case 13003:
                msg = ON_VIDEO_SIZE_CHANGE;// 发送视频宽高信息
                // arg1->wide,arg2->high
                message.what = msg;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = object;
                break;
            case 11000:
                msg = ON_RELEASE;
                message.what = msg;
                break;
            case 16700:
                msg = ON_SELECT_TRACK;
                // Obj->TVKNetVideoInfo.SubTitle
                message.what = msg;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = object;
                break;
            case 10201:
                msg = ON_UPDATE_INFO;
                // Obj->NetVideoHolder
                message.what = msg;
                message.obj = object;
                break;
            case 15200:
                // 收到了视频字幕信息（TPSubtitleData）
                msg = ON_UPDATE_SUBTITLE;
                message.what = msg;
                message.obj = object;
                break;
            // The handler shows the views only when the object is a FirstFrameFlag whose first
            // field is true.
            case 10103:
                msg = ON_START;
                // Obj->FirstFrameFlag
                message.what = msg;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = object;
                break;
            case 10107:
                msg = ON_STOP;
                message.what = msg;
                break;
            case 13000:
                msg = ON_VIEW_SIZE_CHANGE;
                // arg1=width,arg2=height
                message.what = msg;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = object;
                break;
            case 13002:
                msg = ON_UPDATE_VIEW;
                // Obj->ViewGroup
                message.what = msg;
                message.obj = object;
                break;
            default:
                break;
        }
        synchronized (this) {
            if (handler != null && msg != 0) {
                // A zero delay queues the message behind those already pending, so events keep
                // their arrival order.
                handler.sendMessageDelayed(message, 0);
            }
        }
    }
}
