package com.tencent.start.common.utils

import android.os.Build

/**
 * Answers whether the VM runs in 64-bit mode by reflectively calling
 * VMRuntime.getRuntime().is64Bit(). The result is computed once and cached in a volatile nullable
 * field that a lock guards.
 */
object VMRuntimeCompat {

  @Volatile
  private var sIs64Bit: Boolean? = null

  private val GET_LOCKER = ByteArray(0)

  // Asks dalvik.system.VMRuntime via reflection whether the runtime is 64-bit
  private fun is64BitImpl(): Boolean {
    try {
      // Below Lollipop the reflection is skipped and false is returned.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return false
      }

      val clazz = Class.forName("dalvik.system.VMRuntime") ?: return false

      val getRuntime = clazz.getDeclaredMethod("getRuntime") ?: return false
      val runtime = getRuntime.invoke(null) ?: return false

      val is64Bit = clazz.getDeclaredMethod("is64Bit") ?: return false
      val value = is64Bit.invoke(runtime)
      return value as? Boolean ?: false

    } catch (t: Throwable) {
    }
    return false
  }

  fun is64Bit(): Boolean {
    // Fast path: once the value is cached, the lock is never taken.
    sIs64Bit?.let { return it }
    synchronized(GET_LOCKER) {
      if (sIs64Bit == null) {
        sIs64Bit = is64BitImpl()
        return sIs64Bit!!
      } else {
        return sIs64Bit!!
      }
    }
  }
}
