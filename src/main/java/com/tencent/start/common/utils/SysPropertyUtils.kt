/*
 * Reads and writes Android system properties by reflecting on android.os.SystemProperties. Each
 * Method is resolved once and cached in a volatile field. Double-checked locking on the class
 * object means concurrent first calls resolve it only once. Any failure is logged and swallowed:
 * get falls back to the supplied default, and set does nothing.
 */
package com.tencent.start.common.utils

import com.orhanobut.logger.Logger

import java.lang.reflect.Method

/**
 * 访问系统属性的工具类
 */
object SysPropertyUtils {

    @Volatile
    private var getMethod: Method? = null

    @Volatile
    private var setMethod: Method? = null

    fun get(prop: String, defaultValue: String): String {
        var result = defaultValue
        try {
            if (getMethod == null) {
                synchronized(SysPropertyUtils::class.java) {
                    // Checked again inside the lock because another thread may have resolved the
                    // method while this one waited.
                    if (getMethod == null) {
                        val clazz = Class.forName("android.os.SystemProperties")
                        getMethod =
                            clazz.getDeclaredMethod(
                                "get",
                                String::class.java,
                                String::class.java
                            )
                    }
                }
            }
            // Passes the default as SystemProperties' own fallback, so a missing property still
            // yields defaultValue.
            result = getMethod?.invoke(null, prop, result) as String
        } catch (t: Throwable) {
            Logger.e("Error when SysPropertyUtils.get($prop, $result)", t)
        }
        return result
    }

    fun set(prop: String, value: String) {
        try {
            if (setMethod == null) {
                synchronized(SysPropertyUtils::class.java) {
                    if (setMethod == null) {
                        val clazz = Class.forName("android.os.SystemProperties")
                        setMethod =
                            clazz.getDeclaredMethod(
                                "set",
                                String::class.java,
                                String::class.java
                            )
                    }
                }
            }
            setMethod?.invoke(null, prop, value)
        } catch (t: Throwable) {
            Logger.e("Error when SysPropertyUtils.set($prop, $value)", t)
        }
    }
}
