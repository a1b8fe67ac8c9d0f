/*
 * Binds ranking items into suggestion-word rows and reports taps through the OnUpdateKeyListener
 * passed in.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemSuggestionWordsBinding
import com.vallaria.freetubi.flimbox.modules.search.view.OnUpdateKeyListener

/** The items of a ranking, numbered; a tap searches the item's title with its type. */
class SearchNewsListAdapter(private val updateKeyListener: OnUpdateKeyListener) :
    ListAdapter<NewsInfo, SearchNewsListAdapter.RankHolder>(object : DiffUtil.ItemCallback<NewsInfo>() {
        override fun areItemsTheSame(oldItem: NewsInfo, newItem: NewsInfo) = oldItem.id == newItem.id
        /**
         * Only a changed title counts as changed content, so edits to other fields of an item with
         * the same id do not rebind its row.
         */
        override fun areContentsTheSame(oldItem: NewsInfo, newItem: NewsInfo) = oldItem.title == newItem.title
    }) {

    class RankHolder(val binding: ItemSuggestionWordsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RankHolder(ItemSuggestionWordsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RankHolder, position: Int) {
        val item = getItem(position)
        /**
         * The number comes from the adapter position, so the item at position 0 shows as "1" and
         * two spaces before its title.
         */
        holder.binding.suggestWords = "${position + 1}  ${item.title}"
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // A null title searches an empty string, and a null newsType falls back to FILM.
            updateKeyListener.onUpdateKey(item.title ?: "", item.newsType ?: "FILM")
        }
    }
}
