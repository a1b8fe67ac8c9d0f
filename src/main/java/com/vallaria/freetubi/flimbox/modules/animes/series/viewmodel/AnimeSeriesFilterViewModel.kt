/*
 * Fetches pages of the filtered anime-series feed for a tag and publishes them, keeping every
 * loaded page in newsListCache. A first page is not posted directly: its items go to
 * firstNewsInfoList and its channel info to mChannelInfo. The fragment's observer of that info
 * then calls postFirstNewsInfoList. Later pages go straight to mNewsList, and requestIsProgress
 * drops any call made while one is running.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.utils.DataReportUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnimeSeriesFilterViewModel : ViewModel() {

    /**
     * Position last clicked in the list, reset to 0 when the conditions change.
     */
    private val _posCache = MutableLiveData(0)
    var pos
        get() = _posCache.value ?: 0
        set(value) {
            _posCache.value = value
        }

    private var requestIsProgress = false
    val newsListCache = MutableLiveData<ArrayList<NewsInfo>>(arrayListOf())


    //新闻频道数据
    val _newsList= UnPeekLiveData<ArrayList<NewsInfo>>()
    val mNewsList:ProtectedUnPeekLiveData<ArrayList<NewsInfo>> = _newsList

    private val _channelInfo=MutableLiveData<ChannelInfo>()
    val mChannelInfo: LiveData<ChannelInfo> =_channelInfo

     // 第一次拉取的数据

    var firstNewsInfoList:ArrayList<NewsInfo>?=null




    /**
     * 请求列表，isClickCondition 为 true 时表示切换筛选条件
     */
    fun getFilmList(
        tagId: Int,
        more: Boolean,
        params: HashMap<String, String>,
        isClickCondition: Boolean
    ) {
        if (requestIsProgress) return
        requestIsProgress = true
        if (more) DataReportUtils.postReport("FEED", "ANIME_TV", tagId = tagId)
        else DataReportUtils.postReport("FIRST_LOAD", "ANIME_TV", tagId = tagId)
        //第一次请求时，有缓存时，则不再请求数据
        if (!more && !isClickCondition && newsListCache.value?.isEmpty() == false) {
            // Clearing firstNewsInfoList here means a later postFirstNewsInfoList posts nothing,
            // so only the cached pages reach the list.
            firstNewsInfoList?.clear()
            _newsList.value = newsListCache.value
            requestIsProgress = false
            return
        }
        //其他时候，数据正常请求

        if (isClickCondition) {
            pos = 0
            if (newsListCache.value?.isEmpty() == false) {
                newsListCache.value?.clear()
            }
            // params is the caller's map, so the more flag is also written into the shared
            // conditionMapCache.
            params["more"] = "false"
        } else {
            params["more"] = more.toString()
        }

        val time=System.currentTimeMillis()
        // The request runs on the IO dispatcher, so results are sent with postValue.
        CoroutineScope(Dispatchers.IO).launch {
            val filmListBean =
                AnimeRepo.getFilmList(apiType = "ANIMESTV", tagId = tagId, params = params)
            DataReportUtils.postReport("API_REQUEST_SUCCESS", "ANIME_TV", tagId = tagId, api = "v1/feed4/{locale}/{tagId}", defendTime = System.currentTimeMillis() - time)
            // Success needs both a channel and at least one entity. Anything else posts an empty
            // list.
            if (filmListBean.model?.channel != null&&filmListBean.model?.entities?.isNotEmpty() == true) {
                //成功
                newsListCache.value?.addAll(filmListBean.model!!.entities)
                if (!more) {
                    firstNewsInfoList= ArrayList(filmListBean.model!!.entities)
                    _channelInfo.postValue(filmListBean?.model?.channel!!)
                } else {
                    _newsList.postValue(ArrayList(filmListBean.model!!.entities))
                }
                if (more) DataReportUtils.postReport("FEED_SUCCESS", "ANIME_TV", tagId = tagId)
                else DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "ANIME_TV", tagId = tagId)
            } else {
                _newsList.postValue(ArrayList())
                if (more) DataReportUtils.postReport("FEED_FAIL", "ANIME_TV", tagId = tagId)
                else DataReportUtils.postReport("FIRST_LOAD_FAIL", "ANIME_TV", tagId = tagId)
            }
            requestIsProgress = false

        }
    }

    /**
     * Does nothing when no first page is stored or when it is empty.
     */
    fun postFirstNewsInfoList(){
        firstNewsInfoList?.let{
            if(it.isEmpty()) return
            _newsList.postValue(it)
        }
    }
}
