/*
 * A Jce struct for a typed position: tags 0 to 3 hold type, latitude, longitude and altitude, and
 * all four are optional.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Coordinates extends JceStruct {

    public int type = 0;
    public float latitude = 0.0F;
    public float longitude = 0.0F;
    public double altitude = 0.0;

    public Coordinates() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Each read receives the field's current value as its default, so a missing tag leaves
        // that field at its zero default.
        this.type = input.read(this.type, 0, false);
        this.latitude = input.read(this.latitude, 1, false);
        this.longitude = input.read(this.longitude, 2, false);
        this.altitude = input.read(this.altitude, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.type, 0);
        output.write(this.latitude, 1);
        output.write(this.longitude, 2);
        output.write(this.altitude, 3);
    }
}
