// Stand-in for React Native's Arguments, with the JSON conversion that the bridge stand-in uses.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Arguments {
    /**
     * This gives a plain Java map, where React Native's createMap gives a WritableNativeMap backed
     * by native code.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static ReadableMap fromJson(JSONObject json) throws JSONException {
        JavaOnlyMap map = new JavaOnlyMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.values.put(key, json.isNull(key) ? null : json.get(key));
        }
        return map;
    }

    public static ReadableArray fromJsonArray(JSONArray json) throws JSONException {
        JavaOnlyArray array = new JavaOnlyArray();
        for (int i = 0; i < json.length(); i++) {
            array.values.add(json.isNull(i) ? null : json.get(i));
        }
        return array;
    }

    private static ReadableMap toMap(Object value) {
        try {
            return value == null ? null : fromJson((JSONObject) value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The JSON text of a value as JS would see it. */
    public static String toJson(Object value) {
        return String.valueOf(JSONObject.wrap(value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value));
    }

    static final class JavaOnlyMap implements WritableMap {
        final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public boolean hasKey(String name) {
            return values.containsKey(name);
        }

        @Override
        public String getString(String name) {
            // Any stored value is turned into text here, so a stored 5 gives "5"; React Native's
            // maps throw on a value that is not a string.
            Object value = values.get(name);
            return value == null ? null : value.toString();
        }

        @Override
        public ReadableMap getMap(String name) {
            return toMap(values.get(name));
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            return new LinkedHashMap<>(values);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return new JSONObject(values).toString();
        }
    }

    static final class JavaOnlyArray implements ReadableArray {
        final List<Object> values = new ArrayList<>();

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public ReadableMap getMap(int index) {
            return toMap(values.get(index));
        }
    }
}
