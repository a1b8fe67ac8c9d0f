/*
 * Shows NewsInfo items as ItemMineRecentFilmBinding rows bound by MineRecentFilmViewHolder, with
 * list changes diffed by NewsInfoDiffCallback. Unlike the coming-soon adapters it has no selection
 * mode, so binding passes only the item.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemMineRecentFilmBinding
import com.vallaria.freetubi.flimbox.modules.common.adapter.NewsInfoDiffCallback

class MineRecentFilmListAdapter : ListAdapter<NewsInfo, RecyclerView.ViewHolder>(NewsInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMineRecentFilmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MineRecentFilmViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item or a holder of another type leaves the row unbound.
        val item = getItem(position) ?: return
        if (holder !is MineRecentFilmViewHolder) return
        holder.bind(item)
    }


}
