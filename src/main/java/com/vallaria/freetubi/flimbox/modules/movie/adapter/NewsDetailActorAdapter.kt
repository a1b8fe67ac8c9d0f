/*
 * Shows ChannelInfo entries as actor portrait cards, diffing list updates with
 * ChannelInfoDiffCallback through ListAdapter. The newsType given at construction goes to each
 * view holder twice: once when it is created, for its click navigation, and again on every bind,
 * where it decides which count row becomes visible.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.databinding.ItemActorPortraitChannelBinding
import com.vallaria.freetubi.flimbox.modules.common.adapter.ChannelInfoDiffCallback

class NewsDetailActorAdapter(
        private val newsType: String
) : ListAdapter<ChannelInfo, RecyclerView.ViewHolder>(ChannelInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without attaching to parent, because RecyclerView adds the row itself.
        val binding = ItemActorPortraitChannelBinding.inflate(layoutInflater, parent, false)
        return NewsDetailActorViewHolder(binding, newsType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            if (holder is NewsDetailActorViewHolder) holder.bind(it, newsType)
        }
    }
}
