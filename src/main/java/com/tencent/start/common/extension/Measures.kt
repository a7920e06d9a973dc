/*
 * Times one run of a block in milliseconds from System.nanoTime deltas; for example, 1,500,000 ns
 * gives 1.5.
 */
package com.tencent.start.common.extension

fun measureDuration(code: () -> Unit): Double {
    val start = System.nanoTime()
    code()
    val end = System.nanoTime()
    return (end - start).toDouble() / 1e6
}
