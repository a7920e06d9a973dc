/*
 * Ties a date string to a list of order abstracts, read and written at tags 0 and 1.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AdInsideAdDateInfo extends JceStruct {
    /**
     * Static prototype list shared by every instance and used only to tell readFrom the element
     * type of tag 1.
     */
    static ArrayList<AdInsideOrderAbstract> cache_orderAbstracts = new ArrayList<>();
    public String date = "";
    public ArrayList<AdInsideOrderAbstract> orderAbstracts = null;

    static {
        // A sample element tells the reader the list's element type.
        cache_orderAbstracts.add(new AdInsideOrderAbstract());
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.date = _ios.readString(0, false);
        this.orderAbstracts = (ArrayList) _ios.read((Object) cache_orderAbstracts, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios) {
        if (this.date != null) {
            _ios.write(this.date, 0);
        }
        // The list is null until it is set or read, and a null list is left out of the output
        // rather than written empty.
        if (this.orderAbstracts != null) {
            _ios.write(this.orderAbstracts, 1);
        }
    }
}
