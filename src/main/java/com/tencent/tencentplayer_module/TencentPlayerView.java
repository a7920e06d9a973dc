/*
 * Wraps a TVK media player in a React Native view: it builds the player and its video surface,
 * inflates a control bar (play/pause, elapsed and total time, seek bar, fullscreen), and reports
 * completion and fullscreen changes to JavaScript. Player callbacks and two java.util.Timer tasks
 * never touch widgets directly; each posts a numbered PlayerEvent to a private EventBus, and
 * handlerEventMessage applies it on the main thread. Playback starts only once the player reports
 * it is prepared, which also starts the half-second progress task and the five-second auto-hide of
 * the controls. Pause, stop and audio focus changes cancel those tasks and release the wake lock,
 * and release() must be the last call because it cancels both timers.
 */
package com.tencent.tencentplayer_module;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.tencent.nba2kol.R;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;
import com.tencent.tencentplayer_module.event.FullscreenEvent;
import com.tencent.tencentplayer_module.event.PlaybackEvent;
import com.tencent.tencentplayer_module.event.ReactPlayerEvent;
import com.tencent.tencentplayer_module.message.PlayerEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TencentPlayerView extends FrameLayout {
    private static final String TAG = "TencentPlayerView";

    /**
     * Both timers run their tasks on their own background threads, which is why the tasks only
     * post events. Once a Timer is cancelled in release(), any further schedule call on it throws
     * IllegalStateException.
     */
    private final Timer mProgressTimer = new Timer();
    private final Timer mHideTimer = new Timer();
    /**
     * This is a private bus, not the default one, so only this view's events reach its subscriber.
     * The constructor registers the view on it and release() unregisters it.
     */
    private final EventBus mEventBus = new EventBus();
    private Context mContext;
    private LinearLayout mVideoControlsLayout;
    private ImageView mPlayBtn;
    private TextView mPlayerTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private ImageView mFullscreenBtn;
    private ITVKMediaPlayer mMediaPlayer;
    private ITVKVideoViewBase mVideoView;

    /**
     * These hold the current progress and hide tasks. A TimerTask can be scheduled only once, so
     * each start creates a fresh instance, and each field is set to null after its task is
     * cancelled.
     */
    private TimerTask mTask, mHideTask;
    private View mLayoutView;
    private AudioManager mAudioManager;
    private PowerManager.WakeLock mWakeLock;

    /**
     * Tracks the fullscreen state last reported to JavaScript; only the fullscreen events change
     * it, and no layout in this class depends on it.
     */
    private boolean fullscreen;
    private ReadableMap source;
    /**
     * Set when playback finishes or reaches the permission time limit, so that the play button
     * replays instead of ignoring the tap; openVideo clears it.
     */
    private boolean completed;
    /**
     * Chooses seekToAccuratePos over seekTo when the seek bar is released; the constructor starts
     * it at false.
     */
    private boolean accurateSeek;

    public TencentPlayerView(Context context) {
        super(context);
        mContext = context;
        accurateSeek = false;
        // The context must be a ReactContext with a current Activity, since both the cast and the
        // system-service lookups depend on it.
        Activity activity = ((ReactContext) context).getCurrentActivity();
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "app:myWakeLock");
            // The lock is not reference counted, so a single release undoes any number of acquires
            // made by repeated prepare and resume cycles.
            mWakeLock.setReferenceCounted(false);
        }
        mEventBus.register(this);

        // 创建播放器
        createPlayer();

        // 布局绑定
        setupViews();

        // 创建监听器
        setupPlayerListeners();

    }

    private void cancelHideTask() {
        if (mHideTask != null) {
            mHideTask.cancel();
            mHideTask = null;
        }
    }

    /**
     * Fires every 500 ms on the progress timer thread; the main-thread handler for its type-1
     * event refreshes the elapsed label and the seek bar.
     */
    class ProgressTask extends TimerTask {
        @Override
        public void run() {
            mEventBus.post(PlayerEvent.create(1, "", null));
        }
    }

    /**
     * Runs once, five seconds after scheduleHideControls, and its type-8 event hides the control
     * bar.
     */
    class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            mEventBus.post(PlayerEvent.create(8, "", null));
        }
    }

    /**
     * Builds m:ss with unpadded minutes and no hour field; under one minute the minute part is a
     * literal 00. For example, 45 gives 00:45, 125 gives 2:05 and 3725 gives 62:05.
     */
    public static String formatSeconds(int time) {
        int minute = time / 60;
        String timeLabel = "";
        if (minute > 0) {
            timeLabel += minute + ":";
            int second = time % 60;
            timeLabel += second < 10 ? "0" + second : "" + second;
        } else {
            timeLabel += "00:";
            int second = time;
            timeLabel += second < 10 ? "0" + second : "" + second;
        }
        return timeLabel;

    }

    /**
     * Converts milliseconds to whole seconds and formats them; for example, 125400 ms becomes 125
     * s, shown as 2:05.
     */
    public static String formatMillis(long time) {
        int seconds = (int) time / 1000;
        return formatSeconds(seconds);
    }

    /**
     * Routes the player callbacks to PlayerEvent posts. Without a player it shows a toast and
     * registers no listeners.
     */
    private void setupPlayerListeners() {
        if (null == mMediaPlayer) {
            Toast.makeText(mContext, "创建播放器失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 设置播放器准备时的监听器
        mMediaPlayer.setOnVideoPreparingListener(new ITVKMediaPlayer.OnVideoPreparingListener() {
            @Override
            public void onVideoPreparing(ITVKMediaPlayer iTVKMediaPlayer) {
                Log.i(TAG, "onVideoPreparing: ");
            }
        });

        // 设置播放器准备结束后的监听器
        mMediaPlayer.setOnVideoPreparedListener(new ITVKMediaPlayer.OnVideoPreparedListener() {
            @Override
            public void onVideoPrepared(ITVKMediaPlayer iTVKMediaPlayer) {
                Log.i(TAG, "onVideoPrepared: " + " 调用 videoPlayer.start() 开始播放");
                // Playback starts here rather than in openVideo because it has to wait for
                // preparation; the type-5 event then starts the progress timer and the control
                // auto-hide on the main thread.
                mMediaPlayer.start();
                requestAudioFocus();
                acquireWakeLock();
                mEventBus.post(PlayerEvent.create(5, "", null));
            }
        });

        mMediaPlayer.setOnCompletionListener(new ITVKMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(ITVKMediaPlayer iTVKMediaPlayer) {
                Log.i(TAG, "onCompletion: 视频播放结束");
                // Type 3 marks completion: the handler sets completed, resets the play icon and
                // sends a PlaybackEvent to JavaScript.
                mEventBus.post(PlayerEvent.create(3, "播放完成", null));
            }
        });

        mMediaPlayer.setOnErrorListener(new ITVKMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(ITVKMediaPlayer iTVKMediaPlayer, int errorType, int errorCode, int extraInfo, String errorMsg, Object reserve4) {
                Log.e(TAG, "onError: " + errorMsg);
                mEventBus.post(PlayerEvent.create(4, "播放错误", null));
                return false;
            }
        });

        mMediaPlayer.setOnInfoListener(new ITVKMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(ITVKMediaPlayer iTVKMediaPlayer, int what, Object extraData) {
                // Only info codes 43 and 44 are acted on. Each maps to a type-7 event whose
                // Boolean payload is true for 43 and false for 44, and every other code is
                // ignored.
                switch (what) {
                    case 43:
                        mEventBus.post(PlayerEvent.create(7, "清晰度切换成功", true));
                        break;

                    case 44:
                        mEventBus.post(PlayerEvent.create(7, "清晰度切换错误", false));
                        break;
                }
                return false;
            }
        });

        mMediaPlayer.setOnNetVideoInfoListener(new ITVKMediaPlayer.OnNetVideoInfoListener() {
            @Override
            public void onNetVideoInfo(ITVKMediaPlayer iTVKMediaPlayer, TVKNetVideoInfo tvkNetVideoInfo) {
                // Passes the video info object itself as the payload; the type-2 handler reads its
                // duration in seconds.
                mEventBus.post(PlayerEvent.create(2, "", tvkNetVideoInfo));
            }
        });

        mMediaPlayer.setOnSeekCompleteListener(new ITVKMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(ITVKMediaPlayer iTVKMediaPlayer) {
                Log.i(TAG, "onSeekComplete: " + iTVKMediaPlayer.getCurrentPosition());
            }
        });

        mMediaPlayer.setOnPermissionTimeoutListener(new ITVKMediaPlayer.OnPermissionTimeoutListener() {
            @Override
            public void onPermissionTimeout(ITVKMediaPlayer iTVKMediaPlayer) {
                // Type 6 is handled like completion, so the play button can replay afterwards.
                mEventBus.post(PlayerEvent.create(6, "", null));
                Log.i(TAG, "onPermissionTimeout: 视频达到了限制播放的时长");
            }
        });
    }

    /**
     * Gets the SDK proxy factory, then a video view and a player bound to that view. The player is
     * null-checked, but the view is used as created.
     */
    private void createPlayer() {
        ITVKProxyFactory proxyFactory = TVKSDKMgr.getProxyFactory();
        if (null == proxyFactory) {
            Toast.makeText(mContext, "proxyFactory == null", Toast.LENGTH_LONG).show();
            Log.e(TAG, "onCreate: proxyFactory == null, 创建代理工厂失败，无法完成后续操作");
            return;
        }
        mVideoView = proxyFactory.createVideoView(mContext);
        mMediaPlayer = proxyFactory.createMediaPlayer(mContext, mVideoView);
        if (null == mMediaPlayer) {
            Toast.makeText(mContext, "mVideoPayer == null", Toast.LENGTH_LONG).show();
            Log.e(TAG, "onCreate: mMediaPlayer == null, 创建播放器错误");
        }
    }

    /**
     * Must run after createPlayer, because it casts mVideoView to a View and adds it to the
     * inflated container.
     */
    private void setupViews() {
        mLayoutView = LayoutInflater.from(mContext).inflate(R.layout.tencentplayer, null);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View videoView = (View) mVideoView;
        videoView.setLayoutParams(params);
        videoView.setVisibility(VISIBLE);

        FrameLayout videoContainer = (FrameLayout) mLayoutView.findViewById(R.id.frameLayout_video_container);
        videoContainer.setBackgroundColor(0xff000000);
        videoContainer.addView(videoView);
        // Tapping the video area shows the controls and restarts the five-second hide countdown.
        videoContainer.setOnClickListener(showControlsListener);

        mVideoControlsLayout = (LinearLayout) mLayoutView.findViewById(R.id.linearLayout_video_controls);

        mPlayBtn = (ImageView) mLayoutView.findViewById(R.id.imageView_player_controller);
        mPlayBtn.setOnClickListener(playClickListener);

        mPlayerTime = (TextView) mLayoutView.findViewById(R.id.textView_player_time);
        mPlayerTime.setText("00:00");

        mTotalTime = (TextView) mLayoutView.findViewById(R.id.textView_total_time);

        mSeekBar = (SeekBar) mLayoutView.findViewById(R.id.seekBar_indicator);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);

        mFullscreenBtn = (ImageView) mLayoutView.findViewById(R.id.imageView_fullscreen);
        mFullscreenBtn.setOnClickListener(fullscreenClickListener);

        // Adds the inflated tree, which holds the video container and the controls, as a child of
        // this view.
        addView(mLayoutView);
    }

    private void acquireWakeLock() {
        if (null != mWakeLock) {
            // The timeout is 1000*60*10 = 600000 ms, so each prepare or resume keeps the screen on
            // for at most ten minutes, even if nothing releases the lock.
            mWakeLock.acquire(1000 * 60 * 10);
        }
    }

    private void releaseWakeLock() {
        // The isHeld check avoids calling release on an expired or never-acquired lock, which
        // would throw.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void scheduleHideControls() {
        // Cancelling first keeps only one hide pending, so repeated taps push the deadline to five
        // seconds after the last tap.
        cancelHideTask();
        mHideTask = new HideControlsTask();
        mHideTimer.schedule(mHideTask, 5000);
    }

    public void playFromMap(ReadableMap source) {
        if (source != null && source.hasKey("vid")) {
            // Only a map with a vid key starts playback; a null map, or one without vid, is
            // ignored.
            openVideo(source.getString("vid"), 2);
        }
    }

    public void openVideo(String vID, int videoSource) {
        // Cleared so a new video is not treated as finished; playback then waits for the prepared
        // callback.
        completed = false;
        TVKUserInfo userInfo = new TVKUserInfo("", "");
        TVKPlayerVideoInfo videoInfo;
        videoInfo = new TVKPlayerVideoInfo(videoSource, vID, "");
        mMediaPlayer.openMediaPlayer(mContext, userInfo, videoInfo, "", 0, 0);
    }

    public void stopPlayback() {
        // Unlike pause, stop has no state check: it resets the icon and leaves the controls
        // visible with no hide pending.
        mMediaPlayer.stop();
        abandonAudioFocus();
        releaseWakeLock();
        mPlayBtn.setImageResource(R.mipmap.ic_play_arrow);
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        cancelHideTask();
        mVideoControlsLayout.setVisibility(VISIBLE);
    }

    public boolean abandonAudioFocus() {
        boolean hasAbandonFocus = false;
        // Returns true only when the manager answers 1, which is AUDIOFOCUS_REQUEST_GRANTED.
        if (null != audioFocusListener && null != mAudioManager) {
            hasAbandonFocus = 1 == mAudioManager.abandonAudioFocus(audioFocusListener);
        }
        return hasAbandonFocus;
    }

    // 通过注册的方式，接收eventbus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEventMessage(PlayerEvent playerEvent) {
        String timeLabel;
        // Runs on the main thread because of ThreadMode.MAIN, whichever thread posted. Types 1 and
        // 8 come from the timers, and the rest come from player callbacks.
        switch (playerEvent.getType()) {
            case 1:
                // 更新播放时间栏
                timeLabel = formatMillis(mMediaPlayer.getCurrentPosition());
                mPlayerTime.setText(timeLabel);
                // Progress is kept in whole seconds to match the max set from the duration; for
                // example, 83500 ms gives 83.
                int currentSecond = (int) mMediaPlayer.getCurrentPosition() / 1000;
                mSeekBar.setProgress(currentSecond);
                break;
            case 2:
                // 更新时间栏总时长
                int second = ((TVKNetVideoInfo) playerEvent.getData()).getDuration();
                mTotalTime.setText(formatSeconds(second));
                // The seek bar max is the duration in seconds, so a 300 s video gives positions 0
                // to 300.
                mSeekBar.setMax(second);
                break;
            case 5:
                // 开始timer task
                Log.i(TAG, "handleMessage: MSG_VIDEO_PREPARED 开始timer task");
                mPlayBtn.setImageResource(R.mipmap.ic_pause);
                // Cancels any running progress task, so a repeated prepare does not leave two
                // tasks updating the UI.
                if (mTask != null) {
                    mTask.cancel();
                }
                mTask = new ProgressTask();
                // A zero delay updates the labels at once, and then every 500 ms.
                mProgressTimer.schedule(mTask, 0, 500);
                scheduleHideControls();
                break;
            case 3:
                Toast.makeText(mContext, playerEvent.getMessage(), Toast.LENGTH_LONG).show();
                completed = true;
                mPlayBtn.setImageResource(R.mipmap.ic_play_arrow);
                PlaybackEvent playbackEvent = new PlaybackEvent(this.getId(), Arguments.createMap());
                this.sendEvent(playbackEvent);
                break;
            case 8:
                mVideoControlsLayout.setVisibility(INVISIBLE);
                cancelHideTask();
                break;
            case 4:
                Toast.makeText(mContext, playerEvent.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 7:
                // The Boolean payload picks the success or the failure message.
                String label = (Boolean) playerEvent.getData() ? "切换清晰度完成" : "切换清晰度失败";
                Toast.makeText(mContext, label, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(mContext, "视频达到了限制播放的时长", Toast.LENGTH_SHORT).show();
                completed = true;
                PlaybackEvent evt = new PlaybackEvent(this.getId(), Arguments.createMap());
                this.sendEvent(evt);
                break;
        }
    }

    /**
     * Stops playback and releases the player if one exists, then cancels both timers. After this,
     * playback must not be started again, because the cancelled timers would reject new tasks.
     */
    public void release() {
        if (null != mMediaPlayer) {
            stopPlayback();
            mMediaPlayer.release();
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mProgressTimer.cancel();
        cancelHideTask();
        mHideTimer.cancel();
        // The constructor registered this view on its own bus; without this, the bus keeps a
        // reference to it after release.
        mEventBus.unregister(this);
    }

    /**
     * Dispatches through the UIManagerModule event dispatcher; the event carries this view's id,
     * so JavaScript can route it to the right component.
     */
    public void sendEvent(ReactPlayerEvent event) {
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }

    public void enterFullscreen() {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("fullscreen", true);
        FullscreenEvent event = new FullscreenEvent(this.getId(), writableMap);
        this.sendEvent(event);
        // The flag flips only after the event has been dispatched; this method does not change the
        // view's own layout.
        fullscreen = true;
    }

    public void exitFullscreen() {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("fullscreen", false);
        FullscreenEvent event = new FullscreenEvent(this.getId(), writableMap);
        this.sendEvent(event);
        fullscreen = false;
    }

    public void setSource(ReadableMap source) {
        this.source = source;
    }

    /**
     * The public pause gives up audio focus, while the private variant keeps it for a transient
     * focus loss.
     */
    public void pausePlayback() {
        pausePlayback(true);
    }

    private void pausePlayback(boolean abandonFocus) {
        // Does nothing unless the player is playing, so calling it while paused or stopped changes
        // nothing.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (abandonFocus) {
                abandonAudioFocus();
            }
            releaseWakeLock();
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            cancelHideTask();
            mVideoControlsLayout.setVisibility(VISIBLE);
            mPlayBtn.setImageResource(R.mipmap.ic_play_arrow);
        }
    }

    public void resumePlayback() {
        // Acts only in the paused state; a stopped or completed player needs openVideo or replay
        // instead.
        if (mMediaPlayer.isPausing()) {
            mMediaPlayer.start();
            requestAudioFocus();
            acquireWakeLock();
            // A new task is needed because pausing cancelled the old one, and a TimerTask cannot
            // be rescheduled.
            mTask = new ProgressTask();
            mProgressTimer.schedule(mTask, 0, 500);
            mVideoControlsLayout.setVisibility(VISIBLE);
            scheduleHideControls();
            mPlayBtn.setImageResource(R.mipmap.ic_pause);
        }
    }

    public boolean requestAudioFocus() {
        int focusRet = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (null != audioFocusListener && null != mAudioManager) {
            focusRet = mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // True only when focus was granted; without a manager or listener the failed default is
        // kept.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusRet;
    }

    public void replay() {
        // Replays the map last passed to setSource.
        this.playFromMap(this.source);
    }

    private OnClickListener showControlsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mVideoControlsLayout.setVisibility(VISIBLE);
            scheduleHideControls();
        }
    };


    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button cycles through states: playing pauses, paused resumes, and a completed
            // video restarts from the stored source with the elapsed label reset. In any other
            // state the tap is ignored.
            if (mMediaPlayer.isPlaying()) {
                pausePlayback();
            } else if (mMediaPlayer.isPausing()) {
                resumePlayback();
            } else if (completed) {
                mPlayerTime.setText("00:00");
                replay();
            }
        }
    };

    private OnClickListener fullscreenClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is disabled while the event is sent and re-enabled right after, both on
            // the click's thread.
            mFullscreenBtn.setClickable(false);
            if (fullscreen) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
            mFullscreenBtn.setClickable(true);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int position = seekBar.getProgress();
            // Progress is in seconds, so multiplying by 1000 gives the millisecond scale of
            // getCurrentPosition; for example, 83 becomes 83000.
            int percentage = position * 1000;
            if (null != mMediaPlayer) {
                if (accurateSeek) {
                    mMediaPlayer.seekToAccuratePos(percentage);
                } else {
                    mMediaPlayer.seekTo(percentage);
                }
            }
        }
    };

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Permanent loss stops playback. Transient loss pauses but keeps the focus request, so
            // a later GAIN resumes playback. Other changes, such as ducking, are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    stopPlayback();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    resumePlayback();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pausePlayback(false);
                    break;
            }
        }
    };
}
