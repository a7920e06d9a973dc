/*
 * Hex-encodes MD5, SHA-1 and SHA-256 digests of a string's UTF-8 bytes as lowercase text. All
 * three share one encoding: each byte is masked to 0..255 and padded to two hex digits. md5
 * catches a missing algorithm and returns an empty string, while sha1 and sha256 let
 * NoSuchAlgorithmException propagate.
 */
package com.tencent.start.common.extension

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String {
    try {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(this.toByteArray())
        val stringBuffer = StringBuffer()
        bytes.forEach { b ->
            Integer.toHexString(0xFF and b.toInt()).let {
                if (it.length < 2) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(it)
            }
        }
        return stringBuffer.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

@Throws(NoSuchAlgorithmException::class)
fun String.sha1(): String {
    val digest = MessageDigest.getInstance("SHA-1")
    val bytes = digest.digest(this.toByteArray())
    val stringBuffer = StringBuffer()
    bytes.forEach { b ->
        Integer.toHexString(0xFF and b.toInt()).let {
            if (it.length < 2) {
                stringBuffer.append("0")
            }
            stringBuffer.append(it)
        }
    }
    return stringBuffer.toString()
}

@Throws(NoSuchAlgorithmException::class)
fun String.sha256(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = digest.digest(this.toByteArray())
    val stringBuffer = StringBuffer()
    bytes.forEach { b ->
        Integer.toHexString(0xFF and b.toInt()).let {
            if (it.length < 2) {
                stringBuffer.append("0")
            }
            stringBuffer.append(it)
        }
    }
    return stringBuffer.toString()
}
