/*
 * Reads the keyword and type from its arguments, puts the keyword in the search field and shows
 * SearchViewModel's results as one tab per channel. Searching again saves the word and navigates
 * to a new instance of this destination rather than reloading this one.
 */
package com.vallaria.freetubi.flimbox.modules.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchMiddleBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.fragment.BaseFragment
import com.vallaria.freetubi.flimbox.modules.search.adapter.SearchChannelAdapter
import com.vallaria.freetubi.flimbox.modules.search.viewmodel.SearchViewModel

/**
 * The results of a search (nav_search_middle, arguments keyWords and type): one tab per channel
 * holding matching items, or "no results". The search field searches again from here.
 */
class SearchMiddleFragment : BaseFragment() {
    private val viewModel: SearchViewModel by viewModels()
    /**
     * keyWords and type are public so that child SearchChannelFragment pages can read them; both
     * are set in onCreateView before any child page exists.
     */
    lateinit var keyWords: String
    lateinit var type: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        keyWords = requireArguments().getString("keyWords") ?: ""
        type = requireArguments().getString("type") ?: "FILM"
        val root = FragmentSearchMiddleBinding.inflate(inflater, container, false).root
        root.findViewById<EditText>(R.id.et_search_word)!!.setText(keyWords)
        SearchFragment.bindSearchField(this, root, type) { word ->
            SearchFragment.saveHistory(type, word)
            nav().navigate(SearchMiddleFragmentDirections.actionNavSearchMiddleSelf(word, type))
        }
        val pager = root.findViewById<ViewPager2>(R.id.vp_search_channel)!!
        val tabs = root.findViewById<TabLayout>(R.id.tab_search_channel)!!
        val empty = root.findViewById<View>(R.id.tv_search_empty)!!
        viewModel.results.observe(viewLifecycleOwner) { channels ->
            empty.visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
            tabs.visibility = if (channels.isEmpty()) View.GONE else View.VISIBLE
            // Each emission builds a new adapter and a new mediator, so the pages and tab titles
            // are rebuilt from that list; an empty list leaves the pager with no pages.
            pager.adapter = SearchChannelAdapter(channels, this)
            TabLayoutMediator(tabs, pager) { tab, position -> tab.text = channels[position].name }.attach()
        }
        // The search runs only while the ViewModel holds no result, so a view recreated after
        // returning from another page reuses the last results.
        if (viewModel.results.value == null) viewModel.search(type, keyWords)
        return root
    }
}
