/*
 * Shows a paged list of favorite films of one type and lets the user select and delete entries.
 * The first page loads when the view is created, behind a loading dialog that the list observer
 * closes. Later pages load through the swipe layout's load-more. Edit mode follows events from a
 * view model shared with a parent FavoritePagerFragment. Deleting updates the database, the view
 * model's offset and the shown list, then posts a delete event back to that shared view model.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.databinding.FragmentFilmFavoriteBinding
import com.vallaria.freetubi.flimbox.ext.loadListData
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoritePagerViewModel
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FilmFavoriteViewModel
import com.vallaria.freetubi.flimbox.modules.history.adapter.FilmHistoryListAdapter
import com.vallaria.freetubi.flimbox.utils.DbUtils
import timber.log.Timber

private const val FILM_TYPE = "FILM_TYPE"

class FilmFavoriteFragment : Fragment() {
    /**
     * Stays null unless the fragment was built by newInstance, and then the !! calls in initView
     * and initData throw.
     */
    private var filmType: String? = null
    private val mViewModel: FilmFavoriteViewModel by viewModels()
    /**
     * Set only when the parent is a FavoritePagerFragment. Otherwise no edit events are observed
     * and deletes post nothing.
     */
    private var mFavoritePagerViewModel: FavoritePagerViewModel? = null
    private var mDataBinding: FragmentFilmFavoriteBinding? = null
    private var mAdapter: FilmHistoryListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filmType = it.getString(FILM_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_film_favorite, container, false)
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        // This must run before createObserver, or the update-event observer is never registered.
        parentFragment?.let {
            if (it is FavoritePagerFragment) {
                mFavoritePagerViewModel =
                    ViewModelProvider(it).get(FavoritePagerViewModel::class.java)
            }
        }
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }


    private fun initView() {
        mAdapter = FilmHistoryListAdapter("FAVORITE_JUMP")
        mDataBinding?.run {
            swipeToLoadLayout.setOnLoadMoreListener {
                // The flag is true for load-more here and false for the first load in initData.
                mViewModel.getMovieFavorite(true, filmType!!)
            }
            swipeToLoadLayout.setEnableRefresh(false)
            rvMovieList.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mAdapter
            }
            tvSelectAll.setOnClickListener {
                mAdapter?.toSelectAll()
            }
            tvDelete.setOnClickListener {
                mAdapter?.currentList?.forEach {
                    if (it.isSelect) {
                        DbUtils.removeFavoriteNews(it)
                        // This drops by one per deleted row, so an offset of 20 with 3 rows
                        // selected becomes 17.
                        mViewModel.offset--
                    }
                }
                // The adapter gets a new list without the selected rows.
                mAdapter?.submitList(mAdapter?.currentList?.filter { !it.isSelect })
                // This fragment observes the same view model, so its own DELETE_EVENT branch below
                // hides the select/delete bar.
                mFavoritePagerViewModel?.setUpdateEvent(UpdateEvent.DELETE_EVENT)
            }
        }

    }

    private fun createObserver() {
        mViewModel.mMovieFavoriteList.observe(viewLifecycleOwner) { state ->
            DialogUtil.closeLoadingDialog(requireActivity())
            // A null page leaves the adapter and swipe layout untouched; an empty one ends the
            // load-more.
            state.listData?.let {
                loadListData(state, mAdapter, mDataBinding?.swipeToLoadLayout)
            }
        }
        mFavoritePagerViewModel?.mUpdateEvent?.observe(viewLifecycleOwner) {
            when (it) {
                UpdateEvent.CHANGE_EVENT -> {
                    Timber.i("change event")
                    mAdapter?.setShowSelect(true)
                    mDataBinding?.rlSelectDelete?.visibility = View.VISIBLE
                }
                UpdateEvent.CANCEL_EVENT -> {
                    Timber.i("cancel event")
                    mAdapter?.setShowSelect(false)
                    mDataBinding?.rlSelectDelete?.visibility = View.GONE
                }
                UpdateEvent.DELETE_EVENT -> {
                    Timber.i("delete event")
                    mAdapter?.setShowSelect(false)
                    mDataBinding?.rlSelectDelete?.visibility = View.GONE
                }
            }
        }
    }

    private fun initData() {
        DialogUtil.createLoadingDialog(requireActivity())
        // The loading dialog opened above stays up until the first list emission reaches
        // createObserver.
        mViewModel.getMovieFavorite(false, filmType!!)

    }

    companion object {
        @JvmStatic
        fun newInstance(filmType: String) =
            FilmFavoriteFragment().apply {
                arguments = Bundle().apply {
                    putString(FILM_TYPE, filmType)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is unbound and cleared, so nothing is left
        // pointing at the destroyed view.
        mDataBinding?.rvMovieList?.adapter = null
        mDataBinding?.unbind()
        mDataBinding = null
    }
}
