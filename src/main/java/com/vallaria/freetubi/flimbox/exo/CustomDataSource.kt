/*
 * An ExoPlayer DataSource that sends each opened request either to an in-memory byte source built
 * from a key string or to an HTTP source, depending on the URI scheme. open picks the delegate and
 * stores it in curDataSource, and read and close then forward to it. The Factory builds a fresh
 * pair of delegates for every data source it creates.
 */
package com.vallaria.freetubi.flimbox.exo

import android.net.Uri
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class CustomDataSource(private val httpDataSource: DefaultHttpDataSource,private val byteArrayDataSource: ByteArrayDataSource?) : BaseDataSource(true) {
    var curDataSource:DataSource? = null
    var uri2:Uri?=null
    override fun read(
        target: ByteArray,
        offset: Int,
        length: Int
    ): Int {
        // When no delegate has been chosen yet, read returns 0 rather than an end-of-input result.
        return curDataSource?.read(target,offset,length)?:0
    }

    // Custom-scheme URIs are served from the in-memory key bytes, everything else over HTTP
    override fun open(dataSpec: DataSpec): Long {
        val scheme = dataSpec.uri.scheme
        uri2 = dataSpec.uri
        val open:Long
        // The scheme match ignores case, so customscheme also takes this branch. A URI with no
        // scheme never matches and is fetched over HTTP.
        if (scheme.equals(SCHEME_CUSTOM,true)) {
            // The factory passes null here when its key was null or blank, so opening a
            // custom-scheme URI then fails with an exception.
            val ds = byteArrayDataSource ?: throw Exception("no key value given!")
            curDataSource = ds
            return ds.open(dataSpec)
        }else{
            curDataSource = httpDataSource
            open = httpDataSource.open(dataSpec)
        }
        return open
    }

    override fun getUri(): Uri? = uri2

    override fun close() {
        curDataSource?.close()
        uri2 = null
    }

    class Factory(val key:String?, val headers: Map<String, String>? = null) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            // A null or blank key yields no byte source. Otherwise the key's characters, encoded
            // with the default charset, are the exact bytes served.
            val byteArrayDataSource = if(key.isNullOrBlank()) null else ByteArrayDataSource(key.toByteArray())
            // The headers become default request properties sent with every HTTP request, and null
            // means none are added.
            val httpDataSource = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers ?: emptyMap()).createDataSource()
            return CustomDataSource(httpDataSource,byteArrayDataSource)
        }
    }

    companion object {
        /**
         * Compared case-insensitively against the URI scheme in open.
         */
        const val SCHEME_CUSTOM = "CustomScheme"
    }

}
