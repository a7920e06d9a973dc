/*
 * Carries a package name and a package URL as JCE tags 0 and 1. readFrom reads both as optional
 * strings, and writeTo writes each only when it is non-null. Both start as empty strings, so a
 * fresh object writes both tags.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PackageAction extends JceStruct {
    public String packageName;
    public String packageUrl;

    public PackageAction() {
        this.packageName = "";
        this.packageUrl = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.packageName = jceInputStream.readString(0, false);
        this.packageUrl = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.packageName != null) {
            jceOutputStream.write(this.packageName, 0);
        }
        if (this.packageUrl != null) {
            jceOutputStream.write(this.packageUrl, 1);
        }
    }
}
