package com.tencent.qqlive.tvkplayer.moduleupdate.g;

/**
 * 下载接口
 */
public interface ModuleHelper
{
    /**
     * Both methods may throw; init() catches any Throwable for each module.
     */
    String resolve(String module, String currentVersion, String moduleInfoPath) throws Exception;

    void download(String soInfo, String fileUrl, int tryCount) throws Exception;
}
