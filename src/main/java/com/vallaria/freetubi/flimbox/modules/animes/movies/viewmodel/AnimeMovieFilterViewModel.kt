package com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.utils.DataReportUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The film grid of a filter page: pages of the channel filtered by the chosen conditions. The first
 * page is held until the page has laid out its grid for the channel (postFirstNewsInfoList).
 */
class AnimeMovieFilterViewModel : ViewModel() {
    /** The last tapped position, restored when the grid is shown again. */
    var pos = 0

    private var requestIsProgress = false
    private var requestJob: Job? = null
    private val newsListCache = arrayListOf<NewsInfo>()
    private var page = 1

    private val _newsList = UnPeekLiveData<ArrayList<NewsInfo>>()
    val mNewsList: ProtectedUnPeekLiveData<ArrayList<NewsInfo>> = _newsList

    private val _channelInfo = MutableLiveData<ChannelInfo>()
    val mChannelInfo: LiveData<ChannelInfo> = _channelInfo

    private var firstNewsInfoList: ArrayList<NewsInfo>? = null

    /**
     * Asks for the first page (more false) or the next one. A condition change (isClickCondition)
     * drops what was loaded; otherwise a first request with pages loaded shows them again.
     */
    fun getFilmList(
        tagId: Int,
        type: String,
        more: Boolean,
        params: HashMap<String, String>,
        isClickCondition: Boolean
    ) {
        if (requestIsProgress && !isClickCondition) return
        if (isClickCondition) requestJob?.cancel()
        if (!more && !isClickCondition && newsListCache.isNotEmpty()) {
            _newsList.value = ArrayList(newsListCache)
            return
        }
        requestIsProgress = true
        if (isClickCondition || !more) {
            if (isClickCondition) pos = 0
            newsListCache.clear()
            page = 1
        }
        val query = HashMap(params)
        query["more"] = more.toString()
        query["page"] = (if (more) page + 1 else 1).toString()
        DataReportUtils.postReport(if (more) "FEED" else "FIRST_LOAD", type, tagId = tagId)
        val time = System.currentTimeMillis()
        requestJob = viewModelScope.launch {
            val bean = AnimeRepo.getFilmList(type, tagId, params = query)
            if (!isActive) return@launch
            val entities = bean.model?.entities
            if (bean.model?.channel != null && !entities.isNullOrEmpty()) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", type, tagId = tagId, api = "v1/feed4/{locale}/{tagId}",
                    defendTime = System.currentTimeMillis() - time)
                newsListCache.addAll(entities)
                if (more) {
                    page++
                    _newsList.value = ArrayList(entities)
                } else {
                    // the page lays its grid out for the channel, then shows the held page
                    firstNewsInfoList = ArrayList(entities)
                    _channelInfo.value = bean.model!!.channel
                }
            } else {
                DataReportUtils.postReport(if (more) "FEED_FAIL" else "FIRST_LOAD_FAIL", type, tagId = tagId)
                _newsList.value = ArrayList()
            }
            requestIsProgress = false
        }
    }

    /**
     * Shows the held first page, once.
     */
    fun postFirstNewsInfoList() {
        firstNewsInfoList?.let {
            firstNewsInfoList = null
            if (it.isNotEmpty()) _newsList.value = it
        }
    }
}
