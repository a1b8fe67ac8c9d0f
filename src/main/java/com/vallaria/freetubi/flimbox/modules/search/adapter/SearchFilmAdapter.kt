/*
 * Turns each MultiNewsInfo into a view holder chosen by its itemType. ListAdapter with
 * MultiNewsInfoDiffCallback works out which rows changed when a new list is submitted.
 * getItemViewType passes itemType straight through, onCreateViewHolder maps that number to a
 * holder class, and onBindViewHolder picks the bind call by the holder's class.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilm112Binding
import com.vallaria.freetubi.flimbox.databinding.ItemFilmEmptyBinding
import com.vallaria.freetubi.flimbox.databinding.ItemFilmLandscapeBinding
import com.vallaria.freetubi.flimbox.databinding.ItemFilmPortraitBinding
import com.vallaria.freetubi.flimbox.databinding.ItemSearchFilmSeeMoreBinding

/**
 * A search result channel's rows by item type: films as 112-high rows, landscape or portrait
 * cards, the "see more" row and the empty row. Film taps go to onFilm, "see more" to onSeeMore.
 */
class SearchFilmAdapter(
    private val onFilm: (NewsInfo?) -> Unit,
    private val onSeeMore: (NewsInfo?) -> Unit
) : ListAdapter<MultiNewsInfo, RecyclerView.ViewHolder>(MultiNewsInfoDiffCallback()) {

    override fun getItemViewType(position: Int) = getItem(position).itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type outside the four named branches falls to the 112-high row, including TYPE_112
        // itself; an itemType of 0, for example, also gets a Film112ViewHolder.
        return when (viewType) {
            TYPE_LANDSCAPE -> FilmLandscapeViewHolder(onFilm, ItemFilmLandscapeBinding.inflate(inflater, parent, false))
            TYPE_PORTRAIT -> FilmPortraitViewHolder(onFilm, ItemFilmPortraitBinding.inflate(inflater, parent, false))
            TYPE_SEE_MORE -> FilmSeeMoreViewHolder(onSeeMore, ItemSearchFilmSeeMoreBinding.inflate(inflater, parent, false))
            TYPE_EMPTY -> FilmEmptyViewHolder(ItemFilmEmptyBinding.inflate(inflater, parent, false))
            else -> Film112ViewHolder(onFilm, ItemFilm112Binding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // FilmEmptyViewHolder has no branch here, so an empty row only shows its inflated layout.
        when (holder) {
            is Film112ViewHolder -> holder.bind(item)
            is FilmLandscapeViewHolder -> holder.bind(item)
            is FilmPortraitViewHolder -> holder.bind(item)
            is FilmSeeMoreViewHolder -> holder.bind(item)
        }
    }

    companion object {
        /**
         * These are the itemType numbers the items carry. TYPE_112 is reached through the else
         * branch, not matched by name.
         */
        const val TYPE_112 = 112
        const val TYPE_LANDSCAPE = 1
        const val TYPE_PORTRAIT = 2
        const val TYPE_SEE_MORE = 3
        const val TYPE_EMPTY = 4
    }
}
