/*
 * Classifies input devices by source bits: each test requires every bit of the named source, and
 * the keyboard and controller tests also reject names starting with "Virtual" (case-sensitive).
 */
package com.tencent.start.common.extension

import android.os.Build
import android.view.InputDevice

fun InputDevice.isKeyboard(): Boolean =
    sources and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD &&
        keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC &&
        !name.startsWith("Virtual")

fun InputDevice.isGameController(): Boolean =
    ((sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) &&
        ((sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) &&
        !name.startsWith("Virtual")

fun InputDevice.isMouse(): Boolean =
    (sources and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE) ||
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            (sources and InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE)
