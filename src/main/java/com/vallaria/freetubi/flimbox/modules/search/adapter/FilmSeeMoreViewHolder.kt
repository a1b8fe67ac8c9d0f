/*
 * Holds the see-more row of a film list: bind stores the item's NewsInfo, and a tap forwards
 * whatever NewsInfo is stored, possibly null, to the callback.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemSearchFilmSeeMoreBinding

class FilmSeeMoreViewHolder (
    private val callback: (NewsInfo?) -> Unit,
    private val binding: ItemSearchFilmSeeMoreBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Registered once in init; each tap reads the current binding value, so rebinding needs no
        // new listener.
        binding.root.setOnClickListener {
            callback(binding.newsInfo)
        }
    }

    fun bind(item: MultiNewsInfo) {
        binding.newsInfo = item.newsInfo
        // Applies the binding immediately so the row reflects the new item before it is drawn.
        binding.executePendingBindings()
    }
}
