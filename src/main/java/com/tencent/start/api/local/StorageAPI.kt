/*
 * Wraps MMKV key-value storage for one application id and times its setup. Construction prepares
 * MMKV, hands a StartMMKVHandler to MMKV.r, and copies the app's SharedPreferences file of the
 * same name into the store once. Every getter and setter reaches the store through
 * MMKV.p(applicationId), so they all share one named store. The init block must finish before any
 * accessor is used, because the accessors rely on that setup.
 */
package com.tencent.start.api.local

import android.content.Context
import android.os.Build
import com.getkeepsafe.relinker.ReLinker
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import com.tencent.mmkv.b_2
import com.tencent.start.common.extension.measureDuration

class StorageAPI(val applicationContext: Context, val applicationId: String) {
    init {
        val time = measureDuration {
            // Only on API 19 is an explicit root under filesDir given, together with a loader that
            // loads native libraries through ReLinker. Every other version passes just the context
            // to MMKV.l.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                val root = applicationContext.filesDir.absolutePath + "/mmkv"
                MMKV.n(root, object : MMKV.b_2 {
                    override fun loadLibrary(libName: String) {
                        ReLinker.loadLibrary(applicationContext, libName)
                    }
                })

                Logger.d("StorageAPI KITKAT init, mmkv root: $root")
            } else {
                val root = MMKV.l(applicationContext)
                Logger.d("StorageAPI mmkv root: $root")
            }

            MMKV.r(StartMMKVHandler())

            // sharePreference数据迁移
            importSharePreference()
        }
        Logger.d("StorageAPI init time: $time")
    }

    /**
     * Asks MMKV to redirect its logs here. On CRC or file-length errors it always answers
     * OnErrorRecover for every mmapID.
     */
    private inner class StartMMKVHandler : b_2 {
        override fun wantLogRedirecting(): Boolean = true
        override fun mmkvLog(level: MMKVLogLevel?, file: String, line: Int, func: String,
            message: String) {
            val log = "<$file:$line::$func> $message"

            // A null level matches only the empty branch, so that message is dropped.
            when (level) {
                MMKVLogLevel.LevelDebug -> Logger.d("StorageAPI MMKV $log")
                // LevelNone is written at info level, together with LevelInfo.
                MMKVLogLevel.LevelNone, MMKVLogLevel.LevelInfo -> Logger.i("StorageAPI MMKV $log")
                MMKVLogLevel.LevelWarning -> Logger.w("StorageAPI MMKV $log")
                MMKVLogLevel.LevelError -> Logger.e("StorageAPI MMKV $log")
                null -> {}
            }
        }

        override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
            return MMKVRecoverStrategic.OnErrorRecover
        }

        override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
            return MMKVRecoverStrategic.OnErrorRecover
        }
    }

    /**
     * sharePredference 数据迁移
     */
    private fun importSharePreference() {
        // The sp_had_import flag lives in the same store, so the copy runs only while that flag is
        // unset. If the copy throws, the flag is never set and the copy is tried again on the next
        // construction.
        if (!getBoolean("sp_had_import", false)) {
            // The SharedPreferences file is opened under applicationId, the same id used for the
            // MMKV store.
            val oldSp = applicationContext.getSharedPreferences(applicationId, Context.MODE_PRIVATE)
            val mmkvSp = MMKV.p(applicationId)
            mmkvSp.k(oldSp)
            setValue("sp_had_import", true)
            Logger.i("StorageAPI importSharePreference")
        }
    }

    // region MMKV get/set方法

    fun setValue(key: String, value: String) {
        // The setter overloads differ only in value type, and each one goes through edit() on the
        // store for applicationId.
        MMKV.p(applicationId).edit().putString(key, value)
    }

    fun setValue(key: String, value: Int) {
        MMKV.p(applicationId).edit().putInt(key, value)
    }

    fun setValue(key: String, value: Long) {
        MMKV.p(applicationId).edit().putLong(key, value)
    }

    fun setValue(key: String, value: Float) {
        MMKV.p(applicationId).edit().putFloat(key, value)
    }

    fun setValue(key: String, value: Boolean) {
        MMKV.p(applicationId).edit().putBoolean(key, value)
    }

    fun getString(key: String, defValue: String?): String? {
        return MMKV.p(applicationId).getString(key, defValue)
    }

    /**
     * The !! throws NullPointerException if getString yields null. The non-null defValue covers
     * only a key that is absent.
     */
    fun getStringNonNull(key: String, defValue: String): String {
        return MMKV.p(applicationId).getString(key, defValue)!!
    }

    fun getLong(key: String, defValue: Long): Long {
        return MMKV.p(applicationId).getLong(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return MMKV.p(applicationId).getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return MMKV.p(applicationId).getInt(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return MMKV.p(applicationId).getBoolean(key, defValue)
    }

    fun removeKey(key: String) {
        MMKV.p(applicationId).edit().remove(key)
    }

    /**
     * This also removes sp_had_import, so a later StorageAPI for this id would copy the
     * SharedPreferences file again.
     */
    fun removeAll() {
        MMKV.p(applicationId).edit().clear()
    }
    // endregion
}
