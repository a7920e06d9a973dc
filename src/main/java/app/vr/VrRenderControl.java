/*
 * Drives VR video rendering on a dedicated GL thread started by the constructor. That thread sets
 * up EGL through VrEglContext, creates a SurfaceTexture on the renderer's texture and exposes it
 * as a Surface that getRenderObject hands to the player to decode into. It then waits on frameLock
 * for the first frame, binds the display surface and loops while state is 2, running queued tasks,
 * latching the newest frame, drawing and swapping. Surface callbacks, surface switches and
 * gyroscope updates reach GL only as tasks posted to renderQueue, because the context is current
 * on the render thread alone. stopRender sets state 3, wakes the thread and waits up to 50 ms for
 * it to release everything.
 */
package app.vr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.view.ITVKRenderSurface;

import java.util.Map;

import app.vr.config.ConfigProvider;
import app.vr.config.ViewConfig;
import app.vr.gyro.GyroscopeCallback;
import app.vr.gyro.GyroscopeController;
import app.vr.render.VrRenderer;
import app.vr.task.RenderTaskQueue;

/**
 * VR render control
 */
public class VrRenderControl implements VrRenderTarget, ITVKRenderSurface, ITVKRenderSurface.IVideoSurfaceCallBack {

    /**
     * The player-side display surface whose Surface becomes the EGL window target; it may be null,
     * and setRenderSurface replaces it.
     */
    private ITVKRenderSurface renderSurface;

    /**
     * Wraps surfaceTexture and is handed to the player as the decode target; null until
     * createSurfaceTexture runs on the render thread.
     */
    private Surface surface;

    /**
     * Tied to the renderer's texture id; updateTexImage on the render thread latches each decoded
     * frame into it.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Mirrors readiness from renderSurface and the surface callbacks, but is only read by
     * isSurfaceReady; the render loop asks renderSurface directly.
     */
    private boolean surfaceReady;

    /**
     * getRenderObject checks whether this thread is alive to stop waiting once it has ended.
     */
    private Thread renderThread;

    /**
     * Tasks posted from any thread run at the top of each render-loop pass, so they execute with
     * the GL context current.
     */
    private RenderTaskQueue renderQueue;

    /**
     * Guards frameAvailable; the render thread waits on it before setupRender, and the first
     * usable frame or stopRender notifies it.
     */
    private Object frameLock;

    /**
     * A one-element array used both as the monitor and as the flag. createSurfaceTexture or a failed
     * initGl sets it, and getRenderObject waits for it and clears it.
     */
    private boolean[] surfaceFlag;

    /**
     * stopRender waits on it for at most 50 ms, and the render thread notifies it after releasing
     * its GL resources.
     */
    private Object stopLock;

    private VrRenderer vrRenderer;

    /**
     * Set only by onFrameAvailable while a positive fixed size is set and needDefaultBufferSize is
     * true; it ends the render thread's initial wait.
     */
    private boolean frameAvailable;

    private ViewConfig vrConfig;

    private ConfigProvider vrConfigProvider;

    /**
     * Started in the constructor with its updates posted through renderQueue; stopRender stops it.
     */
    private GyroscopeController gyroscope;

    /**
     * 渲染状态：2 时渲染线程循环渲染，1 或 3 时不再接受控制
     */
    private int state;

    /**
     * Throttles logging: a render error is logged only when frameErrorCount is a multiple of 20,
     * that is on errors 0, 20, 40 and so on.
     */
    private static int logInterval = 20;

    private int unusedCounter;

    private int frameErrorCount;

    /**
     * Set by setFixedSize and applied as the SurfaceTexture buffer size; both stay 0 until then.
     */
    private int fixedWidth;

    private int fixedHeight;

    private Context context1;

    private VrEglContext eglContext;

    /**
     * True until setupRender applies the fixed size; while true, frames can end the initial wait,
     * and once false, setRenderSurface forwards switches to the GL thread.
     */
    private boolean needDefaultBufferSize = true;

