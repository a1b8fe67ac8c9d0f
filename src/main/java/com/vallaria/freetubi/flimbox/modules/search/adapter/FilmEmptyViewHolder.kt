/*
 * Holds an inflated empty-state row; it binds no data and handles no taps.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.databinding.ItemFilmEmptyBinding

class FilmEmptyViewHolder(private val binding: ItemFilmEmptyBinding) :
    RecyclerView.ViewHolder(binding.root)
