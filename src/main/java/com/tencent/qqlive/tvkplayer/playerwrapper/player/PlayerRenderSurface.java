/*
 * Wraps an ITVKRenderSurface, passing render object, fixed size and readiness calls straight
 * through, and relays its surface events to one external callback on the thread of the Looper
 * given at construction. The constructor registers an inner callback on the wrapped surface, and
 * each event is posted to the handler. A destroy event also blocks the calling thread on the
 * lock's condition until the posted work signals it or 500 ms pass. recycle unregisters the inner
 * callback, drops pending posts and wakes any blocked destroy.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKReadWriteLock;
import com.tencent.qqlive.tvkplayer.view.ITVKRenderSurface;

/**
 * TVKPlayerWrapperRenderSurface
 * 播放器窗口代理类
 */
class PlayerRenderSurface implements ITVKRenderSurface, LogTagSetter, Recyclable {

    /**
     * Read at each log call, so a later setLogConfig also changes the tag used by the inner
     * callback already registered.
     */
    private String tag = "TVKPlayer[TVKPlayerWrapper]";

    private ITVKRenderSurface renderSurface;

    /**
     * Only one external callback is held. The posted runnables read this field when they run, not
     * when posted, so a callback removed in between is skipped.
     */
    private IVideoSurfaceCallBack callBack;

    /**
     * Built on the constructor's Looper, so every relay to callBack runs on that looper's thread.
     */
    private Handler handler;

    /**
     * Guards the destroy handshake: onSurfaceDestroy waits on its write-lock condition, and the
     * posted destroy runnable or recycle signals it.
     */
    private TVKReadWriteLock readWriteLock;

    // 这是内部回调，处理原始逻辑，进一步对外回调
    private IVideoSurfaceCallBack innerCallBack;

    PlayerRenderSurface(ITVKRenderSurface surface, Looper looper) {
        this.renderSurface = surface;
        readWriteLock = new TVKReadWriteLock();
        handler = new Handler(looper);
        innerCallBack = new IVideoSurfaceCallBack() {
            @Override
            public void onSurfaceChanged(final Object surface, final int width, final int height) {
                TVKLog.e(tag, "TVKPlayerWrapperRenderSurface onSurfaceChanged");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSurfaceChanged(surface, width, height);
                        }
                    }
                });
            }

            @Override
            public void onSurfaceCreated(final Object surface) {
                TVKLog.e(tag, "TVKPlayerWrapperRenderSurface onSurfaceCreated");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSurfaceCreated(surface);
                        }
                    }
                });
            }

            @Override
            public void onSurfaceDestroy(final Object surface) {
                TVKLog.e(tag, "TVKPlayerWrapperRenderSurface onSurfaceDestroy start");

                // Holding the write lock across the post and the wait keeps the runnable, which
                // takes the same lock before signalling, from signalling before the wait begins.
                readWriteLock.writeLock();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TVKLog.e(tag, "TVKPlayerWrapperRenderSurface run");
                        if (callBack != null) {
                            callBack.onSurfaceDestroy(surface);
                        }
                        readWriteLock.writeLock();
                        TVKLog.e(tag, "TVKPlayerWrapperRenderSurface writeLockCondSignalAll");
                        readWriteLock.writeLockCondSignalAll();
                        readWriteLock.writeUnlock();
                    }
                });
                // Blocks until the runnable signals or 500 ms pass. On timeout the destroy still
                // returns, and only the log records it.
                logWaitResult("player_surface_destroyed");

                readWriteLock.writeUnlock();
                TVKLog.e(tag, "TVKPlayerWrapperRenderSurface onSurfaceDestroy end");
            }
        };
        if (renderSurface != null) {
            renderSurface.addSurfaceCallBack(innerCallBack);
        }
    }

    /**
     * Called only with the write lock held. It waits on the write-lock condition for at most 500
     * ms, then logs the elapsed time and whether the wait timed out.
     */
    private void logWaitResult(String state) {
        long startTime = System.currentTimeMillis();
        //500ms仍未获得锁，可以认为出现异常，打印对应日志
        boolean isSuccessful = readWriteLock.writeLockCondWait(500);
        long coastTime = System.currentTimeMillis() - startTime;
        TVKLog.e(tag, state + " , process done , coast time : " + coastTime + ", is timeout :" + (!isSuccessful));
    }

    @Override
    public void recycle() {
        TVKLog.e(tag, "TVKPlayerWrapperRenderSurface recycle");
        if (renderSurface != null) {
            renderSurface.removeSurfaceCallBack(innerCallBack);
        }

        // Dropping pending posts can discard a queued destroy runnable, whose signal would then
        // never come. The signal below wakes a thread still waiting in onSurfaceDestroy.
        handler.removeCallbacksAndMessages(null);
        readWriteLock.writeLock();
        TVKLog.e(tag, "TVKPlayerWrapperRenderSurface release writeLockCondSignalAll");
        readWriteLock.writeLockCondSignalAll();
        readWriteLock.writeUnlock();
        // After this, relays that still run find no callback and do nothing.
        callBack = null;
    }

    @Override
    public void addSurfaceCallBack(IVideoSurfaceCallBack callBack) {
        // Replaces any previous callback rather than adding a second one.
        this.callBack = callBack;
    }

    @Override
    public void removeSurfaceCallBack(IVideoSurfaceCallBack callBack) {
        // Reference comparison: a different callback instance leaves the current one in place.
        if (this.callBack == callBack) {
            this.callBack = null;
        }
    }

    @Override
    public Surface getRenderObject() {
        // Null when no surface is wrapped, just as isSurfaceReady then reports false.
        if(this.renderSurface != null) {
            return this.renderSurface.getRenderObject();
        }
        return null;
    }

    @Override
    public void setFixedSize(final int videoWidth, final int videoHeight) {
        if (renderSurface != null) {
            renderSurface.setFixedSize(videoWidth, videoHeight);
        }
    }

    @Override
    public boolean isSurfaceReady() {
        if(renderSurface != null) {
            return renderSurface.isSurfaceReady();
        }
        return false;
    }

    @Override
    public void setLogConfig(LogConfig config) {
        tag = LogConfig.getTag(config);
    }
}
