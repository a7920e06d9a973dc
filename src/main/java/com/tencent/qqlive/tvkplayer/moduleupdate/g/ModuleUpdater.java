package com.tencent.qqlive.tvkplayer.moduleupdate.g;

import java.io.FileNotFoundException;

/**
 * SDK进行模块升级的接口
 */
public interface ModuleUpdater
{

    /**
     * 初始化
     */
    void init();

    /**
     * 获取模块路径
     * @param module 模块名称
     * @param libName .so文件中的id, 如libxxx.so的id是xxx
     */
    String getModulePath(String module, String libName);

    /**
     * 获取模块版本号
     * @param module 模块名称
     * @throws FileNotFoundException
     */
    String getModuleVersion(String module) throws FileNotFoundException;

    /**
     * 增加模块URL
     * @param module 模块名称
     * @param moduleUrl 模块URL
     */
    void addModuleUrl(String module, String moduleUrl);
}
