/*
 * Shows the filtered anime-series feed for channel tag 10200 as a list or grid, with a row of
 * filter conditions as its header and ad and spacer rows mixed in every few items. Filter state
 * lives in the parent fragment's AnimeSeriesPagerViewModel, which the pager's bottom sheet also
 * uses, while paging and caching live in this fragment's AnimeSeriesFilterViewModel. A first-page
 * request publishes channel info, and the mChannelInfo observer then picks the layout and calls
 * postFirstNewsInfoList. The mNewsList observer then either appends a load-more page or replaces
 * the list. onCreateView must run initView before createObserver, because the observers use the
 * adapter and the header it creates.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesFilterBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel.AnimeSeriesFilterViewModel
import com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel.AnimeSeriesPagerViewModel
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ConditionListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import kotlin.ranges.coerceAtMost

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 番劇 --> 剧集页面
 */
class AnimeSeriesFilterFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var mDataBinding: FragmentAnimeSeriesFilterBinding? = null
    private val mViewModel by viewModels<AnimeSeriesFilterViewModel>()

    private lateinit var mAnimeMovieMainPagerViewModel: AnimeSeriesPagerViewModel
    /**
     * Channel tag sent with every feed request, and the report tag used when no channel info has
     * arrived yet. The pager creates this fragment for tag 10200.
     */
    private val tagId = 10200

    /**
     * True while the pending response is a load-more page. The mNewsList observer appends when it
     * is true and clears and replaces when it is false, so every non-paging request resets it
     * first.
     */
    private var isMore = false
    private var mFilmListAdapter: FilmListAdapter? = null
    /**
     * Column count of the current layout, set from subShowType. The span lookup gives ad (2000)
     * and spacer (888) rows this many spans so they fill a whole row, e.g. 3 spans in a 3-column
     * grid.
     */
    private var spanSize = 1

    /**
     * Header view of the film adapter. It gets a ConditionListAdapter once the filter conditions
     * arrive.
     */
    private var mConditionRecyclerView: RecyclerView? = null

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
        // Scoped to the parent fragment, so this is the same instance the pager fragment uses. Its
        // conditionMapCache is the shared filter map sent with every request.
        mAnimeMovieMainPagerViewModel =
            ViewModelProvider(requireParentFragment()).get(AnimeSeriesPagerViewModel::class.java)
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_anime_series_filter, container, false)
        mDataBinding?.lifecycleOwner = viewLifecycleOwner
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }

    private fun initView() {
        // Pull-to-refresh is off and only load-more is wired. It asks for the next page with the
        // current filters and isClickCondition false, so the view model's cache is kept.
        mDataBinding?.swipeToLoadLayout?.run {
            setEnableRefresh(false)
            setOnLoadMoreListener {
                isMore = true
                mViewModel.getFilmList(
                    tagId,
                    more = true,
                    params = mAnimeMovieMainPagerViewModel.conditionMapCache,
                    isClickCondition = false
                )
            }
        }
        mFilmListAdapter =
            FilmListAdapter("movie_native", mutableListOf()).apply {
                // A new header RecyclerView is made for each view, and removeAllHeaderView keeps
                // the adapter at a single header.
                mConditionRecyclerView = RecyclerView(requireContext())
                mConditionRecyclerView?.let {
                    it.layoutManager = LinearLayoutManager(requireContext())
                    removeAllHeaderView()
                    addHeaderView(it)
                }
                /**
                 * 设置ItemType占位大小
                 */
                setSpanSizeLookup { gridLayoutManager, position ->
                    val info = mFilmListAdapter?.getItem(position)!!
                    when (info.itemType) {
                        888 -> {
                            spanSize
                        }

                        2000 -> {
                            spanSize
                        }

                        else -> {
                            1
                        }
                    }
                }
                // Ad and spacer rows ignore clicks. For a film, the position is kept in
                // mViewModel.pos, which outlives the view, so the list scrolls back to it when the
                // first page is shown again.
                setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                    val info = adapter.getItem(position) as NewsInfo
                    if (info.itemType == 888 || info.itemType == 2000) {
                        return@setOnItemClickListener
                    }
                    mViewModel.pos = position
                    info.showType = 100
                    nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(info))
                }
            }
    }

    private fun createObserver() {
        // Runs on each emission of the condition list. It rebuilds the header's condition adapter
        // and registers the mConditionMap observer again.
        mAnimeMovieMainPagerViewModel.mFilmCondition.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    val mLayoutAdapter =
                        ConditionListAdapter(it, mAnimeMovieMainPagerViewModel.conditionMapCache).apply {
                            // Called with a condition row's key and its options. Each option
                            // marked isChoose writes its value into the shared map, or removes the
                            // key when the value is empty, and then starts a filtered first-page
                            // request. getFilmList drops calls while one is running, so a second
                            // chosen option in the same row starts no new request.
                            this.setOutCLickListener { key, conditions: MutableList<FilmCondition.KeyValue> ->
                                val iterator = conditions.iterator()
                                while (iterator.hasNext()) {
                                    val condition = iterator.next()
                                    if (condition.isChoose) {
                                        if (TextUtils.isEmpty(condition.value)) {
                                            mAnimeMovieMainPagerViewModel.conditionMapCache.remove(key)
                                        } else {
                                            mAnimeMovieMainPagerViewModel.conditionMapCache[key] = condition.value
                                        }
                                        isMore = false
                                        // The loading dialog opened here is closed by the
                                        // mNewsList observer when the response arrives.
                                        DialogUtil.createLoadingDialog(requireActivity())
                                        mViewModel.getFilmList(
                                            tagId,
                                            false,
                                            mAnimeMovieMainPagerViewModel.conditionMapCache,
                                            true
                                        )
                                        DataReportUtils.postReport(
                                            "FLITER",
                                            "ANIME_MOVIE",
                                            null,
                                            0,
                                            0L,
                                            GsonUtils.toJson(mAnimeMovieMainPagerViewModel.conditionMapCache)
                                        )
                                    }
                                }
                            }
                        }

                    mConditionRecyclerView?.adapter = mLayoutAdapter
                }
            }

            // Every mFilmCondition emission reaches this line, so the old observer is removed
            // first and only one mConditionMap observer stays registered.
            mAnimeMovieMainPagerViewModel.mConditionMap.removeObservers(viewLifecycleOwner)
            // Fires when the pager's bottom sheet applies its filters. It reloads page one with
            // isClickCondition true, which resets pos and the cache, updates the header's
            // selections from the shared map and closes the dialog the sheet opened.
            mAnimeMovieMainPagerViewModel.mConditionMap.observe(viewLifecycleOwner) { map ->
                isMore = false
                mViewModel.getFilmList(
                    tagId,
                    more = false,
                    params = mAnimeMovieMainPagerViewModel.conditionMapCache,
                    isClickCondition = true
                )
                (mConditionRecyclerView?.adapter as? ConditionListAdapter)?.setConditionMap(
                    mAnimeMovieMainPagerViewModel.conditionMapCache
                )
                DialogUtil.closeLoadingDialog(requireActivity())
            }
        }

        // Picks the layout from subShowType: 103 gives a 3-column grid with spanSize 3, 101 or 102
        // a 2-column grid, 100 a horizontal list, and unknown values fall back to 3 columns. Only
        // after the adapter is attached does postFirstNewsInfoList publish the stored first page
        // into mNewsList.
        mViewModel.mChannelInfo.observe(viewLifecycleOwner) { channelInfo: ChannelInfo? ->
            when (channelInfo?.subShowType) {
                100 -> {
                    mDataBinding?.rvAnimeSeriesFilter?.run {
                        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    }
                    spanSize = 1
                }
                101, 102 -> {
                    mDataBinding?.rvAnimeSeriesFilter?.run {
                        layoutManager = GridLayoutManager(requireContext(), 2)
                    }
                    spanSize = 2
                }
                103 -> {
                    mDataBinding?.rvAnimeSeriesFilter?.run {
                        layoutManager = GridLayoutManager(requireContext(), 3)
                    }
                    spanSize = 3
                }
                104, 105 -> {
                    mDataBinding?.rvAnimeSeriesFilter?.run {
                        layoutManager = GridLayoutManager(requireContext(), 1)
                    }
                    spanSize = 1
                }
                else -> {
                    spanSize = 3
                    mDataBinding?.rvAnimeSeriesFilter?.run {
                        layoutManager = GridLayoutManager(requireContext(), 3)
                    }
                }
            }
            mDataBinding?.rvAnimeSeriesFilter?.adapter = mFilmListAdapter
            mViewModel.postFirstNewsInfoList()
        }

        mViewModel.mNewsList.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                // A non-empty adapter means a later page or a reload and is reported as
                // FEED_SUCCESS, while an empty adapter reports FIRST_LOAD_SUCCESS. Both use the
                // channel's tagId, or tagId when no channel info is set.
                if (mFilmListAdapter?.data?.size!! > 0) {
                    mViewModel.mChannelInfo.value?.let { info ->
                        DataReportUtils.postReport(
                            "FEED_SUCCESS",
                            "FILM",
                            null,
                            info.tagId,
                            0L,
                            null
                        )
                    } ?: kotlin.run {
                        DataReportUtils.postReport(
                            "FEED_SUCCESS",
                            "FILM",
                            null,
                            tagId,
                            0L,
                            null
                        )
                    }
                } else {
                    mViewModel.mChannelInfo.value?.let { info ->
                        // 发出自定义打点事件（首屏加载成功）
                        DataReportUtils.postReport(
                            "FIRST_LOAD_SUCCESS",
                            "FILM",
                            null,
                            info.tagId,
                            0L,
                            null
                        )
                    } ?: kotlin.run {
                        DataReportUtils.postReport(
                            "FIRST_LOAD_SUCCESS",
                            "FILM",
                            null,
                            tagId,
                            0L,
                            null
                        )
                    }
                }
                // Incoming spacer rows are dropped, and every other item takes subShowType as its
                // item and show type. This needs mChannelInfo to hold a value.
                val newsList = mutableListOf<NewsInfo>()
                it.forEach { info ->
                    if (info.itemType != 888) {
                        info.itemType = mViewModel.mChannelInfo.value?.subShowType!!
                        info.showType = mViewModel.mChannelInfo.value?.subShowType!!
                        newsList.add(info)
                    }
                }
                val mixList = mutableListOf<NewsInfo>()
                // The loop runs to newsList.size inclusive so an ad can follow the last item. With
                // showAdInterval 3 and 6 items, an ad and a spacer go before item 3 and again
                // after item 5, for 10 rows. An interval of 0 or less adds no ads.
                if (newsList.size > 0) {
                    for (i in 0..newsList.size) {
                        if (i > 0) {
                            mViewModel.mChannelInfo.value?.let { info ->
                                if (info.showAdInterval > 0) {
                                    if (i % info.showAdInterval == 0) {
                                        val adItem = NewsInfo()
                                        adItem.itemType = 2000
                                        mixList.add(adItem)

                                        val spaceItem = NewsInfo()
                                        spaceItem.itemType = 888
                                        mixList.add(spaceItem)
                                    }
                                }
                            }
                        }
                        if (i < newsList.size) {
                            val feedItem = newsList[i]
                            feedItem.itemType = mViewModel.mChannelInfo.value?.subShowType!!
                            feedItem.showType = mViewModel.mChannelInfo.value?.subShowType!!
                            mixList.add(feedItem)
                        }
                    }
                    // A load-more page is appended. Any other response clears the adapter, inserts
                    // the new rows at index 0 and scrolls to the top.
                    if (isMore) {
                        mFilmListAdapter?.addData(mixList)
                        mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                    } else {
                        mFilmListAdapter?.data?.clear()
                        mFilmListAdapter?.notifyDataSetChanged()
                        mFilmListAdapter?.addData(0, mixList)
                        mDataBinding?.rvAnimeSeriesFilter?.scrollToPosition(0)
                        mDataBinding?.swipeToLoadLayout?.finishRefresh()
                    }
                    if (!isMore) {
                        // Then restores the saved position, clamped to the last row: with pos 14
                        // and 10 rows it scrolls to 9. After a filter change pos is 0, so the list
                        // stays at the top.
                        mDataBinding?.rvAnimeSeriesFilter?.scrollToPosition(mViewModel.pos.coerceAtMost(mFilmListAdapter?.data?.size!! - 1))
                    }
                } else {
                    // An empty result after dropping spacers clears the list unless paging, and
                    // stops whichever loading indicator is active.
                    if (!isMore) {
                        mFilmListAdapter?.data?.clear()
                        mFilmListAdapter?.notifyDataSetChanged()
                    }
                    mFilmListAdapter?.loadMoreComplete()
                    if (isMore) {
                        mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                    } else {
                        mDataBinding?.swipeToLoadLayout?.finishRefresh()
                    }
                }
            } else {
                // A null or empty response is handled the same way. A failed first page or filter
                // change leaves an empty list, while a failed load-more keeps the existing rows.
                mFilmListAdapter?.run {
                    if (!isMore) {
                        this.data?.clear()
                        this.notifyDataSetChanged()
                    }
                    this.loadMoreComplete()
                    if (isMore) {
                        mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                    } else {
                        mDataBinding?.swipeToLoadLayout?.finishRefresh()
                    }
                }
            }
            // Closes the dialog opened by initData or by a condition click, whatever the outcome.
            DialogUtil.closeLoadingDialog(requireActivity())
        }
    }

    /**
     * Requests the conditions for the tag through the shared view model, which feeds the
     * mFilmCondition observer. It also requests the first page, which the view model may serve
     * from its cache after the view is recreated.
     */
    private fun initData() {
        DialogUtil.createLoadingDialog(requireActivity())
        mAnimeMovieMainPagerViewModel.getFilmCondition(tagId)
        isMore = false
        mViewModel.getFilmList(
            tagId,
            more = false,
            params = mAnimeMovieMainPagerViewModel.conditionMapCache,
            isClickCondition = false
        )
    }

    /**
     * Drops the binding, adapter and header so onCreateView rebuilds them. The view model keeps
     * the cached list and pos.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mDataBinding?.unbind()
        mDataBinding = null

        mFilmListAdapter = null
        mConditionRecyclerView = null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AnimeSeriesFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
