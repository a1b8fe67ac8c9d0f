/*
 * Shows family members in a RecyclerView, letting FamilyAccountDiffCallback work out row changes
 * when a new list is submitted. Every holder it creates gets the same showDelete flag and delete
 * listener.
 */
package com.evnovex.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evnovex.bean.FamilyAccountBean
import com.evnovex.billing.databinding.ItemFamilyAccountBinding

class FamilyAccountAdapter(private val showDelete: Boolean, private val deleteListener: OnFamilyDeleteClickListener) :
    ListAdapter<FamilyAccountBean, RecyclerView.ViewHolder>(FamilyAccountDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFamilyAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FamilyAccountViewHolder(binding, showDelete, deleteListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val familyMember = getItem(position)
        // A null item leaves the recycled row showing whatever it last held.
        if (null == familyMember) {
            return
        }

        // Only FamilyAccountViewHolder is bound; any other holder type is left untouched.
        when (holder) {
            is FamilyAccountViewHolder -> {
                holder.bind(familyMember)
            }
        }
    }
}
