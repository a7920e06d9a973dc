// Stands in for the player engine (a renderer and decoder, not rebuilt): a plain media player that
// decodes and draws nothing.
// - Prepare opens the data source on a background thread: a file path, a file descriptor, or an
//   http URL on this machine, of which it reads the first bytes. One it cannot open ends in
//   onError(1101, -1). The duration is the one the player handed in: a media track's clip durations,
//   else the TPVideoInfo's; without one it is 0, unknown, and playback runs on and never completes.
// - While started the position advances with the clock (times the speed ratio); pause holds it,
//   seekTo moves it and answers onSeekComplete. At the end (less the skip-end option 500) it
//   completes, or jumps back to the loop start while looping. Option 100 is the start position.
// - Tracks are those the player added: subtitles as type 2, audio tracks as type 3. Selecting one
//   opens its URL and answers info 4, a definition switch opens the new source and answers info 3;
//   both with arg1 1000 on success (else the error) and the opaque id as a Long. A selected subtitle
//   (SRT or WebVTT) is read whole, and while playing its cue text at the position goes out through
//   onSubtitleData whenever it changes ("" between cues).
// - start, seekTo, prepareAsync, setDataSource and switchDefinition in a wrong state throw
//   IllegalStateException. Every callback runs on the looper the player was made with, and work
//   begun before a stop, reset or release reports nothing.
package com.tencent.thumbplayer.api;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxyListener;
import com.tencent.thumbplayer.api.report.ITPBusinessReportManager;
import com.tencent.thumbplayer.api.report.TPDefaultReportInfo;
import com.tencent.thumbplayer.utils.TPMediaReader;
import com.tencent.thumbplayer.utils.g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TPPlayer implements ITPPlayer {
    private static final String TAG = "TPPlayer";
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            COMPLETE = 6, STOPPED = 7, RELEASED = 8, ERROR = 9;
    private static final int INFO_SWITCH_DEFINITION = 3, INFO_SELECT_TRACK = 4, RESULT_OK = 1000;
    private static final int OPTION_START_POSITION = 100, OPTION_SKIP_END = 500;
    private static final int TRACK_SUBTITLE = 2, TRACK_AUDIO = 3;
    private static final long PROBE_BYTES = 1024, SUBTITLE_BYTES = 1 << 20, TICK_MS = 20;
    private static final Pattern CUE_TIMES = Pattern.compile("((?:\\d+:)?\\d+:\\d+[,.]\\d+)\\s*-->\\s*((?:\\d+:)?\\d+:\\d+[,.]\\d+)");
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> daemon(r, "TPPlayer-io"));
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "TPPlayer-clock"));

    private final Handler handler;
    private int state = IDLE;
    /** Raised by stop, reset and release, so that work begun before reports nothing. */
    private int generation;
    private List<String> urls = Collections.emptyList();
    private ParcelFileDescriptor fd;
    private long sourceDurationMs, infoDurationMs, startPositionMs, skipEndMs;
    private long basePositionMs, baseNanos;
    private float speed = 1f;
    private boolean loopback;
    private long loopStartMs, loopEndMs;
    private final List<TPTrackInfo> tracks = new ArrayList<>();
    private List<Cue> cues = Collections.emptyList();
    private String shownSubtitle = "";
    private ScheduledFuture<?> ticking;

    private ITPPlayerListener.IOnPreparedListener preparedListener;
    private ITPPlayerListener.IOnCompletionListener completionListener;
    private ITPPlayerListener.IOnInfoListener infoListener;
    private ITPPlayerListener.IOnErrorListener errorListener;
    private ITPPlayerListener.IOnSeekCompleteListener seekCompleteListener;
    private ITPPlayerListener.IOnSubtitleDataListener subtitleListener;

    /** The download proxy handle: there is no proxy, so it only keeps what it is told. */
    private final ITPPlayerProxy proxy = new ITPPlayerProxy() {
        private ITPPlayerProxyListener listener;
        private boolean active;

        @Override
        public void setTPPlayerProxyListener(ITPPlayerProxyListener listener) {
            this.listener = listener;
        }

        @Override
        public void setIsActive(boolean active) {
            this.active = active;
        }
    };

    /** Keeps the report info and the events it is given; nothing is sent anywhere. */
    private final ITPBusinessReportManager reportManager = new ITPBusinessReportManager() {
        private final List<Map<String, Object>> events = new ArrayList<>();
        private TPDefaultReportInfo reportInfo;

        @Override
        public synchronized void reportEvent(int eventId, Map<String, Object> params) {
            Map<String, Object> event = new HashMap<>(params);
            event.put("event", eventId);
            events.add(event);
        }

        @Override
        public void setReportInfoGetter(TPDefaultReportInfo reportInfo) {
            this.reportInfo = reportInfo;
        }
    };

    TPPlayer(Looper looper) {
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private static Thread daemon(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public synchronized void setDataSource(String url) {
        setSource("setDataSource", Collections.singletonList(url), null, 0);
    }

    @Override
    public synchronized void setDataSource(ParcelFileDescriptor fd) {
        setSource("setDataSource", Collections.<String>emptyList(), fd, 0);
    }

    @Override
    public synchronized void setDataSource(ITPMediaAsset asset) {
        TPMediaCompositionFactory.Asset a = (TPMediaCompositionFactory.Asset) asset;
        setSource("setDataSource", a.urls(), null, a.durationMs());
    }

    private void setSource(String call, List<String> urls, ParcelFileDescriptor fd, long durationMs) {
        requireState(call, IDLE);
        this.urls = urls;
        this.fd = fd;
        sourceDurationMs = durationMs;
        state = INITIALIZED;
    }

    @Override
    public synchronized void setVideoInfo(TPVideoInfo videoInfo) {
        infoDurationMs = videoInfo != null ? videoInfo.durationMs : 0;
    }

    @Override
    public synchronized void setPlayerOptionalParam(TPOptionalParam param) {
        if (param.key == OPTION_START_POSITION) {
            startPositionMs = Math.max(0, param.getParamLong().value);
        } else if (param.key == OPTION_SKIP_END) {
            skipEndMs = Math.max(0, param.getParamLong().value);
        }
    }

    /** Nothing is drawn, so the surface is not used. */
    @Override
    public void setSurface(Surface surface) {
    }

    /** Nothing is heard, so mute and gain change nothing. */
    @Override
    public void setOutputMute(boolean mute) {
    }

    @Override
    public void setAudioGainRatio(float ratio) {
    }

    @Override
    public synchronized void setPlaySpeedRatio(float ratio) {
        rebase(position());
        speed = ratio > 0 ? ratio : 1f;
    }

    /** An end of 0 or less loops at the end of the media. */
    @Override
    public synchronized void setLoopback(boolean loopback, long startMs, long endMs) {
        this.loopback = loopback;
        loopStartMs = Math.max(0, startMs);
        loopEndMs = endMs;
    }

    @Override
    public synchronized void prepareAsync() {
        requireState("prepareAsync", INITIALIZED, STOPPED);
        state = PREPARING;
        open(urls, fd, null, error -> {
            if (error != 0) {
                fail(error);
                return;
            }
            state = PREPARED;
            rebase(clamp(startPositionMs));
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public synchronized void start() {
        requireState("start", PREPARED, STARTED, PAUSED, COMPLETE);
        if (state == COMPLETE) {
            basePositionMs = 0;
        }
        if (state != STARTED) {
            rebase(basePositionMs);
            state = STARTED;
            ticking = CLOCK.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void pause() {
        if (state == STARTED || state == PREPARED) {
            rebase(position());
            stopTicking(PAUSED);
        }
    }

    @Override
    public synchronized void seekTo(int positionMs, int mode) {
        requireState("seekTo", PREPARED, STARTED, PAUSED, COMPLETE);
        rebase(clamp(positionMs));
        if (state == COMPLETE) {
            state = PAUSED;
        }
        post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public synchronized void stop() {
        generation++;
        basePositionMs = 0;
        stopTicking(STOPPED);
    }

    @Override
    public synchronized void reset() {
        generation++;
        stopTicking(IDLE);
        urls = Collections.emptyList();
        fd = null;
        sourceDurationMs = infoDurationMs = startPositionMs = skipEndMs = basePositionMs = 0;
        speed = 1f;
        loopback = false;
        tracks.clear();
        cues = Collections.emptyList();
        shownSubtitle = "";
    }

    @Override
    public synchronized void release() {
        reset();
        state = RELEASED;
        preparedListener = null;
        completionListener = null;
        infoListener = null;
        errorListener = null;
        seekCompleteListener = null;
        subtitleListener = null;
    }

    @Override
    public synchronized long getCurrentPositionMs() {
        return position();
    }

    @Override
    public synchronized long getDurationMs() {
        return durationMs();
    }

    private long durationMs() {
        return sourceDurationMs > 0 ? sourceDurationMs : infoDurationMs;
    }

    /** No frame is decoded, so the size is unknown. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /** Nothing is demuxed, so there is no media info to tell. */
    @Override
    public String getPropertyString(int propertyId) {
        return null;
    }

    @Override
    public synchronized void switchDefinition(String url, long opaque, TPVideoInfo videoInfo) {
        switchTo(Collections.singletonList(url), null, 0, videoInfo, opaque);
    }

    @Override
    public synchronized void switchDefinition(ParcelFileDescriptor fd, long opaque, TPVideoInfo videoInfo) {
        switchTo(Collections.<String>emptyList(), fd, 0, videoInfo, opaque);
    }

    @Override
    public synchronized void switchDefinition(ITPMediaAsset asset, long opaque, TPVideoInfo videoInfo) {
        TPMediaCompositionFactory.Asset a = (TPMediaCompositionFactory.Asset) asset;
        switchTo(a.urls(), null, a.durationMs(), videoInfo, opaque);
    }

    /** Playback goes on from the same position; without a new duration the current one stays. */
    private void switchTo(List<String> newUrls, ParcelFileDescriptor newFd, long newDurationMs, TPVideoInfo videoInfo, long opaque) {
        requireState("switchDefinition", PREPARED, STARTED, PAUSED);
        open(newUrls, newFd, null, error -> {
            if (error == 0) {
                urls = newUrls;
                fd = newFd;
                sourceDurationMs = newDurationMs > 0 ? newDurationMs : sourceDurationMs;
                infoDurationMs = videoInfo != null && videoInfo.durationMs > 0 ? videoInfo.durationMs : infoDurationMs;
            }
            info(INFO_SWITCH_DEFINITION, error == 0 ? RESULT_OK : error, opaque);
        });
    }

    @Override
    public synchronized void addAudioTrackSource(String url, String name) {
        tracks.add(new TPTrackInfo(name, TRACK_AUDIO, url));
    }

    @Override
    public synchronized void addSubtitleSource(String url, String mimeType, String name) {
        tracks.add(new TPTrackInfo(name, TRACK_SUBTITLE, url));
    }

    @Override
    public synchronized TPTrackInfo[] getTrackInfo() {
        return tracks.toArray(new TPTrackInfo[0]);
    }

    /** Opens the track's URL; once it opens, the track is the selected one of its type. */
    @Override
    public synchronized void selectTrack(int index, long opaque) {
        if (index < 0 || index >= tracks.size()) {
            post(() -> info(INFO_SELECT_TRACK, -1, opaque));
            return;
        }
        TPTrackInfo track = tracks.get(index);
        ByteArrayOutputStream text = track.trackType == TRACK_SUBTITLE ? new ByteArrayOutputStream() : null;
        open(Collections.singletonList(track.url), null, text, error -> {
            if (error == 0) {
                for (TPTrackInfo t : tracks) {
                    if (t.trackType == track.trackType) {
                        t.isSelected = t == track;
                    }
                }
                if (text != null) {
                    cues = parseCues(new String(text.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            info(INFO_SELECT_TRACK, error == 0 ? RESULT_OK : error, opaque);
        });
    }

    @Override
    public synchronized void deselectTrack(int index, long opaque) {
        boolean valid = index >= 0 && index < tracks.size();
        if (valid) {
            tracks.get(index).isSelected = false;
            if (tracks.get(index).trackType == TRACK_SUBTITLE) {
                cues = Collections.emptyList();
            }
        }
        post(() -> info(INFO_SELECT_TRACK, valid ? RESULT_OK : -1, opaque));
    }

    /** No frame is decoded, so a capture always fails. */
    @Override
    public synchronized void captureVideo(TPCaptureParams params, TPCaptureCallBack callBack) {
        post(() -> callBack.onCaptureVideoFailed(-1));
    }

    /** The source is only opened, never downloaded, so there is no download to hold. */
    @Override
    public void pauseDownload() {
    }

    @Override
    public void resumeDownload() {
    }

    @Override
    public ITPPlayerProxy getPlayerProxy() {
        return proxy;
    }

    @Override
    public ITPBusinessReportManager getReportManager() {
        return reportManager;
    }

    @Override
    public synchronized void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public synchronized void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public synchronized void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public synchronized void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public synchronized void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    /** The size never becomes known, so it is never reported. */
    @Override
    public void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener) {
    }

    @Override
    public synchronized void setOnSubtitleDataListener(ITPPlayerListener.IOnSubtitleDataListener listener) {
        subtitleListener = listener;
    }

    /** No frame is decoded, so none is handed out. */
    @Override
    public void setOnVideoFrameOutListener(ITPPlayerListener.IOnVideoFrameOutListener listener) {
    }

    @Override
    public void setOnAudioFrameOutputListener(ITPPlayerListener.IOnAudioFrameOutputListener listener) {
    }

    private void requireState(String call, int... allowed) {
        for (int s : allowed) {
            if (state == s) {
                return;
            }
        }
        throw new IllegalStateException(call + " in state " + state);
    }

    /**
     * Opens the sources on a background thread, reading a subtitle whole into text when it is not
     * null, then hands done the error type (0: opened).
     */
    private void open(List<String> sources, ParcelFileDescriptor descriptor, OutputStream text, IntConsumer done) {
        int gen = generation;
        IO.execute(() -> {
            int error = 0;
            try {
                if (descriptor != null) {
                    if (!descriptor.getFileDescriptor().valid()) {
                        throw new IOException("invalid file descriptor");
                    }
                } else {
                    for (String url : sources) {
                        TPMediaReader.read(url, text != null ? SUBTITLE_BYTES : PROBE_BYTES, text);
                    }
                }
            } catch (IOException | RuntimeException e) {
                g.e(TAG, "cannot open " + sources + ": " + e);
                error = TPMediaReader.ERROR_OPEN;
            }
            int result = error;
            post(gen, () -> done.accept(result));
        });
    }

    private void post(Runnable r) {
        post(generation, r);
    }

    /** Runs r on the callback looper, unless a stop, reset or release came after gen. */
    private void post(int gen, Runnable r) {
        handler.post(() -> {
            synchronized (TPPlayer.this) {
                if (gen == generation) {
                    r.run();
                }
            }
        });
    }

    private void info(int what, long arg1, long opaque) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, arg1, 0, Long.valueOf(opaque));
        }
    }

    private void fail(int errorType) {
        stopTicking(ERROR);
        if (errorListener != null) {
            errorListener.onError(this, errorType, -1, 0, 0);
        }
    }

    private void tick() {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            long position = position();
            showSubtitle(position);
            long durationMs = durationMs();
            long end = durationMs > skipEndMs ? durationMs - skipEndMs : durationMs;
            long loopEnd = loopEndMs > 0 && (end <= 0 || loopEndMs < end) ? loopEndMs : end;
            if (loopback && loopEnd > loopStartMs && position >= loopEnd) {
                rebase(loopStartMs);
            } else if (end > 0 && position >= end) {
                basePositionMs = end;
                stopTicking(COMPLETE);
                post(() -> {
                    if (completionListener != null) {
                        completionListener.onCompletion(this);
                    }
                });
            }
        }
    }

    private void showSubtitle(long position) {
        String text = "";
        for (Cue cue : cues) {
            if (position >= cue.startMs && position < cue.endMs) {
                text = cue.text;
                break;
            }
        }
        if (subtitleListener != null && !text.equals(shownSubtitle)) {
            shownSubtitle = text;
            TPSubtitleData data = new TPSubtitleData();
            data.subtitleData = text;
            post(() -> subtitleListener.onSubtitleData(this, data));
        }
    }

    /** SRT or WebVTT: a "start --> end" line, then the cue's text lines up to a blank line. */
    private static List<Cue> parseCues(String text) {
        List<Cue> cues = new ArrayList<>();
        Cue cue = null;
        for (String line : text.split("\r?\n")) {
            Matcher m = CUE_TIMES.matcher(line);
            if (m.find()) {
                cue = new Cue(cueTimeMs(m.group(1)), cueTimeMs(m.group(2)));
                cues.add(cue);
            } else if (line.trim().isEmpty()) {
                cue = null;
            } else if (cue != null) {
                cue.text = cue.text.isEmpty() ? line : cue.text + "\n" + line;
            }
        }
        return cues;
    }

    /** "01:02:03,450" or "02:03.450" in milliseconds. */
    private static long cueTimeMs(String time) {
        String[] parts = time.split("[:,.]");
        long seconds = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            seconds = seconds * 60 + Long.parseLong(parts[i]);
        }
        return seconds * 1000 + Long.parseLong(parts[parts.length - 1]);
    }

    private static final class Cue {
        final long startMs;
        final long endMs;
        String text = "";

        Cue(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    private void stopTicking(int newState) {
        state = newState;
        if (ticking != null) {
            ticking.cancel(false);
            ticking = null;
        }
    }

    private void rebase(long positionMs) {
        basePositionMs = positionMs;
        baseNanos = System.nanoTime();
    }

    private long position() {
        if (state != STARTED) {
            return basePositionMs;
        }
        return clamp(basePositionMs + (long) ((System.nanoTime() - baseNanos) / 1e6 * speed));
    }

    private long clamp(long positionMs) {
        long durationMs = durationMs();
        return Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
    }
}
