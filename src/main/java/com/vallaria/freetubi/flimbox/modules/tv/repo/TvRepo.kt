/*
 * Turns callback-based DataSource requests for TV channel lists into suspend functions that return
 * once the request completes. Each function suspends, registers a Retrofit Callback, and resumes
 * with the response's channel list or an empty list. Failed requests, unsuccessful responses, null
 * bodies and thrown exceptions all end as an empty list, so callers never see an error.
 */
package com.vallaria.freetubi.flimbox.modules.tv.repo

import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean
import com.vallaria.freetubi.flimbox.bean.ResultBean
import com.vallaria.freetubi.flimbox.datasource.DataSource
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object TvRepo {

    //热门
    suspend fun getTvFeaturedChannelList(): List<ChannelInfo> {
        return try {
            // The coroutine stays suspended until one of the two callbacks calls resume; each
            // callback resumes exactly once.
            suspendCoroutine { continuation ->
                DataSource.getTvFeaturedChannelList(object : Callback<ResultBean<ChannelInfo>> {
                    override fun onResponse(call: Call<ResultBean<ChannelInfo>>,
                            response: Response<ResultBean<ChannelInfo>>) {
                        var list = emptyList<ChannelInfo>()
                        if (response.isSuccessful) {
                            val model = response.body()?.model
                            // The list is replaced only when the model holds at least one item, so
                            // a null or empty model still yields the empty default.
                            if (model != null && model.size > 0) list = response.body()?.model!!
                        }
                        continuation.resume(list)
                    }

                    override fun onFailure(call: Call<ResultBean<ChannelInfo>>, t: Throwable) {
                        // The Throwable is dropped, so an empty result cannot be told apart from a
                        // network failure.
                        continuation.resume(emptyList())
                    }
                })
            }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    suspend fun getTvActorList(more: Boolean,tag:Int, limit: Int, channelType: Int): List<ChannelInfo> {
        return try {
            suspendCoroutine { continuation ->
                val map = HashMap<String, String>()
                // The `more` flag is sent as the string "true" or "false", next to a fixed type of
                // "TV".
                map["more"] = more.toString()
                map["type"] = "TV"
                DataSource.getNewsList(object : Callback<NewsDetailBigBean> {
                    override fun onResponse(call: Call<NewsDetailBigBean>,
                            response: Response<NewsDetailBigBean>) {
                        Timber.i("getTvActorList successful.")
                        var list = emptyList<ChannelInfo>()
                        if (response.isSuccessful && response.body() != null) {
                            // A null model, channel or children at any level falls back to an
                            // empty list.
                            list =
                                response.body()?.model?.channel?.children ?: emptyList()
                        }
                        continuation.resume(list)
                    }

                    override fun onFailure(call: Call<NewsDetailBigBean>, t: Throwable) {
                        Timber.i("getTvActorList onFailure.")
                        continuation.resume(emptyList())
                    }
                },tag, limit, channelType, map)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.i("getTvActorList exception: ${e.message}")
            emptyList()
        }
    }
}
