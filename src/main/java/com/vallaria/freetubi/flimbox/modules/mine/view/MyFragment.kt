/*
 * Shows the account page: a horizontal row of recently watched films, an account id title, a
 * red-point count badge, and a set of rows that either navigate elsewhere or run an action (clear
 * image cache, open an update link, switch language). onCreateView inflates the data-binding
 * layout, wires clicks in initView, attaches LiveData observers in createObserver, and only then
 * asks MyViewModel to load in initData, so the first values emitted already find observers. The
 * badge count comes from MainPageViewModel, which is scoped to the activity and shared with the
 * other fragments there. The recent list and account ids come from the fragment-scoped
 * MyViewModel. The binding exists only between onCreateView and onDestroyView.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.activity.MySpreadActivity
import com.vallaria.freetubi.flimbox.databinding.FragmentMyBinding
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.ext.loadListData
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel
import com.vallaria.freetubi.flimbox.modules.mine.adapter.MineRecentFilmListAdapter
import com.vallaria.freetubi.flimbox.modules.mine.viewmodel.MyViewModel
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.LocaleUtils
import com.vallaria.freetubi.flimbox.utils.Utils
import java.util.Locale

class MyFragment : Fragment() {

    private val mViewModel: MyViewModel by viewModels()
    /**
     * Activity-scoped, so this fragment sees the same mRedPoint value that other fragments of the
     * hosting activity set.
     */
    private val mMainPageViewModel: MainPageViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so callbacks
     * arriving without a view change nothing.
     */
    private var mDataBinding: FragmentMyBinding? = null
    private var mRecentFilmAdapter: MineRecentFilmListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false)
        // Ties binding updates to the view's lifecycle rather than the fragment's, which outlives
        // its view while on the back stack.
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }

    private fun initView() {
        mRecentFilmAdapter = MineRecentFilmListAdapter()
        mDataBinding?.apply {
            rvRecentList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            rvRecentList.adapter = mRecentFilmAdapter
            rlRecent.setOnClickListener {
                // NavController.navigate can throw, for example IllegalArgumentException when the
                // current destination has no such action, as after a fast double tap; each row
                // catches it so the tap does nothing instead of crashing.
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavHistoryPager())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // With the pay switch off the row is hidden and gets no click listener at all.
            if (AppConfig.getPaySwitch()) {
                rlSub.visibility = VISIBLE
                rlSub.setOnClickListener {
                    try {
                        val bundle = Bundle();
                        // Passed as an argument to the billing graph's start destination, which
                        // reads "showBack" under that key.
                        bundle.putBoolean("showBack", true)
                        nav().navigate(R.id.action_nav_main_page_to_billing_graph, bundle)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                rlSub.visibility = GONE
            }
            rlDownload.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavDownloadPager())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            rlCollection.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavFavoritePager())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            rlShare.setOnClickListener {
                MySpreadActivity.startMe(activity)
            }
            rlRemoveAds.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionGlobalNavShareGuide())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            rlSettings.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavSettings())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            rlFeedback.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavFeedback())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            rlAbout.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavAbout())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            rlCleanCache.setOnClickListener {
                MaterialDialog.Builder(requireContext()).onPositive { _, _ ->
                    Thread { com.bumptech.glide.Glide.get(APP.mContext).clearDiskCache() }.start()
                    ToastUtils.showLong(R.string.removed_successfully)
                }.title(R.string.clear_cache).content(R.string.clear_cache_content).positiveText(android.R.string.ok).negativeText(R.string.cancle).show()
            }
            ivSearch.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("FILM",null))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            rlUpdate.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mViewModel.getUpdateUrl()))
                // NEW_TASK lets the view intent start even when the context used for the launch is
                // not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityUtils.startActivity(intent)
            }

            rlRemindMe.setOnClickListener {
                try {
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavRemindMe())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            rlChangeLanguage.setOnClickListener {
                // The labels and the lookup below both come from getLocaleList, so the chosen
                // index maps to the same locale; -1 preselects no item.
                MaterialDialog.Builder(requireContext()).title("Language").items(LocaleUtils.getLocaleList().map { locale -> LocaleUtils.getLocaleStr(locale) }).itemsCallbackSingleChoice(-1) { dialog, itemView, which, text ->
                    if (which != -1) {
                        val locale = LocaleUtils.getLocaleList()[which]
                        // Example: picking a language-only locale such as "es" on a device whose
                        // current country is "MX" saves es_MX.
                        if (locale.country.isEmpty()) {
                            // A language without a country takes the device's current country
                            val country = APP.mContext.resources.configuration.locale.country
                            AppConfig.saveUserLocale(Locale(locale.language, country))
                            try {
                                // Only on this branch the shared "locale" entry in
                                // DataSource.common is refreshed and the cached "TOKEN" is
                                // blanked; failures are printed and the relaunch still happens.
                                DataSource.common.put("locale", Utils.getLocale(APP.getAppContext()))
                                CacheDiskStaticUtils.put("TOKEN", "")
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        } else {
                            AppConfig.saveUserLocale(locale)
                        }
                        // Restarts the app so the saved locale is applied from startup.
                        AppUtils.relaunchApp()
                    }
                    true
                }.positiveText("Ok").show()
            }
        }
    }

    private fun createObserver() {
        mViewModel.mMovieRecentList.observe(viewLifecycleOwner) { state ->
            if (!state.listData.isNullOrEmpty()) {
                loadListData(state, mRecentFilmAdapter, null)
            }
        }
        mMainPageViewModel.mRedPoint.observe(viewLifecycleOwner) { number ->
            if (number in 1..99) {
                mDataBinding?.apply {
                    // tvRedPoint is nullable in the binding, so the badge is updated only when the
                    // layout has that view.
                    tvRedPoint?.let {
                        it.text = number.toString()
                        it.visibility = VISIBLE
                    }
                }
            } else if (number > 99) {
                mDataBinding?.apply {
                    tvRedPoint?.let {
                        it.text = "..."
                        it.visibility = VISIBLE
                    }
                }
            } else {
                mDataBinding?.apply { tvRedPoint?.visibility = GONE }
            }
        }
        // Both accountId and mUserId write the same title, so whichever emits a non-empty id last
        // decides the text.
        mViewModel.accountId.observe(viewLifecycleOwner) { uid ->
            if (!TextUtils.isEmpty(uid)) {
                mDataBinding?.apply {
                    tvCreateAccount.visibility = GONE
                    tvTitle.text = getString(R.string.account_id) + uid.toString()
                }
            }
            // Runs on every emission, empty id included, so the loading dialog closes even when no
            // account id came back.
            DialogUtil.closeLoadingDialog(requireActivity())
        }
        mViewModel.mUserId.observe(viewLifecycleOwner) { userId ->
            if (!TextUtils.isEmpty(userId)) {
                mDataBinding?.apply {
                    tvCreateAccount.visibility = GONE
                    tvTitle.text = getString(R.string.account_id) + userId.toString()
                }
            }
        }
    }

    private fun initData() {
        // Called after createObserver so the results posted by these three loads reach the
        // observers.
        mViewModel.initData()
        mViewModel.getUserInfo()
        mViewModel.getRecentFilmList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unbind drops the binding's observers; nulling the field makes any later callback skip
        // view updates.
        mDataBinding?.unbind()
        mDataBinding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyFragment {
            val fragment = MyFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
