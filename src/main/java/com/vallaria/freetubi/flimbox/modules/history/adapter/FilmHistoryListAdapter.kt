/*
 * Shows NewsInfo rows in a RecyclerView, letting the list's differ work out row changes and
 * creating a FilmHistoryViewHolder that carries the type string. Selection is stored on each
 * NewsInfo's isSelect flag, not in the adapter. The select-all methods rewrite that flag on every
 * item of the current list. setShowSelect only changes whether rows show their check image, and
 * every call to these methods triggers a full rebind.
 */
package com.vallaria.freetubi.flimbox.modules.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.ItemFilmHistoryBinding
import com.vallaria.freetubi.flimbox.modules.common.adapter.NewsInfoDiffCallback

/**
 * FilmHistoryViewHolder compares its type against these values to choose the detail navigation
 * action, so any other string makes row clicks do nothing.
 */
const val JUMP_TYPE_HISTORY = "HISTORY_JUMP"
const val JUMP_TYPE_FAVORITE = "FAVORITE_JUMP"

class FilmHistoryListAdapter(private val type: String) : ListAdapter<NewsInfo, RecyclerView.ViewHolder>(NewsInfoDiffCallback()) {
     private var isShowSelect = false
     /**
      * Remembers the last select-all state and is not updated when single rows are ticked; after
      * toSelectAll(true) and unticking one row, toSelectAll() clears every row.
      */
     private var isSelectAll: Boolean = false

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
          val itemBinding = ItemFilmHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
          return FilmHistoryViewHolder(itemBinding, type)
     }

     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
          getItem(position)?.let {
               if (holder is FilmHistoryViewHolder) {
                    holder.bind(it, isShowSelect)
               }
          }
     }

     /**
      * 全选/全不选
      */
     fun toSelectAll(selected: Boolean) {
          isSelectAll = selected
          currentList.forEach { newsInfo ->
               newsInfo.isSelect = selected
          }
          // Items are changed in place, so the differ sees no new list, and only a full rebind
          // refreshes the check marks.
          notifyDataSetChanged()
     }

     /**
      * 全选/全不选
      */
     fun toSelectAll() {
          isSelectAll = !isSelectAll
          currentList.forEach { newsInfo ->
               newsInfo.isSelect = isSelectAll
          }
          notifyDataSetChanged()
     }

     /**
      * 设置展示全选框
      * @param open Boolean 是否开启设置 是 true 否 false
      */
     fun setShowSelect(open: Boolean) {
          isShowSelect = open
          notifyDataSetChanged()
     }
}
