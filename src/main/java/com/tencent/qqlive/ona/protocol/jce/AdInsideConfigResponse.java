/*
 * Carries the result of an in-site ad configuration request in the JCE wire format. readFrom
 * decodes tags 0 to 3 into the public fields, and writeTo encodes them back under the same tag
 * numbers, so the two methods must stay in step.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 站内广告配置反包
 */
public final class AdInsideConfigResponse extends JceStruct
{
	/**
	 * One-element list used as a prototype: the decoder takes the element type from its single
	 * entry when it builds the configItems list.
	 */
	static ArrayList<AdConfigItem> defaultConfigItems = new ArrayList<AdConfigItem>();
	static
	{
		AdConfigItem configItem = new AdConfigItem();
		defaultConfigItems.add(configItem);
	}

	static ArrayList<AdRequestConfigItem> defaultRequestConfigItems = new ArrayList<AdRequestConfigItem>();
	static
	{
		AdRequestConfigItem requestConfigItem = new AdRequestConfigItem();
		defaultRequestConfigItems.add(requestConfigItem);
	}

	// 错误码
	public int resultCode = 0;

	// 接口调用见的信息
	public String resultMessage = "";

	// 每个广告位配置
	public ArrayList<AdConfigItem> configItems = null;

	// 请求配置数组
	public ArrayList<AdRequestConfigItem> requestConfigItems = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		// Only tag 0 is required, so a missing result code makes decoding fail instead of keeping
		// 0.
		this.resultCode = inputStream.read(this.resultCode, 0, true);
		this.resultMessage = inputStream.readString(1, false);
		this.configItems = (ArrayList)inputStream.read((Object)defaultConfigItems, 2, false);
		this.requestConfigItems = (ArrayList)inputStream.read((Object)defaultRequestConfigItems, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.resultCode, 0);
		if (this.resultMessage != null)
		{
			outputStream.write(this.resultMessage, 1);
		}
		if (this.configItems != null)
		{
			outputStream.write(this.configItems, 2);
		}
		if (this.requestConfigItems != null)
		{
			outputStream.write(this.requestConfigItems, 3);
		}
	}
}
