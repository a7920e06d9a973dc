/*
 * Shows a timed sequence of logo images over a video container, either drawn on an overlay
 * SurfaceView canvas or added to the container as image views. setInfo builds a LogoSchedule from
 * dynamics info or from config text fetched by url, with the url result cached in memory and in
 * LogoCache, and starts one image download per scene. start records a wall-clock base and posts
 * overlay creation. updatePosition turns the playback position, or in mode 2 the time since start,
 * into a cycle index and an in-cycle offset, and calls draw when isValidTime allows. draw checks
 * canShowLogo, then either draws the surface on the calling thread or posts showImageLogo to the
 * main thread, while reset sets state 2006, which the draw paths check, and waits briefly for
 * main-thread cleanup.
 */
package logo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import logo.download.LogoDownloadTask;
import logo.download.LogoLayoutUtils;

import player.logo.info.HardwareCanvasSupport;
import player.logo.info.LogoBundle;
import player.logo.info.LogoSchedule;
import player.logo.info.LogoScene;
import player.logo.info.LogoViewItem;
import player.storage.LogoCache;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKThreadUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;
import com.tencent.qqlive.tvkplayer.view.ITVKPlayerView;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKDynamicsLogoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Container and overlay changes go through TVKThreadUtils.postToMainThread, while surface drawing
 * and url loading run on whatever thread calls draw or setInfo.
 */
public class DynamicsLogoPlugin implements LogoRenderer {

    private static final String TAG = "TVKPlayer";
    private Context context;
    /**
     * Whole cycles elapsed, recomputed as time divided by cycleDuration by updatePosition and both
     * show methods; for example 45000 ms over a 20000 ms cycle gives 2.
     */
    private int cycleIndex;
    /**
     * Schedule that draw renders; set by setInfo and its loaders, cleared by a null bundle, and
     * required to be non-null by canShowLogo.
     */
    private LogoSchedule currentLogo;
    /**
     * Parsed url schedules keyed by vid plus the md5 of the url, so a repeated bundle reuses its
     * schedule and the image views already created for it.
     */
    private HashMap<String, LogoSchedule> logoCache;
    /**
     * These four fields hold the container and video sizes, written after each image or surface
     * draw that gets past its checks.
     */
    private int lastViewHeight;
    private int lastViewWidth;
    private int lastVideoHeight;
    private int lastVideoWidth;
    /**
     * Monitor that removeAllViews waits on and that its posted cleanup notifies.
     */
    private Object lock;
    private ArrayList<LogoViewItem> logoViews;
    /**
     * Last position given to updatePosition; draw passes it to the show methods, which replace it
     * with wall-clock time in mode 2.
     */
    private long positionMs;
    /**
     * A value of 1 makes needsSurfaceDraw return false, forcing the image-view path.
     */
    private int renderMode;
    private int rotation;
    private LogoSurfaceView surfaceView;
    /**
     * Status code: 2001 after construction, 2002 after start, 2003 when draw begins or a canvas
     * cannot be locked, 2004 while a surface canvas is held, 2005 after a show method finishes,
     * 2006 after reset. canShowLogo rejects 2001 and 2006.
     */
    private int state;
    /**
     * Wall-clock base for mode 2 schedules, set by start and markStart and zeroed by reset.
     */
    private long startTimeMs;
    private int videoHeight;
    private int videoWidth;

    private ViewGroup viewGroup;

    public DynamicsLogoPlugin(Context context, ViewGroup viewGroup, int renderMode) {
        this.logoViews = null;
        this.surfaceView = null;
        this.state = 2001;
        this.logoCache = new HashMap<>();
        this.cycleIndex = 0;
        this.startTimeMs = 0;
        this.positionMs = 0;
        this.lock = new Object();
        this.context = context;
        this.viewGroup = viewGroup;
        this.renderMode = renderMode;
    }

