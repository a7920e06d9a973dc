// Stand-in for the WeChat open SDK's web page content of a message.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
