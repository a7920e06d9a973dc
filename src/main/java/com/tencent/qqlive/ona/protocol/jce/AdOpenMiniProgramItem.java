/*
 * Holds a nested URL item on JCE tag 0 and a program path string on tag 1, both optional and
 * written only when not null.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdOpenMiniProgramItem extends JceStruct {
	public AdUrlItem url = null;
	public String programPath = "";
	
	public AdOpenMiniProgramItem() {
		
	}
	/**
	 * Prototype telling the decoder which struct type tag 0 holds.
	 */
	static AdUrlItem urlTemplate = new AdUrlItem();
	
	@Override
	public void readFrom(JceInputStream _ios) {
		url	= (AdUrlItem)_ios.read(urlTemplate, 0, false);
		programPath = (String)_ios.readString(1, false);
	}
	@Override
	public void writeTo(JceOutputStream _oos) {
		if(null != url) {
			_oos.write(url, 0);
		}
		if(null != programPath) {
			_oos.write(programPath, 1);
		}
	}

}
