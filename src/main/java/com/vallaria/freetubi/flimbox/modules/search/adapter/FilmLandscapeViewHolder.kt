/*
 * Holds a landscape film row: bind stores the item's NewsInfo in the binding, and a tap on the
 * root passes that stored NewsInfo to the callback.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilmLandscapeBinding

class FilmLandscapeViewHolder(
    private val callback: (NewsInfo?) -> Unit,
    private val binding: ItemFilmLandscapeBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener reads the binding on each tap, so it yields the last bound item, or null if
        // nothing was bound or that item had no newsInfo.
        binding.root.setOnClickListener {
            callback(binding.newsInfo)
        }
    }

    fun bind(item: MultiNewsInfo) {
        binding.newsInfo = item.newsInfo
        // Applies the new value at once rather than on the next frame, so the row shows the new
        // item before it is laid out.
        binding.executePendingBindings()
    }



}
