package com.tencent.android.tpns.mqtt;

/**
 * An application message, as handed to a {@link MqttMessageListener}.
 */
public class MqttMessage {
}
