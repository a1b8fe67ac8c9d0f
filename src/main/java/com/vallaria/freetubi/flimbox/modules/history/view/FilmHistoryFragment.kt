/*
 * Lists history rows of the type passed as FILM_TYPE in a FilmHistoryListAdapter, loading twelve
 * at a time from HistoryRepo on the IO dispatcher and handing each page to loadListData with the
 * swipe layout. Select mode follows the update events of the parent HistoryPagerFragment's
 * HistoryPagerViewModel. Delete removes the ticked rows from the DB and from the list, lowers
 * offset, and posts DELETE_EVENT back to the pager.
 */
package com.vallaria.freetubi.flimbox.modules.history.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaria.freetubi.flimbox.databinding.FragmentFilmFavoriteBinding
import com.vallaria.freetubi.flimbox.ext.ListDataUiState
import com.vallaria.freetubi.flimbox.ext.loadListData
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent
import com.vallaria.freetubi.flimbox.modules.history.adapter.FilmHistoryListAdapter
import com.vallaria.freetubi.flimbox.modules.history.adapter.JUMP_TYPE_HISTORY
import com.vallaria.freetubi.flimbox.modules.history.repo.HistoryRepo
import com.vallaria.freetubi.flimbox.modules.history.viewmodel.HistoryPagerViewModel
import com.vallaria.freetubi.flimbox.utils.DbUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val FILM_TYPE = "FILM_TYPE"
private const val PAGE_SIZE = 12

/**
 * What was played of one type, newest first, paged from the local DB; a tap opens the detail. The
 * pager's delete switch shows the select bar, whose delete removes the ticked rows from the DB.
 */
class FilmHistoryFragment : Fragment() {
    private var mDataBinding: FragmentFilmFavoriteBinding? = null
    private val mAdapter = FilmHistoryListAdapter(JUMP_TYPE_HISTORY)
    private var offset = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val filmType = requireArguments().getString(FILM_TYPE)
        // The ViewModel is taken from the parent pager, so every page of it sees the same events;
        // pagerViewModel is null when this fragment has another parent, and then no pager events
        // reach it.
        val pagerViewModel = (parentFragment as? HistoryPagerFragment)?.let { ViewModelProvider(it).get(HistoryPagerViewModel::class.java) }
        val binding = FragmentFilmFavoriteBinding.inflate(inflater, container, false)
        mDataBinding = binding
        binding.rvMovieList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMovieList.adapter = mAdapter
        binding.swipeToLoadLayout.setEnableRefresh(false)
        binding.swipeToLoadLayout.setOnLoadMoreListener { load(filmType, true) }
        binding.tvSelectAll.setOnClickListener { mAdapter.toSelectAll() }
        binding.tvDelete.setOnClickListener {
            val (selected, kept) = mAdapter.currentList.partition { it.isSelect }
            selected.forEach { DbUtils.removeHistoryNews(it) }
            // offset drops by the number of rows deleted, so the next page continues right after
            // the shortened list: with 24 loaded and 3 deleted, the next query starts at 21 and
            // skips no row.
            offset -= selected.size
            mAdapter.submitList(kept)
            // DELETE_EVENT is not CHANGE_EVENT, so the observer below ends select mode and hides
            // the select bar.
            pagerViewModel?.setUpdateEvent(UpdateEvent.DELETE_EVENT)
        }
        pagerViewModel?.mUpdateEvent?.observe(viewLifecycleOwner) {
            val selecting = it == UpdateEvent.CHANGE_EVENT
            mAdapter.setShowSelect(selecting)
            binding.rlSelectDelete.visibility = if (selecting) View.VISIBLE else View.GONE
        }
        load(filmType, false)
        return binding.root
    }

    private fun load(filmType: String?, isLoadMore: Boolean) {
        if (!isLoadMore) offset = 0
        // Runs in the view's lifecycle scope, so a load still running when the view is destroyed
        // is cancelled and never reaches the cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { HistoryRepo.getAllHistoryNews(offset, PAGE_SIZE, filmType) }
            offset += list.size
            loadListData(ListDataUiState(isRefresh = !isLoadMore, hasMore = list.size == PAGE_SIZE, listData = list), mAdapter, mDataBinding?.swipeToLoadLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives the view, so detaching it lets the destroyed
        // RecyclerView be released.
        mDataBinding?.rvMovieList?.adapter = null
        mDataBinding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(filmType: String) = FilmHistoryFragment().apply {
            arguments = Bundle().apply { putString(FILM_TYPE, filmType) }
        }
    }
}
