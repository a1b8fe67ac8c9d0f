package com.vallaria.freetubi.flimbox.modules.common.adapter

import androidx.recyclerview.widget.DiffUtil
import com.vallaria.freetubi.flimbox.bean.NewsInfo

/** Items are the same when their ids are; their contents when title, cover and selection also agree. */
class NewsInfoDiffCallback : DiffUtil.ItemCallback<NewsInfo>() {
    override fun areItemsTheSame(oldItem: NewsInfo, newItem: NewsInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NewsInfo, newItem: NewsInfo): Boolean =
        oldItem.id == newItem.id && oldItem.title == newItem.title &&
                oldItem.thumbnailUrl == newItem.thumbnailUrl && oldItem.isSelect == newItem.isSelect
}
