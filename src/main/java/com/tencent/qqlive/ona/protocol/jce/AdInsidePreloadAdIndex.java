/*
 * Describes preloaded ads for one video: a video id, start and end date strings, and a list of
 * date info items at JCE tags 0 to 3, all of them optional.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsidePreloadAdIndex extends JceStruct
{
	static ArrayList<AdInsideAdDateInfo> defaultDateInfos;

	static
	{
		// One-element prototype list: the decoder builds each dateInfos entry from the type of its
		// only element.
		defaultDateInfos = new ArrayList();
		AdInsideAdDateInfo dateInfo = new AdInsideAdDateInfo();
		defaultDateInfos.add(dateInfo);
	}

	public String videoId = "";
	public String startDate = "";
	public String endDate = "";
	public ArrayList<AdInsideAdDateInfo> dateInfos = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.videoId = inputStream.readString(0, false);
		this.startDate = inputStream.readString(1, false);
		this.endDate = inputStream.readString(2, false);
		this.dateInfos = ((ArrayList)inputStream.read((Object)defaultDateInfos, 3, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		// Any of these fields can be null after readFrom meets a missing tag, so each one is
		// checked before it is written.
		if (this.videoId != null) {
			outputStream.write(this.videoId, 0);
		}
		if (this.startDate != null) {
			outputStream.write(this.startDate, 1);
		}
		if (this.endDate != null) {
			outputStream.write(this.endDate, 2);
		}
		if (this.dateInfos != null) {
			outputStream.write(this.dateInfos, 3);
		}
	}
}
