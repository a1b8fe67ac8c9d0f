package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.modules.search.view.SearchChannelFragment

import timber.log.Timber

class SearchChannelAdapter(private val channelList: List<SearchChannel>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val fragmentList = ArrayList<Fragment>()

    private val channelSnapshot = channelList.toList()

    /**
     * Fragments are built here, one per channel, and the channels are copied, so later changes to
     * channelList do not alter the page count or the pages.
     */
    init {
        for (channel in channelList) {
            Timber.i(channel.name)
            fragmentList.add(SearchChannelFragment.newInstance(channel))
        }
    }

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Builds a fresh instance for the channel at that position.
        return SearchChannelFragment.newInstance(channelSnapshot[position])
    }

}
