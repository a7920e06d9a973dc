/*
 * Owns one worker thread and the EGL context that the Process and Render stages share, and hands
 * both to the plugins and models it creates. The constructor starts the thread and wraps its
 * looper in a SyncHandler. init must then run on that thread to set up the EGL context and set
 * mInited, because every create method returns null until it succeeds. Every model built here
 * posts its GL work to the same handler, so texture and render calls from all of them run on one
 * thread. deinit releases the EGL context on that thread, waits for it to finish, and then stops
 * the thread.
 */
package com.tencent.monet.core;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.monet.gl.EglContextManager;
import com.tencent.monet.log.Logger;
import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.plugin.MonetCore;
import com.tencent.monet.plugin.MonetPlugin;
import com.tencent.monet.plugin.ProcessModel;
import com.tencent.monet.plugin.RenderModel;
import com.tencent.monet.plugin2.PluginFactory;

/**
 * Monet引擎Process核心类Wrapper
 */

public class TPMonetProcessCore implements MonetCore {
    private static final String TAG = "[Monet]TPMonetProcessCore";

    /**
     * 在单独的线程去运行Process阶段的函数.  这里有个线程，保证所有的Process阶段函数同一时间只运行一个，
     * 而且所有的关于Texture的函数都在这个线程运行
     */
    private volatile boolean mInited = false;
    /**
     * Thread that runs every task posted through mProcessHandler; set to null once deinit has
     * asked it to quit.
     */
    private HandlerThread mHandlerThread = null;
    private SyncHandler mProcessHandler = null;
    /**
     * The one EGL context manager, shared with every TPMonetRenderModel created here.
     */
    private EglContextManager mTPMonetEGLContext = null;
    private Context mContext = null;

    /**
     * TPMonetProcessCore构造函数
     */
    public TPMonetProcessCore(Context context) {
        mContext = context;
        mInited = false;
        mTPMonetEGLContext = new EglContextManager();

        try {
            mHandlerThread = new HandlerThread("TP-Monet");
            mHandlerThread.start();

            // On a started HandlerThread, getLooper blocks until the looper is ready and returns
            // null only if the thread has already ended; in that case GL work falls back to the
            // main looper.
            if (mHandlerThread.getLooper() != null) {
                mProcessHandler = new SyncHandler(mHandlerThread.getLooper());
            } else {
                mProcessHandler = new SyncHandler(Looper.getMainLooper());
            }
        } catch (Throwable e) {
            Logger.info(TAG, "create TPMonetProcessCore failed!");
        }
    }

    /**
     * 创建MonetPlugin
     */
    @Override
    public MonetPlugin createMonetPlugin(int pluginType) {

        if (mInited == false) {
            Logger.info(TAG, "create createRenderModel failed! no init");
            return null;
        } else {
            return PluginFactory.create(mContext, pluginType, mProcessHandler);
        }
    }

    /**
     * 创建ProcessModel
     */
    @Override
    public ProcessModel createProcessModel() {

        if (mInited == false) {
            Logger.info(TAG, "create createProcessModel failed! no init");
            return null;
        } else {
            return new TPMonetProcessModel(mContext, mProcessHandler);
        }
    }

    /**
     * 创建RenderModel
     */
    @Override
    public RenderModel createRenderModel() {

        if (mInited == false) {
            Logger.info(TAG, "create createRenderModel failed! no init");
            return null;
        } else {
            return new TPMonetRenderModel(mContext, mTPMonetEGLContext, mProcessHandler);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void deinit() {

        // Cleared before teardown so create calls made during or after deinit return null.
        mInited = false;
        // 在Process线程上同步释放EGL环境
        Logger.info(TAG, "ProcessCore deinit start!");

        // The EGL release runs on the worker thread that owns the context, and postAndWait makes
        // sure it has finished before the thread is told to quit below.
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "ProcessCore deinit!");
                mTPMonetEGLContext.release();
            }
        });
        Logger.info(TAG, "ProcessCore deinit end!");

        if (mHandlerThread != null) {
            // quitSafely exists from API 18 and lets messages already due run before the looper
            // stops; older devices can only use quit, which drops pending messages.
            if (Build.VERSION.SDK_INT >= 18) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }

            mHandlerThread = null;
        }
    }

    /**
     * 初始化Monet
     */
    @Override
    public EGLContext init(final EGLContext shareContext) {
        // The context is created on the worker thread so that it belongs to the thread all later
        // GL work runs on; postAndWait blocks, so mInited is already set when it is checked below.
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                // shareContext is passed through so the new context can share objects with the
                // caller's context; mInited is volatile so the value written here is visible to
                // the calling thread.
                mInited = mTPMonetEGLContext.initialize(shareContext, null);
            }
        });

        if (!mInited) {
            return null;
        }

        return mTPMonetEGLContext.getContext();
    }

    /**
     * 在EglContext环境中运行，可能用于创建texture
     */
    @Override
    public void runOnEglContext(Runnable task, boolean sync) {
        if (mProcessHandler != null) {
            // With sync the caller blocks until the task has run on the worker; otherwise it only
            // queues the task and returns.
            if (sync == true) {
                mProcessHandler.postAndWait(task);
            } else {
                mProcessHandler.post(task);
            }
        }
    }
}
