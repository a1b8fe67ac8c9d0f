package com.evnovex.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evnovex.SubscriptionViewModel
import com.evnovex.billing.R
import com.evnovex.billing.databinding.ItemInventoryBinding

/**
 * One row per plan of the subscription screen. A family plan ("fam" SKUs) opens the family plan page,
 * where it is bought and its family managed; the other rows buy through the fragment.
 */
class MakePurchaseAdapter(
    private val skus: List<String>,
    private val viewModel: SubscriptionViewModel,
    private val fragment: SubscriptionFragment
) : RecyclerView.Adapter<MakePurchaseAdapter.ViewHolder>() {
    // One SkuDetails per plan: each builds its LiveData once.
    private val details = skus.associateWith { viewModel.getSkuDetails(it) }

    class ViewHolder(val binding: ItemInventoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemInventoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return ViewHolder(binding)
    }

    override fun getItemCount() = skus.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sku = skus[position]
        holder.binding.apply {
            this.sku = sku
            skuDetails = details[sku]
            viewModel = this@MakePurchaseAdapter.viewModel
            subFragment = fragment
            executePendingBindings()
            if (sku.startsWith("fam")) {
                val open = { _: android.view.View -> fragment.findNavController().navigate(R.id.action_nav_billing_subscription_to_subscribeFamilyFragment) }
                cvNoTrial.setOnClickListener(open)
                cvHaveTrial.setOnClickListener(open)
            }
        }
    }
}
