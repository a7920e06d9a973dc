/*
 * URL record with user IP, CDN IP and error string; toString joins all four as labelled pairs and
 * prints null for unset fields.
 */
package app.player.model;

public class UrlInfo {
    public String url;
    public String uIp;
    public String cdnIp;
    public String errorStr;

    @Override
    public String toString() {
        return "url:" + url + ", uIp:" + uIp + ", cdnIp:" + cdnIp
                + ", errorStr:" + errorStr;
    }
}
