/*
 * Fills a FeaturedChannelAdapter from TvRepo.getTvActorList. load(false) runs when the view is
 * created and replaces the rows, and load(true) runs from the load-more gesture and appends. Loads
 * run in the view lifecycle's scope, so a pending load is cancelled when the view is destroyed.
 */
package com.vallaria.freetubi.flimbox.modules.tv.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentTvActorBinding
import com.vallaria.freetubi.flimbox.fragment.BaseFragment
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FeaturedChannelAdapter
import com.vallaria.freetubi.flimbox.modules.tv.repo.TvRepo
import kotlinx.coroutines.launch

/**
 * The TV actors tab: a three-column grid of the actor channels of tag 15000, paged by load-more.
 * A tap opens the actor's TV collection.
 */
class TvActorFragment : BaseFragment() {
    private var mDataBinding: FragmentTvActorBinding? = null
    private var mAdapter: FeaturedChannelAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTvActorBinding.inflate(inflater, container, false)
        mDataBinding = binding
        binding.swipeToLoadLayout.setEnableRefresh(false)
        binding.swipeToLoadLayout.setOnLoadMoreListener { load(true) }
        binding.rvActorList.layoutManager = GridLayoutManager(requireContext(), 3)
        val adapter = FeaturedChannelAdapter(ArrayList())
        adapter.setOnItemClickListener { a, _, position ->
            if (System.currentTimeMillis() - lastClick > 1000) {
                // Taps within a second of the last accepted one are ignored, so one tap opens one
                // collection.
                lastClick = System.currentTimeMillis()
                val bundle = Bundle()
                // The tapped item is cast to ChannelInfo and passed, with the type TV, to the
                // collections list destination.
                bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", a.getItem(position) as ChannelInfo)
                bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "TV")
                NavHostFragment.findNavController(this).navigate(R.id.action_nav_main_page_to_nav_movie_collections_list, bundle)
            }
        }
        mAdapter = adapter
        binding.rvActorList.adapter = adapter
        load(false)
        return binding.root
    }

    private fun load(more: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The tag, 12 and 1 are fixed arguments; only more differs between the first load and
            // load-more.
            val list = TvRepo.getTvActorList(more, TAG_ID, 12, 1)
            // If the view has already been torn down, the adapter is null and the result is
            // dropped.
            val adapter = mAdapter ?: return@launch
            // A first load clears the old rows and calls notifyDataSetChanged after adding; a
            // load-more relies on addData alone to show the new rows.
            if (!more) adapter.data.clear()
            adapter.addData(list)
            if (!more) adapter.notifyDataSetChanged()
            // Runs after both kinds of load, so the load-more indicator is ended even for an empty
            // page.
            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter = null
        mDataBinding = null
    }

    companion object {
        private const val TAG_ID = 15000

        @JvmStatic
        fun newInstance(param1: String?, param2: String?) = TvActorFragment()
    }
}
