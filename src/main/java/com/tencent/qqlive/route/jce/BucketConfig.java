/*
 * A Jce-serialized bucket record: tag 0 is a required int id and tag 1 an optional name.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BucketConfig extends JceStruct {

    public int bucketId = 0;
    public String bucketName = "";

    public BucketConfig() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.bucketId = input.read(this.bucketId, 0, true);
        this.bucketName = input.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.bucketId, 0);
        // A null name is left out of the stream instead of being written.
        if (this.bucketName != null) {
            output.write(this.bucketName, 1);
        }

    }
}
