// Stands in for the player engine's optional parameter: a key with a long, boolean or string
// queue value. The stand-in engine reads key 100 (start position, ms) and 500 (skip end, ms).
package com.tencent.thumbplayer.api;

public class TPOptionalParam {
    int key;
    private final OptionalParamLong paramLong = new OptionalParamLong();
    boolean booleanValue;
    String[] strings;

    public TPOptionalParam buildLong(int key, long value) {
        this.key = key;
        paramLong.value = value;
        return this;
    }

    public TPOptionalParam buildBoolean(int key, boolean value) {
        this.key = key;
        booleanValue = value;
        return this;
    }

    public TPOptionalParam buildQueueString(int key, String... values) {
        this.key = key;
        strings = values;
        return this;
    }

    public OptionalParamLong getParamLong() {
        return paramLong;
    }

    public static class OptionalParamLong {
        public long value;
    }
}
