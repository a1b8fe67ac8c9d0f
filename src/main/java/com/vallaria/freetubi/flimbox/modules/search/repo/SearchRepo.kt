/*
 * Wraps three Retrofit callback calls on DataSource in suspendCoroutine, so coroutine callers can
 * simply await them. Each wrapper resumes from whichever of onResponse or onFailure Retrofit
 * calls. A null body or a null model becomes an empty list, so callers cannot tell a failure from
 * an empty result.
 */
package com.vallaria.freetubi.flimbox.modules.search.repo

import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean
import com.vallaria.freetubi.flimbox.bean.ResultInfos
import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.datasource.DataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The search calls as suspend functions; a failed or empty answer gives an empty list.
 */
object SearchRepo {

    /**
     * map holds extra query parameters and type is the search type; both go to DataSource
     * unchanged.
     */
    suspend fun getSearchHotWord(map: Map<String, String>, type: String): List<String> = suspendCoroutine {
        DataSource.getSearchHotWord(object : Callback<HotSearchWordBean> {
            override fun onResponse(call: Call<HotSearchWordBean>, response: Response<HotSearchWordBean>) {
                // A non-2xx response also arrives here with a null body, so server errors give an
                // empty list too.
                it.resume(response.body()?.model ?: emptyList())
            }

            override fun onFailure(call: Call<HotSearchWordBean>, t: Throwable) {
                it.resume(emptyList())
            }
        }, type, map)
    }

    /** The rankings shown before a search. */
    suspend fun getSearchChannel(): List<SearchChannel> = suspendCoroutine {
        // Takes no parameters, so the rankings do not depend on the search type.
        DataSource.getSearchChannel(object : Callback<ResultInfos<SearchChannel>> {
            override fun onResponse(call: Call<ResultInfos<SearchChannel>>, response: Response<ResultInfos<SearchChannel>>) {
                it.resume(response.body()?.model ?: emptyList())
            }

            override fun onFailure(call: Call<ResultInfos<SearchChannel>>, t: Throwable) {
                it.resume(emptyList())
            }
        })
    }

    /** The channels of a search type that hold items matching keyWords, each with those items. */
    suspend fun getSearchMiddleList(type: String, keyWords: String, more: Boolean): List<ChannelInfo> = suspendCoroutine {
        DataSource.getSearchMiddleList(object : Callback<ResultInfos<ChannelInfo>> {
            override fun onResponse(call: Call<ResultInfos<ChannelInfo>>, response: Response<ResultInfos<ChannelInfo>>) {
                it.resume(response.body()?.model ?: emptyList())
            }

            override fun onFailure(call: Call<ResultInfos<ChannelInfo>>, t: Throwable) {
                it.resume(emptyList())
            }
        }, type, keyWords, more)
    }
}
