package com.vallaria.freetubi.flimbox.utils

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.AlbumBean
import com.vallaria.freetubi.flimbox.bean.NewsInfo

@BindingAdapter("linearLayoutPercentWidth")
fun linearLayoutPercentWidth(view: View, percent: Float) {
    // The cast throws unless the view sits inside a LinearLayout.
    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
    layoutParams.width = (ScreenUtils.getScreenWidth() * percent).toInt()
    view.layoutParams = layoutParams
}

@BindingAdapter("relativeLayoutPercentWidth")
fun relativeLayoutPercentWidth(view: View, percent: Float) {
    // The cast throws unless the view sits inside a RelativeLayout.
    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
    layoutParams.width = (ScreenUtils.getScreenWidth() * percent).toInt()
    view.layoutParams = layoutParams
}

@BindingAdapter("newsInfoTitle")
fun newsInfoTitle(view: TextView, newsInfo: NewsInfo?) {
    // A null item leaves the previous text in place.
    if (newsInfo != null) {
        view.text = newsInfo.title
    }
}

@BindingAdapter("songCount")
fun songCount(view: TextView, albumInfo: AlbumBean?) {
    // The count is read from the songs saved under the playlist's name and type.
    if (albumInfo != null) {
        view.text = view.context.getString(R.string.song_count, DbUtils.countAlbumSong(albumInfo.albumName, albumInfo.type))
    }
}
