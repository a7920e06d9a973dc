package com.tencent.android.tpns.mqtt;

/**
 * <p>
 * Client for connecting to an MQTT server.
 * </p>
 * 
 */
public interface MqttAsyncClient {

	
	/**
	 * Returns the client ID used by this client.
	 * @return the client ID used by this client.
	 */
	public String getClientId();

		   
}
