package com.tencent.android.tpns.mqtt;

import com.tencent.android.tpns.mqtt.internal.wire.MqttWireMessage;

/**
 * 
 * <p>
 * Provides a mechanism for tracking the completion of asynchronous actions.
 * </p>
 * 
 */
public interface MqttToken {

	/**
	 * Returns the MQTT response message that completes this token.
	 * @return the MQTT response message that completes this token.
	 */
	MqttWireMessage getResponse();
	
	/**
	 * Returns the client with which the token is associated.
	 *  
	 * @return The client associated with this token.
	 */
	MqttAsyncClient getClient();

	/**
	 * Sets a reference to a user context which can be retrieved later by calling {@link #getUserContext()}.
	 * @param userContext contains the context associated with this token
	 */
	void setUserContext(Object userContext);

	/**
	 * Returns the reference to a user context which has been specified previously by calling
	 * {@link #setUserContext(Object)}.
	 * @return the reference to a user context which has been specified previously by calling
	 * {@link #setUserContext(Object)}.
	 */
	Object getUserContext();

	
}
