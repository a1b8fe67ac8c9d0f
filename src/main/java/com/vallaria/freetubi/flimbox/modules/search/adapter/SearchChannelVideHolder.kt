/*
 * Binds a SearchChannel to a rank row and fills the row's nested RecyclerView with the channel's
 * model list through a new SearchNewsListAdapter that shares the row's listener.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.databinding.ItemSearchRankBinding
import com.vallaria.freetubi.flimbox.modules.search.view.OnUpdateKeyListener

class SearchChannelVideHolder(
    private val binding: ItemSearchRankBinding,
    private val updateKeyListener: OnUpdateKeyListener
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: SearchChannel) {
        binding.searchChannel = item
        // A new adapter and layout manager are made on each bind, so a recycled holder starts its
        // nested list afresh rather than keeping the previous channel's items.
        val adapter = SearchNewsListAdapter(updateKeyListener)
        binding.rvHotShearRank.layoutManager = LinearLayoutManager(binding.rvHotShearRank.context)
        binding.rvHotShearRank.adapter = adapter
        adapter.submitList(item.model)

        // Applies the searchChannel binding now so the header and nested list update together.
        binding.executePendingBindings()
    }
}
