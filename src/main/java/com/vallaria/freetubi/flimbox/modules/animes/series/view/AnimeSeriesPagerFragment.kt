/*
 * Hosts the anime-series tab pager. It builds one page per top channel (a FeaturedFragment for tag
 * 10201, an AnimeSeriesFilterFragment for 10200) and wires the toolbar's navigation buttons, a
 * filter bottom sheet and a rotating search hint. Its AnimeSeriesPagerViewModel is shared with the
 * filter page, which gets it through requireParentFragment, so the sheet's choices in
 * conditionMapCache and its setConditionMap call reach that page. onCreateView wires listeners,
 * then observers, then starts the top-channel, condition and hot-word requests. Their observers
 * build the tabs, fill the sheet and show the hint. The saved media type follows the selected tab
 * and decides whether the filter button is shown.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.ad.AdsManager
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager
import com.vallaria.freetubi.flimbox.databinding.FlimFilterBottomSheetBinding
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesPagerBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel.AnimeSeriesPagerViewModel
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilterListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.view.FeaturedFragment
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.view.FixedHeightBottomSheetDialog
import com.zhy.view.flowlayout.TagFlowLayout
import timber.log.Timber

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AnimeSeriesPagerFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var mDataBinding: FragmentAnimeSeriesPagerBinding? = null

    /**
     * Binding of the most recently opened filter sheet. It is null until the filter button is
     * first clicked, and while it is null the condition observer skips filling the sheet.
     */
    private var mBottomSheetDataBinding: FlimFilterBottomSheetBinding? = null

    private val mViewModel: AnimeSeriesPagerViewModel by viewModels()

    /**
     * The top-channel observer fills the pages and their titles in step, so index i of each list
     * belongs to the same tab. onPageSelected reads this list by page index.
     */
    private val mFragmentList = ArrayList<Fragment>()

    private val mTitleList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_anime_series_pager, container, false)
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.MOVIE)
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }

    private fun initView() {
        if (mDataBinding != null) {
            mDataBinding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Timber.i("onPageScrolled $position")
                }

                // Maps the page to a media type and saves it. A FeaturedFragment page gives 10201
                // and hides the filter button, and a filter page gives 10200 and shows it. A page
                // of any other type counts as 10201 with the button hidden.
                override fun onPageSelected(position: Int) {
                    Timber.i("onPageSelected $position")
                    val fragment = mFragmentList[position]
                    var mediaType: Int
                    if (fragment is FeaturedFragment) {
                        mediaType = 10201
                        mDataBinding?.ibAllChannel?.visibility = View.GONE
                        DataReportUtils.postReport("TOP_BUTTON", "ANIME_TV", null, 0, 0L, "featured")
                    } else if (fragment is AnimeSeriesFilterFragment) {
                        mediaType = 10200
                        mDataBinding?.ibAllChannel?.visibility = View.VISIBLE
                        DataReportUtils.postReport("TOP_BUTTON", "ANIME_TV", null, 0, 0L, "filter")
                    } else {
                        mDataBinding?.ibAllChannel?.visibility = View.GONE
                        mediaType = 10201
                    }
                    mViewModel.saveMediaType(mediaType)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    Timber.i("onPageScrollStateChanged $state")
                }
            })

            // NavController.navigate throws when the action is not reachable from the current
            // destination. The try block keeps such a click from crashing, and the download,
            // history and favorite buttons below do the same.
            mDataBinding!!.ivMine.setOnClickListener {
                try {
                    nav().navigate(R.id.action_nav_music_audio_channel_to_nav_music_audio_album_list)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Opens search with the hint now shown as the keyword, while the search icon below
            // opens it with no keyword.
            mDataBinding!!.tvSearchWord.setOnClickListener {
                nav().navigate(
                    MainPageFragmentDirections.actionNavMainPageToNavSearch(
                        "ANIMESTV",
                        mDataBinding!!.tvSearchWord.text.toString()
                    )
                )
            }

            mDataBinding!!.ivDownload.setOnClickListener {
                try {
                    nav().navigate(R.id.action_nav_movie_connect_cast_to_nav_cast_issues)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            mDataBinding!!.ivHistory.setOnClickListener {
                try {
                    nav().navigate(R.id.action_nav_music_audio_album_list_to_nav_song_list)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            mDataBinding!!.ivFavorite.setOnClickListener {
                try {
                    nav().navigate(R.id.action_nav_movie_featured_channel_list_to_nav_movie_collections_list)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }

            // The subscription button is shown only when both the pay and the ad switches are on.
            // It opens the subscription page with showBack set to true.
            if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
                mDataBinding!!.ivSub.visibility = View.VISIBLE
                val bundle = Bundle()
                bundle.putBoolean("showBack", true)
                mDataBinding!!.ivSub.setOnClickListener { nav().navigate(R.id.action_nav_main_page_to_nav_subscription, bundle) }
            } else {
                mDataBinding!!.ivSub.visibility = View.GONE

            }

            // Each click inflates a new sheet binding and dialog, replacing the previous binding.
            // It then asks for the conditions again so the mFilmCondition observer fills this
            // sheet.
            mDataBinding!!.ibAllChannel.setOnClickListener {
                if (mViewModel.mConditionMap.value == null) {
                    mViewModel.mConditionMap.value = HashMap()
                }
                mBottomSheetDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.flim_filter_bottom_sheet, null, false)
                // The dialog height is 70% of the screen, e.g. 1400 px on a 2000 px screen, and
                // toInt drops any fraction.
                val bottomSheetDialog = FixedHeightBottomSheetDialog(requireActivity(), (ScreenUtils.getScreenHeight() * 0.7).toInt())
                if (mBottomSheetDataBinding != null) {
                    bottomSheetDialog.setContentView(mBottomSheetDataBinding!!.root)
                    // Applying pushes conditionMapCache through setConditionMap, which the filter
                    // page observes in order to reload. The loading dialog opened here is closed
                    // by that page's observer.
                    mBottomSheetDataBinding!!.tvFilterNow.setOnClickListener {
                        DialogUtil.createLoadingDialog(requireActivity())
                        mViewModel.setConditionMap(mViewModel.conditionMapCache)
                        bottomSheetDialog.dismiss()
                    }
                    // Choices are written into conditionMapCache as soon as a tag is tapped, so
                    // Cancel closes the sheet without a reload but the chosen values stay in the
                    // cache.
                    mBottomSheetDataBinding!!.tvCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                    // Only the TV type is offered in this sheet, and it is selected.
                    mBottomSheetDataBinding!!.tvTypeMovie.visibility = View.GONE
                    mBottomSheetDataBinding!!.tvTypeMovie.setSelected(false)
                    mBottomSheetDataBinding!!.tvTypeTv.setSelected(true)
                    // This dialog is closed by the mFilmCondition observer when the conditions
                    // arrive.
                    DialogUtil.createLoadingDialog(requireActivity())
                    mViewModel.getFilmCondition(10200)
                    bottomSheetDialog.show()
                }

            }
            mDataBinding!!.searchIcon.setOnClickListener {
                val navHostFragment = NavHostFragment.findNavController(this)
                navHostFragment.navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("ANIMESTV", null))
                DataReportUtils.postReport("SEARCH", "ANIME_TV", null, 0, 0L, null)
            }
        }
    }

    private fun createObserver() {
        // Rebuilds both lists from scratch on each emission. The first channel's tag becomes the
        // saved media type. Tags other than 10201 and 10200 are skipped, so the two lists stay the
        // same length. An empty list gives two default tabs, filter first, titled from string
        // resources.
        mViewModel.mAnimeSeriesTopChannel.observe(
            viewLifecycleOwner
        ) { animesTopChannelBeans ->
            mFragmentList.clear()
            mTitleList.clear()
            if (!animesTopChannelBeans.isEmpty()) {
                mViewModel.saveMediaType(animesTopChannelBeans.first().tagId)
                for (animesTopChannelBean in animesTopChannelBeans) {
                    when (animesTopChannelBean.tagId) {
                        10201 -> {
                            mFragmentList.add(FeaturedFragment.newInstance("ANIMESTV", 10201))
                            mTitleList.add(animesTopChannelBean.title)
                        }
                        10200 -> {
                            mFragmentList.add(AnimeSeriesFilterFragment())
                            mTitleList.add(animesTopChannelBean.title)
                        }
                        else -> {
                        }
                    }
                }
            } else {
                mFragmentList.add(AnimeSeriesFilterFragment())
                mFragmentList.add(FeaturedFragment.newInstance("ANIMESTV", 10201))
                mTitleList.add(getString(R.string.brvah_loading))
                mTitleList.add(getString(R.string.buy_vip))
            }
            if (mDataBinding != null) {
                // A new adapter is set on each emission and built from the current lists.
                mDataBinding!!.viewPager.setAdapter(CustomAdapterViewPager(childFragmentManager, mFragmentList, mTitleList))
                // Keeps every page alive off screen, so the filter page keeps its view, adapter
                // and observers when the user swipes away.
                mDataBinding!!.viewPager.setOffscreenPageLimit(mFragmentList.size)
                mDataBinding!!.tabLayout.setupWithViewPager(mDataBinding!!.viewPager)
            }
            // Sets the filter button for the saved type, e.g. a first channel of 10200 shows it.
            // Other values leave the button as it was.
            when (mViewModel.getMediaType()) {
                10201 -> mDataBinding?.ibAllChannel?.visibility = View.GONE
                10200 -> mDataBinding?.ibAllChannel?.visibility = View.VISIBLE
            }
            // Closes the dialog opened in initData.
            DialogUtil.closeLoadingDialog(requireActivity())
        }

        // Fills the sheet's four tag groups from the condition list, one for each key: region,
        // filmType, year and sortOrder. Other keys are ignored. If no sheet has been opened yet,
        // only the dialog is closed.
        mViewModel.mFilmCondition.observe(
            viewLifecycleOwner
        ) { filmConditionBeans ->
            DialogUtil.closeLoadingDialog(requireActivity())
            if (filmConditionBeans != null && filmConditionBeans.size > 0) {
                for (conditionBean in filmConditionBeans) {
                    when (conditionBean.key) {
                        "region" -> {
                            //设置国家区域
                            val mRegion: MutableList<String?> = ArrayList()
                            // Only entries with a non-empty key are shown, and regions1 keeps them
                            // in the same order as mRegion, so a selected index i maps to
                            // regions1[i]. E.g. entries keyed "", "A", "B" give the labels A and
                            // B, and picking B stores the value of the third entry.
                            val regions1 = conditionBean.value.filter { !TextUtils.isEmpty(it.key) }
                            for (regionsBean in conditionBean.value) {
                                if (!TextUtils.isEmpty(regionsBean.key)) {
                                    mRegion.add(regionsBean.key)
                                }
                            }
                            if (mBottomSheetDataBinding != null) {

                                mBottomSheetDataBinding!!.tfFilmCountries.setAdapter(FilterListAdapter(requireActivity(), mRegion))
                                // At most one tag can be chosen. Choosing one stores that entry's
                                // value under region in conditionMapCache at once, and clearing
                                // the choice removes the key.
                                mBottomSheetDataBinding!!.tfFilmCountries.setMaxSelectCount(1)
                                mBottomSheetDataBinding!!.tfFilmCountries.setOnSelectListener(TagFlowLayout.OnSelectListener {
                                    val objects = it.toTypedArray()
                                    if (objects.size > 0) {
                                        mViewModel.conditionMapCache.put("region", regions1[objects[0]].value)
                                    } else {
                                        mViewModel.conditionMapCache.remove("region")
                                    }
                                })
                                // The stored region is shown as selected by matching its value
                                // against regions1. When nothing is stored, the first tag is
                                // preselected.
                                val setValue = mViewModel.conditionMapCache["region"]
                                if (!TextUtils.isEmpty(setValue)) {
                                    val size = mRegion.size
                                    for (i in 0 until size) {
                                        if (setValue == regions1[i].value) {
                                            mBottomSheetDataBinding!!.tfFilmCountries.adapter.setSelectedList(i)
                                        }
                                    }
                                } else {
                                    mBottomSheetDataBinding!!.tfFilmCountries.adapter.setSelectedList(0)
                                }
                            }
                        }
                        "filmType" -> {
                            //设置影片类型
                            val mType: MutableList<String?> = ArrayList()
                            // Same pattern for filmType in the genre group: filmTypes stays
                            // index-aligned with mType, and a choice is written to
                            // conditionMapCache at once.
                            val filmTypes = conditionBean.value.filter { !TextUtils.isEmpty(it.key) }
                            for (filmTypesBean in conditionBean.value) {
                                if (!TextUtils.isEmpty(filmTypesBean.key)) {
                                    mType.add(filmTypesBean.key)
                                }
                            }
                            if (mBottomSheetDataBinding != null) {

                                mBottomSheetDataBinding!!.tfFilmGenres.setAdapter(FilterListAdapter(requireActivity(), mType))
                                mBottomSheetDataBinding!!.tfFilmGenres.setMaxSelectCount(1)
                                mBottomSheetDataBinding!!.tfFilmGenres.setOnSelectListener(TagFlowLayout.OnSelectListener {
                                    val objects = it.toTypedArray()
                                    if (objects.size > 0) {
                                        mViewModel.conditionMapCache.put("filmType", filmTypes[objects[0]].value)
                                    } else {
                                        mViewModel.conditionMapCache.remove("filmType")
                                    }
                                })
                                val setValue = mViewModel.conditionMapCache["filmType"]
                                if (!TextUtils.isEmpty(setValue)) {
                                    val size = mType.size
                                    for (i in 0 until size) {
                                        if (setValue == filmTypes[i].value) {
                                            mBottomSheetDataBinding!!.tfFilmGenres.adapter.setSelectedList(i)
                                        }
                                    }
                                } else {
                                    mBottomSheetDataBinding!!.tfFilmGenres.adapter.setSelectedList(0)
                                }
                            }
                        }
                        "year" -> {
                            //设置发布年份
                            val mYear: MutableList<String?> = ArrayList()
                            // Same pattern for year in the release group, with yearsBeans
                            // index-aligned with mYear.
                            val yearsBeans = conditionBean.value.filter { !TextUtils.isEmpty(it.key) }
                            for (yearsBean in conditionBean.value) {
                                if (!TextUtils.isEmpty(yearsBean.key)) {
                                    mYear.add(yearsBean.key)
                                }
                            }
                            if (mBottomSheetDataBinding != null) {

                                mBottomSheetDataBinding!!.tfFilmReleaseIn.setAdapter(FilterListAdapter(requireActivity(), mYear))
                                mBottomSheetDataBinding!!.tfFilmReleaseIn.setMaxSelectCount(1)
                                mBottomSheetDataBinding!!.tfFilmReleaseIn.setOnSelectListener(TagFlowLayout.OnSelectListener {
                                    val objects = it.toTypedArray()
                                    if (objects.size > 0) {
                                        mViewModel.conditionMapCache.put("year", yearsBeans[objects[0]].value)
                                    } else {
                                        mViewModel.conditionMapCache.remove("year")
                                    }
                                })
                                val setValue = mViewModel.conditionMapCache["year"]
                                if (!TextUtils.isEmpty(setValue)) {
                                    val size = mYear.size
                                    for (i in 0 until size) {
                                        if (setValue == yearsBeans[i].value) {
                                            mBottomSheetDataBinding!!.tfFilmReleaseIn.adapter.setSelectedList(i)
                                        }
                                    }
                                } else {
                                    mBottomSheetDataBinding!!.tfFilmReleaseIn.adapter.setSelectedList(0)
                                }
                            }
                        }
                        "sortOrder" -> {
                            //设置排列方式
                            val mSortBy: MutableList<String?> = ArrayList()
                            // Same pattern for sortOrder in the composite group. With no stored
                            // order, the first option is preselected.
                            val sortOrders = conditionBean.value.filter { !TextUtils.isEmpty(it.key) }
                            for (sortOrderBean in conditionBean.value) {
                                if (!TextUtils.isEmpty(sortOrderBean.key)) {
                                    mSortBy.add(sortOrderBean.key)
                                }
                            }
                            if (mBottomSheetDataBinding != null) {

                                mBottomSheetDataBinding!!.tfFilmComposite.setAdapter(FilterListAdapter(requireActivity(), mSortBy))
                                mBottomSheetDataBinding!!.tfFilmComposite.setMaxSelectCount(1)
                                mBottomSheetDataBinding!!.tfFilmComposite.setOnSelectListener(TagFlowLayout.OnSelectListener {
                                    val objects = it.toTypedArray()
                                    if (objects.size > 0) {
                                        mViewModel.conditionMapCache.put("sortOrder", sortOrders[objects[0]].value)
                                    } else {
                                        mViewModel.conditionMapCache.remove("sortOrder")
                                    }
                                })
                                val setValue = mViewModel.conditionMapCache["sortOrder"]
                                if (!TextUtils.isEmpty(setValue)) {
                                    val size = mSortBy.size
                                    for (i in 0 until size) {
                                        if (setValue == sortOrders[i].value) {
                                            mBottomSheetDataBinding!!.tfFilmComposite.adapter.setSelectedList(i)
                                        }
                                    }
                                } else {
                                    mBottomSheetDataBinding!!.tfFilmComposite.adapter.setSelectedList(0)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        mViewModel.mHotData.observe(
            viewLifecycleOwner
        ) { strings ->
            if (strings != null && strings.size > 0) {
                // The hot-word rotation moves on one place from the stored index and wraps to 0
                // once it reaches the list size. With 3 words, a stored 0 shows strings[1], and a
                // stored 3 gives 4, which wraps to strings[0]. coerceAtMost keeps the index
                // inside the list.
                var index = AppConfig.getSearchKeyIndex() + 1
                if (index >= strings.size) {
                    index = 0
                    AppConfig.saveSearchKeyIndex(0)
                }
                var keyWord = strings[(strings.size - 1).coerceAtMost(index)]
                if (!TextUtils.isEmpty(keyWord)) {
                    mDataBinding?.tvSearchWord?.let {
                        it.text = keyWord
                        AppConfig.saveSearchKeyIndex(index)
                    }
                }
                // After the first word is shown, startHandler is called. From then on, each index
                // emitted by mSearchKeyIndex moves the hint the same way.
                mViewModel.startHandler()
            }
        }
        // Shows the word after the emitted index and wraps to 0. E.g. with 4 words, an emitted 1
        // shows strings[2], and an emitted 3 gives 4, which wraps to strings[0] and saves 0.
        // Nothing happens until mHotData holds words, and the index is saved only when the word is
        // non-empty.
        mViewModel.mSearchKeyIndex.observe(
            viewLifecycleOwner
        ) { integer ->
            var index = integer + 1
            val strings = mViewModel.mHotData.value
            if (strings != null && strings.size > 0) {
                if (index >= strings.size) {
                    index = 0
                    AppConfig.saveSearchKeyIndex(0)
                }
                var keyWord = strings[(strings.size - 1).coerceAtMost(index)]
                if (!TextUtils.isEmpty(keyWord)) {
                    mDataBinding?.tvSearchWord?.let {
                        it.text = keyWord
                        AppConfig.saveSearchKeyIndex(index)
                    }
                }
            }
        }

    }

    /**
     * Starts the top-channel, condition and hot-word requests. The loading dialog is closed by the
     * top-channel observer or the condition observer, whichever runs first.
     */
    private fun initData() {
        mViewModel.getAnimeSeriesTopChannel()
        DialogUtil.createLoadingDialog(requireActivity())
        mViewModel.getFilmCondition(10200)
        mViewModel.getHotWords(false, "ANIMESTV")
    }

    /**
     * Calls the view model's onDestroy before releasing both bindings. The view model itself, with
     * conditionMapCache, lasts as long as the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.onDestroy()
        mDataBinding?.unbind()
        mDataBinding = null

        mBottomSheetDataBinding?.unbind()
        mBottomSheetDataBinding = null
    }

    companion object {
        /**
         * These shadow the file-level keys with the same strings, so onCreate reads back what
         * newInstance stores.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AnimeSeriesPagerFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): AnimeSeriesPagerFragment {
            val fragment = AnimeSeriesPagerFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
