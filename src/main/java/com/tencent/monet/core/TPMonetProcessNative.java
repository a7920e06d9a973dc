/*
 * JNI bridge for the Process stage. The static initializer loads the native library when the class
 * loads and records whether loading worked. initMonetProcess stores the Java callback and gives
 * native a WeakReference to this object, so native code can reach it without keeping it alive.
 * deInitMonetProcess clears the callback before native deinit. Native log lines come back through
 * onPrintLog, which decodes them and passes them to Logger at the matching level.
 */
package com.tencent.monet.core;

import com.tencent.monet.TPMonetNativeLibraryLoader;
import com.tencent.monet.log.Logger;

import java.lang.ref.WeakReference;

/**
 * Monet引擎Process阶段的Jni桥接类
 */
public class TPMonetProcessNative {
    /**
     * TPMonetProcessNativeWrapper的ITPMonetProcessCallback
     */
    private ITPMonetProcessCallback mMonetProcessCallback;

    /**
     * Native层的指针
     */
    private long mNativeMonetContext;
    /**
     * The native-handle fields start at 0 in the constructor, and no Java code here writes them
     * again.
     */
    private long mNativeMonetCallback;

    /**
     * TAG
     */
    private static final String TAG = "[Monet]TPMonetProcessNative";

    /**
     * 纹理类型
     */
    private static final int TEXTURE_TYPE_OES = 1000;
    private static final int TEXTURE_TYPE_2D = 1001;

    /**
     * Set only by the static initializer; if loading failed, later native calls throw
     * UnsatisfiedLinkError, which the wrapper class catches.
     */
    private static boolean mMonetLoadSucess = false;

    static {
        try {
            TPMonetNativeLibraryLoader.ensureLoaded(null);
            mMonetLoadSucess = true;
        }
        catch (UnsupportedOperationException e) {
            mMonetLoadSucess = false;
            Logger.error(TAG, "load monet" + e.toString());
        }
    }

    /**
     * TPMonetProcessNative构造函数
     */
    public TPMonetProcessNative() {
        mNativeMonetContext = 0;
        mNativeMonetCallback = 0;
        mMonetProcessCallback = null;
        Logger.info(TAG, "TPMonetProcessNative!");
    }

    /**
     * 释放资源
     */
    public void deInitMonetProcess() {
        try {
            // The callback is cleared before native deinit, so this object no longer references it
            // while native teardown runs.
            mMonetProcessCallback = null;
            deInit();
        }
        catch (Throwable e) {
            Logger.error(TAG, "deInitMonetProcess failed" + e.toString());
        }
    }

    /**
     * 初始化
     */
    public boolean initMonetProcess(ITPMonetProcessCallback callback) {
        try {
            mMonetProcessCallback = callback;
            // A weak reference lets native hold a handle to this object without preventing it from
            // being garbage collected.
            return initProcess(new WeakReference<>(this));
        }
        catch (Throwable e) {
            Logger.error(TAG, "initMonetProcess failed" + e.toString());
            return false;
        }
    }

    public native boolean initProcess(Object weak_this);

    /**
     * 释放资源
     */
    public native void deInit();

    /**
     * 输出Log函数为Jni提供回调接口
     */
    private static void onPrintLog(int nTag, byte[] tagBuf, int nTagLength, byte[] logBuf, int nLogLength) {

        String tag = null;
        String log = null;
        //从jni byte转成java string
        try {
            // Decodes only the first nTagLength and nLogLength bytes of each buffer as UTF-8; a
            // length larger than its array throws, and the error is caught below.
            tag = new String(tagBuf, 0, nTagLength, "UTF-8");
            log = new String(logBuf, 0, nLogLength, "UTF-8");

            // Levels 0 to 4 map to error, warn, info, debug and verbose; any other value drops the
            // message.
            if (nTag == 0) {
                Logger.error(tag, log);
            }
            else if (1 == nTag) {
                Logger.warn(tag, log);
            }
            else if (2 == nTag) {
                Logger.info(tag, log);
            }
            else if (3 == nTag) {
                Logger.debug(tag, log);
            }
            else if (4 == nTag) {
                Logger.verbose(tag, log);
            }
        }
        catch (OutOfMemoryError e) {
            Logger.error(TAG, e.toString());
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 返回获取数据的句柄.回调函数,参数。
     */
    public native long getDataCallbackHandler();

    /**
     * 设置数据
     */
    public native void setData(String paramName, TPMonetData monetData);

    /**
     * 设置模块的参数(二进制数据)
     *
     * @param paramName    参数名，一般来说和protocol中的创建模块的name对应
     * @param protocolData 参数的protobuf数据
     * @param protocolSize protobuf数据的字节数
     */
    public native void setParams(String paramName, byte[] protocolData, int protocolSize);

    /**
     * 注册模块，"protocolData"字段代表了TPMonetProtocol中的NetDef
     *
     * @param paramName    模块的名字
     * @param protocolData 模块的protobuf中的二进制数据
     * @param protocolSize 模块protobuf中的二进制数据的字节量
     */
    public native boolean registerProcessProtocol(String paramName, byte[] protocolData, int protocolSize);

    /**
     * 运行
     *
     * @param netName 创建模块的网名
     * @return 运行是否成功
     */
    public native boolean run(String netName);

    /**
     * 通过一个纹理创建MonetTexture
     */
    public native TPMonetTexture createMonetTexture(String tpMonetDataName, int type, int format, int width, int height);

    /**
     * 通过protobuf数据和一个纹理创建MonetTexture
     */
    public native TPMonetTexture createMonetTextureWithProto(String tpMonetDataName, byte[] protocolData, int protocolDataSize,
                                                             int width, int height, int type);
}
