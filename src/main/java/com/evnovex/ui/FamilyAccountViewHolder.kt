/*
 * Binds one family member row and forwards delete taps to the listener.
 */
package com.evnovex.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evnovex.bean.FamilyAccountBean
import com.evnovex.billing.databinding.ItemFamilyAccountBinding

class FamilyAccountViewHolder(
    private val binding: ItemFamilyAccountBinding,
    private val showDelete: Boolean,
    private val listener: OnFamilyDeleteClickListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once and reads the item currently bound, so a recycled holder
        // reports its present member.
        binding.ivDeleteAccount.setOnClickListener {
            binding.familyAccount?.let { listener.onDeleteClick(it) }
        }
    }

    fun bind(item: FamilyAccountBean) {
        binding.apply {
            familyAccount = item
            isShowDelete = showDelete
            // The icon shows only when deletion is allowed and the member's master field is not 1.
            ivDeleteAccount.visibility = if (showDelete && item.master != 1) View.VISIBLE else View.GONE
            executePendingBindings()
        }
    }
}
