/*
 * Decodes the preload reply: a required result code at tag 0, then an optional message, two lists
 * (preload indexes and templet items) and an extra-info string at tags 1 to 4. writeTo mirrors
 * this layout and drops any null member.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsidePreloadAdResponse extends JceStruct
{
	/**
	 * The static block below gives each of these lists one element, and the decoder uses those
	 * elements as the prototypes for indexes and templets entries.
	 */
	static ArrayList<AdInsidePreloadAdIndex> defaultIndexes;
	static ArrayList<AdTempletItem> defaultTemplets;

	static
	{
		defaultIndexes = new ArrayList();
		AdInsidePreloadAdIndex preloadAdIndex = new AdInsidePreloadAdIndex();
		defaultIndexes.add(preloadAdIndex);

		defaultTemplets = new ArrayList();
		AdTempletItem templetItem = new AdTempletItem();
		defaultTemplets.add(templetItem);
	}

	public int resultCode = 0;
	public String resultMessage = "";
	public ArrayList<AdInsidePreloadAdIndex> indexes = null;
	public ArrayList<AdTempletItem> templets = null;
	public String extraInfo = "";

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		// A missing tag 0 makes decoding fail, while the later tags are optional.
		this.resultCode = inputStream.read(this.resultCode, 0, true);
		this.resultMessage = inputStream.readString(1, false);
		this.indexes = ((ArrayList)inputStream.read((Object)defaultIndexes, 2, false));
		this.templets = ((ArrayList)inputStream.read((Object)defaultTemplets, 3, false));
		this.extraInfo = inputStream.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.resultCode, 0);
		if (this.resultMessage != null) {
			outputStream.write(this.resultMessage, 1);
		}
		if (this.indexes != null) {
			outputStream.write(this.indexes, 2);
		}
		if (this.templets != null) {
			outputStream.write(this.templets, 3);
		}
		if (this.extraInfo != null) {
			outputStream.write(this.extraInfo, 4);
		}
	}
}
