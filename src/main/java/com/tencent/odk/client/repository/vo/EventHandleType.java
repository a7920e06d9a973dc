/*
 * Pairs two handling types with the codes 0 and 1; fromValue walks values() to map a code back and
 * returns null for any other code.
 */
package com.tencent.odk.client.repository.vo;

public enum EventHandleType {

    PERCENT(0),
    ENDSWITH(1);

    EventHandleType(int decideValue) {
        this.value = decideValue;
    }

    int value;

    //根据value获取对应的枚举
    public static EventHandleType fromValue(int value) {
        for (EventHandleType item : EventHandleType.values()) {
            if (value == item.getValue()) {
                return item;
            }
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
