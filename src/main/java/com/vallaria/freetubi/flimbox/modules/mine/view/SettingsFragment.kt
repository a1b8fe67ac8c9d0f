/*
 * Wires the settings rows. The account row navigates to nav_mine, and the app lock and invite rows
 * each start their activity. The adult row is visible when the isShowChoose argument is set or
 * getPornSwitch() is non-zero. Its switch reads and writes the setting through getPronSwitch and
 * setPronSwitch, with 1 for on and 0 for off.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.activity.AppLockActivity
import com.vallaria.freetubi.flimbox.activity.SpreadActivity
import com.vallaria.freetubi.flimbox.databinding.FragmentSettingsBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.utils.AppConfig

/**
 * Settings: the account page, the app lock, invitations; where getPornSwitch() allows it, or with
 * isShowChoose (from the adult tab's "delete adult content"), also the switch for the adult tab.
 */
class SettingsFragment : Fragment() {

    private val args: SettingsFragmentArgs by navArgs()
    private var mDataBinding: FragmentSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentSettingsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        mDataBinding = binding
        val root = binding.root
        root.findViewById<View>(R.id.iv_back)?.setOnClickListener { nav().navigateUp() }
        root.findViewById<View>(R.id.rl_account)?.setOnClickListener { nav().navigate(R.id.nav_mine) }
        root.findViewById<View>(R.id.rl_app_lock)?.setOnClickListener { AppLockActivity.startMe(requireContext()) }
        root.findViewById<View>(R.id.rl_invite)?.setOnClickListener { SpreadActivity.startMe(requireContext()) }
        // For example, arriving with isShowChoose true shows the row even when getPornSwitch()
        // returns 0.
        root.findViewById<View>(R.id.rl_adult)?.visibility = if (args.isShowChoose || AppConfig.getPornSwitch() != 0) View.VISIBLE else View.GONE
        root.findViewById<SwitchCompat>(R.id.sw_adult)?.apply {
            // The checked state is set before the listener is attached, so showing the current
            // value does not write it back.
            isChecked = AppConfig.getPronSwitch() != 0
            // Each toggle is stored at once, with no confirmation step.
            setOnCheckedChangeListener { _, on -> AppConfig.setPronSwitch(if (on) 1 else 0) }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDataBinding?.unbind()
        mDataBinding = null
    }
}
