/*
 * Shows the family plan page from one FamilySubBean: onViewCreated requests it with a loading
 * dialog open, and show fills the plan list, account ID and family status from it. The
 * SubscriptionViewModel is built only on that first answer, because the family SKUs come from it,
 * and observeViewModel then hooks its purchase and account-ID streams. A tap on the manage button
 * either opens the family account screen or, for a caller in no family, asks for a new account ID,
 * whose answer opens that screen as organizer. Restore refreshes purchases on the main coroutine
 * scope.
 */
package com.evnovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovex.BillingManager
import com.evnovex.SubscriptionRepo
import com.evnovex.SubscriptionViewModel
import com.evnovex.TaskViewModel
import com.evnovex.Utils
import com.evnovex.bean.FamilySubBean
import com.evnovex.billing.BillingDataSource
import com.evnovex.billing.R
import com.evnovex.billing.databinding.FragmentSubscribeFamilyBinding
import com.evnovex.billing.databinding.ItemSubInfoBinding
import com.fastgo.sydialoglib.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The family plan page: the family plans to buy, the caller's account ID, and the caller's family,
 * which is managed on the family account screen or, for a caller in none, created here.
 */
class SubscribeFamilyFragment : Fragment(), CoroutineScope by MainScope() {
    /**
     * Non-null only between onCreateView and onDestroyView; show checks it because an answer can
     * arrive after the view is gone.
     */
    private var mDataBinding: FragmentSubscribeFamilyBinding? = null
    /**
     * Kept across view recreation, since it lives on the fragment rather than on the view.
     */
    private var mViewModel: SubscriptionViewModel? = null
    private val taskViewModel: TaskViewModel by viewModels()
    // Set while a family account is being created, so a kept account ID is not acted on twice.
    private var creating = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscribe_family, container, false)
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        mDataBinding?.run {
            ivBack.setOnClickListener { findNavController().navigateUp() }
            tvTapRestore.setOnClickListener {
                val ctx = requireContext()
                DialogUtil.createLoadingDialog(ctx)
                // Runs on the main thread; if no shared repo exists the dialog closes at once.
                launch {
                    BillingManager.getSubRepo()?.refreshPurchases()
                    DialogUtil.closeLoadingDialog(ctx)
                }
            }
        }
        return mDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskViewModel.familySub.observe(viewLifecycleOwner) { show(it) }
        // On first creation mViewModel is still null and this does nothing; after the view is
        // recreated it reattaches the observers to the new view lifecycle.
        observeViewModel()
        DialogUtil.createLoadingDialog(requireContext())
        taskViewModel.getFamilySub()
    }

    private fun show(bean: FamilySubBean?) {
        // Closed first, so the failure path and both early returns dismiss the dialog opened in
        // onViewCreated.
        DialogUtil.closeLoadingDialog(requireContext())
        val binding = mDataBinding ?: return
        if (bean == null) {
            Toast.makeText(requireContext(), R.string.billing_family_failed, Toast.LENGTH_SHORT).show()
            return
        }
        // A null list gives zero rows.
        val skus = bean.skuList ?: emptyList()
        if (mViewModel == null) {
            // A shared repo from BillingManager is used when present; otherwise one is built with
            // the family SKUs.
            val repo = BillingManager.getSubRepo() ?: SubscriptionRepo(BillingDataSource.getInstance(
                requireActivity().application, this, arrayOf(), skus.toTypedArray(), arrayOf()), skus, this)
            mViewModel = ViewModelProvider(this, SubscriptionViewModel.SubscriptionViewModelFactory(repo))
                .get(SubscriptionViewModel::class.java)
            // Needed here, since the call in onViewCreated ran while mViewModel was null.
            observeViewModel()
        }
        binding.rvSubList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSubList.adapter = PlanAdapter(skus, mViewModel!!)
        binding.tvUserId.text = getString(R.string.account_id) + bean.userId
        val inFamily = !bean.account.isNullOrEmpty()
        // master 1 means organizer; any other value shows member.
        binding.tvSubType.text = if (!inFamily) "" else getString(if (bean.master == 1) R.string.organizer_text else R.string.member_text)
        binding.tvFamilyMembers.text = if (inFamily) getString(R.string.billing_family_members, bean.members, bean.maxMember) else ""
        binding.tvManageAccount.setText(if (inFamily) R.string.manage_account else R.string.create_account)
        // Each show replaces this listener, so a tap acts on the latest bean.
        binding.tvManageAccount.setOnClickListener {
            if (inFamily) {
                openFamily(bean.master == 1)
            } else {
                DialogUtil.createLoadingDialog(requireContext())
                creating = true
                mViewModel?.getAccountId()
            }
        }
    }

    /** Paid family plans are posted as on the subscription screen; a created account opens the family screen. */
    private fun observeViewModel() {
        mViewModel?.getPurchase()?.observe(viewLifecycleOwner) {
            // Posts each purchase unless Utils.isReportOrderInfo returns true for it.
            if (!Utils.isReportOrderInfo(it)) mViewModel?.postSub(it)
        }
        mViewModel?.mAccountId?.observe(viewLifecycleOwner) {
            // A newly attached observer gets the last value the LiveData holds, so without this
            // guard an old account ID would reopen the family screen.
            if (!creating) return@observe
            creating = false
            DialogUtil.closeLoadingDialog(requireContext())
            if (it.isEmpty()) {
                Toast.makeText(requireContext(), R.string.billing_family_failed, Toast.LENGTH_SHORT).show()
            } else {
                // Opened with isMaster true, since the caller has just created the account.
                openFamily(true)
            }
        }
    }

    private fun openFamily(isMaster: Boolean) {
        findNavController().navigate(SubscribeFamilyFragmentDirections.actionSubscribeFamilyFragmentToNavBillingFamilyAccount(isMaster))
    }

    fun makePurchase(sku: String) {
        mViewModel?.buySku(requireActivity(), sku)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        // Dropped so a late show returns early instead of touching old views.
        mDataBinding = null
    }

    /** One row per family plan; a tap buys it through [makePurchase]. */
    private inner class PlanAdapter(private val skus: List<String>, private val viewModel: SubscriptionViewModel) :
        RecyclerView.Adapter<PlanAdapter.Holder>() {
        /**
         * Fetched once per SKU when the adapter is made, so rebinding a row reuses it.
         */
        private val details = skus.associateWith { viewModel.getSkuDetails(it) }

        inner class Holder(val binding: ItemSubInfoBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemSubInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.lifecycleOwner = viewLifecycleOwner
            return Holder(binding)
        }

        override fun getItemCount() = skus.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.apply {
                sku = skus[position]
                skuDetails = details[skus[position]]
                viewModel = this@PlanAdapter.viewModel
                subFragment = this@SubscribeFamilyFragment
                // Applies the values now rather than on the next frame, so a recycled row does not
                // show the previous plan.
                executePendingBindings()
            }
        }
    }
}
