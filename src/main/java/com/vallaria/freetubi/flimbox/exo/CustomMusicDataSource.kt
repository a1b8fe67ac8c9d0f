/*
 * An ExoPlayer DataSource bound to one uid that chooses where bytes come from by URI scheme.
 * Custom-scheme URIs are served from a key string, music URIs are redirected to a resolved play
 * url, and all other URIs go straight over HTTP. The play url and key for each uid are held as a
 * pair in a map shared through the companion and guarded by its lock. getSource reads that map and
 * falls back to getUrl on a miss, and closing a key source drops the uid's entry. open sets
 * curDataSource, which read and close forward to.
 */
package com.vallaria.freetubi.flimbox.exo

import android.net.Uri
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class CustomMusicDataSource(private val httpDataSource: DefaultHttpDataSource,private val uid:String) : BaseDataSource(true) {
    var curDataSource:DataSource? = null
    var uri2:Uri?=null
    var byteArrayDataSource:ByteArrayDataSource?=null
    override fun read(
        target: ByteArray,
        offset: Int,
        length: Int
    ): Int {
        return curDataSource?.read(target,offset,length)?:0
    }


    // Returns the cached play url (isSource) or key for uid, resolving and caching it on a miss
    fun getSource(uid:String,isSource:Boolean):String?{
        // Only a non-null result from getUrl is stored, so a failed lookup is tried again on the
        // next call.
        val info = getByKey(uid)?: kotlin.run {
            val v = getUrl(uid)
            if(v != null){
                setKeyValue(uid,v)
                v
            }else{
                null
            }
        }
        // In the pair, first is the play url and second is the key. A missing pair gives null for
        // either choice.
        return info?.run{
            if(isSource) first else second
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        val scheme = dataSpec.uri.scheme

        if (scheme.equals(SCHEME_CUSTOM,true)) {
            // Each open builds a fresh ByteArrayDataSource from the key string's bytes. A missing
            // key ends the open with an exception.
            val jmp = getSource(uid,false) ?: throw Exception("no key value given!")
            val ds2 = jmp.run{
                val bytes = this.toByteArray()
                ByteArrayDataSource(bytes)
            }
            curDataSource = ds2
            byteArrayDataSource = ds2
            uri2 = dataSpec.uri
            return ds2.open(dataSpec)
        }
        else if(scheme.equals(SCHEME_MUSIC,true)){
            // The request is redirected to the resolved url, keeping its position and length, and
            // getUri reports that url.
            val jmp = getSource(uid,true)?: throw Exception("fail to get play information!");
            curDataSource = httpDataSource
            uri2 = Uri.parse(jmp)
            val ds = dataSpec.buildUpon().setUri(jmp).build()
            return httpDataSource.open(ds)
        }else{
            // Any other scheme, including none, uses the HTTP source with the request unchanged.
            curDataSource = httpDataSource
            uri2 = dataSpec.uri
            return httpDataSource.open(dataSpec)
        }
    }

    override fun getUri(): Uri? = uri2

    override fun close() {
        curDataSource?.close()
        // The uid's entry is dropped only after a key source was served, so the next custom-scheme
        // open resolves again. Locking the companion object uses the same monitor as getByKey and
        // setKeyValue.
        if(curDataSource is ByteArrayDataSource){
            synchronized(CustomMusicDataSource) { mmap.remove(uid) }
        }
        uri2 = null
    }

    private fun getUrl(uid:String): Pair<String,String>?{
        return null
    }

    class Factory(val uid:String) : DataSource.Factory {
        override fun createDataSource(): DataSource {

            // Unlike CustomDataSource.Factory, this factory sets no default request headers.
            val httpDataSource = DefaultHttpDataSource.Factory().createDataSource()
            return CustomMusicDataSource(httpDataSource,uid)
        }
    }

    companion object {
        const val SCHEME_CUSTOM = "CustomScheme"
        const val SCHEME_MUSIC = "music"
        /**
         * Shared by every instance and keyed by uid, each value holding a play url and a key.
         * HashMap is not thread-safe, and every access in this file takes the companion lock.
         */
        val mmap = HashMap<String,Pair<String,String>>()

        fun getByKey(key:String):Pair<String,String>? {
            return synchronized(this){
                mmap[key]
            }
        }

        fun setKeyValue(key:String, value:Pair<String,String>){
            synchronized(this){
                // Once more than 1000 entries are held, the whole map is cleared before the
                // insert. For example, an insert at 1000 entries leaves 1001, and the next insert
                // empties the map and leaves just 1.
                if(mmap.size > 1000)
                {
                    mmap.clear()
                }
                mmap[key] = value
            }
        }

        /**
         * Drops one uid's pair under the same lock, as close does inline.
         */
        fun remove(key:String){
            synchronized(this) { mmap.remove(key) }
        }
    }

}
