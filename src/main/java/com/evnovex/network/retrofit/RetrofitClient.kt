/*
 * Builds a Retrofit service for a given base URL and interface, on an OkHttp client with 60-second
 * connect, read and write timeouts. Each request first gets an Authorization header read from the
 * disk cache under "TOKEN", then passes through ServerOverride.
 */
package com.evnovex.network.retrofit

import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.gson.GsonBuilder
import com.vallaria.freetubi.flimbox.datasource.ServerOverride
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * <pre>
 *     desc   : 封装 Retrofit，简单使用
 * </pre>
 */
class RetrofitClient<S>(baseUrl: String, serviceClass: Class<S>) {
    val service: S = run {
        val gson = GsonBuilder()
            .create()

        // Application interceptors run in the order added, so ServerOverride sees the request
        // after the Authorization header is attached.
        val client = OkHttpClient.Builder()
            .connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("Authorization", CacheDiskStaticUtils.getString("TOKEN", ""))
                    .build()
                chain.proceed(request)
            }
            .addInterceptor(ServerOverride())
            .build()

        // Scalars is registered first, so String and primitive bodies are read as plain text; all
        // other types fall through to Gson.
        Retrofit.Builder().baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(serviceClass)
    }

    companion object {
        private const val NETWORK_TIMEOUT_SECONDS = 60L
    }
}
