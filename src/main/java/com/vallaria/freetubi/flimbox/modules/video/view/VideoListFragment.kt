/*
 * Shows one channel's video items in a list and plays a tapped item inline, inside that row's
 * player container. Playback uses a shared ExoVideoView taken from VideoViewManager under the key
 * "pip". Data passes through the view model's LiveData in a fixed chain: mNewsList fills the
 * adapter, and a tap calls getNewsInfo. Next, mMovieNewsInfo starts an ad, records history and
 * picks either a finished download or a play source, mNewsPlaySource turns that source into a URL,
 * and mPlayerUrl calls startPlay. mCurPos, mLastPos and mClickPos track which row owns the player.
 * The player's title and control callbacks drive download, cast, favorite, share,
 * picture-in-picture and the timed ad and share prompts.
 */
package com.vallaria.freetubi.flimbox.modules.video.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.CallbackManager
import com.fastgo.sydialoglib.DialogUtil
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.TextTrackStyle
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.yanzhenjie.permission.AndPermission
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.ad.AdListener
import com.vallaria.freetubi.flimbox.ad.AdsManager
import com.vallaria.freetubi.flimbox.ad.BaseAd
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentVideoListBinding
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.cast.view.ExpandedControlsActivity
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel
import com.vallaria.freetubi.flimbox.modules.movie.view.SharePopupWindow
import com.vallaria.freetubi.flimbox.modules.video.adapter.VideoListAdapter
import com.vallaria.freetubi.flimbox.modules.video.adapter.VideoViewHolder
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.VideoListViewModel
import com.vallaria.freetubi.flimbox.player.component.ExoControlView
import com.vallaria.freetubi.flimbox.player.component.ExoTitleView
import com.vallaria.freetubi.flimbox.player.component.IControlViewEvent
import com.vallaria.freetubi.flimbox.player.component.ITitleEvent
import com.vallaria.freetubi.flimbox.player.util.PIPManager
import com.vallaria.freetubi.flimbox.player.util.Utils
import com.vallaria.freetubi.flimbox.player.widget.ExoVideoView
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.utils.DbUtils
import com.vallaria.freetubi.flimbox.utils.MMKVUtils
import timber.log.Timber
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.ProgressManager
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager

