/*
 * Shows a filterable grid of anime or film items for one channel tag, with a header row of filter
 * conditions above the results. Filter state lives in a view model scoped to the parent fragment,
 * stored per tagId, so sibling filter pages under that parent share one holder. A page-local view
 * model fetches pages of items and publishes channel layout info and item lists. initView builds
 * the adapters, createObserver wires LiveData, and initData starts the condition and first-page
 * requests. Each result is re-typed to the channel's display type and interleaved with ad rows
 * before it is appended or replaces the list.
 */
package com.vallaria.freetubi.flimbox.modules.animes.movies.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieFilterBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel.AnimeMovieFilterViewModel
import com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel.AnimeMoviePagerViewModel
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ConditionListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition
import com.vallaria.freetubi.flimbox.utils.DataReportUtils

import timber.log.Timber

/**
 * description:
 * 主页 - 电影二级条件搜索界面
 */
class AnimeMovieFilterFragment : Fragment() {
    /**
     * Built in code rather than inflated, inserted as the film adapter's header, and given a
     * ConditionListAdapter only after non-empty conditions arrive.
     */
    private var mConditionRecyclerView: RecyclerView? = null
    private var mFilmListAdapter: FilmListAdapter? = null
    private lateinit var mViewModel: AnimeMovieFilterViewModel
    private var mDataBinding: FragmentAnimeMovieFilterBinding? = null
    /**
     * Selects the page type through getPageType; the default 2999 maps to "FILM" when no arguments
     * are supplied.
     */
    private var tagId = 2999
    /**
     * Column count of the current grid, set by the channel-info observer; the span lookup gives ad
     * rows this many cells so they fill a full row.
     */
    private var spanSize = 1

    /**
     * 是否为加载更多
     */
    private var isMore: Boolean = false

    /**
     * NEWS 类型
     */
    private var mNewsType: String? = "FILM"

    /**
     * 条件搜索 对应的ViewModel
     */
    private lateinit var mAnimeMovieMainPagerViewModel: AnimeMoviePagerViewModel

