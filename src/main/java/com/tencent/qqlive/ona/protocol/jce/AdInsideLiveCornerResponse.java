/*
 * Decodes the live corner reply: a required result code at tag 0, then an optional message, a list
 * of templet items and an extra-info string at tags 1 to 3.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideLiveCornerResponse extends JceStruct
{
	/**
	 * Its single AdTempletItem is the element prototype the decoder uses to build each entry of
	 * the templets list.
	 */
	static ArrayList<AdTempletItem> defaultTemplets;

	static
	{
		defaultTemplets = new ArrayList();
		AdTempletItem templetItem = new AdTempletItem();
		defaultTemplets.add(templetItem);
	}

	public int resultCode = 0;
	public String resultMessage = "";
	public ArrayList<AdTempletItem> templets = null;
	public String extraInfo = "";

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		// Required: a reply without tag 0 fails to decode.
		this.resultCode = inputStream.read(this.resultCode, 0, true);
		this.resultMessage = inputStream.readString(1, false);
		this.templets = ((ArrayList)inputStream.read((Object)defaultTemplets, 2, false));
		this.extraInfo = inputStream.readString(3, false);
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.resultCode, 0);
		if (this.resultMessage != null) {
			outputStream.write(this.resultMessage, 1);
		}
		if (this.templets != null) {
			outputStream.write(this.templets, 2);
		}
		if (this.extraInfo != null) {
			outputStream.write(this.extraInfo, 3);
		}
	}
}