class VideoListFragment : Fragment(), ITitleEvent,
    IControlViewEvent {
    /**
     * Playback position in milliseconds at which the share dialog last opened. onProgress waits
     * until the position is more than 1000 ms past it before prompting again, and each new item
     * tap resets it to 0.
     */
    private var mLastShareSharePosition: Int = 0
    private var mSharePopupWindow: SharePopupWindow? = null
    /**
     * Share tip dialog built in openShareDialog. Its isShowing state stops a second dialog from
     * stacking, and resume dismisses it after a share returns.
     */
    private var mShareTipDialog: AlertDialog? = null
    /**
     * True only while the share tip dialog is open. openShareDialog sets it, and the cancel, close
     * and share paths clear it.
     */
    private var isOpenShare = false
    /**
     * Latch for one interval-ad window in onProgress. Only the first progress tick inside a window
     * loads an ad, and the latch clears once the position leaves the window.
     */
    private var isShowInterAd = false
    /**
     * Wall-clock time stamped in onPlayPreparing and subtracted in onPlayPlaying to report how
     * long loading took.
     */
    private var videoLoadingTime = 0L
    private var mController: StandardVideoController? = null
    private var mExoControllerView: ExoControlView? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private var mTitleView: ExoTitleView? = null
    private var mErrorView: ErrorView? = null
    private var mCompleteView: CompleteView? = null
    /**
     * Picks the ad placement names. "MV" and "FILM" have their own names, and any other value
     * falls through to the video names. onAttach overwrites it from the activity intent, then
     * onCreate overwrites it from the fragment arguments.
     */
    private var mMediaType = "VIDEO"
    /**
     * Lets onVisible load the first page only once per view. onViewCreated sets it back to true,
     * so a recreated view loads again.
     */
    private var isFirst = true
    private var mCallbackManager: CallbackManager? = null
    internal val mViewModel: VideoListViewModel by viewModels()
    internal var mVideoView: ExoVideoView? = null
    private var mDataBinding: FragmentVideoListBinding? = null
    private var mAdapter: VideoListAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Set when the share chooser started with request code 256 returns. resume reads it to unlock
     * the item and restart playback.
     */
    private var isShareClick = false
    private val mMainPagerViewModel: MainPageViewModel by activityViewModels()
    internal lateinit var mPIPManager: PIPManager
    /**
     * Row whose container currently holds the player, or -1 when none. Clicks and startPlay
     * compare against it to skip replaying the same row, and releaseVideoView and the idle state
     * both set it back to -1.
     */
    private var mCurPos = -1
    /**
     * Row that was playing when the player last went idle. resume returns at once while it is -1.
     */
    private var mLastPos = -1
    /**
     * Row most recently tapped. startPlay attaches the player to the laid-out view at this
     * position.
     */
    private var mClickPos = -1
    /**
     * Set by the player error callback so that a retry for the same row gets past the early return
     * in startPlay.
     */
    private var urlPlayError = false
    /**
     * Controls whether the title bar is shown. onCreate ORs the argument into the intent value, so
     * either source can turn it on but neither can turn it off.
     */
    private var isShowTitle = false
    /**
     * Label sent with PLAY_SUCCESS. It records whether the URL was used directly or came from
     * analyzing a source URL.
     */
    private var playUrlType: String? = null
    /**
     * True from the moment an ad starts loading until that ad's close callback runs. While it is
     * set, onPause only pauses the player instead of releasing it, and onResume clears it.
     */
    private var showAdProcess: Boolean = false

    companion object {
        /**
         * Packs the media type and channel into the arguments, under the same keys onCreate reads
         * back.
         */
        @JvmStatic
        fun newInstance(mediaType: String, channelInfo: ChannelInfo) = VideoListFragment().apply {
            val bundle = Bundle().apply {
                putString("MEDIA_TYPE", mediaType)
                putSerializable("CHANNEL_INFO", channelInfo)
            }
            arguments = bundle
        }
    }

    /**
     * Runs before onCreate, so values taken here from the host activity's intent are later
     * overridden by fragment arguments where those exist.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as Activity).intent?.also {
            // A missing extra keeps the current value, so the default "VIDEO" survives when
            // neither source supplies a type.
            mMediaType = it.getStringExtra("MEDIA_TYPE") ?: mMediaType
            (it.getSerializableExtra("CHANNEL_INFO") as? ChannelInfo)?.also { channelInfo ->
                mViewModel.mChannelInfo = channelInfo
            }
            isShowTitle = it.getBooleanExtra("IS_SHOW_TITLE", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { it ->
            mMediaType = it.getString("MEDIA_TYPE") ?: mMediaType
            (it.getSerializable("CHANNEL_INFO") as? ChannelInfo)?.also { channelInfo ->
                mViewModel.mChannelInfo = channelInfo
            }
            // The OR means an argument of false cannot undo an intent value of true.
            isShowTitle = isShowTitle || it.getBoolean("IS_SHOW_TITLE", false)
        }
        // Same PIPManager singleton that initVideoView, the cast callbacks and pause use. Because
        // it is lateinit, the cast paths check isInitialized before calling reset.
        mPIPManager = PIPManager.getInstance()
        Timber.i("onCreate: ${mViewModel.mChannelInfo?.title}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.i("onCreateView: ${mViewModel.mChannelInfo?.title}")
        mDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false)
        return mDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.i("onViewCreated: ${mViewModel.mChannelInfo?.title}")
        // Reset on every new view so onVisible loads the list again after the view is recreated.
        isFirst = true
        // initView must run before createObserver, because the list observer adds data to
        // mAdapter, which initView creates.
        initView()

        createObserver()

        initData()
    }

    private fun initView() {
        if (isShowTitle) {
            mDataBinding?.also {
                it.relativeLayout.visibility = View.VISIBLE
                it.tvTitle.text = mViewModel.mChannelInfo?.title
                it.ivBack.setOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
        // Chooses the native ad slot name handed to the adapter; for example "FILM" gives
        // "movie_native" and "VIDEO" gives "video_native".
        val adType = when (mMediaType) {
            "MV" -> {
                "mv_native"
            }
            "FILM" -> {
                "movie_native"
            }
            else -> {
                "video_native"
            }
        }
        mAdapter = VideoListAdapter(adType, mutableListOf())
        // Tapping the row that is already playing does nothing. Tapping another row first releases
        // the current player, then resets share tracking and requests details for any row that is
        // not an ad slot.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            if (mCurPos == position) {
                return@setOnItemClickListener
            }
            if (mCurPos != -1) {
                releaseVideoView()
            }
            // Restarts share-prompt timing so the new item's position check in onProgress starts
            // from zero.
            mLastShareSharePosition = 0
            isShareClick = false
            (adapter.getItem(position) as? NewsInfo)?.also {
                // 888 marks an ad slot in the list
                if (it.itemType != 888) {
                    loadNewsInfo(it, position)
                }
            }
        }

        mDataBinding?.also {
            // Pull-to-refresh is off, and only load-more is wired. It passes true as the first
            // argument, while lazyLoadData passes false. tagId is force-unwrapped, so a channel
            // without one throws here.
            it.swipeToLoadLayout.setEnableRefresh(false)
            it.swipeToLoadLayout.setOnLoadMoreListener {
                val tagId = mViewModel.mChannelInfo?.tagId!!
                mViewModel.getNewsList(true, tagId, 12, 1, mMediaType)
            }
            mLinearLayoutManager = LinearLayoutManager(requireContext())
            it.rvVideoList.layoutManager = mLinearLayoutManager
            it.rvVideoList.itemAnimator = DefaultItemAnimator()
            it.rvVideoList.adapter = mAdapter
            // When a row scrolls off screen, the listener checks whether the first child of that
            // row's container is the shared player. If so, and the player is not in full screen,
            // the player is released so playback does not continue in an off-screen row.
            it.rvVideoList.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {}
                    override fun onChildViewDetachedFromWindow(view: View) {
                        val playerContainer = view.findViewById<FrameLayout>(R.id.player_container)
                        playerContainer?.also { ct ->
                            ct.getChildAt(0)?.also { child ->
                                if (child == mVideoView && !mVideoView?.isFullScreen()!!) {
                                    releaseVideoView()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Runs at the start of every startPlay, including calls that return early. It stops any
     * floating window, resets PIP state and hands PIPManager the current item. It then builds a
     * fresh StandardVideoController with error, complete, title, control and gesture components on
     * the shared "pip" view.
     */
    private fun initVideoView() {
        mPIPManager.stopFloatWindow()
        mPIPManager.reset()
        mPIPManager.setCurrentNewsInfo(mViewModel.mLastNewsInfo)
        mVideoView = VideoViewManager.instance().get("pip") as ExoVideoView
        mVideoView?.setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // When the player goes idle, it is detached from its row and the row index
                    // moves from mCurPos to mLastPos. For example, if row 3 was playing, mLastPos
                    // becomes 3 and mCurPos becomes -1, which lets resume restart it later.
                    VideoView.STATE_IDLE -> {
                        Utils.removeViewFormParent(mVideoView)
                        mLastPos = mCurPos
                        mCurPos = -1
                    }
                }
            }
        })
        mController = StandardVideoController(requireActivity())
        mErrorView = ErrorView(requireActivity())
        mController?.addControlComponent(mErrorView)
        mCompleteView = CompleteView(requireActivity())
        mController?.addControlComponent(mCompleteView)
        mTitleView = ExoTitleView(requireActivity())
        mTitleView!!.setTitleEvent(this)
        // The Chromecast icon is shown only when the LiveData value is exactly true, so a null
        // value hides it.
        mTitleView?.setIvChromeVisibility(mMainPagerViewModel.mChromecastDeviceIsConnect.value == true)
        mController?.addControlComponent(mTitleView)
        mExoControllerView = ExoControlView(requireActivity())
        mExoControllerView!!.setVideoView(mVideoView)
        mExoControllerView!!.setSeries(false)
        mExoControllerView!!.showBottomProgress(false)
        mExoControllerView!!.setControlViewEvent(this)
        mController?.addControlComponent(mExoControllerView)
        mController?.addControlComponent(GestureView(requireActivity()))

        mVideoView?.setVideoController(mController)
    }

    /**
     * Registers all observers against viewLifecycleOwner, so they stop when the view is destroyed.
     * The news list, item detail, play source and player URL observers form the playback chain, in
     * that order.
     */
    private fun createObserver() {
        mViewModel.mNewsList.observe(viewLifecycleOwner) {
            DialogUtil.closeLoadingDialog(context)
            if (it.isNotEmpty()) {
                val channelInfo = mViewModel.mChannelInfo
                if (channelInfo != null) {
                    val list = mutableListOf<NewsInfo>()
                    // The range is inclusive, so one extra pass lets an ad slot land after the
                    // last item. For example, with 12 items and showAdInterval 4, ad slots go
                    // before items 4 and 8 and after item 11, giving 15 rows.
                    for (i in 0..it.size) {
                        // An interval of 0 or less inserts no ad slots, and i > 0 keeps an ad slot
                        // from ever coming first.
                        if (i > 0 && channelInfo.showAdInterval > 0 && i % channelInfo.showAdInterval == 0) {
                            val newsInfo = NewsInfo()
                            newsInfo.itemType = 888
                            list.add(newsInfo)
                        }
                        // Skips the extra iteration, because it only adds an ad slot.
                        if (i < it.size) {
                            // Items from this channel are forced to type 104, and their display
                            // style comes from the channel's subShowType.
                            it[i].itemType = 104
                            it[i].showType = channelInfo.subShowType
                            list.add(it[i])
                        }
                    }
                    mAdapter?.addData(list)
                } else {
                    mAdapter?.addData(it)
                    if (mAdapter != null && mAdapter?.data?.size == 0) {
                        mAdapter!!.setEmptyView(View.inflate(requireActivity(), R.layout.empty_activity_one, null))
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
                // Load-more is marked complete only when the page had items, but the swipe
                // layout's load-more spinner is always stopped.
                mAdapter?.loadMoreComplete()
            }
            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
        }
        // Receives the detail for the tapped item. It starts the play ad, records history, and
        // then prefers a completed download over requesting a play source. The ad is loaded
        // asynchronously, so the steps after it run without waiting for the ad to close.
        mViewModel.mMovieNewsInfo.observe(viewLifecycleOwner) { newsInfo ->
            Timber.i("newsInfo: $newsInfo")
            DialogUtil.closeLoadingDialog(context)
            // An item with an empty id shows the play-URL error toast, and nothing else runs.
            if (!TextUtils.isEmpty(newsInfo.id)) {
                val adName = when (mMediaType) {
                    "MV" -> {
                        "mv_play"
                    }
                    else -> {
                        "video_play"
                    }
                }
                DataReportUtils.postReport("PLAY_AD_LOAD", newsInfo.newsType, newsInfo.id, newsInfo.tagId, 0L, null)
                val startTime = System.currentTimeMillis()
                showAdProcess = true
                // When the ad closes, the observer reports success or failure with the elapsed
                // milliseconds and clears showAdProcess. It then calls setPlayerUrl with true and
                // an empty string; the mPlayerUrl observer starts playback only for non-empty
                // values.
                AdsManager.LoadAndShowAd(context, adName, object: AdListener.CallBack() {
                    override fun onAdClose(ad: BaseAd<*>?, isShow: Boolean, reason: String) {
                        if (isShow) {
                            DataReportUtils.postReport(
                                "PLAY_AD_SHOW_SUCCESS",
                                newsInfo.newsType,
                                newsInfo.id,
                                newsInfo.tagId,
                                System.currentTimeMillis() - startTime,
                                null
                            )
                        } else {
                            DataReportUtils.postReport(
                                "PLAY_AD_SHOW_FAIL",
                                newsInfo.newsType,
                                newsInfo.id,
                                newsInfo.tagId,
                                System.currentTimeMillis() - startTime,
                                null
                            )
                        }
                        showAdProcess = false
                        mViewModel.setPlayerUrl(true, "")
                    }
                })

                val historyMap = HashMap<String, String>()
                historyMap["newsId"] = newsInfo.id
                historyMap["ssId"] = newsInfo.ssId
                historyMap["epid"] = newsInfo.epid
                historyMap["tagId"] = newsInfo.tagId.toString()
                DataReportUtils.postReport("WATCH_HISTORY", newsInfo.newsType, historyMap)
                // Adds the item to local history before playback begins, even if no URL can be
                // found later.
                DbUtils.addHistoryNews(newsInfo)
                // The download task is looked up by the URL that Utils builds from the item. Only
                // a completed task is used, and its local file path is played instead of asking
                // for a play source.
                val taskItem = VideoDownloadManager.getInstance()
                    .getTaskItem(com.vallaria.freetubi.flimbox.utils.Utils.getDownloadUrlWithNewsInfo(newsInfo))
                if (taskItem != null && taskItem.isCompleted) {
                    Timber.i("set download url")
                    mViewModel.setPlayerUrl(false, taskItem.filePath)
                    return@observe
                }
                // An empty play list shows the error toast, so the chain stops here without
                // playback.
                val playList = newsInfo.playList
                if (playList.isNotEmpty()) {
                    mViewModel.postNewsPlaySource(newsInfo.playList)
                } else {
                    ToastUtils.showShort(R.string.get_play_url_error)
                }
            } else {
                ToastUtils.showShort(R.string.get_play_url_error)
            }
        }
        // Resolves a play source into a URL. URL-type sources go straight to setPlayerUrl.
        // Analyze-type sources open a loading dialog and are resolved by
        // getPlayerUrlFromSourceUrl, and any other type is silently ignored.
        mViewModel.mNewsPlaySource.observe(viewLifecycleOwner) {
            Timber.i("newsPlaySource: $it")
            if (it != null) {
                when (it.type) {
                    NewsInfo.PLAY_SOURCE_TYPE_URL -> {
                        playUrlType = "video_cloud"
                        mViewModel.setPlayerUrl(false, it.url)
                    }
                    NewsInfo.PLAY_SOURCE_TYPE_ANALYZE -> {
                        playUrlType = "js_analyze"
                        DialogUtil.createLoadingDialog(context)
                        mViewModel.getPlayerUrlFromSourceUrl(requireContext(), it.url)
                    }
                }
            } else {
                ToastUtils.showShort(R.string.get_play_url_error)
            }
        }
        // Receives the final URL. The value "error" asks the view model for another URL. Any other
        // non-empty value is stored on the current item, where onCastClick checks for it, and
        // playback starts at the tapped row.
        mViewModel.mPlayerUrl.observe(viewLifecycleOwner) { playUrl ->
            DialogUtil.closeLoadingDialog(context)
            Timber.i("playUrl: ${com.vallaria.freetubi.flimbox.utils.Utils.decryptString(playUrl)}")
            if ("error" == playUrl) {
                mViewModel.getOtherPlayerUrl()
            } else {
                if (!TextUtils.isEmpty(playUrl)) {
                    mViewModel.mLastNewsInfo?.sourcePlayUrl = playUrl
                    startPlay(playUrl, mClickPos)
                }
            }
        }
        // Keeps the cast icon on the current title view in step with the device connection state.
        mMainPagerViewModel.mChromecastDeviceIsConnect.observe(viewLifecycleOwner) { connected ->
            if (connected) {
                mTitleView?.setIvChromeVisibility(true)
            } else {
                mTitleView?.setIvChromeVisibility(false)
            }
        }
        // Runs whenever a new cast session is posted. With both the pay and ad switches on, it
        // opens billing. Otherwise, if a player URL exists, it registers a one-shot callback and
        // loads the media on the receiver; with no URL it asks the user to wait. Any throwable is
        // caught and printed.
        mMainPagerViewModel.mCastSessionLiveData.observe(viewLifecycleOwner) { session ->
            try {
                if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
                    val arg = Bundle()
                    arg.putBoolean("showBack", true)
                    nav().navigate(R.id.action_nav_film_detail_to_billing_graph, arg)
                } else {
                    if (!TextUtils.isEmpty(mViewModel.mPlayerUrl.value)) {
                        session.remoteMediaClient?.registerCallback(object: RemoteMediaClient.Callback() {
                            override fun onAdBreakStatusUpdated() {
                                super.onAdBreakStatusUpdated()
                                Timber.e("RemoteMediaClient onAdBreakStatusUpdated")
                            }

                            // A media error on the receiver is only logged and reported, so local
                            // playback state is left as it is.
                            override fun onMediaError(mediaError: MediaError) {
                                super.onMediaError(mediaError)
                                Timber.e("RemoteMediaClient onMediaError")
                                DataReportUtils.postReport("CAST_CHROMECAST_FAIL", "FILM", "", 0, 0L, null)
                            }

                            override fun onMetadataUpdated() {
                                super.onMetadataUpdated()
                                Timber.e("RemoteMediaClient onMetadataUpdated")

                            }

                            override fun onPreloadStatusUpdated() {
                                super.onPreloadStatusUpdated()
                                Timber.e("RemoteMediaClient onPreloadStatusUpdated")

                            }

                            override fun onQueueStatusUpdated() {
                                super.onQueueStatusUpdated()
                                Timber.e("RemoteMediaClient onQueueStatusUpdated")

                            }

                            override fun onSendingRemoteMediaRequest() {
                                super.onSendingRemoteMediaRequest()
                                Timber.e("RemoteMediaClient onSendingRemoteMediaRequest")

                            }

                            // The first status update opens the expanded controls and unregisters
                            // this callback, so later updates do not reopen the screen. It also
                            // resets PIP so local playback stops, then reports cast success.
                            override fun onStatusUpdated() {
                                super.onStatusUpdated()
                                Timber.e("RemoteMediaClient onStatusUpdated")
                                val intent = Intent(
                                    requireActivity(),
                                    ExpandedControlsActivity::class.java
                                )
                                startActivity(intent)
                                session.remoteMediaClient?.unregisterCallback(this)
                                if (::mPIPManager.isInitialized) {
                                    mPIPManager.reset()
                                }
                                DataReportUtils.postReport("CAST_CHROMECAST_SUCCESS", "FILM", "", 0, 0L, null)
                            }
                        })
                        // Starts the receiver from position 0 with autoplay, whatever the local
                        // playback position is.
                        session.remoteMediaClient?.load(
                            MediaLoadRequestData.Builder()
                                .setMediaInfo(buildMediaInfo())
                                .setAutoplay(true)
                                .setCurrentTime(0).build()
                        )
                    } else {
                        ToastUtils.showLong(R.string.please_wait)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the cast payload from the current item and the stored player URL. It returns null
     * when no item is set. Title and content are force-unwrapped, and the content type is always
     * declared as an HLS playlist.
     */
    private fun buildMediaInfo(): MediaInfo? {
        val cur = mViewModel.mLastNewsInfo ?: return null
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, mViewModel.mLastNewsInfo?.title!!)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, mViewModel.mLastNewsInfo?.content!!)
        movieMetadata.addImage(WebImage(Uri.parse(com.vallaria.freetubi.flimbox.utils.Utils.decryptString(mViewModel.mLastNewsInfo?.thumbnailUrl))))

        val tracks = mutableListOf<MediaTrack>()

        // Subtitle track ids start at 1 and follow the list order, so three subtitles get ids 1, 2
        // and 3.
        cur.tracks?.forEachIndexed { index, subtitle ->
            val mediaTrack: MediaTrack = MediaTrack.Builder((index + 1).toLong(), MediaTrack.TYPE_TEXT)
                .setName(subtitle.label)
                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                .setContentId(com.vallaria.freetubi.flimbox.utils.Utils.decryptString(subtitle.url))
                .setLanguage(subtitle.language)
                .build()
            tracks.add(mediaTrack)
        }

        val style = TextTrackStyle()
        style.backgroundColor = Color.parseColor("#101d1d1d")
        return MediaInfo.Builder(com.vallaria.freetubi.flimbox.utils.Utils.decryptString(mViewModel.mPlayerUrl.value))
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegurl")
            .setMetadata(movieMetadata)
            .setMediaTracks(tracks)
            .setTextTrackStyle(style)
            .build()
    }

    /**
     * Records the tapped position and item before the detail request, so the later observers play
     * the right row. The flag clears because this is a new item.
     */
    private fun loadNewsInfo(newsInfo: NewsInfo, position: Int) {
        mClickPos = position
        mViewModel.mLastNewsInfo = newsInfo
        urlPlayError = false
        mViewModel.getNewsInfo(newsInfo.id, newsInfo.tagId.toString(), mMediaType)
        DialogUtil.createLoadingDialog(context)
    }

    /**
     * Loads the first page with a loading dialog; the dialog is closed by the mNewsList observer.
     * tagId is force-unwrapped here as well.
     */
    private fun lazyLoadData() {
        DialogUtil.createLoadingDialog(context)
        Timber.i("lazyLoadData: ${mViewModel.mChannelInfo?.title} viewmodel: $mViewModel")
        mViewModel.getNewsList(false, mViewModel.mChannelInfo?.tagId!!, 12, 1, mMediaType)
    }

    /**
     * Data loading is deferred to lazyLoadData through onVisible.
     */
    private fun initData() {}

    override fun onActorFilmCLick(newsInfo: NewsInfo) {}

    override fun onEpisodesClick(episodesInfo: NewsInfo.EpisodesInfo, position: Int) {}

    /**
     * Rebuilds the controller through initVideoView, configures the shared player for the URL and
     * attaches it to the tapped row's container. Playback begins only if that row's view is
     * currently laid out.
     */
    private fun startPlay(playUrl: String, position: Int) {
        initVideoView()
        // For example, with mCurPos 2, position 2 and no error, the call returns at once. After a
        // player error, urlPlayError is true, so the same row is rebuilt with the new URL.
        if (mCurPos == position && !urlPlayError) {
            return
        }
        Timber.i("start play position: $position curPos: $mCurPos url: ${com.vallaria.freetubi.flimbox.utils.Utils.decryptString(playUrl)}")
        urlPlayError = false
        if (mCurPos != -1) {
            releaseVideoView()
        }
        val newsInfo = mViewModel.mLastNewsInfo
        mTitleView?.setIvDownloadVisibility((newsInfo?.downloadList?.isNotEmpty() == true))
        mTitleView?.setTitle(newsInfo?.title)
        mVideoView?.also {
            // On a player error, the request goes to the view model for another URL. The
            // mPlayerUrl observer then calls startPlay again, and the error flag lets it through.
            it.setPlayerError {
                urlPlayError = true
                mViewModel.getOtherPlayerUrl()
            }
            // Each seek loads the "movie_seek" ad and sets showAdProcess. When the ad closes, the
            // player resumes whether or not the ad was shown.
            it.setSeek {
                DataReportUtils.postReport(
                    "FAST_FORWARD_AD_LOAD",
                    mViewModel.mLastNewsInfo?.newsType,
                    mViewModel.mLastNewsInfo?.id,
                    mViewModel.mLastNewsInfo?.tagId,
                    0L,
                    null
                )
                val startTime = System.currentTimeMillis()
                showAdProcess = true
                AdsManager.LoadAndShowAd(it.context, "movie_seek", object: AdListener.CallBack() {
                    override fun onAdClose(ad: BaseAd<*>?, isShow: Boolean, reason: String) {
                        super.onAdClose(ad, isShow, reason)
                        showAdProcess = false
                        mVideoView?.resume()
                        mViewModel.mLastNewsInfo?.apply {
                            if (isShow) {
                                DataReportUtils.postReport(
                                    "FAST_FORWARD_AD_SHOW_SUCCESS",
                                    this.newsType,
                                    this.id,
                                    this.tagId,
                                    System.currentTimeMillis() - startTime,
                                    null
                                )
                            } else {
                                DataReportUtils.postReport(
                                    "FAST_FORWARD_AD_SHOW_FAIL",
                                    this.newsType,
                                    this.id,
                                    this.tagId,
                                    System.currentTimeMillis() - startTime,
                                    null
                                )
                            }
                        }
                    }
                })
            }
            it.setVideoKey(com.vallaria.freetubi.flimbox.utils.Utils.decryptString(newsInfo?.videoKey))
            val headers = HashMap<String, String>()
            // Every request for this URL carries the app's User-Agent header.
            headers["User-Agent"] = AppConfig.getUserAgent(it.context)
            it.setUrl(com.vallaria.freetubi.flimbox.utils.Utils.decryptString(playUrl), headers)
            // Saves and restores progress through DbUtils against the current item, ignoring the
            // URL argument, so a replayed item resumes where it stopped.
            it.setProgressManager(object: ProgressManager() {
                override fun saveProgress(url: String?, progress: Long) {
                    val curPosition = progress
                    DbUtils.saveProgress(mViewModel.mLastNewsInfo, null, curPosition)
                }

                override fun getSavedProgress(url: String?): Long {
                    val progressRecord = DbUtils.getProgress(mViewModel.mLastNewsInfo, null)
                    return progressRecord.progress
                }
            })
        }

        // If the tapped row is scrolled out and has no view, nothing is attached or started and
        // mCurPos stays unchanged. The row's tag must be a VideoViewHolder.
        mLinearLayoutManager?.findViewByPosition(mClickPos)?.also {
            (it.tag as VideoViewHolder).apply{
                // The holder's prepare view joins the controller. The player is inserted at index
                // 0 so the row-detach listener finds it with getChildAt(0).
                mController?.addControlComponent(mPrepareView, true)
                Utils.removeViewFormParent(mVideoView)
                mPlayerContainer.addView(mVideoView, 0)
                // The same view is also registered under "list", in addition to the "pip" key it
                // was taken from.
                VideoViewManager.instance().add(mVideoView, "list")
                mVideoView?.start()
                mCurPos = mClickPos
            }
        }
    }

    /**
     * resume runs before showAdProcess is cleared. A return from an ad therefore does not change
     * what resume does, since resume only checks isShareClick.
     */
    override fun onResume() {
        super.onResume()
        resume()
        onVisible()
        showAdProcess = false
    }

    /**
     * In onResume, the fragment lifecycle still reports STARTED because the resumed state is
     * applied after the call returns, so this runs on the first resume after view creation.
     */
    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            // Loading is delayed by 300 ms, and isFirst is cleared inside the posted block, not at
            // posting time.
            mHandler.postDelayed({
                lazyLoadData()
                isFirst = false
            }, 300)
        }
    }

    /**
     * Stops any load-more indicator so it is not left spinning when the user returns.
     */
    override fun onPause() {
        super.onPause()
        pause()
        mAdapter?.loadMoreComplete()
        mDataBinding?.swipeToLoadLayout?.finishLoadMore()
    }

    /**
     * 256 is the request code used by onShareClick. Any result code counts as a completed share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 256) {
            isShareClick = true
        }
    }

    /**
     * Drops the binding and adapter. Observers on viewLifecycleOwner stop, and onViewCreated
     * rebuilds both.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("onDestroyView")
        mDataBinding?.unbind()
        mDataBinding = null
        mAdapter = null
    }

    /**
     * Called with the playback position in milliseconds. The share prompt is checked first, and
     * the interval ad is considered only when the share branch does not fire.
     */
    override fun onProgress(duration: Int, position: Int) {
        val newsInfo = mViewModel.mLastNewsInfo ?: return
        // For example, with shareTime 30, the prompt can open once the position passes 30000 ms,
        // again only after it moves more than 1000 ms past the last prompt, and never after the
        // item is unlocked by a share.
        if (newsInfo.shareTime > 0 && position > 1000 * newsInfo.shareTime && position - mLastShareSharePosition > 1000
            && !MMKVUtils.getBoolean("UserLockMovie${newsInfo.id}", false)) {
            mLastShareSharePosition = position
            openShareDialog(newsInfo)
        } else if (newsInfo.playIntervalTime > 0) {
            // With playIntervalTime 300, position 590000 gives posSec 590 and timeLeft 290, which
            // is inside the window of 281 to 299. Position 600000 gives timeLeft 0, which is
            // outside. So the window is the last 19 seconds of each interval after the first 60
            // seconds.
            val posSec = position / 1000
            val timeLeft = posSec % newsInfo.playIntervalTime
            if (posSec > 60 && timeLeft < newsInfo.playIntervalTime && timeLeft > newsInfo.playIntervalTime - 20) {
                if (!isShowInterAd) {
                    DataReportUtils.postReport("TIME_INTERVAL_AD_LOAD", newsInfo.newsType, newsInfo.id, newsInfo.tagId, 0L, null)
                    val startTime = System.currentTimeMillis()
                    showAdProcess = true
                    AdsManager.LoadAndShowAd(context, "movie_interval", object : AdListener.CallBack() {
                        override fun onAdClose(ad: BaseAd<*>?, isShow: Boolean, reason: String) {
                            super.onAdClose(ad, isShow, reason)
                            showAdProcess = false
                            mVideoView?.resume()
                            if (isShow) {
                                DataReportUtils.postReport(
                                    "TIME_INTERVAL_AD_SHOW_SUCCESS",
                                    newsInfo.newsType, newsInfo.id, newsInfo.tagId,
                                    System.currentTimeMillis() - startTime, null
                                )
                            } else {
                                DataReportUtils.postReport(
                                    "TIME_INTERVAL_AD_SHOW_FAIL",
                                    newsInfo.newsType, newsInfo.id, newsInfo.tagId,
                                    System.currentTimeMillis() - startTime, null
                                )
                            }
                        }
                    })
                }
                // The latch is set on every tick inside the window, so only the first tick loads
                // the ad.
                isShowInterAd = true
            } else {
                isShowInterAd = false
            }
        }
    }

    /**
     * Needs overlay permission. When granted, it moves playback into the floating window and sets
     * the inline controller to idle; when denied, nothing happens.
     */
    override fun onPipClick() {
        AndPermission.with(this)
            .overlay()
            .onGranted {
                mPIPManager.startFloatWindow()
                mPIPManager.resume()
                mController?.setPlayState(VideoView.STATE_IDLE)
            }
            .onDenied {
            }
            .start()
    }

    /**
     * Starts the load timer that onPlayPlaying uses for the reported duration.
     */
    override fun onPlayPreparing() {
        videoLoadingTime = System.currentTimeMillis()
        mViewModel.mLastNewsInfo?.apply {
            DataReportUtils.postReport("PLAY_LOADING", newsType, id, tagId, 0L, null)
        }
    }

    /**
     * Reports the load duration since onPlayPreparing, along with which kind of URL was played.
     */
    override fun onPlayPlaying() {
        mViewModel.mLastNewsInfo?.apply {
            val loadingTime = System.currentTimeMillis() - videoLoadingTime
            DataReportUtils.postReport("PLAY_SUCCESS", newsType, id, tagId, loadingTime, null, "", playUrlType)
        }
    }

    /**
     * With both the pay and ad switches on, it opens billing. Otherwise an ad is shown first, and
     * the download starts once the ad closes, whether or not it was shown.
     */
    override fun onDownloadClick() {
        if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
            try {
                val arg = Bundle()
                arg.putBoolean("showBack", true)
                nav().navigate(R.id.action_nav_main_page_to_billing_graph, arg)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            // "MV" and "VIDEO" have their own slots, and "FILM" or any other value uses
            // "movie_down".
            val adName = when (mMediaType) {
                "MV" -> {
                    "mv_down"
                }
                "VIDEO" -> {
                    "video_down"
                }
                else -> {
                    "movie_down"
                }
            }
            AdsManager.LoadAndShowAd(context, adName, object: AdListener.CallBack() {
                override fun onAdClose(ad: BaseAd<*>?, isShow: Boolean, reason: String) {
                    super.onAdClose(ad, isShow, reason)
                    mViewModel.mLastNewsInfo?.apply {
                        DbUtils.addDownloadNews(this)
                        VideoDownloadManager.getInstance()
                            .startDownload(VideoTaskItem(com.vallaria.freetubi.flimbox.utils.Utils.getDownloadUrlWithNewsInfo(this)))
                        ToastUtils.showLong(R.string.start_download)
                    }
                }
            })

            // This check runs right after the ad starts loading, before the close callback adds
            // the item. It reports only items that are not already in the download list.
            if (!DbUtils.isInDownloadNews(mViewModel.mLastNewsInfo)) {
                DataReportUtils.postReport(
                    "DOWNLOAD",
                    mViewModel.mLastNewsInfo?.newsType,
                    mViewModel.mLastNewsInfo?.id,
                    mViewModel.mLastNewsInfo?.tagId,
                    0L,
                    null
                )
            }
        }
    }

    /**
     * Casting needs a resolved play URL on the current item, which the mPlayerUrl observer sets.
     * It then navigates to the cast screen with the current subtitle and resets PIP so local
     * playback stops.
     */
    override fun onCastClick() {
        try {
            if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
                val arg = Bundle()
                arg.putBoolean("showBack", true)
                nav().navigate(R.id.action_nav_main_page_to_billing_graph, arg)
            } else {
                if (!TextUtils.isEmpty(mViewModel.mLastNewsInfo?.sourcePlayUrl)) {
                    val subtitleInfo = mVideoView?.getCurrentSubtitleInfo()
                    nav().navigate(
                        MainPageFragmentDirections.actionNavMainPageToNavMovieConnectCast(
                            mViewModel.mLastNewsInfo!!,
                            subtitleInfo
                        )
                    )
                    if (::mPIPManager.isInitialized) {
                        mPIPManager.reset()
                    }
                    mViewModel.mLastNewsInfo?.also {
                        DataReportUtils.postReport("CLICK_CAST", it.newsType, it.id, it.tagId, 0L, null)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Toggles the favorite state, then sets the icon from a fresh isFavorite check, so the icon
     * follows the stored state.
     */
    override fun onFavoriteClick() {
        mViewModel.mLastNewsInfo?.apply {
            if (DataSource.isFavorite(this)) {
                DbUtils.removeFavoriteNews(this)
                ToastUtils.showShort(R.string.remove_favorite)
                DataReportUtils.postReport("CLICK_COLLECT", this.newsType, this.id, this.tagId, 0L, "remove")
            } else {
                DbUtils.addFavoriteNews(this)
                ToastUtils.showShort(R.string.add_favorite)
                DataReportUtils.postReport("CLICK_COLLECT", this.newsType, this.id, this.tagId, 0L, "collect")
            }
            mTitleView?.setFavoriteIcon(DataSource.isFavorite(this))
        }
    }

    /**
     * Needs both share text and URL. The chooser result comes back to onActivityResult with code
     * 256, and the click is reported even when the activity is finishing.
     */
    override fun onShareClick() {
        mViewModel.mLastNewsInfo?.apply {
            if (TextUtils.isEmpty(this.shareDesc) || TextUtils.isEmpty(this.shareUrl)) {
                return
            }
            if (!requireActivity().isFinishing) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "${this.shareDesc}\n${this.shareUrl}")
                this@VideoListFragment.startActivityForResult(intent, 256)
            }
            DataReportUtils.postReport("CLICK_SHARE",this.newsType, this.id, this.tagId, 0L, "")
        }
    }

    /**
     * Only reports the click; the actual casting starts from the mCastSessionLiveData observer.
     */
    override fun onChromecastClick() {
        DataReportUtils.postReport("CLICK_CHROMECAST", "FILM", mViewModel.mLastNewsInfo?.id, mViewModel.mLastNewsInfo?.tagId, 0L, null)
    }

    /**
     * Opens at most one share prompt at a time and pauses the shared "pip" player while it is
     * shown. The cancel, close and popup dismiss paths all resume the player.
     */
    private fun openShareDialog(newsInfo: NewsInfo) {
        if (mSharePopupWindow?.isShowing == true) {
            return
        }
        if (mShareTipDialog?.isShowing == true) {
            return
        }
        if (!TextUtils.isEmpty(newsInfo.shareUrl) && !TextUtils.isEmpty(newsInfo.shareDesc) && !isOpenShare) {
            isOpenShare = true
            // With no custom shareTips, the tip is the share_content template filled with the
            // title.
            val shareTip = if (TextUtils.isEmpty(newsInfo.shareTips)) String.format(getString(R.string.share_content), newsInfo.title) else newsInfo.shareTips
            val builder = AlertDialog.Builder(requireActivity(), R.style.NoBackGroundDialog)
            val view = layoutInflater.inflate(R.layout.dialog_share, null)
            view.findViewById<TextView>(R.id.tv_share_tip)!!.text = shareTip
            val btnShare = view.findViewById<CardView>(R.id.cv_share_btn)!!
            val btnClose = view.findViewById<ImageView>(R.id.iv_close)!!
            builder.setView(view)
            builder.setCancelable(true)
            builder.setOnCancelListener {
                isOpenShare = false
                VideoViewManager.instance().get("pip").resume()
            }
            mShareTipDialog = builder.create()
            mShareTipDialog?.show()
            DataReportUtils.postReport("PLAY_VIDEO_OPEN_SHARE_DIALOG_COUNT", "", "", 0, 0L, "")
            btnShare.setOnClickListener {
                isOpenShare = false
                mShareTipDialog?.dismiss()

                // The Facebook CallbackManager is created once and reused for later share popups.
                if (mCallbackManager == null) {
                    mCallbackManager = CallbackManager.Factory.create()
                }
                mSharePopupWindow = SharePopupWindow(this, mCallbackManager, newsInfo.shareDesc, newsInfo.shareUrl)
                mSharePopupWindow?.setOnDismissListener {
                    VideoViewManager.instance().get("pip").resume()
                }
                DataReportUtils.postReport("PLAY_VIDEO_SHARE_CLICK_COUNT", "", "", 0, 0L, "")
                DataReportUtils.postReport("CLICK_SHARE", newsInfo.newsType, newsInfo.id, newsInfo.tagId, 0L, "dialog")
            }
            btnClose.setOnClickListener {
                mShareTipDialog?.dismiss()
                isOpenShare = false
                VideoViewManager.instance().get("pip").resume()
            }
            VideoViewManager.instance().get("pip").pause()
            val dialogWindow = mShareTipDialog!!.window
            val m = requireActivity().windowManager
            val dw = m.defaultDisplay
            val lp = dialogWindow!!.attributes
            // In landscape the width is the display height. In portrait it is 80 percent of the
            // display width, so 1080 pixels gives 864.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = dw.height
            } else {
                lp.width = (dw.width * 0.8).toInt()
            }
            lp.gravity = Gravity.CENTER
            dialogWindow.attributes = lp
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    /**
     * While an ad is showing, the player is only paused so it can resume afterwards. Otherwise it
     * is released unless playback has moved to the floating window.
     */
    protected fun pause() {
        if (showAdProcess) {
            mVideoView?.pause()
        } else if (!PIPManager.getInstance().isStartFloatWindow) {
            releaseVideoView()
        }
    }

    /**
     * Acts only after a share returns and a row has played before. It saves the unlock key that
     * stops further share prompts in onProgress, dismisses the tip and replays the stored URL at
     * mLastPos.
     */
    protected fun resume() {
        if (mLastPos == -1) return
        if (isShareClick) {
            mViewModel.mLastNewsInfo?.also {
                MMKVUtils.save("UserLockMovie${it.id}", true)
            }
            mShareTipDialog?.dismiss()
            if (!TextUtils.isEmpty(mViewModel.mPlayerUrl.value)) {
                startPlay(mViewModel.mPlayerUrl.value!!, mLastPos)
            }
        }
    }

    /**
     * Stops playback, leaves full screen and forces portrait. mCurPos is set to -1 here, but
     * mLastPos is only updated by the idle-state listener.
     */
    private fun releaseVideoView() {
        mVideoView?.release()
        if (mVideoView?.isFullScreen() == true) {
            mVideoView?.stopFullScreen()
        }
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mCurPos = -1
    }
}
