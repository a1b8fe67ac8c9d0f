/*
 * Lists NewsInfo items as ItemComingSoonFilmBinding rows, each bound by a FilmCamRemindViewHolder,
 * with submitted lists diffed by NewsInfoDiffCallback.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemComingSoonFilmBinding
import com.vallaria.freetubi.flimbox.modules.common.adapter.NewsInfoDiffCallback

class CamRemindFilmAdapter : ListAdapter<NewsInfo, RecyclerView.ViewHolder>(NewsInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemComingSoonFilmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilmCamRemindViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (holder !is FilmCamRemindViewHolder) return
        holder.bind(item,isSelect)
    }

    private var isSelect = false

    /**
     * Sets the selection-mode flag passed to every holder on bind. notifyDataSetChanged rebinds
     * all rows because the flag lives outside the items, so a list diff would never see it change.
     */
    fun toSelect(select:Boolean){
        isSelect = select
        notifyDataSetChanged()
    }

}
