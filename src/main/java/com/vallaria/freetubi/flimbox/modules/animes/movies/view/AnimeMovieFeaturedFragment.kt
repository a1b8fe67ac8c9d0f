/*
 * Shows the featured anime-movie channels as one vertical list and lets the user page through
 * them, refresh single channels and open their details. onCreateView wires the list and its click
 * handlers, then subscribes to the view model's channel list, and only then asks for the first
 * page. Each delivered list is re-tagged by display type, has marker entries inserted at the
 * configured interval, and is then either swapped into the adapter or appended. The isMore flag is
 * shared between the load-more listener and the observer, and it decides between those two paths.
 * The position saved on each click is used to scroll back to the same place when a fresh first
 * page arrives.
 */
package com.vallaria.freetubi.flimbox.modules.animes.movies.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.AdDataBean
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieFeaturedBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel.AnimeMovieFeaturedViewModel
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FeaturedChannelAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.MovieFeaturedChannelAdapter
import com.vallaria.freetubi.flimbox.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

/**
 * 动漫
 * 精选
 */
class AnimeMovieFeaturedFragment : Fragment() {
    /**
     * Scoped to this fragment, so the channel list and the saved position outlive the view and are
     * still there when the view is rebuilt.
     */
    private val mViewModel by viewModels<AnimeMovieFeaturedViewModel>()

    /**
     * Filled in onCreate from the arguments that newInstance writes under the same keys.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Held only between onCreateView and onDestroyView, so code that runs later reaches it through
     * null-safe calls.
     */
    private var mDataBinding: FragmentAnimeMovieFeaturedBinding? = null
    private var mAdapter: MovieFeaturedChannelAdapter? = null
    /**
     * False while the first page is loading and true after a load-more request, which tells the
     * observer to append the next delivery instead of replacing the list.
     */
    private var isMore = false

