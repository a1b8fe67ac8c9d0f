/*
 * Binds one NewsInfo into an ItemMineRecentFilmBinding row and, on click, opens its film detail
 * screen through the main page's navigation action.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemMineRecentFilmBinding
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections

class MineRecentFilmViewHolder(private val binding: ItemMineRecentFilmBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // Any Throwable from the lookup or the navigation is printed and the click is ignored,
            // for instance when the current destination has no such action.
            try {
                it.findNavController().navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(binding.newsInfo!!))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun bind(item: NewsInfo) {
        binding.apply {
            newsInfo = item
            executePendingBindings()
        }
    }


}
