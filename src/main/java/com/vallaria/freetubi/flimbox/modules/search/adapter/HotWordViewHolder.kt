/*
 * Shows one hot search word as a tag; a tap on that tag hands the word and this holder's fixed
 * newsType to the OnUpdateKeyListener.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.databinding.ItemFlowLayoutBinding
import com.vallaria.freetubi.flimbox.modules.search.view.OnUpdateKeyListener

class HotWordViewHolder(
    private val binding: ItemFlowLayoutBinding,
    private val updateKeyListener: OnUpdateKeyListener,
    private val newsType: String
) : RecyclerView.ViewHolder(binding.root) {


    init {
        // Only flowTag takes taps, not the whole row; bind must have run first, because a null
        // hotWord makes the !! throw.
        binding.flowTag.setOnClickListener {
            updateKeyListener.onUpdateKey(binding.hotWord!!, newsType)
        }
    }

    fun bind(item: String) {
        binding.hotWord = item
        // Applies the new word at once so a recycled tag never shows the old one.
        binding.executePendingBindings()
    }

}
