/*
 * Asks the hidden BluetoothDevice.isConnected through reflection; any failure (missing method,
 * access or invocation error) is logged and reported as false, so callers always get a Boolean.
 */
package com.tencent.start.common.extension

import android.bluetooth.BluetoothDevice
import com.orhanobut.logger.Logger
import org.jetbrains.anko.attempt

// Calls the hidden BluetoothDevice.isConnected() through reflection
fun BluetoothDevice.isDeviceConnected(): Boolean {
    return attempt {
        val m = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
        m.isAccessible = true
        m.invoke(this@isDeviceConnected) as Boolean
    }.let { result ->
        result.error?.let {
            Logger.e(it, "Error when invoke BluetoothDevice.isConnected")
        }
        result.value ?: false
    }
}
