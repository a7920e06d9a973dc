package com.tencent.android.tpns.mqtt.internal;

import org.eclipse.paho.client.mqttv3.internal.MessageCatalog;

/**
 * Gives the text of an MQTT reason code. The codes are Eclipse Paho's, so its message catalogue
 * supplies the text.
 */
public class MqttErrorMessages {

	/**
	 * Returns the message for a reason code.
	 * @param reasonCode the reason code of an <code>MqttException</code>
	 * @return the message for that code
	 */
	public static String getErrorMessage(int reasonCode) {
		return MessageCatalog.getMessage(reasonCode);
	}
}
