package com.tencent.android.tpns.mqtt.internal.wire;

/**
 * An MQTT message as it goes over the wire, such as the response that completes a
 * {@link com.tencent.android.tpns.mqtt.MqttToken}.
 */
public abstract class MqttWireMessage {
}
