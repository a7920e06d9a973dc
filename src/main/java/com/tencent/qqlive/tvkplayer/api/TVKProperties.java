package com.tencent.qqlive.tvkplayer.api;

import java.util.Properties;

/**
 * Report parameters: keys with their values kept as strings. A null value is kept as "".
 */
public class TVKProperties {

    private final Properties properties = new Properties();

    public TVKProperties() {
    }

    /**
     * Starts with a copy of the given entries.
     */
    public TVKProperties(Properties properties) {
        this.properties.putAll(properties);
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        properties.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * Copies every entry of other into this one; a null other adds nothing.
     */
    public void putAll(TVKProperties other) {
        if (other != null) {
            properties.putAll(other.properties);
        }
    }

    public boolean has(String key) {
        return key != null && properties.containsKey(key);
    }

    public void remove(String key) {
        if (key != null) {
            properties.remove(key);
        }
    }

    /**
     * The entries themselves, not a copy.
     */
    public Properties getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
