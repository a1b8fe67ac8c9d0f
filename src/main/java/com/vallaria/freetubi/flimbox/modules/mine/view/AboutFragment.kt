/*
 * Sets up the About screen and handles the update check. It shows the installed version name and
 * wires the back, contact and share rows. The check-update row fetches the server's update info in
 * the view's lifecycle scope. isNewer then compares the server's versionName with the installed
 * one. A dialog offering the download appears only when the server's version is later and comes
 * with a URL; otherwise a toast says the app is current. The binding is held from onCreateView
 * until onDestroyView, where it is unbound and dropped.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.activity.FeedbackActivity
import com.vallaria.freetubi.flimbox.activity.ShareActivity
import com.vallaria.freetubi.flimbox.databinding.FragmentAboutBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.mine.repo.MineRepo
import com.vallaria.freetubi.flimbox.utils.ToastUtils
import com.vallaria.freetubi.flimbox.utils.Utils
import kotlinx.coroutines.launch

/** About the app: its version, the update check against the server's latest, contact and sharing. */
class AboutFragment : Fragment() {

    /**
     * Non-null only while the view exists, so onDestroyView can unbind it and the fragment does
     * not hold a destroyed view.
     */
    private var mDataBinding: FragmentAboutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentAboutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
        mDataBinding = binding
        val root = binding.root
        // Read once and used twice: for the label and as the installed side of the isNewer
        // comparison.
        val version = Utils.getAppVersionName(requireContext())
        // The ?. calls skip any view the layout lacks instead of throwing.
        root.findViewById<TextView>(R.id.tv_version)?.text = getString(R.string.version_name, version)
        root.findViewById<View>(R.id.iv_back)?.setOnClickListener { nav().navigateUp() }
        root.findViewById<View>(R.id.rl_contact)?.setOnClickListener { FeedbackActivity.startMe(requireContext()) }
        root.findViewById<View>(R.id.rl_share_app)?.setOnClickListener { ShareActivity.startMe(requireContext()) }
        root.findViewById<View>(R.id.rl_check_update)?.setOnClickListener {
            // Tied to the view's lifecycle, so leaving the screen cancels the request and no toast
            // or dialog runs against a destroyed view.
            viewLifecycleOwner.lifecycleScope.launch {
                val update = MineRepo.getUpdateInfo()
                // For example, server "1.9" against installed "1.10" makes isNewer false and shows
                // the toast. A later version with an empty appUrl also shows the toast, because
                // there is nothing to open.
                if (!isNewer(update.versionName, version) || TextUtils.isEmpty(update.appUrl)) {
                    ToastUtils.showToastCustom(requireContext(), R.string.latest_version)
                } else {
                    // A null content shows as empty text. The positive button hands appUrl to
                    // whatever app handles ACTION_VIEW for it.
                    MaterialDialog.Builder(requireContext()).title(getString(R.string.new_version, update.versionName))
                        .content(update.content ?: "").positiveText(R.string.update).negativeText(R.string.cancle)
                        .onPositive { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.appUrl))) }.show()
                }
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        mDataBinding = null
    }

    companion object {
        /** Whether a dotted version is later than another: "1.10" is later than "1.9". */
        fun isNewer(latest: String?, current: String): Boolean {
            // A null latest gives false at once. Each part that is not a number counts as 0, so
            // "2.0-beta" compares as [2, 0].
            val a = latest?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
            val b = current.split('.').map { it.toIntOrNull() ?: 0 }
            // The shorter list is padded with zeros. "1.2" against "1.2.0" never differs and ends
            // false, while "1.2.1" against "1.2" differs by 1 at the third part and returns true.
            for (i in 0 until maxOf(a.size, b.size)) {
                val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            // Equal versions are not newer.
            return false
        }
    }
}
