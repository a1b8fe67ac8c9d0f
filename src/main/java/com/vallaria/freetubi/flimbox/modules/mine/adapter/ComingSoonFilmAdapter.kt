/*
 * Shows NewsInfo items as ItemComingSoonFilmBinding rows bound by FilmComingSoonViewHolder,
 * diffing each submitted list with NewsInfoDiffCallback.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemComingSoonFilmBinding
import com.vallaria.freetubi.flimbox.modules.common.adapter.NewsInfoDiffCallback

class ComingSoonFilmAdapter : ListAdapter<NewsInfo, RecyclerView.ViewHolder>(NewsInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemComingSoonFilmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilmComingSoonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item or a holder of another type is skipped, so that row keeps whatever it last
        // showed.
        val item = getItem(position) ?: return
        if (holder !is FilmComingSoonViewHolder) return
        holder.bind(item,isSelect)
    }

    private var isSelect = false

    /**
     * Toggles selection mode for the whole list. The full refresh is needed because the flag is
     * not part of any NewsInfo that the diff compares.
     */
    fun toSelect(select:Boolean){
        isSelect = select
        notifyDataSetChanged()
    }
}
