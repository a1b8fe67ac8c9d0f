/*
 * Shows the family plan's members and lets a master add or delete members, while a non-master can
 * quit the plan. onCreateView inflates the data binding and wires the adapter and buttons, then
 * onViewCreated attaches LiveData observers and requests the member list. Each ViewModel request
 * opens a loading dialog first, and the familyMembers and exitFamilyPlan observers close it. The
 * navigation argument isMaster decides which buttons show, whether rows offer delete, and whether
 * a successful exit navigates back.
 */
package com.evnovex.ui

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fastgo.sydialoglib.DialogUtil
import com.evnovex.FamilyAccountViewModel
import com.evnovex.bean.FamilyAccountBean
import com.evnovex.billing.R
import com.evnovex.billing.databinding.FragmentFamilyAccountBinding

/**
 * A simple [Fragment] subclass.
 * Use the [FamilyAccountFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FamilyAccountFragment : Fragment() {

    private val mViewModel: FamilyAccountViewModel by viewModels()
    private val args: FamilyAccountFragmentArgs by navArgs()
    private var mDataBinding: FragmentFamilyAccountBinding? = null
    private var mAdapter: FamilyAccountAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_account, container, false)
        mDataBinding?.run {
            // Tying the binding to the view lifecycle, not the fragment's, stops layout LiveData
            // updates once the view is destroyed.
            this.lifecycleOwner = viewLifecycleOwner
        }
        initView()
        return mDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createObserver()
        initData()
    }

    private fun initView() {

        // isMaster doubles as showDelete, so only a master gets delete icons; a tap removes that
        // row's member by userId.
        mAdapter = FamilyAccountAdapter(args.isMaster, object : OnFamilyDeleteClickListener {
            override fun onDeleteClick(item: FamilyAccountBean) {
                DialogUtil.createLoadingDialog(requireContext())
                mViewModel.removeFamilyMember(item.userId)
            }
        })

        mDataBinding?.run {
            ivBack.setOnClickListener {
                findNavController().navigateUp()
            }
            rvAccountList.layoutManager = LinearLayoutManager(requireContext())
            rvAccountList.adapter = mAdapter

            tvAddAccount.setOnClickListener {
                findNavController().navigate(R.id.action_nav_billing_family_account_to_nav_billing_add_account)
            }

            tvQuitAccount.setOnClickListener {
                DialogUtil.createLoadingDialog(requireContext())
                mViewModel.getRemoveUser()
            }

            // Assigning the flags replaces the paint's existing flags with the underline flag
            // alone.
            tvFamilyWhat.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvFamilyWhat.setOnClickListener {
                findNavController().navigate(R.id.action_nav_billing_family_account_to_nav_billing_faq)
            }

            tvFamilyUpdate.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvFamilyUpdate.setOnClickListener {
                findNavController().navigate(R.id.action_nav_billing_family_account_to_nav_billing_faq)
            }

            // A master can add members but not quit; a member can quit but not add.
            if (args.isMaster) {
                tvAddAccount.visibility = View.VISIBLE
                tvQuitAccount.visibility = View.GONE
            } else {
                tvAddAccount.visibility = View.GONE
                tvQuitAccount.visibility = View.VISIBLE
            }
        }
    }

    private fun createObserver() {
        mViewModel.familyMembers.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                mAdapter?.submitList(list)
            }
            DialogUtil.closeLoadingDialog(requireContext())
        }
        mViewModel.laveFamilyMemberNumber.observe(viewLifecycleOwner) {
            // For example, a count of 3 gives the add_family_members string followed by " (3)".
            mDataBinding?.tvAddAccount?.text = getString(R.string.add_family_members) + " (" + it + ")"
        }

        mViewModel.exitFamilyPlan.observe(viewLifecycleOwner) {
            Log.e("BillingDataSource", "exit family plan: ${args.isMaster} result: $it")
            DialogUtil.closeLoadingDialog(requireContext())
            // Only a non-master member leaves the screen after exiting the plan
            if (!args.isMaster && it) {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Runs after the observers are attached in onViewCreated, so the member list result already
     * has an observer waiting.
     */
    private fun initData() {
        DialogUtil.createLoadingDialog(requireContext())
        mViewModel.getFamilyMembers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here lets the view be collected; the safe calls on mDataBinding
        // elsewhere then do nothing until the next onCreateView.
        mDataBinding?.unbind()
        mDataBinding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FamilyAccountFragment().apply {
                arguments = Bundle()
            }
    }
}