    /**
     * Construction
     */
    public VrRenderControl(final Context ctx, final ITVKRenderSurface renderSurface, final Map<String, String>
            extraInfo) {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------TVKVrRenderControl Constructor-------");

        this.fixedWidth = 0;
        this.fixedHeight = 0;
        this.renderSurface = null;
        this.surface = null;
        this.surfaceTexture = null;
        this.surfaceReady = false;
        this.renderThread = null;
        this.renderQueue = new RenderTaskQueue();
        this.frameLock = new Object();
        this.surfaceFlag = new boolean[]{false};
        this.stopLock = new Object();
        this.frameAvailable = false;
        this.vrConfig = null;
        this.vrConfigProvider = null;
        this.gyroscope = null;
        this.unusedCounter = 0;
        this.frameErrorCount = 0;

        this.context1 = ctx;
        this.vrConfig = new ViewConfig();
        this.vrConfig.setExtras(extraInfo);
        // The provider reads the vrConfig field on every call, so setVRConfig and setVrViewPattern
        // changes reach the renderer without rebuilding it.
        this.vrConfigProvider = new ConfigProvider() {
            @Override
            public ViewConfig getConfig() {
                return vrConfig;
            }
        };

        this.renderSurface = renderSurface;
        if (this.renderSurface != null) {
            this.surfaceReady = renderSurface.isSurfaceReady();
        }
        eglContext = new VrEglContext();
        // State 2 is set before the thread starts, so the render loop's conditions hold from the
        // outset.
        this.state = 2;
        if (this.renderSurface == null || !this.renderSurface.isSurfaceReady()) {
            TVKLog.warn("TVKPlayer[TVKVrRenderControl.java]", "---TVKVrRenderControl---, render surface not ready");
        }
        prepareGyroscope();
        vrRenderer = new VrRenderer(vrConfigProvider);
        // initialize gl thread
        renderThread = new RenderThread("TVK_VRGLThread");
        // Started last, after the renderer, config provider and gyroscope exist, because the
        // thread uses them right away.
        renderThread.start();
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------TVKVrRenderControl-------");
    }

