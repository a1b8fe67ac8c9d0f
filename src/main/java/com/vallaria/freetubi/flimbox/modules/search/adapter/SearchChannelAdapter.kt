package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.modules.search.view.SearchChannelFragment

import timber.log.Timber

class SearchChannelAdapter(private val channelList: List<SearchChannel>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val fragmentList = ArrayList<Fragment>()

    /**
     * Fragments are built once here, one per channel, so later changes to channelList do not alter
     * the page count or the pages.
     */
    init {
        for (channel in channelList) {
            Timber.i(channel.name)
            fragmentList.add(SearchChannelFragment.newInstance(channel))
        }
    }

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt instance for that position.
        return fragmentList[position]
    }

}
