/*
 * Fetches search suggestions for a keyword over HTTP on the IO dispatcher. getGoogleSuggestion
 * builds the request URL and sends it through the shared client, whose ServerOverride interceptor
 * can send the call to another host named by the system property app.server. It then turns the
 * JSON reply into a list of strings. suggestService is built only on first access.
 */
package com.vallaria.freetubi.flimbox.datasource

import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Search suggestions: Google's suggest endpoint, or the suggest service of SuggestService.
 */
object YoungApi {
    private const val GOOGLE_SUGGEST_URL = "https://suggestqueries.google.com/complete/search"

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(ServerOverride())
        .build()

    val suggestService: SuggestService by lazy { SuggestService.create() }

    /**
     * The suggestions for keyword; the answer is a JSON array [keyword, [suggestion, ...]].
     */
    suspend fun getGoogleSuggestion(keyword: String): List<String> = withContext(Dispatchers.IO) {
        val url = HttpUrl.get(GOOGLE_SUGGEST_URL).newBuilder()
            .addQueryParameter("client", "firefox")
            .addQueryParameter("q", keyword)
            .build()
        // A non-2xx status throws IOException, and use closes the response on success or failure.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("suggest: HTTP " + response.code())
            // Element 1 of the reply array holds the list: ["cat", ["cat food", "cats"]] gives
            // ["cat food", "cats"]; a reply of any other shape throws.
            JsonParser.parseString(response.body()!!.string()).asJsonArray[1].asJsonArray.map { it.asString }
        }
    }
}
