/*
 * Wraps one shared OkHttpClient in blocking and asynchronous helpers for GET, JSON POST and
 * downloading to a file. The blocking methods (download, get, post) run on the caller's thread,
 * log any failure and report it as false or null. getAsync and postAsync run the same blocking
 * call on an IO coroutine and pass the body or null to a callback. downloadAsync instead uses
 * OkHttp's enqueue and reports through DownloadListener. Every call goes through the one client,
 * so cancelAll reaches all of them, including get's derived client, which shares its dispatcher.
 */
package com.tencent.start.common.utils

import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object HttpUtil {
    /**
     * Single client for every request here; its dispatcher is what cancelAll clears and what get's
     * derived builder keeps sharing.
     */
    private val client = OkHttpClient()

    /**
     * Cancels queued and running calls; blocking callers then see an IOException and enqueued
     * calls get onFailure.
     */
    fun cancelAll() {
        client.dispatcher().cancelAll()
    }

    /**
     * Blocking; returns true only after the whole body has been copied to cacheFilePath, and false
     * on a non-2xx status, any thrown exception or a failed write.
     */
    fun download(url: String, cacheFilePath: String): Boolean {
        Logger.d("download url: $url")
        try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            // use closes the response, and with it the body stream, on every exit including the
            // early return false and return true.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return false
                val inputStream = response.body()!!.byteStream()
                val file = File(cacheFilePath)
                // Only the immediate parent is created (mkdir, not mkdirs), so a deeper missing
                // path makes createNewFile throw and the outer catch returns false.
                if (!file.exists()) {
                    file.parentFile!!.mkdir()
                    file.createNewFile()
                }
                var fos: FileOutputStream? = null
                try {
                    // FileOutputStream truncates an existing file, so a repeat download overwrites
                    // rather than appends.
                    fos = FileOutputStream(file)
                    val buf = ByteArray(1024)
                    var ch: Int
                    // Copies 1 KB chunks until read returns -1 at end of stream.
                    while ((inputStream.read(buf).also { ch = it }) != -1) {
                        fos.write(buf, 0, ch)
                    }
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                    fos?.close()
                    // Removes the partly written file after an IOException so a truncated file is
                    // not left at cacheFilePath; execution then falls through to return false.
                    file.delete()
                    Logger.e(e, "HttpUtil Exception when download $url")
                } finally {
                    try {
                        fos?.close()
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: IOException) {
            Logger.e(e, "HttpUtil Exception when get $url")
        } catch (e: Exception) {
            Logger.e(e, "HttpUtil Exception download")
        }
        return false
    }

    /**
     * Methods are called on OkHttp's dispatcher thread, not the thread that called downloadAsync.
     */
    interface DownloadListener {
        fun onDownloadComplete(path: String)
        fun onDownloadProgress(progress: Int)
        fun onError(code: Int)
    }

    /**
     * Returns at once; progress arrives during the copy, then onDownloadComplete, or onError with
     * -1 or -2.
     */
    fun downloadAsync(
        url: String,
        cachePath: String,
        downloadListener: DownloadListener
    ) {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // -1 means no usable response: a transport failure, an error status or a missing body. -2 means
                // reading or writing the file failed.
                downloadListener.onError(-1)
                Logger.e(e, "HttpUtil Exception when downloadAsync1 $url")
            }

            override fun onResponse(call: Call, response: Response) {
                // An error status or missing body is reported like a transport failure; the body
                // is closed here because this early return skips the finally below.
                if (response.body() == null || !response.isSuccessful) {
                    response.body()?.close()
                    downloadListener.onError(-1)
                    return
                }

                val inputStream = response.body()!!.byteStream()
                // contentLength is -1 when the length is unknown, in which case the total > 0
                // guard suppresses progress reports.
                val total = response.body()!!.contentLength()
                var sum: Long = 0
                var fos: FileOutputStream? = null
                try {
                    val file = File(cachePath)
                    if (!file.exists()) {
                        file.parentFile!!.mkdir()
                        file.createNewFile()
                    }
                    fos = FileOutputStream(file)
                    val buf = ByteArray(1024)
                    var len = inputStream.read(buf)
                    while (len != -1) {
                        fos.write(buf, 0, len)
                        // Example: with total 2048, the first 1024-byte chunk gives 1000 * 1024 /
                        // 2048 = 500, and the last gives 1000.
                        sum += len.toLong()
                        len = inputStream.read(buf)
                        // Progress is reported in tenths of a percent
                        if (total > 0) downloadListener.onDownloadProgress((1000 * sum / total).toInt())
                    }
                    downloadListener.onDownloadComplete(file.absolutePath)
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    downloadListener.onError(-2)
                    Logger.e(e, "HttpUtil Exception when downloadAsync2 $url")
                } finally {
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Closes the response on both the success and the error path, releasing the
                    // connection.
                    response.close()
                }
            }
        })
    }

    /**
     * Blocking GET with timeouts in milliseconds; returns the body text for any status, including
     * non-2xx, an empty string when there is no body, and null only on IOException.
     */
    fun get(
        url: String,
        connectTimeout: Long = 10000,
        readTimeout: Long = 10000
    ): String? {
        Logger.d("HttpUtil get url: $url")
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            // newBuilder copies the shared client's settings and keeps its dispatcher and pool, so
            // only the two timeouts differ for this call.
            client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request).execute().use { response -> return (if (response.body() == null) "" else response.body()!!.string()) }
        } catch (e: IOException) {
            Logger.e(e, "HttpUtil Exception when get $url")
            return null
        }
    }

    /**
     * Launches in GlobalScope on Dispatchers.IO, so the callback runs on an IO thread and is not
     * tied to any lifecycle. A non-2xx status gives callback(null), while an IOException goes only
     * to exceptionHandler and is dropped when none is passed.
     */
    fun getAsync(
        url: String,
        callback: (String?) -> Unit,
        exceptionHandler: ((Exception) -> Unit)? = null
    ) {
        Logger.i("HttpUtil getAsync url: $url")
        val request = Request.Builder()
            .url(url)
            .build()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        callback((if (response.body() == null) "" else response.body()!!.string()))
                    } else {
                        callback(null)
                    }
                }
            } catch (e: IOException) {
                exceptionHandler?.invoke(e)
            }
        }
    }

    /**
     * Media type for every POST body; json is encoded as UTF-8.
     */
    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * Unlike get, catches every Exception, not only IOException; like get, it returns body text
     * even for non-2xx statuses and null on failure.
     */
    fun post(url: String, json: String): String? {
        Logger.i("HttpUtil post url: $url json: $json")
        val body: RequestBody = RequestBody.create(JSON, json)
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        try {
            client.newCall(request).execute().use { response -> return (if (response.body() == null) "" else response.body()!!.string()) }
        } catch (e: Exception) {
            Logger.e(e, "HttpUtil Exception when post $url $json")
            return null
        }
    }

    /**
     * Same flow as getAsync but posting json, so the callback and exceptionHandler rules are
     * identical.
     */
    fun postAsync(
        url: String,
        json: String,
        callback: (String?) -> Unit,
        exceptionHandler: ((Exception) -> Unit)? = null
    ) {
        Logger.i("HttpUtil postAsync url: $url json: $json")
        val body: RequestBody = RequestBody.create(JSON, json)
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        callback((if (response.body() == null) "" else response.body()!!.string()))
                    } else {
                        callback(null)
                    }
                }
            } catch (e: IOException) {
                exceptionHandler?.invoke(e)
            }
        }
    }
}
