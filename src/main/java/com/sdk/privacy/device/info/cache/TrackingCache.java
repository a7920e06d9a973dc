/*
 * Holds two shared, mutable maps from string keys to string lists, which clearCache empties
 * together.
 */
package com.sdk.privacy.device.info.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingCache {

    public static Map<String, List<String>> cacheA = new HashMap<>();
    public static Map<String, List<String>> cacheB = new HashMap<>();

    public static void clearCache() {
        cacheA.clear();
        cacheB.clear();
    }
}
