/*
 * Checks that MqttException maps reason code 32103 to its message and that toString appends the
 * code in parentheses.
 */
package com.tencent.android.tpns.mqtt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MqttExceptionTest {
    @Test
    public void reasonCodeGivesItsMessage() {
        MqttException exception = new MqttException(32103);

        assertEquals("Unable to connect to server", exception.getMessage());
        assertEquals("Unable to connect to server (32103)", exception.toString());
    }
}
