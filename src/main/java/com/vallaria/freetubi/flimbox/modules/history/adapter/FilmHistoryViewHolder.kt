/*
 * Renders one film row from a data-binding layout and opens the film detail screen when the row is
 * clicked. The click listener is attached once in init and reads binding.newInfo at click time. It
 * therefore acts on whichever item was bound last, even after the holder is recycled. bind can
 * show a check image that flips the bound item's isSelect, the same flag the adapter's select-all
 * methods set.
 */
package com.vallaria.freetubi.flimbox.modules.history.adapter

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilmHistoryBinding
import com.vallaria.freetubi.flimbox.modules.favorite.view.FavoritePagerFragmentDirections
import com.vallaria.freetubi.flimbox.modules.history.view.HistoryPagerFragmentDirections
import java.io.Serializable

class FilmHistoryViewHolder(private val binding: ItemFilmHistoryBinding, private val type: String) : RecyclerView.ViewHolder(binding.root) {

     init {
          binding.root.setOnClickListener {
               try {
                    Bundle().putSerializable("PARAM_MOVIE_INFO", binding.newInfo as Serializable?)
                    if (type == JUMP_TYPE_HISTORY) {
                         // newInfo!! throws if the row is clicked before any bind; catching
                         // Throwable swallows that and any navigation error, which are only
                         // printed.
                         it.findNavController().navigate(HistoryPagerFragmentDirections.actionNavHistoryPagerToNavFilmDetail(binding.newInfo!!))
                    } else if (type == JUMP_TYPE_FAVORITE) {
                         it.findNavController().navigate(FavoritePagerFragmentDirections.actionNavFavoritePagerToNavFilmDetail(binding.newInfo!!))
                    }
               } catch (ignore: Throwable) {
                    ignore.printStackTrace()
               }
          }
     }

     fun bind(item: NewsInfo, showSelect: Boolean) {
          binding.newInfo = item
          if (showSelect) {
               binding.ivChecked.visibility = View.VISIBLE
          } else {
               binding.ivChecked.visibility = View.GONE
          }
          binding.ivChecked.isSelected = item.isSelect
          // The listener is replaced on every bind so a recycled holder toggles the item it now
          // shows, not an earlier one.
          binding.ivChecked.setOnClickListener {
               binding.ivChecked.isSelected = !binding.ivChecked.isSelected
               item.isSelect = binding.ivChecked.isSelected
          }
          // Applies the binding immediately so a recycled row does not briefly show the previous
          // item's data.
          binding.executePendingBindings()
     }

}
