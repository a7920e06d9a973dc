/*
 * Sends share logs to Android Log under the one tag "SocialShare"; t logs a throwable with its
 * stack at error level.
 */
package com.tencent.start.common.share

import android.util.Log

object SocialLogUtils {
    private const val TAG = "SocialShare"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun t(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
