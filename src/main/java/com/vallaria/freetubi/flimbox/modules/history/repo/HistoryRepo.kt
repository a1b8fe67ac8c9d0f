/*
 * Wraps DbUtils paged history queries so callers always get a list and never an exception.
 */
package com.vallaria.freetubi.flimbox.modules.history.repo

import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.utils.DbUtils

object HistoryRepo {

     suspend fun getAllHistoryNews(offset: Int, limit: Int, type: String?): List<NewsInfo> {
          return try {
               // An empty query result is swapped for a new empty ArrayList.
               DbUtils.findAllHistoryNews(offset, limit, type).takeIf { it.isNotEmpty() } ?: ArrayList()
          } catch (ignore: Throwable) {
               // Any failure also gives an empty list, so a caller cannot tell a database error
               // from running out of pages.
               ArrayList()
          }
     }

     suspend fun getMusicHistoryNews(offset: Int, limit: Int, type: String?): List<NewsInfo> {
          return try {
               DbUtils.findAllMusicHistoryNews(offset, limit).takeIf { it.isNotEmpty() } ?: ArrayList()
          } catch (ignore: Throwable) {
               ArrayList()
          }
     }

}
