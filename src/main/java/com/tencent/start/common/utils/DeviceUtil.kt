/*
 * Classifies the running Android device as phone, pad, TV or desktop, and reports some hardware
 * and build facts. getDeviceType first asks _getDeviceType, which reads the UI mode, the screen
 * layout size and the telephony radio. It then falls back to a physical-diagonal check in
 * getDeviceTypeThroughScreen, and finally to system properties read through getProperty. No state
 * is kept, so each is…Device helper reruns the whole chain. getAndroidOsBuildString dumps public
 * constants via enumClassField, and getTotalMemory parses the kernel memory report.
 */
package com.tencent.start.common.utils

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.orhanobut.logger.Logger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.math.pow

object DeviceUtil {
    const val DEV_DESKTOP = 1
    const val DEV_LAPTOP = 2
    const val DEV_PHONE = 3
    const val DEV_PAD = 4
    const val DEV_STB = 5
    const val DEV_TV = 6    // 普通智能电视
    const val DEV_BOX = 7
    const val DEV_UNKNOWN = 0

    /**
     * Returns on the first match: TV or desk UI mode, then a large or larger screen layout as pad,
     * then any phone radio as phone. A normal-sized screen without a radio falls through to
     * DEV_UNKNOWN, and so does any exception, which is logged first.
     */
    private fun _getDeviceType(context: Context): Int {
        runCatching {
            val manager: UiModeManager =
                context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            when (manager.currentModeType) {
                Configuration.UI_MODE_TYPE_TELEVISION -> {
                    // TV设备
                    return DEV_TV
                }
                Configuration.UI_MODE_TYPE_DESK -> {
                    return DEV_DESKTOP
                }
                else -> {
                    val screenLayout: Int =
                        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                    when {
                        screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE -> {
                            // 平板设备
                            return DEV_PAD
                        }
                        else -> {
                            // The nullable cast lets a device without telephony reach DEV_UNKNOWN
                            // instead of throwing.
                            val tm =
                                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                            if (tm != null && tm.phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                                // 如果能接听电话，是手机
                                return DEV_PHONE
                            }
                        }
                    }
                }
            }
        }.onFailure {
            Logger.e(it,"Error when getDeviceType ${it.message}")
        }
        return DEV_UNKNOWN
    }

    /**
     * Writes one line per public static final field of the named class, as "NAME: value", with
     * array values written as "NAME: a b c". Any failure is logged and whatever was appended
     * before it is returned, so an unknown class gives an empty string.
     */
    private fun enumClassField(className: String): String {
        val sb: StringBuilder = StringBuilder()
        runCatching {
            val cls = Class.forName(className)
            val fields: Array<Field> = cls.declaredFields
            val list: ArrayList<Field> = arrayListOf()
            fields.forEach {
                if (Modifier.isPublic(it.modifiers)
                    && Modifier.isStatic(it.modifiers)
                    && Modifier.isFinal(it.modifiers)) {
                    list.add(it)
                }
            }
            list.forEach { field ->
                val v = field.get(field.name)
                if (v.javaClass.isArray) {
                    val array: Array<out Any> = v as Array<Any>
                    sb.append("${field.name}:")
                    array.forEach { item ->
                        sb.append(" $item")
                    }
                } else {
                    sb.append("${field.name}: $v")
                }
                sb.appendLine()
            }
        }.onFailure {
            Logger.e(it,"Error when enumClassField $className")
        }
        return sb.toString()
    }

    /**
     * 通过屏幕尺寸判断
     */
    private fun getDeviceTypeThroughScreen(context: Context): Int {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // 屏幕宽度（英寸）
        val screenWidth: Float = 1.0f * metrics.widthPixels / metrics.xdpi
        // 屏幕高度（英寸）
        val screenHeight: Float = 1.0f * metrics.heightPixels / metrics.ydpi
        // 屏幕尺寸
        val screenSize =
            Math.sqrt((screenWidth.toDouble().pow(2)
                .toFloat() + screenHeight.toDouble().pow(2).toFloat()).toDouble()).toFloat()
        // The diagonal in inches comes from pixels divided by physical dpi. For example, 1080×2340
        // px at 400 dpi gives 2.7 by 5.85 in, a diagonal of about 6.44, so DEV_PHONE. A diagonal
        // from 6.5 through 20 inclusive is a pad, and above 20 is a TV.
        return when {
            screenSize < 6.5f -> {
                // 手机
                DEV_PHONE
            }
            screenSize in 6.5f..20f -> {
                // Pad
                DEV_PAD
            }
            else -> {
                // TV
                DEV_TV
            }
        }
    }

    fun getScreenSize(context: Context): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Any TV signal wins. A phone result from the UI mode check stands; any other non-TV result is
     * replaced by the screen-size result.
     */
    fun getDeviceType(context: Context): Int {
        var type = _getDeviceType(context)
        if (type == DEV_TV) {
            return type
        }
        if (type != DEV_PHONE) {
            type = getDeviceTypeThroughScreen(context)
        }
        if (type == DEV_TV) {
            return type
        }
        // Even after phone or pad is chosen, ADB listening on TCP port 5555 or a build
        // characteristics value of tv turns the result into DEV_TV.
        if (getProperty("service.adb.tcp.port", "") == "5555") {
            return DEV_TV
        }
        if (getProperty("ro.build.characteristics", "tv") == "tv") {
            return DEV_TV
        }
        return type
    }

    /**
     * Reads a hidden system property by reflection on SystemProperties.get(key, default), passing
     * the class as receiver of the static method. If the class or method can't be reached, the
     * stack trace is printed and defaultValue is returned.
     */
    @SuppressLint("PrivateApi")
    fun getProperty(key: String, defaultValue: String): String =
        runCatching {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java, String::class.java).invoke(clazz, key,
                defaultValue) as String
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault(defaultValue)

    fun isTVDevice(context: Context): Boolean = getDeviceType(context) == DEV_TV

    fun isBoxDevice(context: Context): Boolean = getDeviceType(context) == DEV_BOX

    fun isPhoneDevice(context: Context): Boolean = getDeviceType(context) == DEV_PHONE

    // android5.0以下
    val isLowThanAndroid5: Boolean
        get() = Build.VERSION.SDK_INT < 21

    /**
     * Joins the Build and Build.VERSION field dumps, each followed by an empty line.
     */
    fun getAndroidOsBuildString() : String {
        return StringBuilder().apply {
            append(enumClassField("android.os.Build"))
            appendLine()
            append(enumClassField("android.os.Build\$VERSION"))
            appendLine()
        }.toString()
    }

    /**
     * Reads only the first line of /proc/meminfo, such as "MemTotal: 3809012 kB", and multiplies
     * its second whitespace-separated token by 1024, giving 3900428288 bytes. An empty file gives
     * 0 and an IOException gives -1.
     */
    fun getTotalMemory(): Long {
        var mTotal: Long
        // /proc/meminfo读出的内核信息进行解释
        var content: String? = null
        try {
            val localFileReader = FileReader("/proc/meminfo")
            val localBufferedReader = BufferedReader(localFileReader, 8192)
            content = localBufferedReader.readLine()
            if (content != null) {
                val arr = content.split("\\s+".toRegex()).toTypedArray()
                mTotal = Integer.parseInt(arr[1]).toLong() * 1024
            } else {
                mTotal = 0L
            }
            localBufferedReader.close() // 记得关流
        } catch (e: IOException) {
            mTotal = -1L
        }
        return mTotal
    }
}
