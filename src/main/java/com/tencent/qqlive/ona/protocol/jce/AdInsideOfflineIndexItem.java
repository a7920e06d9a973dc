/*
 * Wraps an optional list of order index items at JCE tag 0. The one-element static list lets the
 * decoder know the element type, and writeTo leaves out the list entirely when it is null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideOfflineIndexItem extends JceStruct
{
	static ArrayList<AdInsideOrderIndexItem> defaultOrderIndexes;

	static
	{
		defaultOrderIndexes = new ArrayList();
		AdInsideOrderIndexItem orderIndexItem = new AdInsideOrderIndexItem();
		defaultOrderIndexes.add(orderIndexItem);
	}

	public ArrayList<AdInsideOrderIndexItem> orderIndexes = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.orderIndexes = ((ArrayList)inputStream.read((Object)defaultOrderIndexes, 0, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		if (this.orderIndexes != null) {
			outputStream.write(this.orderIndexes, 0);
		}
	}
}
