/*
 * Factory that builds the platform for a context and share type.
 */
package com.tencent.start.common.share.platform

import android.content.Context

interface PlatformCreator {
    fun create(context: Context, shareType: Int): IPlatform
}
