/*
 * Lists SearchChannel items as rank rows and diffs submitted lists through
 * SearchChannelDiffCallback; every holder gets the shared OnUpdateKeyListener, which it hands on
 * to the nested list it builds.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.SearchChannel
import com.vallaria.freetubi.flimbox.databinding.ItemSearchRankBinding
import com.vallaria.freetubi.flimbox.modules.search.view.OnUpdateKeyListener

class SearchChannelListAdapter(private val updateKeyListener: OnUpdateKeyListener) :
    ListAdapter<SearchChannel, RecyclerView.ViewHolder>(SearchChannelDiffCallback()) {
    /**
     * viewType is not consulted: every row uses the ItemSearchRankBinding layout and a
     * SearchChannelVideHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemSearchRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchChannelVideHolder(binding, updateKeyListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // The type check skips any other holder class; holders made by onCreateViewHolder
            // always pass it.
            if (holder is SearchChannelVideHolder) {
                holder.bind(it)
            }
        }

    }

}
