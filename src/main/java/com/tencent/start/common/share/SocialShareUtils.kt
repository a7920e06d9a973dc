/*
 * Path helpers for sharing: checks for empty strings, http(s) URLs and non-empty files, and maps
 * images to files in a "socialshare" folder on external storage. A URL maps to its md5 plus
 * ".png", so the same URL always gives the same file. A resource is copied once to res_<id>.png
 * and reused while that file exists and is non-empty, so a zero-length leftover is rewritten.
 */
package com.tencent.start.common.share

import android.content.Context
import android.os.Environment
import com.tencent.start.common.extension.md5
import java.io.File

object SocialShareUtils {

    fun isAnyEmpty(vararg values: String?): Boolean = values.any { it.isNullOrEmpty() }

    fun isHttpPath(path: String?): Boolean =
        path != null && (path.startsWith("http://") || path.startsWith("https://"))

    fun isExist(file: File?): Boolean = file != null && file.isFile && file.length() > 0

    fun isExist(path: String?): Boolean = !path.isNullOrEmpty() && isExist(File(path))

    /**
     * 分享图片存放在外部存储，以便分享平台读取
     */
    private fun shareDir(): File =
        File(Environment.getExternalStorageDirectory(), "socialshare").apply { mkdirs() }

    /**
     * 网络图片对应的本地路径
     */
    fun mapUrl2LocalPath(url: String): String = File(shareDir(), url.md5() + ".png").absolutePath

    /**
     * 把图片资源复制到本地文件，失败时返回null
     */
    fun mapResId2LocalPath(context: Context, resId: Int): String? = runCatching {
        val file = File(shareDir(), "res_$resId.png")
        if (!isExist(file)) {
            context.resources.openRawResource(resId).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        file.absolutePath
    }.onFailure { SocialLogUtils.t(it) }.getOrNull()
}
