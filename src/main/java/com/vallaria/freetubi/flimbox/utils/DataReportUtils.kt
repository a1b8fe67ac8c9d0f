/*
 * Turns an event and its optional fields into a string map for DataSource.postReport, keeping only
 * the fields that carry a value.
 */
package com.vallaria.freetubi.flimbox.utils

import com.vallaria.freetubi.flimbox.datasource.DataSource

/**
 * Sends app events (screens, clicks, api timings, play results) to the server's report endpoint.
 */
object DataReportUtils {
    enum class AdType { PLAY, FAST_FORWARD }

    @JvmStatic
    @JvmOverloads
    fun postReport(
        type: String,
        media: String?,
        newsId: String? = null,
        tagId: Int? = 0,
        defendTime: Long = 0L,
        extra: String? = null,
        api: String? = null,
        playUrlType: String? = null
    ) {
        val map = HashMap<String, String>()
        if (!media.isNullOrEmpty()) map["media"] = media
        if (!newsId.isNullOrEmpty()) map["newsId"] = newsId
        // Zero counts as absent for tagId and defendTime, so postReport("CLICK_COLLECT", "movie",
        // "42", 0, 0L, "collect") sends only media, newsId and extra.
        if (tagId != null && tagId != 0) map["tagId"] = tagId.toString()
        if (defendTime != 0L) map["defendTime"] = defendTime.toString()
        if (!extra.isNullOrEmpty()) map["extra"] = extra
        if (!api.isNullOrEmpty()) map["api"] = api
        if (!playUrlType.isNullOrEmpty()) map["playUrlType"] = playUrlType
        DataSource.postReport(type, map)
    }

    @JvmStatic
    fun postReport(type: String, media: String?, extra: Map<String, String?>) {
        val map = HashMap<String, String>()
        if (!media.isNullOrEmpty()) map["media"] = media
        // Only null values are dropped here; an empty string is still sent, unlike in the other
        // overload.
        for ((key, value) in extra) if (value != null) map[key] = value
        DataSource.postReport(type, map)
    }
}
