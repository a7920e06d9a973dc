/*
 * Holds two app settings in the private "config" SharedPreferences file: the environment type and
 * a supply id. Environment reads go through getEnvType, which fills the companion-level ENV_TYPE
 * cache once, from the stored ordinal or else the BuildConfig default, so every StartConfig
 * instance shares the result. The setters write the preference and the cache together. The supply
 * id is cached per instance and loaded from preferences on first read. When it is still empty, the
 * overridable updateSupplyId hook runs, and that hook can store a value through
 * updateSupplyIdInner.
 */
package com.tencent.start.common.config

import android.content.Context
import com.orhanobut.logger.Logger
import com.tencent.start.common.BuildConfig

open class StartConfig(val applicationContext: Context) {

    enum class EnvType {
        TEST, PRD, SHOW, UNKNOWN
    }

    companion object {
        private const val KEY_ENV_TYPE = "envType"
        private const val KEY_SUPPLY_ID = "supplyId"
        private const val SP_CONFIG_NAME = "config"
        /**
         * UNKNOWN marks the cache as unresolved; because it lives in the companion, all instances
         * see one value.
         */
        private var ENV_TYPE: EnvType = EnvType.UNKNOWN
    }

    private fun getEnvType(): EnvType {
        if (ENV_TYPE == EnvType.UNKNOWN) {
            val buildEnvType = BuildConfig.ENV_TYPE
            val cacheEnvType = getInt(KEY_ENV_TYPE, buildEnvType)
            // A stored ordinal outside 0..3 falls back to the build value; for example, a stored 5
            // yields values()[BuildConfig.ENV_TYPE].
            ENV_TYPE = if (cacheEnvType < 0 || EnvType.values().size <= cacheEnvType) {
                EnvType.values()[buildEnvType]
            } else {
                EnvType.values()[cacheEnvType]
            }
        }
        return ENV_TYPE
    }

    private fun getInt(key: String, defaultInt: Int): Int {
        return applicationContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            .getInt(key, defaultInt)
    }

    private fun getString(key: String, defaultString: String): String? {
        return applicationContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultString)
    }

    private fun setValue(key: String, defaultInt: Int) {
        applicationContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            .edit().putInt(key, defaultInt).apply()
    }

    private fun setValue(key: String, defaultString: String) {
        applicationContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, defaultString).apply()
    }

    fun getEnvTypeInt(): Int {
        getEnvType()
        return ENV_TYPE.ordinal
    }

    private var _storageSupplyId: String = ""
    fun getSupplyId(): String {
        if (_storageSupplyId.isNotEmpty()) {
            return _storageSupplyId
        } else {
            _storageSupplyId = getString(KEY_SUPPLY_ID, "")!!
            Logger.d("StartConfig storageSupplyId = ${_storageSupplyId}")
            // The returned id changes only if updateSupplyId sets _storageSupplyId before it
            // returns, as updateSupplyIdInner does.
            if (_storageSupplyId.isEmpty()) {
                updateSupplyId()
            }
            return _storageSupplyId
        }
    }

    fun isPRDEnv(): Boolean {
        getEnvType()
        return ENV_TYPE == EnvType.PRD
    }


    fun isShowEnv(): Boolean {
        getEnvType()
        return ENV_TYPE == EnvType.SHOW
    }


    fun isTestEnv(): Boolean {
        getEnvType()
        return ENV_TYPE == EnvType.TEST
    }

    fun setEnvType(envType: EnvType) {
        setValue(KEY_ENV_TYPE, envType.ordinal)
        ENV_TYPE = envType
    }

    /**
     * Out-of-range ordinals such as -1 or 4 are ignored, and nothing is written.
     */
    fun setEnvTypeInt(envType: Int) {
        if (envType >= 0 && EnvType.values().size > envType) {
            setEnvType(EnvType.values()[envType])
        }
    }

    open fun updateSupplyId() {
        Logger.e("StartConfig updateSupplyId should not be called in base class")
    }

    fun updateSupplyIdInner(supplyId: String) {
        setValue(KEY_SUPPLY_ID, supplyId)
        this._storageSupplyId = supplyId
    }

}
