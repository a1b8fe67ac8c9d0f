package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.DiffUtil

/** Words are the same item when their text is. */
class HotWordDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
