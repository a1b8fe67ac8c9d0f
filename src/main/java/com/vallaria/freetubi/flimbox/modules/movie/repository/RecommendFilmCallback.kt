/*
 * Completes a suspended recommended-films request from Retrofit's callback. A successful response
 * with a body and a non-null model resumes the coroutine with that model. Every other outcome,
 * including onFailure, resumes it with a default-constructed RecommendFilmList, so the caller gets
 * a value either way.
 */
package com.vallaria.freetubi.flimbox.modules.movie.repository

import com.vallaria.freetubi.flimbox.bean.ResultInfo
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendFilmCallback(
    private val continuation: Continuation<RecommendFilmList>
) : Callback<ResultInfo<RecommendFilmList>> {
    override fun onResponse(
        call: Call<ResultInfo<RecommendFilmList>>,
        response: Response<ResultInfo<RecommendFilmList>>
    ) {
        if (response.isSuccessful && response.body() != null && response.body()?.model != null)
            continuation.resume(response.body()?.model!!)
        else continuation.resume(RecommendFilmList())
    }

    override fun onFailure(call: Call<ResultInfo<RecommendFilmList>>, t: Throwable) {
        continuation.resume(RecommendFilmList())
    }
}
