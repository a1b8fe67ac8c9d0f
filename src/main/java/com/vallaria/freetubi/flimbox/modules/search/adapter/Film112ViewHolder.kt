/*
 * Wraps one inflated film row: bind puts an item's NewsInfo into the binding, and a tap on the row
 * passes that same NewsInfo to the callback.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilm112Binding

class Film112ViewHolder(private val callback: (NewsInfo?) -> Unit,
                        private val binding: ItemFilm112Binding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once per holder and reads binding.newsInfo at tap time, so a
        // recycled holder reports whichever item was bound last.
        binding.root.setOnClickListener {
            callback(binding.newsInfo)
        }
    }

    fun bind(item: MultiNewsInfo) {
        binding.newsInfo = item.newsInfo
        binding.executePendingBindings()
    }
}
