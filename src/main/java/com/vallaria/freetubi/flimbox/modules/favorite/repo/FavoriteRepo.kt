/*
 * Wraps a blocking database query for one page of favorites of a given type in a suspending call.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.repo

import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.utils.DbUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FavoriteRepo {
    suspend fun getAllFavorite(offset: Int, limit: Int, type: String): List<NewsInfo> {
        // Any failure while reading the database yields an empty list
        return try {
            // suspendCoroutine runs this block on the caller's thread, so the query blocks
            // whichever dispatcher calls this.
            suspendCoroutine<List<NewsInfo>> { continuation ->
                val newsList = DbUtils.findAllFavoriteNews(offset, limit, type)
                continuation.resume(if (newsList.isNotEmpty()) newsList else ArrayList())
            }
        } catch (e: Throwable) {
            ArrayList()
        }
    }
}
