/*
 * Gates code on the device maker read from Build.MANUFACTURER, either through the Manufacturer
 * enum from getManufacturer or by raw case-insensitive name. The array variants run the block at
 * most once when any entry matches. Because these functions are inline, a return inside the block
 * returns from the caller.
 */
package com.tencent.start.common.extension

import android.os.Build

/**
 * 根据Manufacturer类型或MANUFACTURER字段执行闭包函数
 */
inline fun doIfManufacturer(manufacturer: Manufacturer, f: () -> Unit) {
    if (getManufacturer() == manufacturer) f()
}
inline fun doIfManufacturer(manufacturer: String, f: () -> Unit) {
    if (Build.MANUFACTURER.equals(manufacturer, ignoreCase = true)) f()
}

inline fun doIfManufacturers(manufacturers: Array<Manufacturer>, f: () -> Unit) {
    if (manufacturers.any { getManufacturer() == it }) f()
}
inline fun doIfManufacturers(manufacturers: Array<String>, f: () -> Unit) {
    if (manufacturers.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }) f()
}

/**
 * @return 厂商信息：Manufacturer枚举类
 */
fun getManufacturer() = when {
    // Matching is case-insensitive and the first match wins; any other maker, for example
    // "Google", maps to COMMON.
    Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) -> Manufacturer.HUAWEI
    Build.MANUFACTURER.equals("XIAOMI", ignoreCase = true) -> Manufacturer.XIAOMI
    Build.MANUFACTURER.equals("OPPO", ignoreCase = true) -> Manufacturer.OPPO
    Build.MANUFACTURER.equals("VIVO", ignoreCase = true) -> Manufacturer.VIVO
    Build.MANUFACTURER.equals("MEIZU", ignoreCase = true) -> Manufacturer.MEIZU
    Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true) -> Manufacturer.SAMSUNG
    else -> Manufacturer.COMMON
}
