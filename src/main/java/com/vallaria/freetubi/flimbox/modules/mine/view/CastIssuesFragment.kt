/*
 * Shows the cast device as "model (service)", built from the navigation arguments. It sends that
 * string with the user's trimmed text through DataSource.postFeedback. Empty text is refused with
 * a hint before any request. A loading dialog covers the request; done then closes it and toasts
 * the result. The page navigates up only on a successful HTTP status.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.databinding.FragmentCastIssuesBinding
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Cast issues (from the cast screen's playback-problems dialog): what went wrong, sent as feedback
 * with the cast device's model and service; the page closes once the server has it.
 */
class CastIssuesFragment : Fragment() {

    private val args: CastIssuesFragmentArgs by navArgs()
    private var mDataBinding: FragmentCastIssuesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cast_issues, container, false)
        val root = mDataBinding!!.root
        // For example, modelName "Living Room TV" with serviceId "DLNA" gives "Living Room TV
        // (DLNA)". The same string is shown and sent.
        val device = String.format("%s (%s)", args.modelName, args.serviceId)
        // The !! calls throw if the layout lacks one of these views.
        root.findViewById<TextView>(R.id.tv_cast_device)!!.text = device
        root.findViewById<View>(R.id.iv_back)!!.setOnClickListener { nav().navigateUp() }
        root.findViewById<View>(R.id.tv_submit)!!.setOnClickListener {
            submit(root.findViewById<EditText>(R.id.et_feedback)!!.text.toString().trim(), device)
        }
        return root
    }

    private fun submit(content: String, device: String) {
        if (content.isEmpty()) {
            ToastUtils.showToastCustom(requireContext(), R.string.feedback_hint)
            return
        }
        DialogUtil.createCommitLoadingDialog(requireActivity())
        DataSource.postFeedback(content, device, object : Callback<Any> {
            // An HTTP error status is handled like a network failure.
            override fun onResponse(call: Call<Any>, response: Response<Any>) = done(response.isSuccessful)
            override fun onFailure(call: Call<Any>, t: Throwable) = done(false)
        })
    }

    private fun done(sent: Boolean) {
        // The answer can arrive after onDestroyView has cleared the binding. In that case the
        // dialog, toast and navigation are skipped.
        if (mDataBinding == null) return
        DialogUtil.closeLoadingDialog(requireActivity())
        ToastUtils.showToastCustom(requireContext(), if (sent) R.string.text_task_innovation else R.string.text_send_ver)
        // On failure the page stays open with the typed text, so the user can try again.
        if (sent) nav().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        mDataBinding = null
    }
}
