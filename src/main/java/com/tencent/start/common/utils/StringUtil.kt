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
                "\"${v}\""
            }
            data.append("\"$k\":$newValue,")
        }
        // Swaps the trailing comma for the closing brace; the early return guarantees a comma
        // exists.
        data.replace(data.length - 1, data.length, "}")

        return data.toString()
    }
}
