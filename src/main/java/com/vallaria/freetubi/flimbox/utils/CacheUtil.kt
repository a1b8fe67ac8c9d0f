package com.vallaria.freetubi.flimbox.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Search history per search type (FILM, MUSIC...), most recent first, kept as JSON in MMKV.
 */
object CacheUtil {
    private const val SEARCH_HISTORY = "SEARCH_HISTORY_"

    fun getSearchHistoryData(type: String): ArrayList<String> {
        val json = MMKV.defaultMMKV()?.decodeString(SEARCH_HISTORY + type)
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            GsonUtils.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()
        } catch (e: Throwable) {
            ArrayList()
        }
    }

    fun setSearchHistoryData(type: String, json: String) {
        MMKV.defaultMMKV()?.encode(SEARCH_HISTORY + type, json)
    }
}