    /**
     * Runs on the main thread through start and attach. Creates the overlay only while surfaceView
     * is null, filling the container (-1 is MATCH_PARENT), and passes the current video size and
     * rotation up front because setVideoSize and setRotation only forward to an overlay that
     * already exists.
     */
    private void addSurfaceView() {
        if (needsSurfaceDraw() && this.surfaceView == null) {
            try {
                this.surfaceView = new LogoSurfaceView(this.context);
                TVKLog.info(TAG, "initview ");
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = 17;
                this.surfaceView.setVideoSize(this.videoWidth, this.videoHeight, this.rotation);
                this.viewGroup.addView(this.surfaceView, layoutParams);
            } catch (Exception e) {
                TVKLog.info(TAG, "init view error:" + e.toString());
            }
        }
    }

    /**
     * True only when the container is an ITVKPlayerView whose current display view is a
     * SurfaceView and renderMode is not 1. A container of another type throws ClassCastException,
     * which is logged and treated as false, so such a container gets image views.
     */
    private boolean needsSurfaceDraw() {
        StringBuilder sb;
        String str;
        try {
            if (this.viewGroup == null || ((ITVKPlayerView) this.viewGroup).getCurrentDisplayView() == null || !(((ITVKPlayerView) this.viewGroup).getCurrentDisplayView() instanceof SurfaceView) || this.renderMode == 1) {
                return false;
            }
            return true;
        } catch (ClassCastException e) {
            sb = new StringBuilder();
            sb.append("isNeedDrawOnSurface,exception:");
            str = e.toString();
        } catch (Exception e) {
            sb = new StringBuilder();
            sb.append("isNeedDrawOnSurface,exception:");
            str = e.toString();
        }
        sb.append(str);
        TVKLog.info(TAG, sb.toString());
        return false;
    }

    /**
     * Gate for draw. Checks run in order and the first failure is logged and returns false: a
     * container and a video with positive sizes, a current schedule, a state other than 2001 or
     * 2006, and on API 18 a container wider than it is tall. The width and height arguments only
     * feed the log text.
     */
    private boolean canShowLogo(int width, int height) {
        String str;
        ViewGroup container = this.viewGroup;
        boolean viewGroupMissing = false;
        if (container == null || this.videoWidth <= 0 || this.videoHeight <= 0 || container.getHeight() <= 0 || this.viewGroup.getWidth() <= 0) {
            StringBuilder builder = new StringBuilder().append("addLogo, size invalid debug, viewGroup:");
            if (this.viewGroup == null) {
                viewGroupMissing = true;
            }
            StringBuilder sizeBuilder = builder.append(viewGroupMissing).append(", videoW:").append(width).append(", videoH").append(height).append(", viewGroup.getHeight():");
            ViewGroup heightSource = this.viewGroup;
            int viewWidth = -1;
            StringBuilder widthBuilder = sizeBuilder.append(heightSource != null ? heightSource.getHeight() : -1).append(", viewGroup.getWidth():");
            ViewGroup widthSource = this.viewGroup;
            if (widthSource != null) {
                viewWidth = widthSource.getWidth();
            }
            TVKLog.error(TAG, widthBuilder.append(viewWidth).toString());
            str = "addLogo, size invalid";
        } else if (this.currentLogo == null) {
            str = "addLogo, mLogoRList invalid";
        } else {
            int currentState = this.state;
            if (currentState == 2006 || currentState == 2001) {
                str = "addLogo, state error: " + this.state;
            } else if (Build.VERSION.SDK_INT == 18 && this.viewGroup.getHeight() >= this.viewGroup.getWidth()) {
                str = "width <= height";
            } else {
                return true;
            }
        }
        TVKLog.error(TAG, str);
        return false;
    }

    private boolean isValidTime(ArrayList<LogoScene> scenes, int cycle, long offsetMs) {
        boolean valid = false;
        try {
            for (int i = 0; i < scenes.size(); i++) {
                // A scene matches when its cycle range fits (endOffset 0 matches every cycle) and
                // offsetMs is within 1000 ms of startTime or of endTime. With startTime 5000 and
                // endTime 15000, offsets 4500 and 14500 match while 10000 and 16500 do not, so
                // updatePosition redraws only around scene edges. Any matching scene makes the
                // result true; an exception yields false.
                if (((((long) cycle) >= scenes.get(i).beginOffset && ((long) cycle) < scenes.get(i).endOffset) || scenes.get(i).endOffset == 0) && offsetMs >= (scenes.get(i).startTime - 1000) && offsetMs <= scenes.get(i).endTime + 1000 && (offsetMs <= (scenes.get(i).startTime + 1000) || offsetMs >= (scenes.get(i).endTime - 1000))) {
                    valid = true;
                }
            }
        } catch (Exception e) {
            TVKLog.info(TAG, "isValidTime");
        }
        return valid;
    }

