package com.vallaria.freetubi.flimbox.utils

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.exo.CustomDataSource

/**
 * Media source for a decoded play address. With a key, "CustomScheme:" URIs in the stream (its key
 * URIs) are answered with the key's bytes and the rest goes over HTTP; without one, local files and
 * HTTP both load through the default data source. Any headers go with each HTTP request.
 */
@JvmOverloads
fun createMediaSource(url: String, key: String?, headers: Map<String, String>? = null): MediaSource {
    val dataSourceFactory = if (key.isNullOrBlank()) DefaultDataSourceFactory(APP.getAppContext(), DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers ?: emptyMap())) else CustomDataSource.Factory(key, headers)
    return DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
}
