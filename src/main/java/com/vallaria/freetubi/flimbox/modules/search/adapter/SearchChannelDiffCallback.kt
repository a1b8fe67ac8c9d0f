package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.DiffUtil

import com.vallaria.freetubi.flimbox.bean.SearchChannel

/** A ranking is the same item by name; its content when its items are the same too. */
class SearchChannelDiffCallback : DiffUtil.ItemCallback<SearchChannel>() {
    override fun areItemsTheSame(oldItem: SearchChannel, newItem: SearchChannel) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: SearchChannel, newItem: SearchChannel) =
        oldItem.name == newItem.name && oldItem.model?.map { it.id } == newItem.model?.map { it.id }
}
