package com.tencent.qqlive.tvkplayer.moduleupdate;

import java.io.Serializable;

/**
 * One module as the module-info service describes it (version, CPU ABI, zip URL and MD5), and as
 * lib.config keeps it once installed (with the SDK version it was installed for).
 */
public class TVKModuleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String moduleName = "";
    private String version = "";
    private String cpuArch = "";
    private String url = "";
    private String md5 = "";
    private String sdkVersion = "";

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCpuArch() {
        return cpuArch;
    }

    public void setCpuArch(String cpuArch) {
        this.cpuArch = cpuArch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return "TVKModuleInfo{moduleName=" + moduleName + ", version=" + version + ", cpuArch=" + cpuArch
                + ", url=" + url + ", md5=" + md5 + ", sdkVersion=" + sdkVersion + "}";
    }
}
