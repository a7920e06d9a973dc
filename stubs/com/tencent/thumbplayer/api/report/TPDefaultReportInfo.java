// Stands in for the player engine's report info: the facts the player gives its report manager.
package com.tencent.thumbplayer.api.report;

public class TPDefaultReportInfo {
    public int configId;
    public int freeType;
    public long platform;
    public boolean isOnline;
    public String guid;
    public String appVersion;
    public int loginType;
    public String uin;
    public String qqOpenId;
    public String wxOpenId;
    public boolean enableP2p;
    public int cdnId;
    public int dlType;
    public long mediaDuration;
    public String mediaResolution;
    public int mediaRate;
    public String vid;
    public int testId;
    public int mediaFormat;
}
