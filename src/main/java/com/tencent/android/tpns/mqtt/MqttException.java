package com.tencent.android.tpns.mqtt;

/**
 * 
 * This represents an {@link Exception} that occurred during the create, send, or subscribe operations.
 * <p>
 * In many cases, an exception returned to a listener or callback will be another exception, captured by this
 * {@code MqttException} in the {@link #getCause()} field.
 * </p>
 * 
 */
public class MqttException extends Exception {
	private static final long serialVersionUID = 300L;
	
	/**
	 * The native Java {@link Exception} that triggered this exception, if appropriate.
	 * This field may be null, if there was no explicit Java level exception.
	 */
	private Throwable cause;
	/**
	 * Only the reason code is stored. getMessage derives the text from it.
	 */
	private int reasonCode;

	
	/**
	 * Constructs an {@code MqttException} with the specified reason code.
	 * @param reason the reason code for an <code>MqttException</code>.
	 */
	public MqttException(int reason) {
		this.reasonCode = reason;
	}
	
	/**
	 * Constructs an {@code MqttException} with the specified reason code and
	 * underlying cause.
	 * @param reason the reason code for the exception
	 * @param cause the underlying Java exception that caused this MQTT exception to be raised.
	 */
	public MqttException(int reason, Throwable cause) {
		this.reasonCode = reason;
		this.cause = cause;
	}
		
	/**
	 * Constructs an {@code MqttException} with the underlying cause.
	 * <p>The reason is set to 0.</p>
	 * @param cause the underlying Java exception that caused this MQTT exception to be raised.
	 */
	public MqttException(Throwable cause) {
		// Exceptions built from a cause alone always carry reason code 0.
		this.reasonCode = 0;
		this.cause = cause;
	}

	/**
	 * Returns the reason code for this exception.
	 * @return the reason code for this exception.
	 */
	public int getReasonCode() {
		return this.reasonCode;
	}

	/**
	 * Returns the underlying cause of this exception, if any.
	 * @return the underlying cause of this exception, or <code>null</code> if none exists.
	 */
	public Throwable getCause() {
		// Returns the field set by the constructors, not Throwable's own cause.
		return this.cause;
	}

	/**
	 * Returns the detail message for this exception.
	 * @return the detail message for this exception.
	 */
	public String getMessage() {
		return com.tencent.android.tpns.mqtt.internal.MqttErrorMessages.getErrorMessage(this.reasonCode);
	}
	
	/**
	 * Returns a string representation of this exception.
	 * The string representation consists of the message, the reason code, and any underlying
	 * cause. 
	 * @return a string representation of this class.
	 */
	public String toString() {
		// For example, reason 5 with an IOException cause gives "<message> (5) -
		// java.io.IOException: ...". Without a cause, it gives only "<message> (5)".
		String result =  getMessage() + " (" + this.reasonCode + ")";
		
		if (this.cause != null) {
			result = result + " - " + this.cause.toString();
		}
		
		return result;
	}

}
