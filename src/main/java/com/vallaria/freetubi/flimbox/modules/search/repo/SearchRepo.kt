package com.vallaria.freetubi.flimbox.modules.search.repo

import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Search requests as suspending calls; a failed request gives an empty value.
 */
object SearchRepo {

    /**
     * The hot search words of a type (FILM, TV, ANIMESTV...), or an empty list.
     */
    suspend fun getSearchHotWord(params: Map<String, String>, type: String): List<String> {
        return suspendCoroutine { continuation ->
            MovieRepository.getSearchHotWord(object : Callback<HotSearchWordBean> {
                override fun onResponse(call: Call<HotSearchWordBean>, response: Response<HotSearchWordBean>) {
                    continuation.resume(response.body()?.model ?: emptyList())
                }

                override fun onFailure(call: Call<HotSearchWordBean>, t: Throwable) {
                    continuation.resume(emptyList())
                }
            }, params, type)
        }
    }
}
