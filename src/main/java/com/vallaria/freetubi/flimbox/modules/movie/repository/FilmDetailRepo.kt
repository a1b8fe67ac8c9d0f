/*
 * Turns three callback-based DataSource requests into suspend functions by wrapping each call in
 * suspendCoroutine together with a matching callback class. Each function waits until its callback
 * resumes it, then returns the payload or a default value; the callbacks already map HTTP and
 * network failures to those defaults.
 */
package com.vallaria.freetubi.flimbox.modules.movie.repository

import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList
import kotlin.coroutines.suspendCoroutine

object FilmDetailRepo {

    suspend fun getNewsInfo(
        newsId: String?,
        tagId: String?,
        epId: String?,
        ssId: String?
    ): NewsInfo {
        // The catch covers exceptions thrown while the request is issued inside the
        // suspendCoroutine block; such a failure is logged and yields a default NewsInfo.
        return try {
            suspendCoroutine { continuation ->
                DataSource.getFullNews5(
                    NewsInfoCallback(continuation),
                    newsId,
                    tagId,
                    epId,
                    ssId
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            NewsInfo()
        }
    }

    suspend fun getRecommendFilm(
        newsId: String?,
        tagId: String?,
        type: String?
    ): RecommendFilmList {
        return try {
            suspendCoroutine { continuation ->
                DataSource.getRecommendChannel(
                    RecommendFilmCallback(continuation),
                    newsId,
                    tagId,
                    type
                )
            }
        } catch (ignored: Throwable) {
            RecommendFilmList()
        }
    }

    /**
     * An exception while starting the request gives an empty list; the other failure cases are
     * already mapped to empty lists by ActorChannelListCallback.
     */
    suspend fun getActorChannelList(newsId: String?, tagId: String?): List<ChannelInfo> {
        return try {
            suspendCoroutine { continuation ->
                DataSource.getFilmActorList(
                    ActorChannelListCallback(continuation),
                    newsId,
                    tagId
                )
            }
        } catch (ignored: Throwable) {
            emptyList<ChannelInfo>()
        }
    }
}
