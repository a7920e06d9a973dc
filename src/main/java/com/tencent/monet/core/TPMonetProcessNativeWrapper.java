/*
 * Wraps every TPMonetProcessNative call in a try/catch over Throwable, so native or JNI failures
 * are logged and turned into a default result. That default is false for boolean calls, 0 for the
 * handle, null for textures, and nothing for void calls; an UnsatisfiedLinkError after a failed
 * library load is one such failure. Where a native signature needs a byte count, the wrapper takes
 * it from the array's own length, so callers pass only the array.
 */
package com.tencent.monet.core;

import com.tencent.monet.log.Logger;

/**
 * Monet引擎Process阶段实现类，java对jni桥接类的封装
 */
public class TPMonetProcessNativeWrapper {
    /**
     * TAG
     */
    private static final String TAG = "[Monet]TPMonetProcessNativeWrapper";
    /**
     * Created once per wrapper; every method here calls into this one instance.
     */
    private TPMonetProcessNative mMonetProcessNative = null;

    /**
     * TPMonetProcessNativeWrapper构造函数
     */
    public TPMonetProcessNativeWrapper() {
        mMonetProcessNative = new TPMonetProcessNative();
    }

    /**
     * 初始化
     */
    public boolean initProcess(ITPMonetProcessCallback callback) {
        try {
            // Returns false if the native init reports failure or if anything is thrown.
            return mMonetProcessNative.initMonetProcess(callback);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void deInit() {
        try {
            mMonetProcessNative.deInitMonetProcess();
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 返回获取数据的句柄.回调函数,参数。
     */
    public long getDataCallbackHandler() {
        try {
            // Returns 0 if the native call throws.
            return mMonetProcessNative.getDataCallbackHandler();
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return 0;
    }

    /**
     * 设置数据
     */
    public void setData(String paramName, TPMonetData monetData) {
        try {
            mMonetProcessNative.setData(paramName, monetData);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 设置模块的参数(字节流数据)
     *
     * @param paramName    模块名
     * @param protocolData Protobuf数据(二进制)
     */
    public void setParams(String paramName, byte[] protocolData) {
        try {
            // The byte count comes from the array itself; a null array throws a
            // NullPointerException, which is caught and logged.
            mMonetProcessNative.setParams(paramName, protocolData, protocolData.length);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 注册模块
     *
     * @param paramName    模块名
     * @param protocolData Protobuf数据(二进制)
     */
    public boolean registerProcessProtocol(String paramName, byte[] protocolData) {
        try {
            // Returns false for a null array, a thrown error or a native failure; callers cannot
            // tell these cases apart.
            return mMonetProcessNative.registerProcessProtocol(paramName, protocolData, protocolData.length);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return false;
    }

    /**
     * 运行
     *
     * @param netName 运行的网络名称
     * @return 运行是否成功
     */
    public boolean run(String netName) {
        try {
            // A false result means either that native reported failure or that the call threw.
            return mMonetProcessNative.run(netName);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return false;
    }

    /**
     * 根据TPMonetData 创建MonetTexture
     *
     * @param monetDataName monetData的名字
     * @param texType       纹理类型
     * @param texFormat     纹理格式
     * @param width         MonetTexture的宽
     * @param height        MonetTexture的高
     * @return TPMonetTexture
     */
    public TPMonetTexture createMonetTexture(String monetDataName, int texType, int texFormat, int width, int height) {
        try {
            // Returns null on any Throwable, which TPMonetProcessModel turns into an unset
            // texture.
            return mMonetProcessNative.createMonetTexture(monetDataName, texType, texFormat, width, height);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return null;
    }

    /**
     * 根据TPMonetData 创建MonetTexture
     *
     * @param monetDataName monetData的名字
     * @param protocolData  Protobuf中的二进制数据
     * @param width         MonetTexture的宽
     * @param height        MonetTexture的高
     * @param texType       纹理类型
     */
    public TPMonetTexture createMonetTexture(String monetDataName, byte[] protocolData, int width, int height, int texType) {

        try {
            // The argument order changes here: this method takes width, height and type, while the
            // native method takes the byte count first, then width, height and type.
            return mMonetProcessNative.createMonetTextureWithProto(monetDataName, protocolData, protocolData.length, width, height, texType);
        }
        catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return null;
    }
}
