package com.vallaria.freetubi.flimbox.modules.animes.movies.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieSeriesBinding

import timber.log.Timber

/**
 * The anime series page of the film pager: it shows the anime series filter grid in its frame. The
 * grid is named by class, so the page stays empty while that screen is not in the app.
 */
class AnimeMovieSeriesFragment : Fragment() {
    private var mDataBinding: FragmentAnimeMovieSeriesBinding? = null
    // One frame id kept through saved state, so the grid finds its frame again when the view is recreated.
    private var mFrameId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) mFrameId = savedInstanceState.getInt(FRAME_ID, mFrameId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(FRAME_ID, mFrameId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = FragmentAnimeMovieSeriesBinding.inflate(inflater, container, false)
        val root = mDataBinding!!.root
        if (root.id == View.NO_ID) root.id = mFrameId
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag(SERIES_GRID) != null) return
        try {
            val grid = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, SERIES_GRID)
            childFragmentManager.beginTransaction().replace(view.id, grid, SERIES_GRID).commitNowAllowingStateLoss()
        } catch (e: Throwable) {
            Timber.w("no screen %s yet", SERIES_GRID)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding = null
    }

    companion object {
        private const val SERIES_GRID = "com.vallaria.freetubi.flimbox.modules.animes.series.view.AnimeSeriesFilterFragment"
        private const val FRAME_ID = "frame_id"
    }
}
