/*
 * Shows hot search words as tag rows and diffs submitted lists through HotWordDiffCallback; the
 * listener and newsType given to the adapter go to every HotWordViewHolder, so each tap reports
 * its word with that same newsType.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.databinding.ItemFlowLayoutBinding
import com.vallaria.freetubi.flimbox.modules.search.view.OnUpdateKeyListener

class SearchHotAdapter(
    private val updateKeyListener: OnUpdateKeyListener,
    private val newsType: String
) : ListAdapter<String, RecyclerView.ViewHolder>(HotWordDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A single layout serves all rows, so viewType is ignored.
        val binding = ItemFlowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotWordViewHolder(binding, updateKeyListener, newsType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // Only HotWordViewHolder instances are bound, and every holder created above is one.
            if (holder is HotWordViewHolder) {
                holder.bind((it))
            }
        }
    }
}
