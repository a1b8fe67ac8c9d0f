package com.vallaria.freetubi.flimbox.ext

/** One page of a list: whether it starts the list again, whether more pages follow, its items. */
data class ListDataUiState<T>(
    val isSuccess: Boolean = true,
    val isRefresh: Boolean = true,
    val hasMore: Boolean = false,
    val listData: List<T>? = null
)
