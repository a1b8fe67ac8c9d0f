/*
 * Tells DiffUtil when two MultiNewsInfo rows match, judged by itemType together with the ids of
 * both newsInfo and channelInfo.
 */
package com.vallaria.freetubi.flimbox.modules.search.adapter

import androidx.recyclerview.widget.DiffUtil

import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo

class MultiNewsInfoDiffCallback : DiffUtil.ItemCallback<MultiNewsInfo>() {

    /**
     * True only when itemType matches and both sides have non-null newsInfo and channelInfo with
     * equal ids; e.g. same type, news id "a" and channel id 3 on each side gives true, but a null
     * channelInfo on either side gives false, so that row is handled as removed and inserted.
     */
    override fun areItemsTheSame(oldItem: MultiNewsInfo, newItem: MultiNewsInfo): Boolean {
        return oldItem.itemType == newItem.itemType
                && (oldItem.newsInfo != null && newItem.newsInfo != null && oldItem.newsInfo?.id != null
                && oldItem.newsInfo!!.id.equals(newItem.newsInfo!!.id))
                && (oldItem.channelInfo != null && newItem.channelInfo != null && oldItem.channelInfo!!.id == newItem.channelInfo!!.id)
    }

    /**
     * Uses the same test as areItemsTheSame, so when DiffUtil calls it for a pair already judged
     * the same item, it returns true.
     */
    override fun areContentsTheSame(oldItem: MultiNewsInfo, newItem: MultiNewsInfo): Boolean {
        return oldItem.itemType == newItem.itemType
                && (oldItem.newsInfo != null && newItem.newsInfo != null && oldItem.newsInfo?.id != null
                && oldItem.newsInfo!!.id.equals(newItem.newsInfo!!.id))
                && (oldItem.channelInfo != null && newItem.channelInfo != null && oldItem.channelInfo!!.id == newItem.channelInfo!!.id)
    }
}
