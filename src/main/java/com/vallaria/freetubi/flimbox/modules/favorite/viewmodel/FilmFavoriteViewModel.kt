/*
 * Loads favourites of one type from FavoriteRepo on the IO dispatcher and publishes each page as a
 * ListDataUiState on the main thread. offset counts the rows already delivered, and a refresh
 * resets it to 0.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.ext.ListDataUiState
import com.vallaria.freetubi.flimbox.modules.favorite.repo.FavoriteRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val PAGE_SIZE = 12

/** Favourites of one type from the local DB, a page at a time, newest first. */
class FilmFavoriteViewModel : ViewModel() {
    val mMovieFavoriteList = MutableLiveData<ListDataUiState<NewsInfo>>()
    var offset = 0

    fun getMovieFavorite(isLoadMore: Boolean, type: String) {
        if (!isLoadMore) offset = 0
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { FavoriteRepo.getAllFavorite(offset, PAGE_SIZE, type) }
            // offset grows by the rows actually returned: after pages of 12 and 5 it is 17, and
            // the 5-row page reports hasMore false because it is shorter than PAGE_SIZE.
            offset += list.size
            mMovieFavoriteList.value = ListDataUiState(
                isRefresh = !isLoadMore,
                hasMore = list.size == PAGE_SIZE,
                listData = list
            )
        }
    }
}
