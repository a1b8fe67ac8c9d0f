/*
 * Declares a Retrofit interface whose single GET call fetches search suggestions from the host in
 * SUGGEST_URL, sending caller-supplied query parameters and decoding the JSON reply into
 * SuggestWords with Gson. The companion builds the implementation over an OkHttp client with
 * 10-second timeouts and a ServerOverride interceptor.
 */
package com.vallaria.freetubi.flimbox.datasource

import com.vallaria.freetubi.flimbox.bean.search.SuggestWords
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.util.concurrent.TimeUnit

interface SuggestService {
    companion object {
        private const val SUGGEST_URL = "https://sugg.search.yahoo.net"

        /**
         * Each call builds a new OkHttp client and Retrofit instance.
         */
        fun create(): SuggestService {
            val okhttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(ServerOverride()).build()

            val searchService = Retrofit.Builder().apply {
                baseUrl(SUGGEST_URL)
                client(okhttpClient)
                addConverterFactory(GsonConverterFactory.create())
            }.build().create(SuggestService::class.java)

            return searchService
        }
    }

    /**
     * The path sg is resolved against SUGGEST_URL, and each map entry becomes one query parameter.
     * As a suspend function, it must be called from a coroutine.
     */
    @GET("sg")
    suspend fun getSuggestList(@QueryMap params: Map<String,String>): SuggestWords
}