    /**
     * Passed unchanged to both the first-page request and every load-more request.
     */
    private val tagId = 10101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView runs before createObserver because the observer writes into mAdapter, and both
        // run before initData so the first result already has a listener waiting.
        mDataBinding = DataBindingUtil.inflate<FragmentAnimeMovieFeaturedBinding>(inflater, R.layout.fragment_anime_movie_featured, container, false)
        mDataBinding?.setLifecycleOwner(viewLifecycleOwner)
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }

    private fun initView() {
        mDataBinding?.apply {
            //初始化布局刷新相关
            swipeToLoadLayout.setEnableRefresh(false)
            swipeToLoadLayout.setEnableLoadMore(true)
            // Sets isMore before the request so the observer appends the next page and ends the
            // load-more animation.
            swipeToLoadLayout.setOnLoadMoreListener {
                //加载更多
                isMore = true
                mViewModel.getFilmList(tagId, true)
            }
            //初始化频道列表
            mAdapter = MovieFeaturedChannelAdapter("movie_native", arrayListOf())
            //设置切换一组点击事件
            mAdapter!!.setChangeBatchListener { channelInfo, isChannel, layoutType, adapter ->
                val map = HashMap<String, String>()
                map["more"] = "true"
                DialogUtil.createLoadingDialog(requireActivity())
                // The repository call runs on the IO dispatcher and the result is posted back to
                // the main looper, because adapters may only be changed on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val homeBean =
                        AnimeRepo.getFilmList("ANIMESMOVIE", channelInfo.tagId, 12, 1, map) as NewsDetailBigBean
                    Handler(Looper.getMainLooper()).post {
                        if (homeBean.model != null) {
                            homeBean.model.run {
                                // Channel rows take the returned sub-channels and entity rows take
                                // the returned entities, and each gets the row's layoutType so the
                                // inner adapter draws it like the items already there. An empty or
                                // missing result leaves the row as it is.
                                if (isChannel) {
                                    if (channel != null && channel.children != null && channel.children.isNotEmpty()) {
                                        channel.children.forEach { info ->
                                            info.itemType = layoutType
                                        }
                                        if (adapter is MovieFeaturedChannelAdapter) {
                                            (adapter as MovieFeaturedChannelAdapter).addData(channel.children)
                                        }
                                        if (adapter is FeaturedChannelAdapter) {
                                            (adapter as FeaturedChannelAdapter).addData(channel.children)
                                        }
                                    }
                                } else if (entities != null && entities.isNotEmpty()) {
                                    entities.forEach { info ->
                                        info.itemType = layoutType
                                    }
                                    if (adapter is FilmListAdapter) {
                                        adapter.addData(entities)
                                    }
                                }
                            }
                        }
                        // Goes through activity?.let because the fragment may be detached by the
                        // time the posted block runs.
                        activity?.let { DialogUtil.closeLoadingDialog(it) }
                    }
                }
            }
            // The isMore parameter here hides the field of the same name and only means the user
            // tapped a row's "more" label.
            mAdapter!!.setOnOutItemClickListener { data, isMore, pos ->
                if (isMore) {
                    //点击更多标签
                    if (data is ChannelInfo) {
                        // A channel with model entries opens the collection result screen with the
                        // "ANIMESMOVIE" type, and a channel that has only children opens the
                        // featured-channel screen. A channel with neither does nothing.
                        if (data?.model != null && data?.model!!.isNotEmpty()) {
                            if (mAdapter!!.data.size > 0) {
                                // Saving the position lets the next first-page delivery scroll
                                // back to this row after the user returns.
                                mViewModel.setPos(pos)
                            }
                            val controller = findNavController(this@AnimeMovieFeaturedFragment)
                            val args = Bundle()
                            args.putSerializable(
                                "PARAM_COLLECTIONS_MOVIE_CHANNEL", data
                            )
                            args.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "ANIMESMOVIE")
                            controller.navigate(
                                R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result,
                                args
                            )
                        } else if (data?.children != null && data?.children!!.isNotEmpty()) {
                            if (mAdapter!!.data.size > 0) {
                                mViewModel.setPos(pos)
                            }
                            val controller = findNavController(this@AnimeMovieFeaturedFragment)
                            val args = Bundle()
                            args.putSerializable("PARAM_FEATURED_CHANNEL", data)
                            controller.navigate(R.id.action_nav_music_center_to_nav_download_pager, args)
                        }
                    }
                } else {
                    //点击某个详情页
                    if (data is NewsInfo) {
                        if (mAdapter!!.data.size > 0) {
                            mViewModel.setPos(pos)
                        }
                        // Banner ad items build an AdDataBean from three of the item's fields and
                        // hand it to Utils.adJump, while every other item opens the film detail
                        // screen.
                        if (data.newsType == "BANNERAD") {
                            val adData = AdDataBean().apply {
                                imgUrl = data.thumbnailUrl
                                adType = data.adType
                                appUrl = data.appUrl
                            }
                            Utils.adJump(requireContext(), adData)
                        } else {
                            this@AnimeMovieFeaturedFragment.nav().navigate(
                                MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(data)
                            )
                        }
                    } else if (data is ChannelInfo) {
                        if (mAdapter!!.data.size > 0) {
                            mViewModel.setPos(pos)
                        }
                        val controller = findNavController(this@AnimeMovieFeaturedFragment)
                        val args = Bundle()
                        args.putSerializable(
                            "PARAM_COLLECTIONS_MOVIE_CHANNEL", data
                        )
                        args.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "ANIMESMOVIE")
                        controller.navigate(
                            R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result,
                            args
                        )
                    }
                }
            }

            //设置频道列表
            rvAnimeMovieFeaturedChannel.apply {
                layoutManager = LinearLayoutManager(requireContext())
                itemAnimator = DefaultItemAnimator()
                adapter = mAdapter
            }
        }
    }

    private fun createObserver() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and do not reach
        // a cleared binding.
        mViewModel.mChannelList.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                Timber.i("获取到动漫电影频道列表数据为: ${it.size}  pos:${mViewModel.getPos()}")
                val channelList: ArrayList<ChannelInfo> = arrayListOf()
                it.forEach { data ->
                    if (888 != data.itemType) {
                        channelList.add(data)
                    }
                }

                val parentRecord: ArrayList<ChannelInfo> = arrayListOf()
                if (channelList.size > 0) {
                    // 按广告间隔插入广告条目，末尾位置也可插入
                    for (i in 0..channelList.size) {
                        if (i > 0 && mViewModel.mChannelInfo?.showAdInterval!! > 0) {
                            if (i % mViewModel.mChannelInfo?.showAdInterval!! == 0) {
                                parentRecord.add(ChannelInfo().apply {
                                    itemType = 888
                                })
                            }
                        }
                        if (i < channelList.size) {
                            val info = channelList[i]
                            // Only show types 105, 113, 315, 101, 102 and 103 are copied into
                            // itemType, and any other value falls back to layout 100.
                            when (info.showType) {
                                105 -> {
                                    info.itemType = 105
                                }
                                113 -> {
                                    info.itemType = 113
                                }
                                315 -> {
                                    info.itemType = 315
                                }
                                101 -> {
                                    info.itemType = 101
                                }
                                102 -> {
                                    info.itemType = 102
                                }
                                103 -> {
                                    info.itemType = 103
                                }
                                else -> {
                                    info.itemType = 100
                                }
                            }
                            parentRecord.add(info)
                        }
                    }

                    // A first-page result replaces the adapter contents, while a load-more result
                    // appends and ends the loading indicator.
                    if (!isMore) {
                        mAdapter?.data?.clear()
                        mAdapter?.addData(parentRecord)
                        //上一个记录
                        val pos = mViewModel.getPos()
                        mDataBinding?.let { binding ->
                            binding.rvAnimeMovieFeaturedChannel?.run {
                                // Clamped to the last index so a position saved from a longer list
                                // stays in range, so a saved 7 with 5 entries scrolls to 4.
                                // parentRecord is non-empty here, so the index is never negative.
                                scrollToPosition(pos.coerceAtMost(mAdapter!!.data.size - 1))
                            }
                        }
                    } else {
                        Timber.i("添加数据到列表中：${parentRecord.size}")
                        mAdapter?.addData(parentRecord)
                        mAdapter?.loadMoreComplete()
                        mDataBinding?.let { binding ->
                            binding.swipeToLoadLayout?.run {
                                finishLoadMore()
                            }
                        }
                    }
                } else {
                    // Even when nothing is left after filtering, the refresh or load-more
                    // animation still has to end, or the layout would keep spinning.
                    mDataBinding?.let { binding ->
                        binding.swipeToLoadLayout?.run {
                            if (!isMore) {
                                finishRefresh()
                            } else {
                                finishLoadMore()
                            }
                        }
                    }
                }
            } else {
                mDataBinding?.let { binding ->
                    binding.swipeToLoadLayout?.run {
                        if (!isMore) {
                            finishRefresh()
                        } else {
                            finishLoadMore()
                        }
                    }
                }
            }
            // Runs on every delivery, empty or not, and closes the dialog opened by initData or by
            // the batch change.
            DialogUtil.closeLoadingDialog(requireActivity())
        }
    }

    private fun initData() {
        DialogUtil.createLoadingDialog(requireActivity())
        // Reset so the first delivery goes down the replace path.
        isMore = false
        mViewModel.getFilmList(tagId, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the adapter and binding are released here and
        // created again in onCreateView.
        mAdapter?.destroy()
        mAdapter = null
        mDataBinding?.unbind()
        mDataBinding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AnimeMovieFeaturedFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
