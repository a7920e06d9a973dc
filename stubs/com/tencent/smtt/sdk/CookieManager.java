// Stand-in for the X5 web view's CookieManager: a cookie store keyed by host.
package com.tencent.smtt.sdk;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class CookieManager {
    private static final CookieManager instance = new CookieManager();
    private final Map<String, Map<String, String>> cookies = new LinkedHashMap<>();

    public static CookieManager getInstance() {
        return instance;
    }

    public synchronized void setCookie(String url, String value) {
        // Drops Path, Domain and Expires after the first ';', unlike X5's CookieManager, which
        // honors them.
        String pair = value.split(";", 2)[0].trim();
        int eq = pair.indexOf('=');
        String name = eq < 0 ? pair : pair.substring(0, eq);
        cookies.computeIfAbsent(host(url), h -> new LinkedHashMap<>()).put(name, pair);
    }

    public synchronized String getCookie(String url) {
        Map<String, String> forHost = cookies.get(host(url));
        return forHost == null ? null : String.join("; ", forHost.values());
    }

    private static String host(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
