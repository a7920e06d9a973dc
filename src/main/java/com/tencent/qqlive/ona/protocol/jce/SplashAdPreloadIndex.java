/*
 * Groups an index id, a list of SplashAdPreloadAdProperty items and one separate property, as JCE
 * tags 0, 1 and 2. readFrom decodes each tag as optional, and writeTo writes each field only when
 * it is non-null. A fresh index starts with a null list and a null property, so it encodes just
 * the empty indexId.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SplashAdPreloadIndex extends JceStruct {
    // Prototype values that tell the decoder which types to read
    static ArrayList<SplashAdPreloadAdProperty> cacheProperties = new ArrayList<>();
    /**
     * Separate prototypes are needed because tag 1 is decoded as a list, whose element type comes
     * from the placeholder added in the static block, while tag 2 is decoded as one struct.
     */
    static SplashAdPreloadAdProperty cacheProperty = new SplashAdPreloadAdProperty();
    public String indexId;
    public SplashAdPreloadAdProperty property;
    public ArrayList<SplashAdPreloadAdProperty> properties;

    static {
        cacheProperties.add(new SplashAdPreloadAdProperty());
    }

    public SplashAdPreloadIndex() {
        this.indexId = "";
        this.properties = null;
        this.property = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.indexId = jceInputStream.readString(0, false);
        this.properties = (ArrayList) jceInputStream.read(cacheProperties, 1, false);
        this.property = (SplashAdPreloadAdProperty) jceInputStream.read(cacheProperty, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.indexId != null) {
            jceOutputStream.write(this.indexId, 0);
        }
        if (this.properties != null) {
            jceOutputStream.write(this.properties, 1);
        }
        if (this.property != null) {
            jceOutputStream.write((JceStruct) this.property, 2);
        }
    }
}
