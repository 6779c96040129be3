/*
 * Finds a child entry by id in TTLV data, where a container's payload is a list of TTLVData nodes.
 * The first matching id wins; a missing id, a payload that is not a list, or null input yields
 * null. The string helpers decode byte-array payloads as UTF-8, which is what Kotlin's
 * String(ByteArray) uses.
 */
package com.galrenex.basic.common.utils.ttlv

import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.galrenex.basic.queclog.QLog

object QuecTtlvUtil {

    fun <T> getListItem(data: TTLVData<*>?, id: Int): T? {
        if (data?.data is List<*>) {
            try {
                // The cast to T is unchecked, so a mismatched T fails at the caller, not here.
                return (data.data as List<TTLVData<*>>).firstOrNull { it.id == id }?.data as? T
            } catch (e: Exception) {
                QLog.e("QuecTtlvUtils", e)
            }
        }
        return null
    }

    fun <T> getListItem(data: List<TTLVData<*>>?, id: Int): T? {
        try {
            return data?.firstOrNull { it.id == id }?.data as? T
        } catch (e: Exception) {
            QLog.e("QuecTtlvUtils", e)
        }
        return null
    }

    /**
     * A payload that is not a ByteArray, such as a number or a nested list, gives null rather than
     * text.
     */
    fun getListItemString(data: List<TTLVData<*>>?, id: Int): String? {
        return (getListItem<Any>(data, id) as? ByteArray)?.let { String(it) }
    }

    fun getListItemString(data: TTLVData<*>?, id: Int): String? {
        return (getListItem<Any>(data, id) as? ByteArray)?.let { String(it) }
    }

}
