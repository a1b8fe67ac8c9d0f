/*
 * Binds one NewsInfo into an ItemComingSoonFilmBinding row and opens its film detail screen from
 * the RemindMe screen on click. The ready badge follows AppConfig.isHd for the item's id. In
 * selection mode the badge is hidden and a check box shows the item's own isSelect flag. Tapping
 * the box flips that flag on the NewsInfo itself, so the choice survives recycling.
 */
package com.vallaria.freetubi.flimbox.modules.mine.adapter

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemComingSoonFilmBinding
import com.vallaria.freetubi.flimbox.modules.mine.view.RemindMeFragmentDirections
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DbUtils

class FilmCamRemindViewHolder(private val binding: ItemComingSoonFilmBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is set once per holder and reads binding.newsInfo at click time, so it acts on
     * whichever item was bound last.
     */
    init {
        binding.root.setOnClickListener {
            it.findNavController().navigate(RemindMeFragmentDirections.actionNavRemindMeToNavFilmDetail(binding.newsInfo!!))
            if (AppConfig.isHd(binding.newsInfo?.id)){
                DbUtils.removeCamRemindNews(binding.newsInfo?.id)
            }
        }
    }

    fun bind(item: NewsInfo, isSelect:Boolean) {
        binding.apply {
            newsInfo = item
            if (AppConfig.isHd(item.id)){
                ivHaveReady.visibility = View.VISIBLE
            } else {
                ivHaveReady.visibility = View.GONE
            }
            ivChecked.isSelected = item.isSelect
            ivChecked.setOnClickListener {
                ivChecked.isSelected = !ivChecked.isSelected
                item.isSelect = ivChecked.isSelected
            }
            if (isSelect){
                ivChecked.visibility = View.VISIBLE
                ivHaveReady.visibility = View.GONE
            } else {
                ivChecked.visibility = View.GONE
            }
            executePendingBindings()
        }
    }


}
