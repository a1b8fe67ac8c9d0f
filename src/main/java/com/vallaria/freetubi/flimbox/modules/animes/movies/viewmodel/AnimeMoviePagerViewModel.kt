package com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition
import com.vallaria.freetubi.flimbox.utils.DataReportUtils

import kotlinx.coroutines.launch

/**
 * Shared by the filter pages of a pager (scoped to the pager fragment): the filter conditions of
 * each page type and the conditions each page (by tagId) has chosen.
 */
class AnimeMoviePagerViewModel : ViewModel() {
    private val conditionMapCaches = hashMapOf<Int, HashMap<String, String>>()
    private val conditions = hashMapOf<String, MutableLiveData<ArrayList<FilmCondition.KeyKeyValue>>>()
    private val conditionMaps = hashMapOf<String, UnPeekLiveData<HashMap<String, String>>>()

    /**
     * The chosen conditions of the page tagId, kept (and changed in place) for the pager's life.
     */
    fun getConditionMapCache(tagId: Int): HashMap<String, String> =
        conditionMapCaches.getOrPut(tagId) { hashMapOf() }

    fun getConditionLiveData(type: String): LiveData<ArrayList<FilmCondition.KeyKeyValue>> =
        conditions.getOrPut(type) { MutableLiveData() }

    /**
     * Posts a condition map chosen outside the page (a filter sheet) to the pages of that type.
     */
    fun getConditionMapLiveData(type: String): LiveData<HashMap<String, String>> =
        conditionMaps.getOrPut(type) { UnPeekLiveData() }

    /**
     * Loads the conditions of the type once; a failed or empty answer is asked again next time.
     */
    fun getFilmCondition(type: String) {
        val liveData = conditions.getOrPut(type) { MutableLiveData() }
        if (!liveData.value.isNullOrEmpty()) return
        val start = System.currentTimeMillis()
        viewModelScope.launch {
            val result = AnimeRepo.getFilmCondition(hashMapOf("type" to type))
            DataReportUtils.postReport(
                if (result.isNotEmpty()) "API_REQUEST_SUCCESS" else "API_REQUEST_FAIL", type, "", 0,
                System.currentTimeMillis() - start, "", "v1/film/filter/condition", ""
            )
            if (result.isNotEmpty()) liveData.value = ArrayList(result)
        }
    }
}