    /**
     * 销毁GL
     */
    private void destroyGl() {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "destroyGL");
        eglContext.destroyGl();
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------destroyGL-------");
    }

    /**
     * 完成渲染前的准备工作
     */
    private void setupRender() {
        // 需要配置 gl 渲染环境
        if (renderSurface != null) {
            // Switches EGL from the pbuffer to the display surface before the viewport is read, so
            // getWidth and getHeight return the window size.
            eglContext.createWindowSurface(this.renderSurface.getRenderObject());
        }
        // Applying the size here and clearing needDefaultBufferSize stops onFrameAvailable from
        // reapplying it and lets setRenderSurface post later switches.
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(fixedWidth, fixedHeight);
            needDefaultBufferSize = false;
        }
        vrRenderer.prepare();
        vrRenderer.setViewport(eglContext.getWidth(), eglContext.getHeight());
    }

    /**
     * 初始化陀螺仪（传感器）
     */
    private void prepareGyroscope() {
        // Gyroscope readings arrive as Runnables posted to renderQueue, so they run on the GL
        // thread between frames.
        gyroscope = new GyroscopeController(this.context1, new GyroscopeCallback() {
            @Override
            public void post(Runnable task) {
                renderQueue.post(task);
            }
        });
        gyroscope.setUpdateInterval(600);
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", gyroscope.start() ? "prepareRender, "
                + "start Gyroscope sensor success" : "prepareRender, start Gyroscope sensor error");
    }

    /**
     * 创建所需要的 Surface Texture
     */
    private void createSurfaceTexture() {
        // Called on the render thread right after initGl succeeds, so the SurfaceTexture is tied
        // to a texture in that thread's context.
        int textureId = vrRenderer.getTextureId();
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "onPrepared, textureId = " + textureId);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture arg0) {
                // Only acts while a positive size is set and setupRender has not yet run, so it
                // serves as the wake-up for the render thread's initial wait.
                if (fixedHeight > 0 && fixedWidth > 0 && needDefaultBufferSize) {
                    // logcat
                    TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "onFrameAvailable first");
                    surfaceTexture.setDefaultBufferSize(fixedWidth, fixedHeight);
                    synchronized (frameLock) {
                        frameAvailable = true;
                        frameLock.notify();
                    }
                }
            }
        });
        // Uses whatever fixed size is set so far; onFrameAvailable, setupRender and setFixedSize
        // apply it again later.
        surfaceTexture.setDefaultBufferSize(fixedWidth, fixedHeight);
        surface = new Surface(surfaceTexture);
        vrRenderer.setRenderMode(1);

        // Sets and signals surfaceFlag so a caller blocked in getRenderObject returns the new
        // Surface.
        synchronized (surfaceFlag) {
            surfaceFlag[0] = true;
            surfaceFlag.notify();
        }
    }

    @Override
    public void setRenderSurface(final ITVKRenderSurface surface) {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "setRenderSurface ：" + surface);

        this.renderSurface = surface;
        this.surfaceReady = (this.renderSurface != null) ? this.renderSurface.isSurfaceReady() : false;
        // Before setupRender runs, only the field changes and setupRender uses it; afterwards the
        // switch is posted so createWindowSurface runs on the GL thread, with a null surface
        // falling back to a pbuffer.
        if (!needDefaultBufferSize) {
            this.renderQueue.post(new Runnable() {
                @Override
                public void run() {
                    eglContext.createWindowSurface(renderSurface != null ? renderSurface.getRenderObject() : null);
                }
            });
        }
    }

    @Override
    public void addSurfaceCallBack(IVideoSurfaceCallBack callback) {
    }

    @Override
    public int doRotate(final float angelX, final float angelY, final float angelZ) {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "doRotate :angleX=" + angelX + "angleY="
                + angelY + "angleZ=" + angelZ);
        // Rejected with 10002 when state is 1 or 3; otherwise the rotation reaches the renderer
        // and 10001 is returned, even without a renderer.
        if (this.state == 1 || this.state == 3) {
            return 10002;
        }

        if (this.vrRenderer != null) {
            // Runs on the caller's thread rather than being posted to renderQueue.
            vrRenderer.rotate(angelX, angelY, angelZ);
        }
        return 10001;
    }

    @Override
    public Surface getRenderObject() {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "getRenderObject, got it, " +
                ((this.surface == null) ? "null " : "not null"));
        // Once the Surface exists it is returned without taking the lock.
        if (this.surface != null) {
            TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "getRenderObject, got it 1, " + surface);
            return this.surface;
        }

        // Rechecks under the lock, since the render thread may have created the Surface since the
        // check above.
        synchronized (this.surfaceFlag) {
            if (this.surface == null) {
                // The timed wait in a loop rechecks the flag every 20 ms and blocks until
                // createSurfaceTexture has run or the render thread has ended (initGl failed).
                while (!this.surfaceFlag[0] && this.renderThread.isAlive()) {
                    try {
                        this.surfaceFlag.wait(20); // unit ms
                    } catch (InterruptedException e) {
                        // logcat
                        TVKLog.printException("TVKPlayer[TVKVrRenderControl.java]", e);
                    }
                }
            }
            // Clearing the flag consumes the signal; if initGl failed the thread ended without a
            // Surface, so null is returned.
            this.surfaceFlag[0] = false;
        }
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "getRenderObject, got it, " + surface);
        return this.surface;
    }

    @Override
    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    /**
     * The passed width and height are not used; the viewport comes from querying the EGL surface
     * on the GL thread.
     */
    @Override
    public void onSurfaceChanged(final Object render, final int width, final int height) {
        this.renderQueue.post(new Runnable() {
            @Override
            public void run() {
                vrRenderer.setViewport(eglContext.getWidth(), eglContext.getHeight());
            }
        });
    }

    @Override
    public void onSurfaceCreated(Object render) {
        // Rebinding EGL to the new window is posted so it runs on the GL thread.
        this.surfaceReady = true;
        this.renderQueue.post(new Runnable() {
            @Override
            public void run() {
                eglContext.createWindowSurface(renderSurface.getRenderObject());
            }
        });
    }

    @Override
    public void onSurfaceDestroy(Object render) {
        // Falls back to a pbuffer on the GL thread so the context keeps a valid surface while the
        // window is gone.
        this.surfaceReady = false;
        this.renderQueue.post(new Runnable() {
            @Override
            public void run() {
                eglContext.createWindowSurface(null);
            }
        });
    }

    @Override
    public void removeSurfaceCallBack(IVideoSurfaceCallBack callback) {
    }

    @Override
    public void setFixedSize(int width, int height) {
        // The size is always stored but applied to the SurfaceTexture at once only when both sides
        // are positive; with a zero side onFrameAvailable also never ends the initial wait.
        this.fixedWidth = width;
        this.fixedHeight = height;
        if (surfaceTexture != null) {
            if (width > 0 && height > 0) {
                surfaceTexture.setDefaultBufferSize(width, height);
            }
        }
    }

    @Override
    public int setVRConfig(Map<String, String> viewConfig) {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "setVRConfig ");
        if (this.state == 1 || this.state == 3) {
            return 10002;
        }
        if (null == vrConfig) {
            vrConfig = new ViewConfig();
        }
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "setVRConfig : ");
        // Writes into the same object the provider returns, so the renderer sees the change on its
        // next read.
        vrConfig.setExtras(viewConfig);
        return 10001;
    }

    @Override
    public int setVrViewPattern(final int viewPattern) {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "setVrViewPattern : " + viewPattern);
        if (this.state == 1 || this.state == 3) {
            return 10002;
        }
        if (null == vrConfig) {
            vrConfig = new ViewConfig();
        }
        vrConfig.setViewMode(viewPattern);
        return 10001;
    }

    /**
     * Setting state 3 first makes the render loop's condition fail; the frameLock notify frees a
     * thread still waiting for its first frame, which then runs setupRender once and skips the
     * loop.
     */
    public void stopRender() {
        // logcat
        TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------stopRender-------");
        this.state = 3;
        gyroscope.stop();
        synchronized (this.frameLock) {
            this.frameAvailable = false;
            this.frameLock.notify();
        }
        synchronized (this.stopLock) {
            try {
                // Waits at most 50 ms for the render thread's notify; if cleanup takes longer,
                // stopRender returns and cleanup finishes on the render thread.
                this.stopLock.wait(50);
            } catch (InterruptedException e) {
                // logcat
                TVKLog.error("TVKPlayer[TVKVrRenderControl.java]", "VR sync exception" + e.toString());
            }
        }
    }

    /**
     * 渲染线程
     */
    private class RenderThread extends Thread {

        RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // logcat
            TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------RenderThread start-------");
            // On failure surfaceFlag is signalled so getRenderObject stops waiting, and the thread
            // ends without a SurfaceTexture.
            if (!VrRenderControl.this.eglContext.initGl()) {
                // logcat
                TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------RenderThread initGL failed！-------");
                synchronized (VrRenderControl.this.surfaceFlag) {
                    VrRenderControl.this.surfaceFlag[0] = true;
                    VrRenderControl.this.surfaceFlag.notify();
                }
                return;
            }

            createSurfaceTexture();
            // logcat
            TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "--------RenderThread, initGL finished-------");

            // Waits until a first frame arrives with a fixed size set, or stopRender changes
            // state.
            synchronized (VrRenderControl.this.frameLock) {
                while (VrRenderControl.this.state == 2 && !VrRenderControl
                        .this.frameAvailable) {
                    try {
                        VrRenderControl.this.frameLock.wait();
                    } catch (InterruptedException e) {
                        // logcat
                        TVKLog.error("TVKPlayer[TVKVrRenderControl.java]", "VR sync exception" + e.toString());
                    }
                }
            }

            // logcat
            TVKLog.info("TVKPlayer[TVKVrRenderControl.java]", "----RenderThread ready to render----: state: " + state);
            // set render, loop
            VrRenderControl.this.setupRender();

            // Each pass runs posted tasks, latches the newest frame, then draws and swaps only
            // when the display surface is ready and valid; otherwise it counts an error and loops
            // again.
            while (VrRenderControl.this.state == 2) {
                try {
                    // check task and finish it
                    VrRenderControl.this.renderQueue.runPending();
                    // Must run on this thread because the SurfaceTexture's texture lives in the
                    // context current here.
                    VrRenderControl.this.surfaceTexture.updateTexImage();
                    // Drawing is skipped while the window is missing, not ready or invalid, such
                    // as between onSurfaceDestroy and onSurfaceCreated.
                    if (VrRenderControl.this.renderSurface != null && VrRenderControl
                            .this.renderSurface.isSurfaceReady() && VrRenderControl
                            .this.renderSurface.getRenderObject().isValid()) {
                        // userresize
                        VrRenderControl.this.vrRenderer.setViewport(VrRenderControl.this.eglContext.getWidth(),
                                VrRenderControl.this.eglContext.getHeight());

                        VrRenderControl.this.vrRenderer.drawFrame();

                        VrRenderControl.this.eglContext.swapBuffers();
                    } else {
                        if ((VrRenderControl.this.frameErrorCount % VrRenderControl.logInterval) == 0) {
                            // logcat
                            TVKLog.error("TVKPlayer[TVKVrRenderControl.java]", "--------surface is invalid-------");
                        }
                        VrRenderControl.this.frameErrorCount++;
                    }
                } catch (Exception e) {
                    // Exceptions from any step are counted and throttled like invalid-surface
                    // passes, and the loop keeps running.
                    if ((VrRenderControl.this.frameErrorCount % VrRenderControl.logInterval) == 0) {
                        // logcat
                        TVKLog.error("TVKPlayer[TVKVrRenderControl.java]", "Render exception, need restart " + e.toString());
                    }
                    VrRenderControl.this.frameErrorCount++;
                }
            }

            // Renderer, Surface and SurfaceTexture are released before the EGL context is
            // destroyed, all on this thread while the context is still current.
            if (VrRenderControl.this.vrRenderer != null) {
                VrRenderControl.this.vrRenderer.release();
            }
            if (VrRenderControl.this.surface != null) {
                VrRenderControl.this.surface.release();
            }
            if (VrRenderControl.this.surfaceTexture != null) {
                VrRenderControl.this.surfaceTexture.release();
            }
            VrRenderControl.this.destroyGl();

            // Notifies the wait in stopRender, which may already have timed out.
            synchronized (VrRenderControl.this.stopLock) {
                VrRenderControl.this.stopLock.notify();
            }

            return;
        }
    }
}
