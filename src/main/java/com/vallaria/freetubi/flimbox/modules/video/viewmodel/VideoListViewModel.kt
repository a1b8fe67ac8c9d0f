package com.vallaria.freetubi.flimbox.modules.video.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.datasource.ServerOverride
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.utils.Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * A channel's video list and the play url of the item tapped: its sources are tried in order, an
 * ANALYZE source is resolved from its page, and the url is posted once the pre-play ad has closed.
 */
class VideoListViewModel : ViewModel() {
    var mChannelInfo: ChannelInfo? = null
    var mLastNewsInfo: NewsInfo? = null

    private val _newsList = UnPeekLiveData<List<NewsInfo>>()
    val mNewsList: ProtectedUnPeekLiveData<List<NewsInfo>> = _newsList
    private val _movieNewsInfo = UnPeekLiveData<NewsInfo>()
    val mMovieNewsInfo: ProtectedUnPeekLiveData<NewsInfo> = _movieNewsInfo
    private val _newsPlaySource = UnPeekLiveData<NewsPlaySource>()
    val mNewsPlaySource: ProtectedUnPeekLiveData<NewsPlaySource> = _newsPlaySource
    private val _playerUrl = UnPeekLiveData<String>()
    val mPlayerUrl: ProtectedUnPeekLiveData<String> = _playerUrl

    private val mSources = mutableListOf<NewsPlaySource>()
    private var mHeldUrl: String? = null
    private var mMayPost = false

    fun getNewsList(more: Boolean, tagId: Int, limit: Int, channelType: Int, type: String) {
        DataReportUtils.postReport(if (more) "FEED" else "FIRST_LOAD", type, null, tagId, 0L, null)
        val filter = hashMapOf("more" to more.toString(), "type" to type)
        DataSource.getNewsList(object : Callback<NewsDetailBigBean> {
            override fun onResponse(call: Call<NewsDetailBigBean>, response: Response<NewsDetailBigBean>) {
                _newsList.postValue(response.body()?.model?.entities ?: emptyList())
            }

            override fun onFailure(call: Call<NewsDetailBigBean>, t: Throwable) {
                _newsList.postValue(emptyList())
            }
        }, tagId, limit, channelType, filter)
    }

    /** The item's full record with its play list; an empty NewsInfo when it cannot be had. */
    fun getNewsInfo(newsId: String, tagId: String, mediaType: String) {
        DataReportUtils.postReport("PLAY", mediaType, newsId, tagId.toIntOrNull() ?: 0, 0L, null)
        synchronized(this) {
            mHeldUrl = null
            mMayPost = false
        }
        mSources.clear()
        DataSource.getFullNews5(object : Callback<ResultInfo<NewsInfo>> {
            override fun onResponse(call: Call<ResultInfo<NewsInfo>>, response: Response<ResultInfo<NewsInfo>>) {
                val info = response.body()?.model
                if (info != null) {
                    AppConfig.setAdSwitch(info.adFreeEndTime)
                    mLastNewsInfo = info
                }
                _movieNewsInfo.postValue(info ?: NewsInfo())
            }

            override fun onFailure(call: Call<ResultInfo<NewsInfo>>, t: Throwable) {
                _movieNewsInfo.postValue(NewsInfo())
            }
        }, newsId, tagId, null, null)
    }

    /**
     * Holds a url until posting is allowed: a call with isPost (the ad has closed) posts the held
     * url and lets later urls through at once.
     */
    @Synchronized
    fun setPlayerUrl(isPost: Boolean, url: String?) {
        if (!TextUtils.isEmpty(url)) mHeldUrl = url
        if (isPost) mMayPost = true
        if (mMayPost && !TextUtils.isEmpty(mHeldUrl)) {
            _playerUrl.postValue(mHeldUrl)
            mHeldUrl = null
        }
    }

    /** A new list replaces the queue of sources; each call posts the next one. */
    fun postNewsPlaySource(sources: List<NewsPlaySource>?) {
        if (!sources.isNullOrEmpty()) {
            mSources.clear()
            mSources.addAll(sources)
        }
        if (mSources.isNotEmpty()) _newsPlaySource.postValue(mSources.removeAt(0))
    }

    /** The next source after one that failed; false when none is left. */
    fun getOtherPlayerUrl(): Boolean {
        if (mSources.isEmpty()) return false
        postNewsPlaySource(null)
        return true
    }

    /** Reads the source page and takes the first media url in it; "error" when it has none. */
    fun getPlayerUrlFromSourceUrl(context: Context, url: String) {
        mLastNewsInfo?.also {
            DataReportUtils.postReport("PLAY_JS_ANALYZE", it.newsType, it.id, it.tagId, 0L, null)
        }
        val request = Request.Builder().url(Utils.decryptString(url))
            .header("User-Agent", AppConfig.getUserAgent(context)).build()
        Thread {
            val found = try {
                OkHttpClient.Builder().addInterceptor(ServerOverride()).build().newCall(request).execute().use {
                    MEDIA_URL.find(it.body()?.string() ?: "")?.value
                }
            } catch (e: Exception) {
                Timber.i(e, "analyze %s", url)
                null
            }
            setPlayerUrl(false, found ?: "error")
        }.start()
    }

    companion object {
        private val MEDIA_URL = Regex("https?://[^\"'\\s<>]+?\\.(m3u8|mp4)[^\"'\\s<>]*")
    }
}
