/*
 * Shows subscription products and lets the user buy, restore or manage them. onCreate reads
 * whether a back button is wanted, and onCreateView inflates the binding and wires the click
 * handlers. Then onViewCreated starts observing the task view model's SKU list and requests the
 * order list behind a loading dialog. When a non-empty SKU list arrives, a SubscriptionRepo is
 * built if BillingManager gave none, a SubscriptionViewModel is made from it, purchases are
 * observed and reported, the list adapter is set and the dialog closes. The fragment is its own
 * main-thread coroutine scope, used by the restore action.
 */
package com.evnovex.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.fastgo.sydialoglib.DialogUtil
import com.evnovex.BillingManager
import com.evnovex.SubscriptionRepo
import com.evnovex.SubscriptionViewModel
import com.evnovex.TaskViewModel
import com.evnovex.Utils
import com.evnovex.billing.BillingDataSource
import com.evnovex.billing.R
import com.evnovex.billing.databinding.FragmentSubscriptionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SubscriptionFragment : Fragment(),CoroutineScope by MainScope() {
    private var mDataBinding : FragmentSubscriptionBinding?= null
    private var mViewModel  : SubscriptionViewModel?= null
    /**
     * Starts from whatever BillingManager holds, and createObserver builds a new repo only while
     * this is still null.
     */
    var mSubRepo  : SubscriptionRepo?= BillingManager.getSubRepo()
    private val taskViewModel: TaskViewModel by viewModels()
    /**
     * Read from the "showBack" argument in onCreate and stays false when no arguments are set.
     */
    private var showBack : Boolean ?= false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            showBack = it.getBoolean("showBack")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_subscription, container,
            false
        )
        // Lets binding expressions observe LiveData against the view's lifecycle, so their updates
        // stop once the view is destroyed.
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        // Runs before onViewCreated, so the click handlers exist before mViewModel is created;
        // until then, the handlers that use it only reach it through safe calls.
        initView()
        return mDataBinding?.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createObserver()
        initData()
    }
    private fun initView() {
        mDataBinding?.let {
            if(showBack == true){
                it.ivBack.visibility= View.VISIBLE
            }else{
                it.ivBack.visibility= View.GONE
            }
            it.ivBack.setOnClickListener{
                requireActivity().onBackPressed()
            }
            // Shows a loading dialog, refreshes purchases inside this fragment's main scope, then
            // closes the dialog 500 ms later; the context is captured first so the delayed close
            // uses the same one.
            it.tvTapRestore.setOnClickListener{
                val ctx = requireContext()
                DialogUtil.createLoadingDialog(ctx)
                launch {
                    mSubRepo?.refreshPurchases()
                    Handler(Looper.getMainLooper()).postDelayed({
                        DialogUtil.closeLoadingDialog(ctx)
                    },500)
                }
            }
            it.tvCancelSub.setOnClickListener {
                // Asks the view model which of the current subscription SKUs are purchased. With
                // none, the plain subscriptions page opens; otherwise the first purchased SKU and
                // this app's package name are filled into the query.
                val purchased = mViewModel?.getPurchased(taskViewModel.subSkuList.value?.toTypedArray()!!)
                if(purchased == null || purchased.isEmpty()){
                    val cancelUrl = "https://play.google.com/store/account/subscriptions"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(cancelUrl)
                    startActivity(intent)
                }else{
                    val cancelUrl = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(String.format(cancelUrl,purchased.first(),AppUtils.getAppPackageName()))
                    startActivity(intent)
                }
            }
        }
    }
    private fun createObserver() {
        // Runs on each new SKU list, and an empty list is ignored, which leaves the loading dialog
        // from initData open.
        taskViewModel.subSkuList.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                // The data source receives the SKUs as the second of its three arrays, with empty
                // arrays for the others, and this fragment is passed in as well.
                if (mSubRepo == null){
                    mSubRepo = SubscriptionRepo(BillingDataSource.getInstance(requireActivity().application,
                        this, arrayOf(),it.toTypedArray(), arrayOf()),it,this)
                }
                // ViewModelProvider returns the existing view model on later emissions, so the
                // factory and its repo are used only the first time.
                mViewModel = ViewModelProvider(this, SubscriptionViewModel.SubscriptionViewModelFactory(
                    mSubRepo!!)
                ).get(SubscriptionViewModel::class.java)
                // Each purchase is logged, then sent with postSub only when
                // Utils.isReportOrderInfo returns false for it.
                mViewModel?.getPurchase()?.observe(viewLifecycleOwner) {
                    Log.i("BillingDataSource","purchase orderId:${it.orderId}")
                    if(!Utils.isReportOrderInfo(it)){
                        mViewModel?.postSub(it)
                    }
                }
                // The layout manager and adapter are set again from each non-empty SKU list.
                mDataBinding?.rvSubList?.let {rv ->
                    rv.layoutManager = LinearLayoutManager(requireContext())
                    rv.adapter = MakePurchaseAdapter(
                        it, mViewModel!!,this)
                }
                DialogUtil.closeLoadingDialog(requireContext())
            }
        }
    }
    /**
     * Opens the loading dialog that createObserver closes once a non-empty SKU list is observed.
     */
    private fun initData() {
        DialogUtil.createLoadingDialog(requireContext())
        taskViewModel.getOrderList()
    }
    /**
     * Does nothing until the view model exists, which happens only after the first non-empty SKU
     * list.
     */
    fun makePurchase(sku: String){
        mViewModel?.buySku(requireActivity(), sku)
    }
    /**
     * Unbinds and clears the binding so the fragment keeps no reference to the destroyed view
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        mDataBinding = null
    }
}
