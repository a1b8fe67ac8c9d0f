package com.vallaria.freetubi.flimbox.ext

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Shows a page of the list: a refresh replaces the items, a further page is added after them; the
 * refresh layout, if any, is told the load has finished and whether more pages follow.
 */
fun <T> Fragment.loadListData(state: ListDataUiState<T>, adapter: ListAdapter<T, *>?, refresh: SmartRefreshLayout?) {
    val items = state.listData ?: emptyList()
    if (state.isRefresh) {
        adapter?.submitList(items)
        refresh?.finishRefresh(state.isSuccess)
    } else {
        adapter?.submitList(adapter.currentList + items)
    }
    if (state.hasMore) refresh?.finishLoadMore() else refresh?.finishLoadMoreWithNoMoreData()
}
