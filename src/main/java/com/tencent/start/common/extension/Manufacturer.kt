/*
 * Plain enum; declaration order sets the ordinals, HUAWEI 0 through COMMON 6.
 */
package com.tencent.start.common.extension

/**
 * 厂商类型，未列出的厂商为COMMON
 */
enum class Manufacturer {
    HUAWEI, XIAOMI, OPPO, VIVO, MEIZU, SAMSUNG, COMMON
}
