package com.vallaria.freetubi.flimbox.utils

import com.blankj.utilcode.util.GsonUtils
import com.vallaria.freetubi.flimbox.APP

/**
 * Search history per search type, newest first, kept in the app cache under
 * "<type>_SEARCH_WORDS_HISTORY", where the suggestion screens read it.
 */
object CacheUtil {
    private fun key(type: String) = "${type}_SEARCH_WORDS_HISTORY"

    fun getSearchHistoryData(type: String): ArrayList<String> =
        ArrayList((APP.mACache.getAsObject(key(type)) as? List<*>)?.filterIsInstance<String>() ?: emptyList())

    /** json: the history as a JSON array of words. */
    fun setSearchHistoryData(type: String, json: String) {
        val words: ArrayList<String> = GsonUtils.fromJson(json, GsonUtils.getListType(String::class.java))
        APP.mACache.put(key(type), words)
    }
}
