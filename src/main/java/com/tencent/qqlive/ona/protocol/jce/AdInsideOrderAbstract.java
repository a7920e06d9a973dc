/*
 * Pairs a required int count at tag 0 with an optional list of order index items at tag 1.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideOrderAbstract extends JceStruct
{
	static ArrayList<AdInsideOrderIndexItem> defaultOrderIndexes;

	static
	{
		// A single element is enough, because it serves as the prototype for every decoded list
		// entry.
		defaultOrderIndexes = new ArrayList();
		AdInsideOrderIndexItem orderIndexItem = new AdInsideOrderIndexItem();
		defaultOrderIndexes.add(orderIndexItem);
	}

	public int count = 0;
	public ArrayList<AdInsideOrderIndexItem> orderIndexes = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		// Decoding fails if tag 0 is missing; nothing here checks that count equals the list size.
		this.count = inputStream.read(this.count, 0, true);
		this.orderIndexes = ((ArrayList)inputStream.read((Object)defaultOrderIndexes, 1, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.count, 0);
		if (this.orderIndexes != null) {
			outputStream.write(this.orderIndexes, 1);
		}
	}
}
