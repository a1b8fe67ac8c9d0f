/*
 * Holds a portrait film row: bind copies the item's NewsInfo into the binding, and a tap on the
 * row hands that NewsInfo to the callback.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilmPortraitBinding

class FilmPortraitViewHolder(
    private val callback: (NewsInfo?) -> Unit,
    private val binding: ItemFilmPortraitBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Reading binding.newsInfo inside the listener, not capturing an item, keeps taps correct
        // after the holder is rebound to another position.
        binding.root.setOnClickListener {
            callback(binding.newsInfo)
        }
    }

    fun bind(item: MultiNewsInfo) {
        binding.newsInfo = item.newsInfo
        // Forces the pending binding now so the recycled row does not briefly show the previous
        // item.
        binding.executePendingBindings()
    }
}
