package com.tencent.qqlive.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user the player plays for: account ids, login type, VIP state and the HTTP
 * headers for the CDN.
 */
public class TVKUserInfo {

    public enum LoginType {
        LOGIN_QQ,
        LOGIN_WX
    }

    private String uin = "";
    private String loginCookie = "";
    private String openId = "";
    private String wxOpenID = "";
    private String vUserId = "";
    private boolean isVip = false;
    /**
     * Null while the user is not signed in through QQ or WeChat.
     */
    private LoginType loginType;
    private Map<String, String> cdnHttpHeader = new HashMap<String, String>();

    public TVKUserInfo() {
    }

    public TVKUserInfo(String uin, String loginCookie) {
        this.uin = uin == null ? "" : uin;
        this.loginCookie = loginCookie == null ? "" : loginCookie;
    }

    public String getUin() {
        return uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }

    public String getVUserId() {
        return vUserId;
    }

    public boolean isVip() {
        return isVip;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public Map<String, String> getCdnHttpHeader() {
        return cdnHttpHeader;
    }
}
