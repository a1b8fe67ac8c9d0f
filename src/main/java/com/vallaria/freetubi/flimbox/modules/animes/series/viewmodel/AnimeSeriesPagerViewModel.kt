/*
 * Backs an anime series pager screen by loading top channels and filter conditions from AnimeRepo
 * and hot words from SearchRepo, and by republishing a search key index every 10 seconds. Each
 * loader posts into a private UnPeekLiveData that callers observe through a read-only
 * ProtectedUnPeekLiveData view. Non-empty channel and condition results are also cached, so repeat
 * calls republish them without a request.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.tencent.mmkv.MMKV
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition
import com.vallaria.freetubi.flimbox.modules.search.repo.SearchRepo
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.utils.MMKVUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnimeSeriesPagerViewModel : ViewModel() {
    /**
     * Filled with postValue, so a second call made before the main thread applies that post still
     * sees an empty cache and fetches again.
     */
    private val animeSeriesTopChannelCache = MutableLiveData<List<ChannelInfo>>()
    private val _animeSeriesTopChannel = UnPeekLiveData<List<ChannelInfo>>()
    val mAnimeSeriesTopChannel = _animeSeriesTopChannel as ProtectedUnPeekLiveData<List<ChannelInfo>>

    fun getAnimeSeriesTopChannel() {
        if (!animeSeriesTopChannelCache.value.isNullOrEmpty()) {
            _animeSeriesTopChannel.postValue(animeSeriesTopChannelCache.value)
            return
        }
        viewModelScope.launch {
            val list = AnimeRepo.getAnimeSeriesTopChannelList()
            if (list.isNotEmpty()) {
                _animeSeriesTopChannel.postValue(list)
                animeSeriesTopChannelCache.postValue(list)
            } else {
                // An empty result is still published so observers get an answer, but the cache
                // stays empty so the next call retries.
                _animeSeriesTopChannel.postValue(arrayListOf())
            }
        }
    }

    val conditionMapCache = hashMapOf<String, String>()
    private var _conditionMap = UnPeekLiveData<HashMap<String, String>>()
    val mConditionMap = _conditionMap
    fun setConditionMap(condition: HashMap<String, String>) {
        _conditionMap.postValue(condition)
    }

    private val filmConditionCache = MutableLiveData<ArrayList<FilmCondition.KeyKeyValue>>()
    private val _filmCondition = UnPeekLiveData<ArrayList<FilmCondition.KeyKeyValue>>()
    val mFilmCondition = _filmCondition as ProtectedUnPeekLiveData<ArrayList<FilmCondition.KeyKeyValue>>
    fun getFilmCondition(tagId: Int) {
        if (!filmConditionCache.value.isNullOrEmpty()) {
            // A direct set, so this path must run on the main thread, unlike the fetch path below,
            // which posts.
            _filmCondition.value = filmConditionCache.value
            return
        }
        // The request type is fixed and does not depend on tagId, which only goes into the
        // reports.
        val map = hashMapOf("type" to "ANIMESTV")

        // Start time for the reported duration, so a start at 1000 ms and a finish at 1350 ms
        // reports 350.
        val mReportStartTimestamp = System.currentTimeMillis()
        // A standalone IO scope, not viewModelScope, so clearing the ViewModel does not cancel
        // this request, and results must be posted from the background thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = AnimeRepo.getFilmCondition(map)
            if (result.isNotEmpty()) {
                DataReportUtils.postReport(
                    "API_REQUEST_SUCCESS",
                    "ANIME_TV",
                    "",
                    tagId,
                    System.currentTimeMillis() - mReportStartTimestamp,
                    "",
                    "v1/film/filter/condition",
                    ""
                )
                // Each gets its own copy of the result, so changing a published list leaves the
                // cache as it was.
                filmConditionCache.postValue(ArrayList(result))
                _filmCondition.postValue(ArrayList(result))
            } else {
                DataReportUtils.postReport(
                    "API_REQUEST_FAIL",
                    "ANIME_TV",
                    "",
                    tagId,
                    System.currentTimeMillis() - mReportStartTimestamp,
                    "",
                    "v1/film/filter/condition",
                    ""
                )
            }
        }

    }

    private val _hotData = UnPeekLiveData<ArrayList<String>>()
    var mHotData = _hotData as ProtectedUnPeekLiveData<ArrayList<String>>
    fun getHotWords(more: Boolean, type: String) {
        val map = hashMapOf("more" to more.toString())
        viewModelScope.launch {
            val result = SearchRepo.getSearchHotWord(map, type)
            if (result.isNotEmpty()) {
                _hotData.postValue(ArrayList(result))
            } else {
                _hotData.postValue(ArrayList())
            }
        }
    }

    private val _searchKeyIndex = UnPeekLiveData<Int>()
    var mSearchKeyIndex = _searchKeyIndex as ProtectedUnPeekLiveData<Int>

    private val mHandle: Handler

    /**
     * Clearing pending messages first keeps repeated calls from running several loops at once, and
     * the first publish comes 10 seconds after the call.
     */
    fun startHandler() {
        mHandle.removeMessages(0)
        mHandle.sendEmptyMessageDelayed(0, 10000)
    }


    init {
        // Once started, republishes the current search key index every 10 seconds
        mHandle = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                _searchKeyIndex.postValue(AppConfig.getSearchKeyIndex())
                // Reschedules itself, so the loop only stops when onDestroy removes the pending
                // message.
                sendEmptyMessageDelayed(0, 10000)
            }
        }
    }

    fun saveMediaType(type: Int) {
        MMKVUtils.save(
            "LAST_ANIME_SERIES_TYPE", type
        )
    }

    fun getMediaType(): Int {
        // Returns 10200 when saveMediaType has never stored a value.
        return MMKV.defaultMMKV().getInt("LAST_ANIME_SERIES_TYPE", 10200)
    }

    /**
     * Nothing in this class calls this, so the owner must call it or the main-looper handler keeps
     * rescheduling.
     */
    fun onDestroy() {
        mHandle.removeMessages(0)
    }


}
