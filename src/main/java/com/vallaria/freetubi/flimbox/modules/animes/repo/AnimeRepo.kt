package com.vallaria.freetubi.flimbox.modules.animes.repo

import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean
import com.vallaria.freetubi.flimbox.bean.ResultBean
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The anime screens' requests as suspending calls over MovieRepository. A failed request gives an
 * empty value instead of an exception.
 */
object AnimeRepo {

    /**
     * The filter conditions of the type in params ("type"), or an empty list.
     */
    suspend fun getFilmCondition(params: HashMap<String, String>): List<FilmCondition.KeyKeyValue> {
        return suspendCoroutine { continuation ->
            MovieRepository.getFilmCondition(object : Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>> {
                override fun onResponse(
                    call: Call<ResultInfo<List<FilmCondition.KeyKeyValue>>>,
                    response: Response<ResultInfo<List<FilmCondition.KeyKeyValue>>>
                ) {
                    continuation.resume(response.body()?.model ?: emptyList())
                }

                override fun onFailure(call: Call<ResultInfo<List<FilmCondition.KeyKeyValue>>>, t: Throwable) {
                    continuation.resume(emptyList())
                }
            }, 0, params)
        }
    }

    /**
     * A page of the channel tagId of type apiType (feed4), filtered by params; model is null on failure.
     */
    suspend fun getFilmList(
        apiType: String,
        tagId: Int,
        limit: Int = 12,
        channelType: Int = 1,
        params: HashMap<String, String>
    ): NewsDetailBigBean {
        return suspendCoroutine { continuation ->
            MovieRepository.getTvMovieList(object : Callback<NewsDetailBigBean> {
                override fun onResponse(call: Call<NewsDetailBigBean>, response: Response<NewsDetailBigBean>) {
                    continuation.resume(response.body() ?: NewsDetailBigBean())
                }

                override fun onFailure(call: Call<NewsDetailBigBean>, t: Throwable) {
                    continuation.resume(NewsDetailBigBean())
                }
            }, tagId, limit, channelType, HashMap(params), apiType)
        }
    }

    /**
     * The anime series pager's tabs (channel list ANIMESTVSPECIAL), or an empty list.
     */
    suspend fun getAnimeSeriesTopChannelList(): List<ChannelInfo> {
        return suspendCoroutine { continuation ->
            MovieRepository.getTopChannelList("ANIMESTVSPECIAL", object : Callback<ResultBean<ChannelInfo>> {
                override fun onResponse(call: Call<ResultBean<ChannelInfo>>, response: Response<ResultBean<ChannelInfo>>) {
                    continuation.resume(response.body()?.model ?: emptyList())
                }

                override fun onFailure(call: Call<ResultBean<ChannelInfo>>, t: Throwable) {
                    continuation.resume(emptyList())
                }
            })
        }
    }
}
