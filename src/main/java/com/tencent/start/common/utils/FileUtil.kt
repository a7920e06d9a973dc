/*
 * Packs a list of files into a zip archive with zip4j, optionally encrypted with AES.
 */
package com.tencent.start.common.utils

import com.orhanobut.logger.Logger
import java.io.File
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants

object FileUtil {
    /**
     * An empty list returns false without creating the archive. Files are added at maximum deflate
     * level, and a non-empty password turns on AES-256 encryption. Any exception is logged and
     * reported as false; true means addFiles finished.
     */
    fun zipFiles(files: ArrayList<File>, zipFileName: String, password: String = ""): Boolean {
        if (files.isEmpty()) {
            return false
        }
        return kotlin.runCatching {
            val zipFile = ZipFile(zipFileName)
            val parameters = ZipParameters()
            parameters.compressionLevel = Zip4jConstants.DEFLATE_LEVEL_MAXIMUM
            if (password.isNotEmpty()) {
                parameters.isEncryptFiles = true
                parameters.encryptionMethod = Zip4jConstants.ENC_METHOD_AES
                parameters.aesKeyStrength = Zip4jConstants.AES_STRENGTH_256
                parameters.setPassword(password)
            }
            zipFile.addFiles(files, parameters)
        }.onFailure {
            Logger.e(it, "Error when zipFiles")
        }.isSuccess
    }

}
