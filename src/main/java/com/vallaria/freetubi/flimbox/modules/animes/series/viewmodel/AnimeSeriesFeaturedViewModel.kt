/*
 * Loads the ANIMESTV channel children for a tag and publishes them through mChannelList, keeping
 * every loaded page in channelListCache. A first-page call with a non-empty cache republishes the
 * cache without a network call. requestIsProgress makes any call return at once while another is
 * running. Each call reports its start, the request time and its success or failure.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.utils.DataReportUtils

import kotlinx.coroutines.launch

class AnimeSeriesFeaturedViewModel : ViewModel() {
    /**
     * Keeps a position as LiveData, and reads it as 0 when unset.
     */
    private val _posCache = MutableLiveData(0)
    var pos
        get() = _posCache.value ?: 0
        set(value) {
            _posCache.value = value
        }
    private val channelListCache = MutableLiveData<ArrayList<ChannelInfo>>(arrayListOf())
    /**
     * Set before the cache check or the launch and cleared on every path. While it is true,
     * further calls return at once.
     */
    private var requestIsProgress = false
    //频道的 详细 内容
    val _channelList= UnPeekLiveData<ArrayList<ChannelInfo>>()
    val mChannelList:ProtectedUnPeekLiveData<ArrayList<ChannelInfo>> = _channelList
    val mChannelInfo:MutableLiveData<ChannelInfo> = MutableLiveData(ChannelInfo())

    /**
     * 请求列表
     */
    fun getFilmList(tagId: Int, more: Boolean) {
        if (requestIsProgress) return
        requestIsProgress = true
        if (more)DataReportUtils.postReport("FEED", "ANIME_TV", tagId = tagId)
        else  DataReportUtils.postReport("FIRST_LOAD", "ANIME_TV", tagId = tagId)
        //第一次请求时，有缓存时，则不再请求数据
        if (!more && channelListCache.value?.isEmpty() == false) {
            _channelList.value = channelListCache.value
            requestIsProgress = false
            return
        }
        //其他时候，数据正常请求
        val params = hashMapOf<String, String>()
        params["more"] = more.toString()
        val time = System.currentTimeMillis()
        //网络请求
        viewModelScope.launch {

            // Runs in viewModelScope, so it is cancelled when the view model is cleared.
            val filmListBean = AnimeRepo.getFilmList("ANIMESTV", tagId, params = params)
            //网络监控上报
            DataReportUtils.postReport("API_REQUEST_SUCCESS", "ANIME_TV", tagId = tagId, api = "v1/feed4/{locale}/{tagId}", defendTime = System.currentTimeMillis() - time)
             if (filmListBean.model?.channel?.children?.isNotEmpty() == true) {
                //成功
                if (channelListCache.value == null) {
                    channelListCache.value = ArrayList()
                }
                // Every page is appended, so a later first-page call republishes all pages loaded
                // so far, e.g. two pages of 10 give 20 items.
                channelListCache.value?.addAll(filmListBean.model?.channel?.children!!)
                mChannelInfo.value=filmListBean.model?.channel

                // Posts a copy that holds only this page, while the cache keeps growing.
                _channelList.postValue(ArrayList(filmListBean.model?.channel?.children!!))
                if(more)DataReportUtils.postReport("FEED_SUCCESS", "ANIME_TV", tagId = tagId)
                else DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "ANIME_TV", tagId = tagId)

            } else {
                // On failure an empty list is posted rather than keeping the last value.
                _channelList.postValue(ArrayList())
                if(more)DataReportUtils.postReport("FEED_FAIL", "ANIME_TV", tagId = tagId)
                else DataReportUtils.postReport("FIRST_LOAD_FAIL", "ANIME_TV", tagId = tagId)
            }
            requestIsProgress = false
        }
    }


}
