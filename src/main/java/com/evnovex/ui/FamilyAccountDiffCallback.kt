package com.evnovex.ui

import androidx.recyclerview.widget.DiffUtil
import com.evnovex.bean.FamilyAccountBean

/** Members are the same row by user id; a row is redrawn when its role or device changes. */
class FamilyAccountDiffCallback : DiffUtil.ItemCallback<FamilyAccountBean>() {
    override fun areItemsTheSame(oldItem: FamilyAccountBean, newItem: FamilyAccountBean) = oldItem.userId == newItem.userId

    override fun areContentsTheSame(oldItem: FamilyAccountBean, newItem: FamilyAccountBean) =
        oldItem.master == newItem.master && oldItem.deviceName == newItem.deviceName
}
