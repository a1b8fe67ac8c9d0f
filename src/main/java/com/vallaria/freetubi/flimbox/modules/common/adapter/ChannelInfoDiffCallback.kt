package com.vallaria.freetubi.flimbox.modules.common.adapter

import androidx.recyclerview.widget.DiffUtil

import com.vallaria.freetubi.flimbox.bean.ChannelInfo

/**
 * A channel is the same item when its tagId matches; its content when the title and image match too.
 */
class ChannelInfoDiffCallback : DiffUtil.ItemCallback<ChannelInfo>() {
    override fun areItemsTheSame(oldItem: ChannelInfo, newItem: ChannelInfo): Boolean {
        return oldItem.tagId == newItem.tagId
    }

    override fun areContentsTheSame(oldItem: ChannelInfo, newItem: ChannelInfo): Boolean {
        return oldItem.tagId == newItem.tagId && oldItem.title == newItem.title && oldItem.imgUrl == newItem.imgUrl
    }
}
