package com.tencent.android.tpns.mqtt;

/**
 * <p>Enables an application to be notified when messages arrive when a message
 * listener is associated with a subscription</p>
 *
 */
public interface MqttMessageListener {

	/**
	 * This callback is invoked upon delivery of a message.
	 * @param topic topic of the arrived message
	 * @param message received from the server
	 */
	public void messageArrived(String topic, MqttMessage message); 

}
