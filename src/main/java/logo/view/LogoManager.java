/*
 * Overlays logo images on a video container, either by drawing them onto a transparent
 * LogoSurfaceView laid over a SurfaceView display or by adding image views to the container.
 * setInfo/loadLogo builds one LogoImage per logo info, each with its own download task, and files
 * them in logoGroupMap by definition. draw() checks canAddLogo, then draws on the surface canvas
 * in the caller's thread or posts showLogoImageView to the main thread. The state code and the
 * recorded container and video sizes are shared by these paths to skip repeated draws and block
 * surface removal mid-draw. Start must precede draw, since draw rejects the initial state; reset
 * tears everything down on the main thread.
 */
package logo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import logo.download.LogoDownloadTask;
import logo.download.LogoLayoutUtils;

import player.logo.info.HardwareCanvasSupport;
import player.logo.info.LogoBundle;
import player.logo.info.LogoGroup;
import player.logo.info.LogoImage;
import player.logo.info.LogoViewItem;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKThreadUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;
import com.tencent.qqlive.tvkplayer.view.ITVKPlayerView;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LogoManager implements LogoRenderer {
    /**
     * Host of the logos; isNeedDrawOnSurface casts it to ITVKPlayerView. Replaced by attach and
     * set to null by reset, after which canAddLogo rejects every draw.
     */
    private ViewGroup container;

    /**
     * Passed to buildViewItems and also to LogoSurfaceView.setVideoSize, where it is received as
     * the scaleMode argument.
     */
    private int rotation = 0;
    /**
     * Container width and height at the last successful draw; together with lastVideoWidth/Height
     * they let canAddLogo skip a redraw whose sizes have not changed.
     */
    private int logoWidth = 0;
    private int logoHeight = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Video size at the last successful draw. Zeroing these (setRotation, attach, failed surface
     * draws) makes the next canAddLogo size comparison fail, so the logo is drawn again.
     */
    private int lastVideoWidth = 0;
    private int lastVideoHeight = 0;
    /**
     * View items added by the last image-view draw; removeLogoView clears this list.
     */
    private ArrayList<LogoViewItem> logoViews = null;
    private LogoSurfaceView surfaceView = null;
    /**
     * A value of 1 makes isNeedDrawOnSurface false, forcing the image-view path even over a
     * SurfaceView.
     */
    private int displayType;

    // 2001 初始, 2002 已启动, 2003 准备绘制, 2004 绘制中, 2005 已显示, 2006 已移除
    private int state = 2001;

    private Context context;
    // 以清晰度为 key 的 logo 组
    private HashMap<String, LogoGroup> logoGroupMap = new HashMap<>();

    /**
     * Monitor that removeLogoView waits on and its posted teardown notifies.
     */
    private Object lock = new Object();

    /**
     * Images from the most recent loadLogo call, used when getLogoImages finds nothing for the
     * current video size; set to null when loadLogo receives a null bundle.
     */
    private ArrayList<LogoImage> defaultLogoItems = new ArrayList<>();

    public LogoManager(Context context, ViewGroup container, int type) {
        this.context = context;
        this.container = container;
        displayType = type;
    }

    /**
     * 是否可以做后续逻辑，初始和已移除状态下不可以
     */
    private boolean canAddLogo(int width, int height) {
        // All four sizes must be positive, e.g. a draw before setVideoSize leaves videoWidth at 0
        // and is rejected here.
        if (container == null || videoWidth <= 0 || videoHeight <= 0 || container.getHeight() <= 0 || container.getWidth() <= 0) {
            TVKLog.error("TVKPlayer", "addLogo, size invalid");
            return false;
        }

        // Skip the draw when container and video sizes equal those recorded after the last
        // successful draw. The show methods zero lastVideoWidth/Height to force the next draw
        // through this check; setRotation and attach do too.
        if (container.getWidth() == logoWidth && container.getHeight() == logoHeight
                && width == lastVideoWidth && height == lastVideoHeight) {
            TVKLog.error("TVKPlayer", "addLogo, size invalid, not equal");
            return false;
        }

        // loadLogo only stores a group when the bundle has a non-empty definition, so logos loaded
        // without one never pass this check.
        if (logoGroupMap == null || logoGroupMap.size() == 0) {
            TVKLog.error("TVKPlayer", "addLogo, mLogoRList invalid");
            return false;
        }

        if (state == 2006
                || state == 2001) {
            TVKLog.error("TVKPlayer", "addLogo, state error: " + state);
            return false;
        }
        // API 18 上高 >= 宽时不绘制
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                && container.getHeight() >= container.getWidth()) {
            TVKLog.error("TVKPlayer", "width <= height");
            return false;
        }

        // Reaching here means the draw is needed; draw() then moves the state to 2003.
        return true;
    }

    /**
     * 用 ImageView 方式显示 logo
     */
    private synchronized boolean showLogoImageView() {
        // Drops the surface and any earlier image views first, so switching from the surface path
        // leaves only one set of logos.
        try {
            if (surfaceView != null && surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            removeImageViews();

        } catch (Exception e) {
            TVKLog.info("TVKPlayer", e.getMessage());
        }

        // Images matching the current video size are chosen from the groups; null falls back to
        // the latest loaded list.
        ArrayList<LogoImage> items = LogoLayoutUtils.getLogoImages(logoGroupMap, videoWidth,
                videoHeight);

        if (items == null) {
            items = defaultLogoItems;
        }

        // Layout is computed against the container's size rather than the surface's, unlike
        // buildLogoViews.
        ArrayList<LogoViewItem> vItems = LogoLayoutUtils.buildViewItems(
                container.getWidth(), container.getHeight(), videoWidth,
                videoHeight, rotation, items);

        // In the initial or removed state no views are added: the state is set to 2005 and true is
        // returned.
        if (state == 2006
                || state == 2001) {
            state = 2005;
            TVKLog.info("TVKPlayer", "logoShowImageView, done ");
            return true;
        }

        // State 2004 makes isDrawing true, so removeSurface does nothing until this draw ends.
        state = 2004;
        try {
            // When addViews fails, false is returned before any sizes are recorded, so the next
            // draw is not skipped.
            if (!LogoLayoutUtils.addViews(vItems, container)) {
                return false;
            }
            // Recording the sizes makes canAddLogo reject an identical redraw.
            logoWidth = container.getWidth();
            logoHeight = container.getHeight();
            lastVideoWidth = videoWidth;
            lastVideoHeight = videoHeight;
            logoViews = vItems;
        } catch (Exception e) {
            TVKLog.warn("TVKPlayer", e.getMessage());
        } catch (OutOfMemoryError oe) {
            TVKLog.warn("TVKPlayer", oe.getMessage());
        }

        state = 2005;

        TVKLog.info("TVKPlayer", "logoShowImageView, done ");
        return true;
    }

    /**
     * 把item绘制到Surface上。
     *
     * @return 是否绘制成功
     */
    private boolean showLogoOnSurface() {

        // Layout is built before any check, sized to the surface when one exists, else to the
        // container.
        ArrayList<LogoViewItem> viewItems = buildLogoViews(defaultLogoItems);
        //部分版本宽=高，不需要绘制
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                && container.getWidth() == container.getHeight()) {
            // Sizes are zeroed so the next draw call is not skipped by canAddLogo's size
            // comparison.
            lastVideoWidth = 0;
            lastVideoHeight = 0;
            return true;
        }

        // Image views are removed asynchronously on the main thread while the surface draw
        // continues here.
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    removeImageViews();
                } catch (Exception e) {
                    TVKLog.error("TVKPlayer", "logoShowSurface"
                            + e.toString());
                }
            }
        });

        // The surface is ready only between surfaceCreated and surfaceDestroyed; until then false
        // is returned and the zeroed sizes let a later draw retry.
        if (surfaceView == null || !surfaceView.isSurfaceReady()
                || state == 2006) {
            lastVideoWidth = 0;
            lastVideoHeight = 0;
            return false;
        }

        try {
            state = 2004;
            Canvas canvas;
            // A hardware canvas is locked when HardwareCanvasSupport reports support, otherwise a
            // software one.
            if (HardwareCanvasSupport.isSupported(context)) {
                canvas = surfaceView.getHolder().lockHardwareCanvas();
                TVKLog.info("TVKPlayer", "logoShowSurface, lockHardwareCanvas ");
            } else {
                canvas = surfaceView.getHolder().lockCanvas();
            }

            // A null canvas means nothing is drawn, yet true is still returned without recording
            // sizes; the state goes back to 2003.
            if (canvas != null) {
                boolean isCanvasOk;
                try {
                    isCanvasOk = LogoLayoutUtils.drawOnCanvas(canvas,
                            surfaceView.getWidth(), surfaceView.getHeight(),
                            viewItems);
                } finally {
                    // The canvas is posted before the results are checked, also when drawOnCanvas
                    // throws, so a locked canvas is always released.
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                }
                state = 2005;
                // No layout items means an empty frame was posted; true is returned without
                // recording sizes.
                if (viewItems == null) {
                    TVKLog.info("TVKPlayer", "logoShowSurface, draw none="
                            + surfaceView);
                    return true;
                }

                if (!isCanvasOk) {
                    return false;
                }
                // Recording the sizes here makes canAddLogo skip the next draw unless a size
                // changes.
                logoWidth = container.getWidth();
                logoHeight = container.getHeight();
                lastVideoWidth = videoWidth;
                lastVideoHeight = videoHeight;
            } else {
                state = 2003;
            }
        } catch (Throwable e) {
            // Any Throwable sets state 2005, so removeSurface is not blocked afterwards.
            state = 2005;
            TVKLog.info("TVKPlayer", e.toString());
            return false;
        }

        TVKLog.info("TVKPlayer", "logoShowSurface, done surface="
                + surfaceView);
        return true;
    }

    /*
     * 移除所有logo的View
     */
    private void removeImageViews() {
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]removeImageView,logo");
        // Walks every loaded group rather than logoViews, so views of all definitions are
        // detached.
        if (logoGroupMap != null
                && logoGroupMap.size() > 0) {
            TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]removeImageView,size=" + logoGroupMap.size());
            for (HashMap.Entry<String, LogoGroup> entry : logoGroupMap
                    .entrySet()) {
                LogoGroup group = entry.getValue();
                if (group != null) {
                    removeLogoViews(group.items);
                }
            }
        }
    }

    /*
     * 移除logo的View
     */
    private void removeLogoViews(ArrayList<LogoImage> items) {
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]removeImageView,logo" + items);
        if (items != null) {
            try {
                // A failure on one view stops the loop, leaving any later views in place.
                for (int i = 0; i < items.size(); i++) {

                    View view = items.get(i).view;
                    if (view.getParent() != null) {

                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    }
                }
            } catch (Exception e) {
                TVKLog.error("TVKPlayer", "TVKPlayer[TVKStaticLogo]"
                        + e.toString());
            } catch (OutOfMemoryError oe) {
                TVKLog.error("TVKPlayer", "TVKPlayer[TVKStaticLogo]"
                        + oe.toString());
            }
        }
    }

    /**
     * Teardown runs on the main thread while the caller blocks up to 100 ms on lock; notifyAll at
     * the end of the runnable ends the wait early.
     */
    private void removeLogoView() {
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]removeLogoView,");
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // removeSurface does nothing while a surface draw is in progress.
                    removeSurface();
                    removeImageViews();
                    if (logoViews != null) {
                        logoViews.clear();
                    }

                    // The reference is dropped here whether or not removeSurface detached the
                    // view.
                    surfaceView = null;
                    if (logoGroupMap != null) {
                        logoGroupMap.clear();
                    }
                } catch (Exception e) {
                    TVKLog.warn("TVKPlayer", e.getMessage());
                }
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                //最多等待 100ms，直到上面的 Runnable 执行完成
                lock.wait(100);
            } catch (InterruptedException e) {
                TVKLog.error("TVKPlayer", e.toString());
            }
        }
    }

    private void removeSurface() {
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]removeSurface,");
        // While the state is 2004 a canvas may be locked, so the surface is left attached.
        if (surfaceView == null || isDrawing()) {
            return;
        }
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView = null;
    }

    /**
     * 把item构建出View对象
     */
    private ArrayList<LogoViewItem> buildLogoViews(ArrayList<LogoImage> items) {
        // Same fallback as showLogoImageView: the given list is used when no group matches the
        // video size.
        ArrayList<LogoImage> rItem = LogoLayoutUtils.getLogoImages(logoGroupMap, videoWidth,
                videoHeight);

        if (rItem == null) {
            rItem = items;
        }
        int surfaceWidth = surfaceView == null ? container.getWidth()
                : surfaceView.getWidth();
        int surfaceHeight = surfaceView == null ? container.getHeight()
                : surfaceView.getHeight();

        return LogoLayoutUtils.buildViewItems(surfaceWidth,
                surfaceHeight, videoWidth, videoHeight,
                rotation, rItem);
    }

    private void addSurfaceView() {
        // Only added when the surface path applies; the view fills the container, centred.
        if (isNeedDrawOnSurface()) {
            try {
                surfaceView = new LogoSurfaceView(context);
                TVKLog.info("TVKPlayer", "initview");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;

                // Video size is set before adding, so the first measure already uses the video
                // aspect ratio.
                surfaceView.setVideoSize(videoWidth, videoHeight, rotation);
                container.addView(surfaceView, params);
            } catch (Exception ex) {
                TVKLog.error("TVKPlayer", "initview," + ex.toString());
            }
        }
    }

    private synchronized boolean isDrawing() {
        return state == 2004;
    }

    /**
     * 是否用 surface 方式绘制 logo
     */
    private boolean isNeedDrawOnSurface() {
        // True only if the container is an ITVKPlayerView whose current display view is a
        // SurfaceView and displayType is not 1; a container of another type throws
        // ClassCastException and yields false.
        try {
            if (container != null
                    && ((ITVKPlayerView) container).getCurrentDisplayView() != null
                    && ((ITVKPlayerView) container).getCurrentDisplayView() instanceof SurfaceView
                    && displayType != 1
            ) {
                return true;
            }
        } catch (ClassCastException e) {
            TVKLog.info("TVKPlayer", "isNeedDrawOnSurface,exception:" + e.toString());
        } catch (Exception e) {
            TVKLog.info("TVKPlayer", "isNeedDrawOnSurface,exception:" + e.toString());
        }
        return false;
    }

    @Override
    public synchronized void start() {
        // The surface is added later on the main thread while the state changes at once, so an
        // early draw can find surfaceView null, return false and retry on a later draw.
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (surfaceView == null) {
                    addSurfaceView();
                }
            }
        });

        state = 2002;
    }

    @Override
    public void setInfo(LogoBundle logoBundle) {
        loadLogo(logoBundle);
    }

    @Override
    public void attach(ViewGroup targetView) {
        // Zeroed sizes force the next draw into the new container; the posted work removes old
        // views and the surface, then adds a new surface to this container.
        container = targetView;
        lastVideoWidth = 0;
        lastVideoHeight = 0;
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    removeImageViews();
                    removeSurface();
                    if (surfaceView == null) {
                        addSurfaceView();
                    }
                } catch (Exception ex) {
                    TVKLog.error("TVKPlayer", "updateView"
                            + ex.toString());
                }
            }
        });
    }

    @Override
    public void markStart() {

    }

    @Override
    public void updatePosition(long msec) {

    }

    @Override
    public synchronized boolean draw() {
        // Passes the current video size, which canAddLogo compares with the size recorded at the
        // last success.
        if (!canAddLogo(videoWidth, videoHeight)) {
            return false;
        }
        state = 2003;
        try {
            boolean isSuccess = true;
            if (isNeedDrawOnSurface()) {
                isSuccess = showLogoOnSurface();
                // Redmi Note 8 Pro 上再绘制一次
                if ("Redmi Note 8 Pro".equals(SystemInfo.getModel())) {
                    // The second pass does not go through canAddLogo, so it draws again even
                    // though the first recorded the sizes.
                    isSuccess = showLogoOnSurface();
                }
            } else {
                TVKLog.error("TVKPlayer", "logoShowImageView,"
                        + LogoManager.this);
                // The image-view path is asynchronous: true is returned before the views are
                // added.
                TVKThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // reset may run between posting and running; state 2006 then cancels
                            // the draw.
                            if (state == 2006) {
                                TVKLog.error("TVKPlayer",
                                        "logoShowImageView,state="
                                                + state);
                                return;
                            }
                            showLogoImageView();
                        } catch (Exception ex) {
                            TVKLog.error("TVKPlayer",
                                    "logoShowImageView,"
                                            + ex.toString());
                        }
                    }
                });
            }
            return isSuccess;
        } catch (Exception ex) {
            TVKLog.error("TVKPlayer", "draw," + ex.toString());
        }
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // The surface update reads the fields when it runs, so the latest size wins if several
        // calls queue up; the recorded sizes are not zeroed, because a changed video size already
        // fails canAddLogo's comparison.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        if (surfaceView != null) {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (surfaceView != null) {
                        surfaceView.setVideoSize(LogoManager.this.videoWidth,
                                LogoManager.this.videoHeight, rotation);
                    }
                }
            });
        }
    }

    @Override
    public void setRotation(int rotation) {
        // Rotation does not change any compared size, so the recorded sizes are zeroed to force a
        // redraw.
        this.rotation = rotation;
        lastVideoWidth = 0;
        lastVideoHeight = 0;
        if (surfaceView != null) {
            TVKThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (surfaceView != null) {
                        surfaceView.setVideoSize(videoWidth,
                                videoHeight, LogoManager.this.rotation);
                    }
                }
            });
        }
    }

    @Override
    public void reset() {
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKStaticLogo]reset,");
        // Setting 2006 first makes pending posted image draws return and canAddLogo reject new
        // draws.
        state = 2006;
        rotation = 0;
        removeLogoView();
        // Cleared after the wait, so the posted teardown has had up to 100 ms to run.
        container = null;
    }

    /**
     * 下载LOGO，图片资源
     */
    public void loadLogo(LogoBundle logoBundle) {
        // Only the fallback list is cleared; groups already loaded stay in the map.
        if (logoBundle == null) {
            TVKLog.warn("TVKPlayer", "downloadLogo,info is null");
            defaultLogoItems = null;
            return;
        }

        String key = logoBundle.definition;
        int offsetX = logoBundle.width;
        int offsetY = logoBundle.height;
        if (logoGroupMap == null) {
            logoGroupMap = new HashMap<>();
        }

        // A repeated definition is ignored, keeping the first group and the previous fallback
        // list.
        if (!TextUtils.isEmpty(key) && logoGroupMap.containsKey(key)) {
            TVKLog.warn("TVKPlayer", "downloadLogo, def error, defn: "
                    + key);
            return;
        }

        TVKLog.info("TVKPlayer", "downloadLogo");
        ArrayList<LogoImage> logoImages = new ArrayList<>();

        ArrayList<TVKLogoInfo> logoInfo = logoBundle.logoInfos;

        // Each logo info gets its own LogoImageView and a download task fed its URL, backup URL,
        // id and index; if starting the task fails, the item is still added with an empty view.
        for (int i = 0; i < logoInfo.size(); i++) {
            LogoImage item = new LogoImage();
            LogoImageView logoView = new LogoImageView(context);

            item.logoInfo = logoInfo.get(i);
            item.view = logoView;
            LogoDownloadTask task = new LogoDownloadTask(context, logoView);

            try {
                task.execute(new String[]{logoInfo.get(i).getUrl(),
                        logoInfo.get(i).getBackupUrl(), logoInfo.get(i).getId(),
                        String.valueOf(logoInfo.get(i).getIndex())});
            } catch (OutOfMemoryError | Exception e) {
                TVKLog.printException("TVKPlayer", e);
            }
            logoImages.add(item);
        }
        // A group is stored only with a non-empty definition and at least one image, e.g. an empty
        // definition leaves the images usable only as fallback.
        if (!TextUtils.isEmpty(key) && logoImages.size() > 0) {
            LogoGroup group = new LogoGroup();
            group.offsetX = offsetX;
            group.offsetY = offsetY;
            group.items = logoImages;
            group.key = key;
            logoGroupMap.put(key, group);
        }

        // The fallback list is replaced even when no group was stored.
        defaultLogoItems = logoImages;
    }
}
