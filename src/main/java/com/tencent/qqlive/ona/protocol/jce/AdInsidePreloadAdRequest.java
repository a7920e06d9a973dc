/*
 * Requests preloaded ads with optional platform info at tag 0, an int type at tag 1 and optional
 * SDK request info at tag 2. readFrom and writeTo share this numbering.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsidePreloadAdRequest extends JceStruct
{
	static AdVideoPlatformInfo defaultPlatformInfo = new AdVideoPlatformInfo();
	static int defaultFlag = 0;
	static AdSdkRequestInfo defaultSdkRequest = new AdSdkRequestInfo();
	public AdVideoPlatformInfo platformInfo = null;
	public int type = 0;
	public AdSdkRequestInfo sdkRequest = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.platformInfo = ((AdVideoPlatformInfo)inputStream.read(defaultPlatformInfo, 0, false));
		// type keeps its current value, 0 by default, when tag 1 is absent, and writeTo always
		// writes it.
		this.type = inputStream.read(this.type, 1, false);
		this.sdkRequest = ((AdSdkRequestInfo)inputStream.read(defaultSdkRequest, 2, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		if (this.platformInfo != null) {
			outputStream.write(this.platformInfo, 0);
		}
		outputStream.write(this.type, 1);
		if (this.sdkRequest != null) {
			outputStream.write(this.sdkRequest, 2);
		}
	}
}
