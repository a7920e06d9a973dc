/*
 * Declares the two calls a module updater makes: fetching a module's latest version and
 * downloading its package, either of which may throw.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate.g;

/**
 * 下载接口
 */
public interface ModuleHelper
{
    String fetchLatestVersion(String moduleName, String curModuleVer, String cpuArch) throws Exception;

    void downloadModule(String packageDir, String moduleName, int timeoutMs) throws Exception;
}
