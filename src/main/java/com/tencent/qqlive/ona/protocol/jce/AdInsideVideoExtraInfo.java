/*
 * Carries an optional list of AdInsideOfflineIndexItem at JCE tag 0. Each of those items holds its
 * own list of order index items, so decoding reads a list of structs that each contain a list.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideVideoExtraInfo extends JceStruct
{
	static ArrayList<AdInsideOfflineIndexItem> defaultOfflineIndexes;

	static
	{
		// The single entry is the element prototype.
		defaultOfflineIndexes = new ArrayList();
		AdInsideOfflineIndexItem offlineIndexItem = new AdInsideOfflineIndexItem();
		defaultOfflineIndexes.add(offlineIndexItem);
	}

	public ArrayList<AdInsideOfflineIndexItem> offlineIndexes = null;

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.offlineIndexes = ((ArrayList)inputStream.read((Object)defaultOfflineIndexes, 0, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		if (this.offlineIndexes != null) {
			outputStream.write(this.offlineIndexes, 0);
		}
	}
}
