/*
 * Shows one suggested search word and passes that word to the callback when the row is tapped.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.databinding.ItemSuggestionWordsBinding

class ListItemHolder(
    private val binding: ItemSuggestionWordsBinding,
    callback: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The word is read at tap time, so a tap before the first bind makes the !! throw.
        binding.root.setOnClickListener {
            callback(binding.suggestWords!!)
        }
    }

    fun bind(item: String) {
        binding.suggestWords = item
        // Forces the text update now rather than on the next frame.
        binding.executePendingBindings()
    }
}
