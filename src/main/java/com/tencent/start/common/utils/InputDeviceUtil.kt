/*
 * Lists connected input hardware: bonded Bluetooth devices that report as connected, and Android
 * input device ids classified as game controller, keyboard or mouse. Each of the three id scans
 * walks InputDevice.getDeviceIds and logs every device it finds. It keeps an id only when that
 * method's classifier extension holds and the device name is not in that method's exclusion list.
 * Every call builds a fresh mutable list and nothing is shared between calls, so callers may
 * change the results freely.
 */
package com.tencent.start.common.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.view.InputDevice
import com.orhanobut.logger.Logger
import com.tencent.start.common.extension.isDeviceConnected
import com.tencent.start.common.extension.isGameController
import com.tencent.start.common.extension.isKeyboard
import com.tencent.start.common.extension.isMouse

object InputDeviceUtil {
    /**
     * Returns an empty list when there is no default adapter or no bonded set; only bonded devices
     * are checked, so a connected but unbonded device is never listed.
     */
    @SuppressLint("NewApi")
    fun getConnectedBluetoothDevices(): MutableList<BluetoothDevice> {
        val connectDeviceList = mutableListOf<BluetoothDevice>()
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        adapter?.bondedDevices?.forEach { device ->
            if (device.isDeviceConnected()) {
                // type is read only for the log line; -1 is logged on platforms older than
                // JELLY_BEAN_MR2.
                val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    device.type
                } else {
                    -1
                }
                Logger.i("BluetoothDevice ${device.name} $type ${device.bluetoothClass} ${device.address} ${device.bondState}")
                connectDeviceList.add(device)
            }
        }
        return connectDeviceList
    }

    fun getGameControllerIds(): MutableList<Int> {
        val gameControllerIds = mutableListOf<Int>()
        val deviceIds = InputDevice.getDeviceIds()
        // Names excluded even when isGameController holds; a match needs the whole name and is
        // case-sensitive.
        val controllerExpectList = listOf(
            "fpcsensor",
            "uinput-fpc",
            "eventserver-Joystick",
            "CH BT RC",
        )
        for (deviceId in deviceIds) {
            // getDevice returns null for an id removed since getDeviceIds was read, and ?.apply
            // skips such ids.
            InputDevice.getDevice(deviceId)?.apply {
                // Used only in the log lines; 0 is logged before KITKAT, where the property is
                // unavailable.
                val controllerNumber =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) controllerNumber else 0
                Logger.i("DeviceUtil InputDevice[${controllerNumber}]:\n $this")
                if (isGameController() && name !in controllerExpectList) {
                    Logger.i("DeviceUtil Game Controller[${controllerNumber}]:\n $this")
                    // Keeps each id once, even if the id array repeats it.
                    if (deviceId !in gameControllerIds) {
                        gameControllerIds.add(deviceId)
                    }
                }
            }
        }
        return gameControllerIds
    }

    fun getPhysicalKeyboardIds(): MutableList<Int> {
        val physicalKeyboardIds = mutableListOf<Int>()
        val deviceIds = InputDevice.getDeviceIds()
        // Empty, so every device for which isKeyboard holds is kept; adding an exact name here
        // excludes it.
        val keyboardDeviceNameExceptionList = listOf<String>()
        for (deviceId in deviceIds) {
            InputDevice.getDevice(deviceId)?.apply {
                val controllerNumber =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) controllerNumber else 0
                Logger.i("DeviceUtil InputDevice[${controllerNumber}]:\n $this")
                if (isKeyboard() && name !in keyboardDeviceNameExceptionList) {
                    Logger.i("DeviceUtil Physical Keyboard[${name}]:\n $this")
                    if (deviceId !in physicalKeyboardIds) {
                        physicalKeyboardIds.add(deviceId)
                    }
                }
            }
        }
        return physicalKeyboardIds
    }

    /**
     * Same scan as getPhysicalKeyboardIds, keyed on isMouse, with an empty exclusion list, so
     * every device for which isMouse holds is kept.
     */
    fun getPhysicalMouseIds(): MutableList<Int> {
        val physicalMouseIds = mutableListOf<Int>()
        val deviceIds = InputDevice.getDeviceIds()
        val mouseDeviceNameExceptionList = listOf<String>()
        for (deviceId in deviceIds) {
            InputDevice.getDevice(deviceId)?.apply {
                val controllerNumber =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) controllerNumber else 0
                Logger.i("DeviceUtil InputDevice[${controllerNumber}]:\n $this")
                if (isMouse() && name !in mouseDeviceNameExceptionList) {
                    Logger.i("DeviceUtil Physical Mouse[${name}]:\n $this")
                    if (deviceId !in physicalMouseIds) {
                        physicalMouseIds.add(deviceId)
                    }
                }
            }
        }
        return physicalMouseIds
    }
}
