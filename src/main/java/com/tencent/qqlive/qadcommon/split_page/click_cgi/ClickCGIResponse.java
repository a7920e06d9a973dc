/*
 * Holds the outcome of a click request: the click id, the destination link URL and three integer
 * result codes, with plain getters and setters and no checks or derived values.
 */
package com.tencent.qqlive.qadcommon.split_page.click_cgi;

import java.io.Serializable;

public class ClickCGIResponse implements Serializable
{
    private String clickId;
    private String desLinkUrl;
    private int    cgiRetCode;
    private int    httpRetCode;
    private int    errCode;

    public int getCgiRetCode()
    {
        return cgiRetCode;
    }

    public void setCgiRetCode(int cgiRetCode)
    {
        this.cgiRetCode = cgiRetCode;
    }

    public void setClickId(String mClickId)
    {
        clickId = mClickId;
    }

    public String getClickId()
    {
        return clickId;
    }

    public void setErrCode(int mErrCode)
    {
        errCode = mErrCode;
    }

    public void setDesLinkUrl(String mDesLinkUrl)
    {
        desLinkUrl = mDesLinkUrl;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public void setHttpRetCode(int mHttpRetCode)
    {
        httpRetCode = mHttpRetCode;
    }

    public int getHttpRetCode()
    {
        return httpRetCode;
    }

    public String getDesLinkUrl()
    {
        return desLinkUrl;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Builds a single line with every field in fixed order for logging, so a null id or URL
        // prints as the text "null" and unset codes print as 0.
        builder.append("clickId: ").append(clickId).append(" desLinkUrl: ").append(desLinkUrl)
                .append(" cgiRetCode: ").append(cgiRetCode).append(" httpRetCode: ")
                .append(httpRetCode).append(" errCode: ").append(errCode);
        return builder.toString();
    }
}
