/*
 * Binds one ChannelInfo into an actor portrait row and opens the collections list for that channel
 * when the row is tapped. The click listener is set once in init and reads binding.channelInfo at
 * click time, so it uses whichever item was bound last, and bind must run before any tap.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.databinding.ItemActorPortraitChannelBinding

class NewsDetailActorViewHolder(
        private val binding: ItemActorPortraitChannelBinding,
        private val newsType: String
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { v ->
            val bundle = Bundle()

            // Stored with putSerializable, so ChannelInfo has to be Serializable for the bundle to
            // accept it.
            bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", binding.channelInfo!!)
            bundle.putString("PARAM_COLLECTIONS_MOVIE_TYPE", newsType)

            // If no NavController is found for the view or the action is not valid from the
            // current destination, the error is printed and the tap does nothing.
            try {
                v.findNavController().navigate(
                        R.id.action_nav_film_detail_to_nav_movie_collections_list,
                        bundle
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun bind(item: ChannelInfo, newsType: String) {
        binding.channelInfo = item
        // FILM and any unrecognised type make the movie count row visible; only TV makes the TV
        // count row visible.
        if ("FILM" == newsType) {
            binding.llMovieCount.visibility = View.VISIBLE
        } else if ("TV" == newsType) {
            binding.llTvCount.visibility = View.VISIBLE
        } else {
            binding.llMovieCount.visibility = View.VISIBLE
        }
        // Applies the data-binding changes immediately rather than on the next frame, so the row
        // is laid out with the new item.
        binding.executePendingBindings()
    }
}