    companion object {
        /**
         * Anime 电影 或动漫
         */
        @JvmStatic
        fun newInstance(newsType: String, tagId: Int): AnimeMovieFilterFragment {
            // The two argument keys are read back in onCreate and getTagId, so they must match
            // exactly.
            return AnimeMovieFilterFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_NEWS_TYPE", newsType)
                    putInt("ARG_NEWS_TAG_ID", tagId)
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the field defaults ("FILM", 2999) stay in effect.
        arguments?.let {
            mNewsType =
                it.getString("ARG_NEWS_TYPE")
            // Bundle.getInt returns 0 for a missing key, which getPageType maps to null, and every
            // fetch on this page is then skipped.
            tagId =
                it.getInt("ARG_NEWS_TAG_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewModel = ViewModelProvider(this).get(AnimeMovieFilterViewModel::class.java)
        // Scoping this view model to the parent fragment lets the condition maps and condition
        // LiveData outlive this page and be shared with other children of the same parent.
        mAnimeMovieMainPagerViewModel =
            ViewModelProvider(requireParentFragment()).get(AnimeMoviePagerViewModel::class.java)

        mDataBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_anime_movie_filter, container, false)
        mDataBinding?.lifecycleOwner = viewLifecycleOwner

        // createObserver uses mFilmListAdapter and mConditionRecyclerView, which initView creates,
        // so this order must be kept.
        initView()
        createObserver()
        initData()

        return mDataBinding?.root
    }
    private fun initView() {
        Timber.i("initView")
        mDataBinding?.apply {
            // Pull-to-refresh is off; the layout only drives load-more, and filter changes are
            // what replace the list.
            swipeToLoadLayout.setEnableRefresh(false)
            swipeToLoadLayout.setOnLoadMoreListener {
                // Tells the mNewsList observer to append the next page instead of clearing the
                // list.
                isMore = true
                getPageType(tagId)?.let { it1 ->
                    mViewModel.getFilmList(
                        tagId,
                        it1,
                        true,
                        mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId),
                        false
                    )
                }
            }

        }
        // Created with an empty list; it is attached to the RecyclerView only when channel info
        // arrives.
        mFilmListAdapter = FilmListAdapter("movie_native", arrayListOf())
        mConditionRecyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        mFilmListAdapter?.apply {
            // Clearing first keeps a single condition header if this setup runs again on a
            // recreated view.
            removeAllHeaderView()
            addHeaderView(mConditionRecyclerView)
            // 广告项按 spanSize 占满整行，其余占一格
            setSpanSizeLookup { gridLayoutManager, position ->
                when (mFilmListAdapter?.getItem(position)!!.itemType) {
                    // Item types 2000 and 888 are the ad rows added by the list observer.
                    2000, 888 -> {
                        spanSize
                    }
                    else -> {
                        1
                    }
                }
            }
            setOnItemClickListener{ adapter, view, position ->
                val item = adapter.getItem(position) as NewsInfo
                // Ad rows are not clickable.
                if(item.itemType != 888 && item.itemType != 2000) {
                    // Saved so the next non-load-more result scrolls back to this row.
                    mViewModel.pos = position
                    item.showType = 100
                    // A navigation failure, for example from a destination mismatch, is printed
                    // and the click is dropped.
                    try {
                        nav().navigate(
                            MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(
                                item
                            )
                        )
                    }catch (ex:Throwable) {
                        ex.printStackTrace()
                    }
                }
            }
        }

    }
    private fun createObserver() {
        // Same tagId-to-type mapping as getPageType; any other tagId leaves no condition observer
        // registered.
        val filmConditionLiveData = when (tagId) {
            2998 -> mAnimeMovieMainPagerViewModel.getConditionLiveData("TV")
            2999 -> {
               mAnimeMovieMainPagerViewModel.getConditionLiveData("FILM")
            }
            10100 -> {
                mAnimeMovieMainPagerViewModel.getConditionLiveData("ANIMESMOVIE")
            }
            10200 -> {
                mAnimeMovieMainPagerViewModel.getConditionLiveData("ANIMESTV")
            }
            else -> null
        }
        filmConditionLiveData?.observe(viewLifecycleOwner){ result ->
            Timber.i("$tagId 页面获取到条件列表数据: ${GsonUtils.toJson(result)}")
            // An empty condition list leaves the header empty or keeps its previous adapter.
            if (result.isNotEmpty()) {
                // The adapter is built and installed in a later main-thread message rather than
                // inside the observer callback.
                Handler(Looper.getMainLooper()).post{
                    // 组装数据
                    // 为需要显示的fragment页面刷新条件搜索结果
                    val conditionMap = mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId)
                    val conditionListAdapter =
                        ConditionListAdapter(
                            result,
                            conditionMap
                        )

                    // Receives one condition group (key) and its options; only the option marked
                    // chosen updates the shared map.
                    conditionListAdapter.setOutCLickListener { key, obj ->
                        val conditionList = obj as List<FilmCondition.KeyValue>
                        for (keyValue in conditionList) {
                            if (keyValue.isChoose) {
                                // 判断是否为默认值，否则就是选中的条件更新
                                if(TextUtils.isEmpty(keyValue.value)) {
                                    // 移除
                                    mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId).remove(key)
                                } else {
                                    // 添加到条件集合当中
                                    mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId)[key] =
                                        keyValue.value
                                }
                                // Marks the next result as a replacement, so the list is cleared
                                // rather than appended.
                                isMore = false
                                // Closed by the mNewsList or condition-map observer once the
                                // request answers.
                                DialogUtil.createLoadingDialog(requireActivity())
                                val conditionMapNow = mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId)
                                getPageType(tagId)?.let { type ->
                                    mViewModel.getFilmList(
                                        tagId,
                                        type,
                                        false,
                                        conditionMapNow,
                                        true
                                    )
                                }
                                // Reports the whole current filter map as JSON after each
                                // selection.
                                DataReportUtils.postReport(
                                    "FLITER",
                                    "ANIME_MOVIE",
                                    null,
                                    0, 0,
                                    GsonUtils.toJson(conditionMapNow)
                                )
                            }
                        }
                    }
                    mConditionRecyclerView?.adapter = conditionListAdapter
                }
            }
        }
        // Fires when the parent view model republishes the condition map for this page type, for
        // example after another page changes it.
        val liveData1 = getPageType(tagId)?.let {
            mAnimeMovieMainPagerViewModel.getConditionMapLiveData(
                it
            )
        }
        // Refetches with the current map and resyncs the header's highlighted options to it.
        liveData1?.observe(viewLifecycleOwner){
            getPageType(tagId)?.let {
                mViewModel.getFilmList(
                    tagId,
                    it,
                    false,
                    mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId),
                    true
                )
            }
            val adapter = mConditionRecyclerView?.adapter
            if (adapter is ConditionListAdapter) {
                adapter.setConditionMap(mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId))
            }
            // Closes the dialog opened by initData or the condition click.
            DialogUtil.closeLoadingDialog(requireActivity())
        }
        // 根据频道信息设置列表布局
        mViewModel.mChannelInfo.observe(viewLifecycleOwner, Observer {
            Timber.i("获取到频道数据" +
                    ": ${it}")
            if (it != null) {
                // Maps subShowType to a layout: 100 horizontal list, 101 and 102 two columns, 103
                // three, 104 and 105 one; anything else, or no channel info, uses three.
                when(it.subShowType) {
                    100 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        spanSize = 1
                    }
                    101 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 2)
                        spanSize = 2
                    }
                    102 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 2)
                        spanSize = 2
                    }
                    103 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 3)
                        spanSize = 3
                    }
                    104 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 1)
                        spanSize = 1
                    }
                    105 -> {
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 1)
                        spanSize = 1
                    }
                    else -> {
                        spanSize = 3
                        mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 3)
                    }
                }
            } else {
                spanSize = 3
                mDataBinding?.rvAnimeMovieFilter?.layoutManager = GridLayoutManager(requireContext(), 3)
            }
            // The film adapter is attached only after channel info arrives, so items never render
            // before their layout is chosen.
            mDataBinding?.rvAnimeMovieFilter?.adapter = mFilmListAdapter
            // Asks the view model to emit the first item list now that the layout and adapter are
            // ready.
            mViewModel.postFirstNewsInfoList()
        })
        // 监听电影列表数据
        mViewModel.mNewsList.observe(viewLifecycleOwner, Observer { it ->
            try {
                Timber.i("收到电影列表数据")
                if (it != null && it.isNotEmpty()) {
                    Timber.i("电影列表大小为: ${it.size}")
                    // FEED_SUCCESS is reported when the adapter already holds items,
                    // FIRST_LOAD_SUCCESS when it is empty; both use the channel's tagId when
                    // channel info exists, else this page's tagId.
                    mFilmListAdapter?.data?.size!!.let {
                        if (it > 0) {
                            if (mViewModel.mChannelInfo.value != null ) {
                                mViewModel.mChannelInfo.value.let { its ->
                                    DataReportUtils.postReport(
                                        "FEED_SUCCESS",
                                        "FILM", null,
                                        its?.tagId ?: tagId, 0, null)
                                }
                            } else {
                                DataReportUtils.postReport(
                                    "FEED_SUCCESS",
                                    "FILM", null,
                                    tagId, 0, null)
                            }
                        } else {
                            if (mViewModel.mChannelInfo.value != null ) {
                                mViewModel.mChannelInfo.value.let { its ->
                                    DataReportUtils.postReport(
                                        "FIRST_LOAD_SUCCESS",
                                        "FILM", null,
                                        its?.tagId ?: tagId, 0, null
                                    )
                                }
                            } else {
                                DataReportUtils.postReport(
                                    "FIRST_LOAD_SUCCESS",
                                    "FILM", null,
                                    tagId, 0, null
                                )
                            }
                        }
                    }

                    var resultList = arrayListOf<NewsInfo>()

                    // Drops incoming 888 rows and sets each item's type to the channel's
                    // subShowType, or 103 when no channel info exists.
                    for(value in it) {
                        if(value.itemType != 888) {
                            if (mViewModel.mChannelInfo.value != null) {
                                mViewModel.mChannelInfo.value?.let {
                                    value.itemType = it.subShowType
                                    value.showType = it.subShowType
                                    resultList.add(value)
                                }
                            } else {
                                value.itemType = 103
                                value.showType = 103
                                resultList.add(value)
                            }
                        }
                    }
                    // Builds the final list: before every item index that is a positive multiple
                    // of showAdInterval, a 2000 row and an 888 row are inserted; without channel
                    // info or with an interval of 0 no ads are added.
                    var list = arrayListOf<NewsInfo>()
                    val listSize = resultList.size
                    // 按频道配置的间隔插入广告
                    if (listSize > 0) {
                        // Runs one step past the last item so a trailing ad pair can follow it;
                        // with 4 items and interval 2, ads go before items 2 and after item 3;
                        // with 5 items, before items 2 and 4 only.
                        for (i in 0..listSize) {
                            if (i > 0) {
                                if (mViewModel.mChannelInfo.value != null) {
                                    mViewModel.mChannelInfo.value?.let {
                                        if (it.showAdInterval > 0) {
                                            if (i % it.showAdInterval == 0) {
                                                val newsInfo = NewsInfo()
                                                newsInfo.itemType = 2000
                                                list.add(newsInfo)
                                                val newsInfo2 = NewsInfo()
                                                newsInfo2.itemType = 888
                                                list.add(newsInfo2)
                                            }
                                        }
                                    }
                                }
                            }
                            if (i < listSize) {
                                val value = resultList[i]
                                if (mViewModel.mChannelInfo.value != null) {
                                    mViewModel.mChannelInfo.value?.let { filmListSource ->
                                        value.itemType = filmListSource.subShowType
                                        value.showType = filmListSource.subShowType
                                        list.add(value)
                                    }
                                } else {
                                    value.itemType = 103
                                    value.showType = 103
                                    list.add(value)
                                }
                            }
                        }
                        // Load-more appends; otherwise the list is replaced in place and scrolled
                        // to the top.
                        if (isMore){
                            mFilmListAdapter?.addData(list)
                            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                        } else {
                            mFilmListAdapter?.data?.clear()
                            mFilmListAdapter?.addData(0, list)
                            mDataBinding?.rvAnimeMovieFilter?.scrollToPosition(0)
                            mDataBinding?.swipeToLoadLayout?.finishRefresh()
                        }
                        if (!isMore) {
                            // Runs after the scroll to 0, so the list lands on the last clicked
                            // row, capped at the last index.
                            mDataBinding?.rvAnimeMovieFilter?.scrollToPosition(mViewModel.pos.coerceAtMost(mFilmListAdapter?.data?.size!!-1))
                        }
                    } else {
                        // Every incoming row was an 888 row, so nothing remains to show; a
                        // replacement clears the list.
                        if (!isMore) {
                            mFilmListAdapter?.data?.clear()
                            mFilmListAdapter?.notifyDataSetChanged()
                        }
                        mFilmListAdapter?.loadMoreComplete()
                        if (isMore){
                            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                        } else {
                            mDataBinding?.swipeToLoadLayout?.finishRefresh()
                        }
                    }
                } else {
                    // A null or empty result is handled like an empty page: clear on replacement,
                    // then end the load-more or refresh state.
                    if (mFilmListAdapter != null) {
                        if (!isMore) {
                            mFilmListAdapter?.data?.clear()
                            mFilmListAdapter?.notifyDataSetChanged()
                        }
                        mFilmListAdapter?.loadMoreComplete()
                        if (isMore){
                            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
                        } else {
                            mDataBinding?.swipeToLoadLayout?.finishRefresh()
                        }
                    }
                }
            } catch (ex: Throwable) {

            }
            // Runs for every emission, including ones whose handling threw inside the try block.
            DialogUtil.closeLoadingDialog(requireActivity())
        })
    }
    private fun initData() {
        // Closed when the first list or condition-map emission arrives.
        DialogUtil.createLoadingDialog(requireActivity())
        when (tagId) {
            2998 -> mAnimeMovieMainPagerViewModel.getFilmCondition("TV")
            2999 -> {
                mAnimeMovieMainPagerViewModel.getFilmCondition("FILM")
            }
            10100 -> {
                mAnimeMovieMainPagerViewModel.getFilmCondition("ANIMESMOVIE")
            }
            10200 -> {
                mAnimeMovieMainPagerViewModel.getFilmCondition("ANIMESTV")
            }
        }
        mAnimeMovieMainPagerViewModel.getFilmCondition("ANIMESMOVIE")
        // The initial request is a replacement, never an append.
        isMore = false
        getPageType(tagId)?.let {
            mViewModel.getFilmList(tagId, it, false, mAnimeMovieMainPagerViewModel.getConditionMapCache(tagId), false)
        }
        Handler(Looper.getMainLooper()).sendEmptyMessage(1)
    }

    /**
     * 从参数中获取当前页面的TagId
     */
    fun getTagId(): Int {
        // Reads the argument again rather than the field, so it returns 0 when arguments exist
        // without the key, and the field only when arguments are null.
        return arguments?.getInt("ARG_NEWS_TAG_ID") ?: tagId
    }

    /**
     * 对应的Page Type
     */
    private fun getPageType(tagId: Int): String? {
        // A null result disables fetching and condition-map observing for unknown tagIds.
        return when(tagId) {
            2998 -> {
                "TV"
            }
            2999 -> {
                "FILM"
            }
            10100 -> {
                "ANIMESMOVIE"
            }
            10200 -> {
                "ANIMESTV"
            }
            else -> null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view-bound adapter, binding and header prevents them from being held after
        // the view is gone; observers tied to viewLifecycleOwner stop with it.
        mFilmListAdapter = null
        mDataBinding?.unbind()
        mDataBinding = null
        mConditionRecyclerView = null
    }

}
