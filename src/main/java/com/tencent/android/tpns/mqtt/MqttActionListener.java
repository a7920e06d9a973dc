package com.tencent.android.tpns.mqtt;

/**
 * <p>Enables an application to be notified when asynchronous actions complete.</p>
 *
 */
public interface MqttActionListener {
	
	/**
	 *  This method is invoked when an action has completed successfully.
	 * @param asyncActionToken associated with the action that has completed
	 */
	void onSuccess(MqttToken asyncActionToken);
	
	/**
	 * This method is invoked when an action fails.
	 * @param asyncActionToken associated with the action that has failed
	 * @param exception thrown by the action that has failed
	 */
	void onFailure(MqttToken asyncActionToken, Throwable exception); 

}
