/*
 * Builds a flat JSON object string from a string map and escapes keys and values. A value that
 * already starts with a brace is inserted raw as a nested object.
 */
package com.tencent.start.common.utils

object StringUtil {

    fun mapToString(map: Map<String, String>?): String {
        if (map == null || map.isEmpty()) {
            return "{}"
        }

        val data = StringBuffer()
        data.append("{")
        for ((k, v) in map) {
            // 目前只处理一层，不递归处理
            val newValue = if (v.startsWith("{")) {
                v
            } else {
                "\"${escapeJson(v)}\""
            }
            data.append("\"${escapeJson(k)}\":$newValue,")
        }
        // The map is non-empty here, so a trailing comma exists; for example {"a":"1", becomes
        // {"a":"1"}.
        data.replace(data.length - 1, data.length, "}")

        return data.toString()
    }

    private fun escapeJson(s: String): String {
        val sb = StringBuilder()
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c - '\u0000')) else sb.append(c)
            }
        }
        return sb.toString()
    }
}
