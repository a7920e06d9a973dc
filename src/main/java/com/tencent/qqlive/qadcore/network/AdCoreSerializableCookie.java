/*
 * Lets an HTTP cookie be stored with Java serialization. The cookie objects are transient, so
 * writeObject writes the name, value, comment, domain, path, version, secure flag and expiry date
 * by hand, and readObject rebuilds a cookie from them in the same order. getCookie prefers the
 * rebuilt cookie over the original one.
 */
package com.tencent.qqlive.qadcore.network;

import ad.sdk.common.utils.QAdLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

public class AdCoreSerializableCookie implements Serializable
{

    private static final long serialVersionUID = 6374381828722046732L;
    /**
     * Both cookies are transient; only the fields written by hand in writeObject survive a round
     * trip.
     */
    private transient HttpCookie cookie;
    private transient HttpCookie clientCookie;
    private Date expiryDate;

    /**
     * Reads must follow the exact order and types used in writeObject; changing either method
     * alone breaks every stored form. The rebuilt cookie goes into clientCookie, and cookie stays
     * null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
        expiryDate = (Date) in.readObject();
        QAdLog.debug("AdCoreSerializableCookie", "readObject, name: " + name
                + ", expiryDate: " + expiryDate);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // The cookie returned here has its fields read directly, so it must not be null when the
        // object is written.
        HttpCookie cookie = getCookie();
        String name = cookie.getName();
        out.writeObject(name);
        String value = cookie.getValue();
        out.writeObject(value);
        String comment = cookie.getComment();
        out.writeObject(comment);
        String domain = cookie.getDomain();
        out.writeObject(domain);
        String path = cookie.getPath();
        out.writeObject(path);
        int version = cookie.getVersion();
        out.writeInt(version);
        boolean secure = cookie.getSecure();
        out.writeBoolean(secure);
        out.writeObject(expiryDate);
        QAdLog.debug("AdCoreSerializableCookie", "writeObject, name: " + name
                + ", comment: " + comment + ", domain: " + domain + ", path: " + path
                + ", version: " + version + ", secure: " + secure + ", expiryDate: " + expiryDate);
    }

    /**
     * Returns clientCookie when it is set, as it is after deserialization, and otherwise falls
     * back to cookie.
     */
    public HttpCookie getCookie()
    {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null)
        {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    @Override
    public String toString()
    {
        return "[" + super.toString() + ", cookie: " + cookie + ", clientCookie: " + clientCookie
                + ", expiryDate: " + expiryDate + "]";
    }
}
