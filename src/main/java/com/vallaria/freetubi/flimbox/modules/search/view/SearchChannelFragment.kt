/*
 * Builds its rows from the SearchChannel in its arguments. When "see more" is tapped, it reads the
 * keyword and type from its parent SearchMiddleFragment, so it only works as a child of that
 * fragment.
 */
package com.vallaria.freetubi.flimbox.modules.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchChannelBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.fragment.BaseFragment
import com.vallaria.freetubi.flimbox.modules.search.adapter.SearchFilmAdapter

/**
 * One page of the search middle page: a channel's matching items as rows, then "see more", which
 * opens the paged results of the search type. A tap on an item opens its detail.
 */
class SearchChannelFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchChannelBinding.inflate(inflater, container, false)
        val channel = arguments?.getSerializable(PARAM_SEARCH_CHANNEL) as SearchChannel?
        val middle = parentFragment as SearchMiddleFragment
        val adapter = SearchFilmAdapter({ newsInfo ->
            if (newsInfo != null && System.currentTimeMillis() - lastClick > 1000) {
                // Item taps within a second of the last accepted one are dropped, so a double tap
                // opens the detail only once.
                lastClick = System.currentTimeMillis()
                // showType is set on the item itself before the item is passed to the film detail
                // destination.
                newsInfo.showType = 100
                nav().navigate(SearchMiddleFragmentDirections.actionNavSearchMiddleToNavFilmDetail(newsInfo))
            }
        }, {
            nav().navigate(R.id.action_nav_search_middle_to_nav_movie_search_result,
                bundleOf("PARAM_SEARCH_WORD" to middle.keyWords, "PARAMS_MOVIE_TYPE" to middle.type))
        })
        binding.root.findViewById<RecyclerView>(R.id.rv_search_channel)!!.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // A missing channel or a null model gives no item rows, leaving only the see-more row.
        val rows = channel?.model.orEmpty().map { item ->
            MultiNewsInfo().apply {
                itemType = SearchFilmAdapter.TYPE_112
                newsInfo = item
                // Each row carries a new ChannelInfo whose only set field is the title, taken from
                // the channel name.
                channelInfo = ChannelInfo().apply { title = channel?.name }
            }
        }
        // The see-more row is appended last and has no newsInfo. Its tap ignores the item and uses
        // the parent's keyWords and type.
        adapter.submitList(rows + MultiNewsInfo().apply { itemType = SearchFilmAdapter.TYPE_SEE_MORE })
        return binding.root
    }

    companion object {
        private const val PARAM_SEARCH_CHANNEL = "PARAM_SEARCH_CHANNEL"

        @JvmStatic
        fun newInstance(channel: SearchChannel) = SearchChannelFragment().apply {
            arguments = bundleOf(PARAM_SEARCH_CHANNEL to channel)
        }
    }
}
