/*
 * Drives one native Process pipeline from Java by forwarding each call to
 * TPMonetProcessNativeWrapper through the shared SyncHandler, so the native work runs on the
 * worker thread. The constructor blocks until native init finishes. Texture creation, run and
 * release also block, while addNet, setData and setParams only queue their work and return at
 * once. Texture creation fills an empty TPMonetTexture inside the worker task and returns it after
 * the wait, so a failed native call yields an object whose fields were never set.
 */
package com.tencent.monet.core;

import android.content.Context;

import com.tencent.monet.log.Logger;
import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.plugin.EventCallback;
import com.tencent.monet.plugin.ProcessModel;
import com.tencent.monet.protocol.TPMonetProtocol;

/**
 * Monet引擎Process管理类
 */
public class TPMonetProcessModel implements ProcessModel {
    private static final String TAG = "[Monet]TPMonetProcessModel";
    /**
     * Wall-clock milliseconds taken by the most recent native run; written on the worker thread
     * and 0 before any run.
     */
    public long runtime;
    private SyncHandler mProcessHandler = null;
    private Context mContext = null;
    private TPMonetProcessNativeWrapper mMonetProcess = null;
    private EventCallback mCallback = null;
    /**
     * Carries the native result out of the worker task back to the thread that called run.
     */
    private boolean mRunRet = false;

    // ITPMonetProcessCallback
    private ITPMonetProcessCallback mMonetProcessCallback = new ITPMonetProcessCallback() {
        // Events from native land here and are dropped; nothing is forwarded to mCallback.
        @Override
        public void onEvent(int type, long main, long sub, Object data) {
        }
    };

    /**
     * TPMonetProcessModel构造函数
     */
    public TPMonetProcessModel(Context context, SyncHandler processHandler) {
        mProcessHandler = processHandler;
        mContext = context;
        mMonetProcess = new TPMonetProcessNativeWrapper();

        // Native init runs on the worker thread, and the constructor waits for it so the model is
        // ready when it returns.
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                mMonetProcess.initProcess(mMonetProcessCallback);
            }
        });
    }

    /**
     * Copies each field of the texture returned by native into the caller's object. If native
     * returns null or a NullPointerException is thrown, tpMonetTexture keeps its default fields.
     */
    private void _createMonetTexture(String name, int type, int format, int width, int height, TPMonetTexture tpMonetTexture) {
        try {
            TPMonetTexture texture = mMonetProcess.createMonetTexture(name, type, format, width, height);
            if (texture == null) {
                return;
            }
            tpMonetTexture.mFrameBufferId = texture.mFrameBufferId;
            tpMonetTexture.mTextureId = texture.mTextureId;
            tpMonetTexture.mHeight = texture.mHeight;
            tpMonetTexture.mWidth = texture.mWidth;
            tpMonetTexture.mFormat = texture.mFormat;
            tpMonetTexture.mName = texture.mName;
            tpMonetTexture.mTextureType = texture.mTextureType;
        }
        catch (NullPointerException e) {
            Logger.error(TAG, "create monet texture failed, error: " + e);
        }
    }

    /**
     * Same as the overload above, except that the DataDef is serialized to protobuf bytes first; a
     * null def throws a NullPointerException there, which is caught and logged.
     */
    private void _createMonetTexture(String name, TPMonetProtocol.DataDef def, int width, int height, int textureType, TPMonetTexture tpMonetTexture) {
        try {
            TPMonetTexture texture = mMonetProcess.createMonetTexture(name, def.toByteArray(), width, height, textureType);
            if (texture == null) {
                return;
            }
            tpMonetTexture.mFrameBufferId = texture.mFrameBufferId;
            tpMonetTexture.mTextureId = texture.mTextureId;
            tpMonetTexture.mHeight = texture.mHeight;
            tpMonetTexture.mWidth = texture.mWidth;
            tpMonetTexture.mFormat = texture.mFormat;
            tpMonetTexture.mName = texture.mName;
            tpMonetTexture.mTextureType = texture.mTextureType;
        }
        catch (NullPointerException e) {
            Logger.error(TAG, "create monet texture failed, error: " + e);
        }
    }

    @Override
    public void addNet(final String netName, final TPMonetProtocol.NetDef net) {
        // Only queued, so the caller returns before the net is registered, and the boolean result
        // of the native registration is discarded.
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.info("Monet", "register monet protocol");
                mMonetProcess.registerProcessProtocol(netName, net.toByteArray());
            }
        });
    }

    @Override
    public TPMonetData createMonetData(String protoName, TPMonetProtocol.DataDef def, int width, int height, int type) {
        TPMonetData monetData = new TPMonetData();
        // Blocks on the worker thread until the texture has been created or has failed.
        TPMonetTexture monetTexture = createTexture(protoName, def, width, height, type);
        monetData.mTexture = monetTexture;
        // Maps the protobuf format enum to TPMonetDataFormat by constant name; valueOf throws
        // IllegalArgumentException if TPMonetDataFormat has no constant with that name.
        monetData.mFormat = TPMonetData.TPMonetDataFormat.valueOf(def.getFormat().name());
        return monetData;
    }

    @Override
    public TPMonetTexture createTexture(final String name, final int type, final int format, final int width, final int height) {
        // Created on the caller's thread and filled by the worker task; it is returned only after
        // postAndWait, so the fields are set by then.
        final TPMonetTexture tpMonetTexture = new TPMonetTexture();
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                _createMonetTexture(name, type, format, width, height, tpMonetTexture);
            }
        });
        return tpMonetTexture;
    }

    public TPMonetTexture createTexture(final String name, final TPMonetProtocol.DataDef def, final int width, final int height, final int type) {
        final TPMonetTexture tpMonetTexture = new TPMonetTexture();
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                _createMonetTexture(name, def, width, height, type, tpMonetTexture);
            }
        });
        return tpMonetTexture;
    }

    @Override
    public long getRunTime() {
        return runtime;
    }

    @Override
    public void release() {
        Logger.info(TAG, "RenderModel release start!");
        // Waits so the native side has been torn down before release returns.
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "RenderModel release!");
                mMonetProcess.deInit();
            }
        });
        Logger.info(TAG, "ProcessModel release end!");
    }

    @Override
    public boolean run(final String netName) {
        // Reset before posting so that a stale true from an earlier run is not returned if the
        // task does not set it.
        mRunRet = false;
        mProcessHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                // Times only the native run, not the wait in the queue; for example, a start at
                // 1000 ms and an end at 1016 ms store 16 in runtime.
                long preruntime = System.currentTimeMillis();

                mRunRet = mMonetProcess.run(netName);
                long afterruntime = System.currentTimeMillis();
                runtime = afterruntime - preruntime;
            }
        });
        return mRunRet;
    }

    public void setData(final String dataName, final TPMonetData data) {
        // Queued without waiting, so the native setData happens after this method has returned.
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                mMonetProcess.setData(dataName, data);
            }
        });
    }

    @Override
    public void setEventCallback(EventCallback pluginCallback) {
        // Only stored; no code in this class reads it.
        mCallback = pluginCallback;
    }

    @Override
    public void setParams(final String paramName, final TPMonetProtocol.Argument param) {
        // The Argument is serialized on the worker thread when the task runs, not at the time of
        // the call.
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                mMonetProcess.setParams(paramName, param.toByteArray());
            }
        });
    }
}