    /**
     * Runs on the main thread from draw's posted task, synchronized on this like the surface path
     * and isDrawingSurface.
     */
    private synchronized boolean showImageLogo(final LogoSchedule logoSchedule, long timeMs) {
        if (logoSchedule == null) {
            return false;
        }
        ArrayList<LogoScene> scenes = logoSchedule.scenes;
        if (scenes == null || scenes.size() <= 0) {
            return false;
        }
        try {
            if (logoSchedule.mode == 2) {
                timeMs = System.currentTimeMillis() - this.startTimeMs;
            }
            // With a non-zero repeatCount, time past repeatCount cycles plus 10 ms detaches every
            // scene view and ends; for example 3 repeats of 20000 ms end at 60011 ms.
            if (!(logoSchedule.repeatCount == 0 || timeMs <= (((long) logoSchedule.repeatCount) * logoSchedule.cycleDuration) + 10)) {
                for (int i = 0; i < scenes.size(); i++) {
                    View view = scenes.get(i).view;
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                this.state = 2005;
                return true;
            }
            // Example: timeMs 45000 over 20000 ms cycles gives cycle 2 and offset 5000, and only
            // scenes whose window contains 5000 are added to the container.
            this.cycleIndex = (int) (timeMs / logoSchedule.cycleDuration);
            ArrayList<LogoViewItem> viewItems = createLogoViews(scenes, this.cycleIndex, timeMs % logoSchedule.cycleDuration, logoSchedule.style);
            LogoLayoutUtils.addViews(viewItems, this.viewGroup);
            this.lastViewWidth = this.viewGroup.getWidth();
            this.lastViewHeight = this.viewGroup.getHeight();
            this.lastVideoWidth = this.videoWidth;
            this.lastVideoHeight = this.videoHeight;
            this.logoViews = viewItems;
        } catch (Exception e) {
            TVKLog.error(TAG, "logoShowImageview: Exception" + e.toString());
        } catch (OutOfMemoryError e) {
            TVKLog.error(TAG, "logoShowImageview: OutOfMemoryError" + e.toString());
        }
        this.state = 2005;
        TVKLog.info(TAG, "logoShowImageView, done ");
        return true;
    }

    /**
     * Runs on draw's calling thread. Returns false when reset has run, the overlay is missing or
     * not ready, the container or schedule is missing, or there are no scenes.
     */
    private synchronized boolean showSurfaceLogo(LogoSchedule logoSchedule, long timeMs) {
        if (this.state == 2006) {
            return false;
        }
        if (this.surfaceView != null && this.surfaceView.isSurfaceReady() && this.viewGroup != null && logoSchedule != null) {
            ArrayList<LogoScene> scenes = logoSchedule.scenes;
            if (scenes != null && scenes.size() > 0) {
                // On API 18 a square container returns true without locking or drawing anything.
                if (Build.VERSION.SDK_INT == 18) {
                    if (this.viewGroup.getWidth() == this.viewGroup.getHeight()) {
                        return true;
                    }
                }
                try {
                    if (logoSchedule.mode == 2) {
                        timeMs = System.currentTimeMillis() - this.startTimeMs;
                    }
                    long offsetMs = timeMs % logoSchedule.cycleDuration;
                    this.cycleIndex = (int) (timeMs / logoSchedule.cycleDuration);
                    // 2004 marks the canvas as held, so removeSurface, through isDrawingSurface,
                    // leaves the overlay attached.
                    this.state = 2004;
                    Canvas canvas = null;
                    // HardwareCanvasSupport decides between a hardware canvas and the software
                    // lockCanvas; a null canvas sets state 2003 and returns false without posting.
                    if (HardwareCanvasSupport.isSupported(this.context)) {
                        canvas = this.surfaceView.getHolder().lockHardwareCanvas();
                        TVKLog.info(TAG, "logoShowSurface, lockHardwareCanvas ");
                    } else {
                        canvas = this.surfaceView.getHolder().lockCanvas();
                    }
                    if (canvas == null) {
                        this.state = 2003;
                        return false;
                    }
                    // Unlike the image path there is no 10 ms margin: with repeatCount 2 and 30000
                    // ms cycles, 60000 ms still draws and 60001 ms clears the canvas.
                    if (logoSchedule.repeatCount == 0 || timeMs <= logoSchedule.cycleDuration * ((long) logoSchedule.repeatCount)) {
                        try {
                            ArrayList<LogoViewItem> viewItems = createLogoViews(scenes, this.cycleIndex, offsetMs, logoSchedule.style);
                            LogoLayoutUtils.drawOnCanvas(canvas, this.surfaceView.getWidth(), this.surfaceView.getHeight(), viewItems);
                        } finally {
                            // Unlocking in finally posts the canvas even if layout or drawing
                            // throws, so the holder is not left locked.
                            this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
                        }
                        this.lastViewWidth = this.viewGroup.getWidth();
                        this.lastViewHeight = this.viewGroup.getHeight();
                        this.lastVideoWidth = this.videoWidth;
                        this.lastVideoHeight = this.videoHeight;
                    } else {
                        // All repeats have played: clear the surface
                        LogoLayoutUtils.clearCanvas(canvas);
                        this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
                        this.state = 2005;
                        return true;
                    }
                } catch (Throwable th) {
                    TVKLog.info(TAG, th.toString());
                }
                this.state = 2005;
                TVKLog.info(TAG, "logoShowSurface, done surface=" + this.surfaceView);
                return true;
            }
        }
        return false;
    }

    /**
     * The cleanup runnable handed to TVKThreadUtils.postToMainThread notifies lock when it finishes. The caller goes on after
     * at most 100 ms, even if cleanup has not run.
     */
    private void removeAllViews() {
        TVKLog.info(TAG, "TVKPlayer[TVKDynamicsLogo]removeAllView,");
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                DynamicsLogoPlugin.this.removeImageViews(DynamicsLogoPlugin.this.logoViews);
                DynamicsLogoPlugin.this.removeSurface();
                if (DynamicsLogoPlugin.this.logoViews != null) {
                    DynamicsLogoPlugin.this.logoViews.clear();
                }
                // Nulling surfaceView makes later setVideoSize, setRotation and createLogoViews
                // skip the old overlay.
                DynamicsLogoPlugin.this.surfaceView = null;
                synchronized (DynamicsLogoPlugin.this.lock) {
                    DynamicsLogoPlugin.this.lock.notifyAll();
                }
            }
        });
        // Wait up to 100 ms for the posted cleanup to finish
        synchronized (this.lock) {
            try {
                this.lock.wait(100);
            } catch (InterruptedException e) {
                TVKLog.error(TAG, e.toString());
            }
        }
    }

    /**
     * Detaches each item's view from whatever parent holds it; a null list does nothing and
     * failures are only logged.
     */
    private void removeImageViews(ArrayList<LogoViewItem> viewItems) {
        String str;
        TVKLog.info(TAG, "TVKPlayer[TVKDynamicsLogo]removeImageView,");
        if (viewItems != null) {
            try {
                for (int i = 0; i < viewItems.size(); i++) {
                    View view = viewItems.get(i).view;
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                return;
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("TVKPlayer[TVKDynamicsLogo]");
                sb.append(e.toString());
                str = sb.toString();
            } catch (OutOfMemoryError e) {
                StringBuilder sb = new StringBuilder();
                sb.append("TVKPlayer[TVKDynamicsLogo]");
                sb.append(e.toString());
                str = sb.toString();
            }
            TVKLog.error(TAG, str);
        }
    }

    /**
     * Leaves the overlay attached while isDrawingSurface reports a held canvas, but clears the
     * reference in every case, so the next addSurfaceView creates a fresh overlay.
     */
    private void removeSurface() {
        TVKLog.info(TAG, "TVKPlayer[TVKDynamicsLogo]removeSurface,");
        if (!(this.surfaceView == null || isDrawingSurface() || this.surfaceView.getParent() == null)) {
            ((ViewGroup) this.surfaceView.getParent()).removeView(this.surfaceView);
        }
        this.surfaceView = null;
    }

    /**
     * Synchronized on this like both show methods, so it waits for a running draw to return before
     * reading state.
     */
    private synchronized boolean isDrawingSurface() {
        return this.state == 2004;
    }

    /**
     * A scene is picked only when offsetMs lies strictly between startTime and endTime. Sizing
     * comes from surfaceView, or from the container when there is no surface.
     */
    private ArrayList<LogoViewItem> createLogoViews(ArrayList<LogoScene> scenes, int cycle, long offsetMs, int style) {
        ArrayList<LogoViewItem> viewItems = new ArrayList<>();
        for (int i = 0; i < scenes.size(); i++) {
            // Same cycle filter as isValidTime, but the time test is strict: a scene with window
            // 5000 to 15000 is placed for offsets 5001 through 14999 only.
            if ((((long) cycle) >= scenes.get(i).beginOffset && ((long) cycle) < scenes.get(i).endOffset) || scenes.get(i).endOffset == 0) {
                if (scenes.get(i).startTime < offsetMs && scenes.get(i).endTime > offsetMs) {
                    LogoViewItem viewItem = LogoLayoutUtils.createViewItem(scenes.get(i).logoInfo, this.rotation, this.surfaceView != null ? this.surfaceView.getWidth() : this.viewGroup.getWidth(), this.surfaceView != null ? this.surfaceView.getHeight() : this.viewGroup.getHeight(), this.videoWidth, this.videoHeight, style);
                    if (viewItem != null) {
                        // The item carries the scene's own LogoImageView made by
                        // downloadLogoImages, so views are reused across draws rather than made
                        // for each frame.
                        viewItem.view = scenes.get(i).view;
                        viewItems.add(viewItem);
                    }
                }
            }
        }
        return viewItems;
    }

    /**
     * Each scene gets its own new LogoImageView, stored on the scene and handed to a
     * LogoDownloadTask that is executed at once; a null schedule is logged and skipped.
     */
    private void downloadLogoImages(LogoSchedule logoSchedule) {
        if (logoSchedule == null) {
            TVKLog.info(TAG, "downloadLogoImage dynamicsLogoInfo is null:");
            return;
        }
        for (int i = 0; i < logoSchedule.scenes.size(); i++) {
            LogoImageView logoImageView = new LogoImageView(this.context);
            logoSchedule.scenes.get(i).view = logoImageView;
            AsyncTask<String, Void, Bitmap> logoDownloadTask = new LogoDownloadTask(this.context, logoImageView);
            TVKLogoInfo logoInfo = logoSchedule.scenes.get(i).logoInfo;
            // Four task arguments, in this order: getUrl(), getBackupUrl(), getId() and getIndex() as text.
            logoDownloadTask.execute(new String[]{logoInfo.getUrl(), logoInfo.getBackupUrl(), logoInfo.getId(), String.valueOf(logoInfo.getIndex())});
        }
    }

    @Override
    public void start() {
        // Resets the cycle and the mode 2 time base. Overlay creation is posted because it adds a
        // view, while state 2002 is set at once, so a draw before the overlay exists gets false
        // from showSurfaceLogo when the display view is a SurfaceView.
        this.cycleIndex = 0;
        this.startTimeMs = System.currentTimeMillis();
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                DynamicsLogoPlugin.this.addSurfaceView();
            }
        });
        this.state = 2002;
    }

    @Override
    public void setInfo(LogoBundle logoBundle) {
        // A null bundle clears the schedule so canShowLogo rejects draws; dynamics info wins over
        // a url when both are set.
        if (logoBundle == null) {
            this.currentLogo = null;
        } else if (logoBundle.dynamicsInfo != null) {
            parseDynamicsLogo(logoBundle);
        } else {
            loadLogoByUrl(logoBundle);
        }
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        // The container is swapped at once; the main-thread task then removes image views and the
        // overlay from their old parents and adds a new overlay if the new container needs one.
        this.viewGroup = viewGroup;
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                DynamicsLogoPlugin.this.removeImageViews(DynamicsLogoPlugin.this.logoViews);
                DynamicsLogoPlugin.this.removeSurface();
                if (DynamicsLogoPlugin.this.surfaceView == null) {
                    DynamicsLogoPlugin.this.addSurfaceView();
                }
            }
        });
    }

    @Override
    public void setRotation(int rotation) {
        // Stored at once for createLogoViews layout; the overlay update is posted and rechecks
        // surfaceView because reset or attach may clear it before the task runs.
        this.rotation = rotation;
        if (this.surfaceView != null) {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (DynamicsLogoPlugin.this.surfaceView != null) {
                        DynamicsLogoPlugin.this.surfaceView.setVideoSize(DynamicsLogoPlugin.this.videoWidth, DynamicsLogoPlugin.this.videoHeight, DynamicsLogoPlugin.this.rotation);
                    }
                }
            });
        }
    }

    @Override
    public void updatePosition(long positionMs) {
        // The raw position is kept for draw even in mode 2, where the show methods recompute time
        // from the wall clock.
        this.positionMs = positionMs;
        LogoSchedule logoSchedule = this.currentLogo;
        if (logoSchedule != null) {
            if (logoSchedule.mode == 2) {
                positionMs = System.currentTimeMillis() - this.startTimeMs;
            }
            // Example: cycleDuration 20000 and position 45000 give offset 5000 and cycle 2; draw
            // runs if no scenes exist or isValidTime accepts that pair.
            long offsetMs = positionMs % logoSchedule.cycleDuration;
            this.cycleIndex = (int) (positionMs / logoSchedule.cycleDuration);
            ArrayList<LogoScene> scenes = logoSchedule.scenes;
            if (scenes == null || scenes.size() <= 0 || isValidTime(scenes, this.cycleIndex, offsetMs)) {
                draw();
            }
        }
    }

    @Override
    public boolean draw() {
        if (!canShowLogo(this.videoWidth, this.videoHeight)) {
            return false;
        }
        // Set before dispatch; the show methods later move it to 2004, 2005 or back to 2003.
        this.state = 2003;
        boolean result = true;
        try {
            if (needsSurfaceDraw()) {
                boolean shown = showSurfaceLogo(this.currentLogo, this.positionMs);
                // For the one model string compared with SystemInfo.getModel(), the surface draw runs
                // twice and the second result is returned.
                if ("Redmi Note 8 Pro".equals(SystemInfo.getModel())) {
                    result = showSurfaceLogo(this.currentLogo, this.positionMs);
                } else {
                    result = shown;
                }
            } else {
                // Image views must change on the main thread, so this path returns true before
                // anything is shown; the task rechecks 2006 because reset may run before it does.
                TVKThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TVKLog.error(DynamicsLogoPlugin.TAG, "logoShowImageView," + this);
                            if (DynamicsLogoPlugin.this.state == 2006) {
                                TVKLog.error(DynamicsLogoPlugin.TAG, "logoShowImageView,state=" + DynamicsLogoPlugin.this.state);
                                return;
                            }
                            DynamicsLogoPlugin.this.showImageLogo(DynamicsLogoPlugin.this.currentLogo, DynamicsLogoPlugin.this.positionMs);
                        } catch (Exception e) {
                            TVKLog.error(DynamicsLogoPlugin.TAG, "logoShowImageView," + e.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            TVKLog.error(TAG, "draw," + e.toString());
        }
        return result;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Stored at once for canShowLogo and layout; the overlay update is posted and rechecked,
        // as in setRotation.
        this.videoWidth = width;
        this.videoHeight = height;
        if (this.surfaceView != null) {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (DynamicsLogoPlugin.this.surfaceView != null) {
                        DynamicsLogoPlugin.this.surfaceView.setVideoSize(DynamicsLogoPlugin.this.videoWidth, DynamicsLogoPlugin.this.videoHeight, DynamicsLogoPlugin.this.rotation);
                    }
                }
            });
        }
    }

    @Override
    public void markStart() {
        // Rebases the mode 2 wall-clock time without touching state or cycleIndex.
        this.startTimeMs = System.currentTimeMillis();
    }

    @Override
    public void reset() {
        TVKLog.info(TAG, "TVKPlayer[TVKDynamicsLogo]reset,");
        // State 2006 is set first so any queued image draw and showSurfaceLogo bail out.
        // removeAllViews then waits up to 100 ms, and drawing resumes only after attach supplies a
        // container and start sets 2002.
        this.state = 2006;
        removeAllViews();
        this.cycleIndex = 0;
        this.startTimeMs = 0;
        this.viewGroup = null;
    }

    /**
     * Empty url leaves currentLogo unchanged. The key is vid + SdkUtils.md5(url). Lookup order:
     * in-memory map, then LogoCache, then ConfigRequest.fetch(url), whose result is stored back
     * under the same key.
     */
    public void loadLogoByUrl(LogoBundle logoBundle) {
        String str;
        if (!TextUtils.isEmpty(logoBundle.url)) {
            // An in-memory hit reuses the stored schedule and its image views without a new fetch
            // or download.
            if (this.logoCache == null || !this.logoCache.containsKey(logoBundle.vid + SdkUtils.md5(logoBundle.url))) {
                try {
                    LogoCache cache = LogoCache.getInstance(this.context);
                    if (cache != null) {
                        str = cache.get(logoBundle.vid + SdkUtils.md5(logoBundle.url));
                        if (TextUtils.isEmpty(str)) {
                            // Fetched text is written to LogoCache under the same key, so a later
                            // miss in the map can skip the fetch.
                            str = com.tencent.qqlive.tvkplayer.tools.config.ConfigRequest.fetch(logoBundle.url);
                            cache.put(logoBundle.vid + SdkUtils.md5(logoBundle.url), str);
                        }
                    } else {
                        str = null;
                    }
                    LogoSchedule schedule = LogoLayoutUtils.parseSchedule(str);
                    downloadLogoImages(schedule);
                    if (!(schedule == null || this.logoCache == null || this.logoCache.containsKey(logoBundle.vid + SdkUtils.md5(logoBundle.url)))) {
                        this.logoCache.put(logoBundle.vid + SdkUtils.md5(logoBundle.url), schedule);
                    }
                    // currentLogo is replaced even when parsing yields null, which then fails
                    // canShowLogo; an exception leaves it unchanged.
                    this.currentLogo = schedule;
                } catch (Exception e) {
                    TVKLog.info(TAG, "download logo ex:" + e.toString());
                }
            } else {
                this.currentLogo = this.logoCache.get(logoBundle.vid + SdkUtils.md5(logoBundle.url));
            }
        }
    }

    public void parseDynamicsLogo(LogoBundle logoBundle) {
        // Builds a fresh schedule on each call with no caching, so every call starts new image
        // downloads and replaces currentLogo.
        LogoSchedule logoSchedule = new LogoSchedule();
        logoSchedule.cycleDuration = logoBundle.dynamicsInfo.getCycleDuration();
        logoSchedule.totalDuration = logoBundle.dynamicsInfo.getTotalDuration();
        logoSchedule.mode = logoBundle.dynamicsInfo.getMode();
        logoSchedule.repeatCount = logoBundle.dynamicsInfo.getRepeatCount();
        logoSchedule.style = logoBundle.dynamicsInfo.getStyle();
        logoSchedule.scenes = new ArrayList<>();
        for (int i = 0; i < logoBundle.dynamicsInfo.getScenes().size(); i++) {
            TVKDynamicsLogoInfo.Scenes scenes = (TVKDynamicsLogoInfo.Scenes) logoBundle.dynamicsInfo.getScenes().get(i);
            LogoScene logoScene = new LogoScene();
            logoScene.endOffset = scenes.getEndOffset();
            logoScene.startTime = scenes.getStartTime();
            logoScene.endTime = scenes.getEndTime();
            logoScene.beginOffset = scenes.getBeginOffset();
            logoScene.logoInfo = scenes.getLogoInfo();
            logoSchedule.scenes.add(logoScene);
        }
        downloadLogoImages(logoSchedule);
        this.currentLogo = logoSchedule;
    }
}
