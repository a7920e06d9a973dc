/*
 * A Jce struct with an optional type, flag and string value, plus an optional nested BucketConfig,
 * at tags 0 to 3.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExtentData extends JceStruct {

    /**
     * A shared template instance that tells read which struct type tag 3 holds. The decoded result
     * is cast back to BucketConfig.
     */
    static BucketConfig bucketConfigDefault = new BucketConfig();
    public int extentType = 0;
    public byte extentFlag = 0;
    public String extentValue = "";
    public BucketConfig bucketConfig = null;

    public ExtentData() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.extentType = input.read(this.extentType, 0, false);
        this.extentFlag = input.read(this.extentFlag, 1, false);
        this.extentValue = input.readString( 2, false);
        this.bucketConfig = (BucketConfig) input.read(bucketConfigDefault, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.extentType, 0);
        output.write(this.extentFlag, 1);
        // Reference fields are skipped when null, so tags 2 and 3 are simply absent. The two
        // primitives are always written.
        if (this.extentValue != null) {
            output.write(this.extentValue, 2);
        }

        if (this.bucketConfig != null) {
            output.write(this.bucketConfig, 3);
        }

    }
}
