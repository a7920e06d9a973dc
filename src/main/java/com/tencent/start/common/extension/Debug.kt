/*
 * Turns a KeyEvent's toString output into indented JSON-like text for logging: the type prefix is
 * dropped and '=' becomes ':' so the lenient parser reads it as an object, and unparsable text
 * throws.
 */
package com.tencent.start.common.extension

import android.view.KeyEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

fun KeyEvent.formattedString(): String {
    val eventString = this.toString()
        .replace("KeyEvent ", "")
        .replace("=", ":")
    return Json { isLenient = true }.parseToJsonElement(eventString).jsonObject.entries.joinToString(
        separator = ",\n",
        prefix = "{\n",
        postfix = "\n}",
        transform = {
            "\"${it.key}\":" + it.value
        }
    )
}
