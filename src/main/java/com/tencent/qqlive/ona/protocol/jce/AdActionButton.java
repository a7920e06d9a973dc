/*
 * Carries a button's title and subtitle as optional JCE string tags 0 and 1.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdActionButton extends JceStruct {

    public String title = "";

    public String subTitle = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Neither string tag is required on read.
        this.title = inputStream.readString(0, false);
        this.subTitle = inputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        String title = this.title;
        // A null string is skipped, so its tag is missing from the output rather than written
        // empty.
        if (title != null) {
            outputStream.write(title, 0);
        }
        String subTitle = this.subTitle;
        if (subTitle != null) {
            outputStream.write(subTitle, 1);
        }
    }
}
