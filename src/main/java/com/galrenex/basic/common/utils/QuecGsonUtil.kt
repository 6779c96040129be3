/*
 * Keeps a thread-safe registry of named Gson instances and sends all JSON conversion through the
 * Gson picked by getGson: a registered delegate first, otherwise a lazily built default that
 * writes nulls and skips HTML escaping. The type helpers build parameterized types with TypeToken
 * for maps and for the QuecResult and QuecPageResponse wrappers. The result helpers turn parse
 * failures into a failed QuecResult instead of throwing.
 */
package com.galrenex.basic.common.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.queclog.QLog
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object QuecGsonUtil {

    private val KEY_DEFAULT = "defaultGson";

    private val KEY_DELEGATE = "delegateGson";

    private val KEY_LOG_UTILS = "logUtilsGson";

    /**
     * Holds the default and delegate under the keys above, plus any entry stored through setGson
     * with a non-empty key.
     */
    private val GSONS = ConcurrentHashMap<String, Gson>();


    private fun GsonUtils() {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    /**
     * A null delegate is ignored, so an earlier delegate stays in place.
     */
    fun setGsonDelegate(delegate: Gson?) {
        if (delegate == null) {
            return
        }
        GSONS.put(KEY_DELEGATE, delegate)
    }

    fun setGson(key: String, gson: Gson?) {
        if (!TextUtils.isEmpty(key) && gson != null) {
            GSONS.put(key, gson)
        }
    }

    fun getGson(key: String): Gson? {
        return GSONS[key]
    }

    /**
     * Two threads that reach this at the same time may each create a default; both are configured
     * the same way, and the last put is kept.
     */
    fun getGson(): Gson {
        var gson = GSONS[KEY_DELEGATE]
        if (gson != null) {
            return gson
        }
        gson = GSONS[KEY_DEFAULT]
        if (gson == null) {
            gson = createGson()
            GSONS[KEY_DEFAULT] = gson
        }
        return gson
    }

    fun gsonString(src: Any?): String {
        return getGson().toJson(src)
    }

    fun <T> gsonToBean(src: String?, clazz: Class<T>): T {
        return getGson().fromJson<T>(src, clazz)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> gsonToMaps(
        gsonString: String?,
        keyType: Type,
        valueType: Type
    ): Map<String, T> {
        return getGson().fromJson(gsonString, getMapType(keyType, valueType))
    }

    fun getMapType(
        keyType: Type,
        valueType: Type
    ): Type {
        return TypeToken.getParameterized(
            Map::class.java,
            keyType,
            valueType
        ).type
    }

    fun <T> gsonTolist(gsonString: String?, clazz: Class<T>): List<T> {
        val list = mutableListOf<T>()
        if (gsonString.isNullOrBlank()) return list
        // A null or blank string returns an empty list above; a non-array string throws here. Each
        // element is converted on its own with the shared Gson.
        val asJsonArray = JsonParser.parseString(gsonString).asJsonArray
        asJsonArray?.forEach {
            list.add(getGson().fromJson(it, clazz))
        }
        return list
    }

    /**
     * Builds QuecResult<type> at runtime, so getResult(json, User::class.java) parses as
     * QuecResult<User>. Any parse exception is logged and comes back as a QuecResult holding an
     * Exception.
     */
    fun <T> getResult(json: String?, type: Class<T>): QuecResult<T> {
        val type = getType(QuecResult::class.java, type)
        return try {
            fromJson(getGson(), json, type)
        } catch (e: Exception) {
            QLog.e(TAG, e.message)
            QuecResult(Exception("gson parse error"))
        }
    }

    fun <T> getPageResult(json: String?, type: Class<T>): QuecResult<QuecPageResponse<T>> {
        val type = getType(QuecPageResponse::class.java, type)
        // Wraps the page type in the result type, giving QuecResult<QuecPageResponse<T>>.
        val finalType = getType(QuecResult::class.java, type)
        return try {
            fromJson(getGson(), json, finalType)
        } catch (e: Exception) {
            QLog.e(TAG, e.message)
            QuecResult(Exception("gson parse error"))
        }
    }

    /**
     * reified T lets toTypedArray create an Array<T> from the list that gsonTolist returns.
     */
    inline fun <reified T> gsonToArray(gsonString: String?, clazz: Class<T>): Array<T> {
        return gsonTolist(gsonString, clazz).toTypedArray()
    }

    fun <T> fromJson(gson: Gson, json: String?, type: Type): T {
        return gson.fromJson(json, type)
    }

    fun getType(rawType: Type, vararg typeArguments: Type): Type {
        return TypeToken.getParameterized(rawType, *typeArguments).type
    }

    private fun createGson(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
    }

    private val TAG = "QuecGsonUtil"
}
