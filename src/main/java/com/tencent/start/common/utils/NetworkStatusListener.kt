/*
 * Declares a callback that receives an integer network status and a flag that defaults to false.
 */
package com.tencent.start.common.utils

interface NetworkStatusListener {
    fun onNetworkStatusChanged(status: Int, isLimit: Boolean = false)
}
