// Stand-in for the JCE serializer's base struct (com.qq.taf.jce.JceStruct), which is not served.
// A struct writes its fields to a JceOutputStream and reads them back from a JceInputStream.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);
}
