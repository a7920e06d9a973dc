/*
 * Reports process bitness in two ways. is64Bit defers to VMRuntimeCompat's cached runtime check,
 * while isART64 asks the class loader where it resolves the art library and looks for lib64 in
 * that path.
 */
package com.tencent.start.common.utils

import android.content.Context

/**
 * 处理程序的工具类
 */
object ProcessUtil {

    fun is64Bit(): Boolean {
        return VMRuntimeCompat.is64Bit()

    }

    fun isART64(context: Context): Boolean {
        try {
            val classLoader = context.classLoader
            val method = ClassLoader::class.java.getDeclaredMethod(
                "findLibrary",
                String::class.java
            )
            method.isAccessible = true
            val rs = method.invoke(classLoader, "art") as String?

            return rs != null && rs.contains("lib64")
        } catch (e: Exception) {
        }

        // Reached when the reflective lookup or call throws; that failure counts as not 64-bit.
        return false

    }
}
