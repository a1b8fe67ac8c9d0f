/*
 * Joins the app version, the cached CHANNEL_ID, the trimmed text and the contact into one string
 * through the R.string.flashlight_path format. It sends that string with MineRepo.sendFeedback in
 * the view's lifecycle scope. Empty text is refused with a hint before anything is sent. A loading
 * dialog covers the request. Success toasts and navigates up; failure toasts and keeps the input.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.databinding.FragmentFeedbackBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.mine.repo.MineRepo
import com.vallaria.freetubi.flimbox.utils.ToastUtils
import com.vallaria.freetubi.flimbox.utils.Utils
import kotlinx.coroutines.launch

/**
 * The My page's feedback: what went wrong and an optional contact, sent with the app's version and
 * channel; the page closes once the server has it.
 */
class FeedbackFragment : Fragment() {

    private var mDataBinding: FragmentFeedbackBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, container, false)
        mDataBinding?.apply {
            ivBack.setOnClickListener { nav().navigateUp() }
            // Only the feedback text is required. An empty contact is sent as an empty string.
            tvSubmit.setOnClickListener { submit(etFeedback.text.toString().trim(), etFeedbackContact.text.toString().trim()) }
        }
        return mDataBinding?.root
    }

    private fun submit(content: String, contact: String) {
        if (content.isEmpty()) {
            ToastUtils.showToastCustom(requireContext(), R.string.feedback_hint)
            return
        }
        val feedback = getString(R.string.flashlight_path, Utils.getAppVersionName(requireContext()),
            APP.mACache.getAsString("CHANNEL_ID") ?: "", content, contact)
        DialogUtil.createCommitLoadingDialog(requireActivity())
        // Scoped to the view, so no toast or navigation follows once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val sent = MineRepo.sendFeedback(feedback)
            DialogUtil.closeLoadingDialog(requireActivity())
            if (sent) {
                ToastUtils.showToastCustom(requireContext(), R.string.text_task_innovation)
                nav().navigateUp()
            } else {
                ToastUtils.showToastCustom(requireContext(), R.string.text_send_ver)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        mDataBinding = null
    }
}
