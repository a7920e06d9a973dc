package com.tencent.android.tpns.mqtt;

/**
 * 
 * <p>Provides a mechanism for tracking the delivery of messages.</p>
 * 
 */
public interface MqttDeliveryToken extends MqttToken {
}
