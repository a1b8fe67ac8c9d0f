/*
 * Binds one NewsInfo into an ItemComingSoonFilmBinding row, with AppConfig.isCanPlay deciding both
 * the ready badge and what a click does. Clicking a playable item opens its detail screen and then
 * calls DbUtils.removeReserveNews for its id. Any other item only shows a long toast.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemComingSoonFilmBinding
import com.vallaria.freetubi.flimbox.modules.mine.view.RemindMeFragmentDirections
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DbUtils

class FilmComingSoonViewHolder(private val binding: ItemComingSoonFilmBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            if (AppConfig.isCanPlay(binding.newsInfo?.id)){
                it.findNavController().navigate(RemindMeFragmentDirections.actionNavRemindMeToNavFilmDetail(binding.newsInfo!!))
                DbUtils.removeReserveNews(binding.newsInfo?.id)
            } else {
                ToastUtils.showLong(R.string.coming_soon_stay_tuned)
            }
        }
    }

    fun bind(item: NewsInfo, isSelect:Boolean) {
        binding.apply {
            newsInfo = item
            if (AppConfig.isCanPlay(item.id)){
                ivHaveReady.visibility = View.VISIBLE
            } else {
                ivHaveReady.visibility = View.GONE
            }
            ivChecked.isSelected = item.isSelect
            ivChecked.setOnClickListener {
                ivChecked.isSelected = !ivChecked.isSelected
                item.isSelect = ivChecked.isSelected
            }
            // This runs after the badge branch, so selection mode hides the badge even for a
            // playable item. For example, isCanPlay true with isSelect true leaves only the check
            // box visible.
            if (isSelect){
                ivChecked.visibility = View.VISIBLE
                ivHaveReady.visibility = View.GONE
            } else {
                ivChecked.visibility = View.GONE
            }
            // Applies newsInfo to the views now instead of on the next frame, so the row shows
            // this item's data right away.
            executePendingBindings()
        }
    }


}
