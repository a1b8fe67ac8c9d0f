/*
 * Shows suggestion strings in suggestion-word rows, diffing them by their text with
 * HotWordDiffCallback.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.vallaria.freetubi.flimbox.databinding.ItemSuggestionWordsBinding

/** The typed-ahead suggestions; a tap hands the word to callback. */
class SuggestionsAdapter(private val callback: (String) -> Unit) :
    ListAdapter<String, ListItemHolder>(HotWordDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        val binding = ItemSuggestionWordsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder shares the one callback; bind only hands the holder the row's string.
        return ListItemHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
