package com.vallaria.freetubi.flimbox.modules.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.modules.search.repo.SearchRepo
import kotlinx.coroutines.launch

/**
 * The search page's hot words and rankings, and the search middle page's results: one SearchChannel
 * per channel holding matching items, in the server's order.
 */
class SearchViewModel : ViewModel() {
    val hotWords = MutableLiveData<List<String>>()
    val rankings = MutableLiveData<List<SearchChannel>>()
    val results = MutableLiveData<List<SearchChannel>>()

    fun loadSearchPage(type: String) {
        viewModelScope.launch {
            hotWords.value = SearchRepo.getSearchHotWord(hashMapOf("more" to "false"), type)
            rankings.value = SearchRepo.getSearchChannel()
        }
    }

    fun search(type: String, keyWords: String) {
        viewModelScope.launch {
            results.value = SearchRepo.getSearchMiddleList(type, keyWords, false)
                .filter { !it.model.isNullOrEmpty() }
                .map { channel -> SearchChannel().apply { name = channel.title; model = channel.model } }
        }
    }
}
