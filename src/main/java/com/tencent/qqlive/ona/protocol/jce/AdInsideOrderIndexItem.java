/*
 * Maps an int order id (required, tag 0) to an index key string (optional, tag 1). readFrom
 * rejects data without tag 0 and may leave indexKey null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdInsideOrderIndexItem extends JceStruct
{
	public int orderId = 0;
	public String indexKey = "";

	@Override
	public void readFrom(JceInputStream inputStream)
	{
		this.orderId = inputStream.read(this.orderId, 0, true);
		this.indexKey = inputStream.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.orderId, 0);
		if (this.indexKey != null) {
			outputStream.write(this.indexKey, 1);
		}
	}
}
