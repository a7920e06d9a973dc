/*
 * Builds the request for live corner ads as a JCE struct: event message, video info, an int type,
 * page info, platform info and SDK request info under tags 0 to 5. writeTo sends every non-null
 * struct plus the type, and readFrom decodes the same layout, so the tag numbers must match on
 * both sides.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideLiveCornerRequest extends JceStruct
{
	static LiveEventMsgInfo defaultEventMsg = new LiveEventMsgInfo();
	static AdVideoInfo defaultVideoInfo = new AdVideoInfo();
	static int defaultType = 0;
	static AdPageInfo defaultPageInfo = new AdPageInfo();
	static AdVideoPlatformInfo defaultPlatformInfo = new AdVideoPlatformInfo();
	static AdSdkRequestInfo defaultSdkRequest = new AdSdkRequestInfo();

	public LiveEventMsgInfo eventMsg = null;
	public AdVideoInfo videoInfo = null;
	public int type = 0;
	public AdPageInfo pageInfo = null;
	public AdVideoPlatformInfo platformInfo = null;
	public AdSdkRequestInfo sdkRequest = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.eventMsg = ((LiveEventMsgInfo)inputStream.read(defaultEventMsg, 0, false));
		this.videoInfo = ((AdVideoInfo)inputStream.read(defaultVideoInfo, 1, false));
		// type falls back to its current value, which is 0 for a new object, when tag 2 is absent.
		this.type = inputStream.read(this.type, 2, false);
		this.pageInfo = ((AdPageInfo)inputStream.read(defaultPageInfo, 3, false));
		this.platformInfo = ((AdVideoPlatformInfo)inputStream.read(defaultPlatformInfo, 4, false));
		this.sdkRequest = ((AdSdkRequestInfo)inputStream.read(defaultSdkRequest, 5, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		if (this.eventMsg != null) {
			outputStream.write(this.eventMsg, 0);
		}
		if (this.videoInfo != null) {
			outputStream.write(this.videoInfo, 1);
		}
		// The int type is always written, even when it is 0, so decoded data always contains tag
		// 2.
		outputStream.write(this.type, 2);
		if (this.pageInfo != null) {
			outputStream.write(this.pageInfo, 3);
		}
		if (this.platformInfo != null) {
			outputStream.write(this.platformInfo, 4);
		}
		if (this.sdkRequest != null) {
			outputStream.write(this.sdkRequest, 5);
		}
	}
}
