/*
 * Resumes a suspended NewsInfo request with the model from a successful Retrofit response. An
 * unsuccessful status, a missing body, a null model or a network failure each resume it with a
 * default-constructed NewsInfo, so the waiting coroutine is resumed once with a value and never
 * with an exception.
 */
package com.vallaria.freetubi.flimbox.modules.movie.repository

import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsInfoCallback(
        private val continuation: Continuation<NewsInfo>
) : Callback<ResultInfo<NewsInfo>> {
    override fun onResponse(
            call: Call<ResultInfo<NewsInfo>>,
            response: Response<ResultInfo<NewsInfo>>
    ) {
        if (response.isSuccessful && response.body() != null && response.body()?.model != null)
            continuation.resume(response.body()?.model!!)
        else continuation.resume(NewsInfo())
    }

    override fun onFailure(call: Call<ResultInfo<NewsInfo>>, t: Throwable) {
        continuation.resume(NewsInfo())
    }
}
