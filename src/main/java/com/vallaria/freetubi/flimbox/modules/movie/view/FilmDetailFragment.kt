/*
 * Runs the film detail screen: onCreate reads the film from the navigation arguments, onCreateView
 * binds it to the layout, and onViewCreated builds the player, lists and buttons before starting
 * the detail load and the first comment page, both asynchronously. loadDetail fetches the full
 * detail in the view's coroutine scope, replaces mNewsInfo with it and fills seasons and episodes;
 * only a load without a season id goes on to cast and recommendations. Choosing a season or an
 * episode changes the season id or the player's episode id. The player reports back through the
 * IVideoPlay callbacks, which copy its play addresses into mNewsInfo and route share, cast,
 * favourite and download. onDestroyView releases playback and drops the view references, which the
 * display methods check before touching views.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.okhttp3.AppGlide
import com.facebook.CallbackManager
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.ad.AdListener
import com.vallaria.freetubi.flimbox.ad.AdsManager
import com.vallaria.freetubi.flimbox.ad.BaseAd
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.bean.ResultInfos
import com.vallaria.freetubi.flimbox.callback.IVideoPlay
import com.vallaria.freetubi.flimbox.databinding.FragmentFilmDetailBinding
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.fragment.BaseFragment
import com.vallaria.freetubi.flimbox.modules.movie.adapter.EpisodesListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmChannelAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmCommentAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.NewsDetailActorAdapter
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment
import com.vallaria.freetubi.flimbox.modules.movie.repository.FilmDetailRepo
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.utils.DbUtils
import com.vallaria.freetubi.flimbox.utils.Utils
import com.vallaria.freetubi.flimbox.view.video.MovieVideoView
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Film detail (nav_film_detail): the film's player, title, score and release, plot, cast,
 * seasons and episodes, recommendations and a page of comments at a time, with favourite, share,
 * download, cast and premium. The detail, recommendations and cast come from FilmDetailRepo; the
 * player (MovieVideoView) fetches the play address itself when play is tapped.
 */
class FilmDetailFragment : BaseFragment(), IVideoPlay {
    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run after the view is gone,
     * such as the coroutine and the comment callback, returns early or skips when it is null.
     */
    private var mDataBinding: FragmentFilmDetailBinding? = null
    /**
     * The film shown. It starts as the navigation argument, is replaced by the fetched detail in
     * showDetail, has its ssId and epid changed by the season picker, and receives play addresses
     * from onNewsInfo.
     */
    private lateinit var mNewsInfo: NewsInfo
    private var mPlayer: MovieVideoView? = null
    /**
     * Created on the first share and reused for later ones.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * Built with the fragment rather than with the view, so it outlives a view recreation and is
     * attached to the new list again in initView.
     */
    private val mEpisodesAdapter = EpisodesListAdapter(ArrayList())
    /**
     * Created in initView and cleared in onDestroyView; a comment page that arrives while it is
     * null is dropped.
     */
    private var mCommentAdapter: FilmCommentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = FilmDetailFragmentArgs.fromBundle(requireArguments())
        // The !! throws when the newsInfo argument is missing. The showAd test below is true for
        // every value except exactly "false", so an absent argument (null) also allows the ad.
        mNewsInfo = args.newsInfo!!
        // whether the first play shows its ad first
        APP.canShowPushAd = "false" != args.showAd
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentFilmDetailBinding>(inflater, R.layout.fragment_film_detail, container, false)
        // Ties the binding's observers to the view lifecycle rather than to the fragment's, so
        // they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.newsInfo = mNewsInfo
        mDataBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mDataBinding ?: return
        // initPlayer comes first because showDetail may hand the first episode to mPlayer.
        // initView comes before the loads because it creates mCommentAdapter, and a comment page
        // that arrives without it is discarded.
        initPlayer(binding)
        initView(binding)
        loadDetail(null)
        loadComments(false)
        DataReportUtils.postReport("DETAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId)
    }

    private fun initPlayer(binding: FragmentFilmDetailBinding) {
        // Set through a static Jzvd method, so it applies to the player view built next.
        Jzvd.setMediaInterface(JZExoPlayerNew())
        val player = MovieVideoView(requireContext())
        binding.playerContainer.addView(player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        player.setData(mNewsInfo, requireActivity() as AppCompatActivity, 0, 0, mNewsInfo.tagId)
        player.setCallback(this)
        AppGlide.load_fitCenter_centerCrop(requireContext(), Utils.decryptString(mNewsInfo.thumbnailUrl), player.thumbImageView)
        mPlayer = player
    }

    private fun initView(binding: FragmentFilmDetailBinding) {
        binding.ivBack.setOnClickListener { nav().navigateUp() }
        // The toolbar and the cast-to-device icon stay hidden; the premium row shows only while
        // the pay switch is on.
        binding.llToolBar.visibility = View.GONE
        binding.ivChromecast.visibility = View.GONE
        binding.llGetPremium.visibility = if (AppConfig.getPaySwitch()) View.VISIBLE else View.GONE
        binding.tvGetPremium.setOnClickListener {
            navigate { nav().navigate(FilmDetailFragmentDirections.actionNavFilmDetailToNavSubscription(true)) }
        }
        binding.ivFavorite.setOnClickListener { toggleFavorite() }
        binding.ivShare.setOnClickListener { onShareClick(mNewsInfo) }
        binding.ivCast.setOnClickListener { onCastClick(mNewsInfo) }
        binding.ivCastToTv.setOnClickListener { onCastClick(mNewsInfo) }
        binding.ivDownload.setOnClickListener { download() }
        showFavorite()

        binding.rvCasts.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilmDetailEpisodes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFilmDetailEpisodes.adapter = mEpisodesAdapter
        // An episode tap marks its row, stops whatever is playing, points the player at the new
        // episode id and sets the title to the film title plus the episode title. For example,
        // title "Harbor" and episode "Ep 3" give "Harbor Ep 3". A position without an item is
        // ignored.
        mEpisodesAdapter.setOnItemClickListener { _, _, position ->
            val episode = mEpisodesAdapter.getItem(position) ?: return@setOnItemClickListener
            mEpisodesAdapter.setLastPosition(position)
            Jzvd.releaseAllVideos()
            mPlayer?.setEpId(episode.epid)
            binding.tvFilmTitle.text = "${mNewsInfo.title} ${episode.title}"
        }
        binding.rvFilmDetailRecommend.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFilmDetailRecommend.isNestedScrollingEnabled = false

        // The !! throws when the inflated layout has no such view.
        val comments = binding.root.findViewById<RecyclerView>(R.id.rv_film_detail_comments)!!
        comments.layoutManager = LinearLayoutManager(requireContext())
        mCommentAdapter = FilmCommentAdapter("movie_native", ArrayList())
        comments.adapter = mCommentAdapter
        // Each tap asks for the next comment page, which is appended to those shown.
        binding.root.findViewById<View>(R.id.tv_more_comments)!!.setOnClickListener { loadComments(true) }

        // When getAd finds nothing under "movie_native", null is passed on to setNativeAd.
        binding.adBox.setNativeAd(AdsManager.getAd("movie_native")?.newAd()).showAd()
    }

    /** The detail of the film, or of its season ssId: text, seasons and episodes, then cast and recommendations. */
    private fun loadDetail(ssId: String?) {
        // The film is captured before the first suspension, so the cast and recommendation
        // requests use the film this screen opened with even after showDetail replaces mNewsInfo.
        val news = mNewsInfo
        // Launched in the view lifecycle scope, so the requests are cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // A full load asks for the film's own season. A season pick passes its ssId, which
            // onItemSelected has already written into mNewsInfo as well.
            val info = FilmDetailRepo.getNewsInfo(news.id, news.tagId.toString(), news.epid, ssId ?: news.ssId)
            // A detail without an id counts as no answer: nothing is shown, and cast and
            // recommendations are not requested.
            if (info.id == null) {
                Timber.w("no detail of %s", news.id)
                return@launch
            }
            AppConfig.setAdSwitch(info.adFreeEndTime)
            showDetail(info, ssId != null)
            // A season change only refreshes the episode list; cast and recommendations stay as
            // first loaded.
            if (ssId != null) return@launch
            val actors = FilmDetailRepo.getActorChannelList(news.id, news.tagId.toString())
            showActors(actors)
            val recommend = FilmDetailRepo.getRecommendFilm(news.id, news.tagId.toString(), news.newsType)
            // A missing channel list shows as an empty recommendation list.
            showRecommend(recommend.channels ?: emptyList())
        }
    }

    private fun showDetail(info: NewsInfo, seasonOnly: Boolean) {
        val binding = mDataBinding ?: return
        if (!seasonOnly) {
            // The fetched detail replaces mNewsInfo, so the showType from the argument is carried
            // over first; the binding then shows the new object.
            info.showType = mNewsInfo.showType
            mNewsInfo = info
            binding.newsInfo = info
            // The plot shows content, or summary when content is null.
            binding.tvFilmContent.text = info.content ?: info.summary
            binding.ivShare.visibility = View.VISIBLE
            showSeasons(info)
        }
        val episodes = info.tvList ?: emptyList()
        val series = episodes.isNotEmpty()
        binding.tvEpisodesTitle.visibility = if (series) View.VISIBLE else View.GONE
        binding.rvFilmDetailEpisodes.visibility = if (series) View.VISIBLE else View.GONE
        // Marks the current episode. For example, epids a, b, c with mNewsInfo.epid b give row 1;
        // an epid that is not in the list gives -1, which is raised to row 0.
        mEpisodesAdapter.setLastPosition(episodes.indexOfFirst { it.epid == mNewsInfo.epid }.coerceAtLeast(0))
        mEpisodesAdapter.setNewData(ArrayList(episodes))
        // When there are episodes but none is chosen, as after a season change clears epid, the
        // player is pointed at the first one; mNewsInfo.epid itself stays unset.
        if (series && mNewsInfo.epid.isNullOrEmpty()) mPlayer?.setEpId(episodes[0].epid)
    }

    private fun showSeasons(info: NewsInfo) {
        val binding = mDataBinding ?: return
        val seasons = info.season ?: emptyList()
        // The spinner shows only for two or more seasons. With fewer there is nothing to choose,
        // and no listener is set.
        binding.spinnerBg.visibility = if (seasons.size > 1) View.VISIBLE else View.GONE
        if (seasons.size < 2) return
        val names = seasons.map { it.ssName }
        binding.spinnerEpisodes.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        // The index of the season shown, or 0 when its ssId is not in the list.
        val current = seasons.indexOfFirst { it.ssId == info.ssId }.coerceAtLeast(0)
        // The selection is made without animation before the listener is attached. The listener
        // then ignores a selection of the season already shown, such as a report of this initial
        // position.
        binding.spinnerEpisodes.setSelection(current, false)
        binding.spinnerEpisodes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val season = seasons[position]
                if (season.ssId == mNewsInfo.ssId) return
                // ssId is set and epid cleared before loading, so showDetail starts the new season
                // at its first episode.
                mNewsInfo.ssId = season.ssId
                mNewsInfo.epid = null
                loadDetail(season.ssId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun showActors(actors: List<ChannelInfo>) {
        val binding = mDataBinding ?: return
        // The cast title and the cast list hide together when there is no cast.
        val visible = if (actors.isEmpty()) View.GONE else View.VISIBLE
        binding.tvCastsTitle.visibility = visible
        binding.rvCasts.visibility = visible
        // A fresh adapter is built on each load; the film type falls back to "FILM" when newsType
        // is null.
        val adapter = NewsDetailActorAdapter(mNewsInfo.newsType ?: "FILM")
        binding.rvCasts.adapter = adapter
        adapter.submitList(actors)
    }

    private fun showRecommend(channels: List<ChannelInfo>) {
        val binding = mDataBinding ?: return
        // Rows without content are dropped. Each remaining row keeps its showType as its item type
        // only when ROW_TYPES lists it: 112 stays 112, while 107 becomes 100.
        val rows = channels.filter { !it.model.isNullOrEmpty() }
        for (row in rows) row.itemType = if (row.showType in ROW_TYPES) row.showType else 100
        val adapter = FilmChannelAdapter(ArrayList(rows), mNewsInfo.newsType)
        adapter.setOutClickListener { film ->
            if (System.currentTimeMillis() - lastClick < 1000) return@setOutClickListener
            lastClick = System.currentTimeMillis()
            Jzvd.releaseAllVideos()
            navigate { nav().navigate(FilmDetailFragmentDirections.actionNavFilmDetailSelf(film)) }
        }
        binding.rvFilmDetailRecommend.adapter = adapter
    }

    /** The first page of comments, or (more) the next one after those shown. */
    private fun loadComments(more: Boolean) {
        // A missing body, as on an error status, counts as an empty page.
        MovieRepository.getComments(object : Callback<ResultInfos<FilmComment>> {
            override fun onResponse(call: Call<ResultInfos<FilmComment>>, response: Response<ResultInfos<FilmComment>>) {
                val adapter = mCommentAdapter ?: return
                val page = response.body()?.model ?: emptyList()
                for (comment in page) comment.itemType = FilmComment.TYPE_ITEM_COMMENT
                // The first page replaces the list and a later one is appended. An empty page
                // hides the more button, so a first load that returns nothing leaves an empty list
                // and no button.
                if (!more) adapter.data.clear()
                adapter.addData(page)
                mDataBinding?.root?.findViewById<View>(R.id.tv_more_comments)?.visibility =
                    if (page.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFailure(call: Call<ResultInfos<FilmComment>>, t: Throwable) {
                // A failure is only logged; the list and the more button keep their state.
                Timber.e(t, "comments %s", mNewsInfo.id)
            }
        }, mNewsInfo.id, more)
    }

    private fun toggleFavorite() {
        // Reads the stored state and flips it; a like is reported only when the film is added.
        val favorite = DbUtils.isInFavoriteNews(mNewsInfo)
        if (favorite) {
            DbUtils.removeFavoriteNews(mNewsInfo)
            ToastUtils.showShort(R.string.remove_favorite)
        } else {
            DbUtils.addFavoriteNews(mNewsInfo)
            ToastUtils.showShort(R.string.add_favorite)
            DataReportUtils.postReport("DETAIL_VIDEO_LIKE", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId)
        }
        // addFavoriteNews saves on a worker thread: the icon shows the new state without reading it back.
        showFavorite(!favorite)
    }

    /**
     * By default the stored state is read; toggleFavorite passes the new state instead.
     */
    private fun showFavorite(favorite: Boolean = DbUtils.isInFavoriteNews(mNewsInfo)) {
        mDataBinding?.ivFavorite?.isSelected = favorite
        mDataBinding?.ivFavorite?.setImageResource(if (favorite) R.drawable.ic_baseline_favorite_24_p else R.drawable.ic_baseline_favorite_24_n)
    }

    /** After the download ad, the film is listed as a download and its file fetched. */
    private fun download() {
        // The film is captured at the tap, so the download uses it even if mNewsInfo is replaced
        // while the ad shows.
        val news = mNewsInfo
        AdsManager.LoadAndShowAd(requireActivity(), "movie_down", object : AdListener.CallBack() {
            // isShow is not consulted: any close adds the film to the download list and starts
            // fetching its file.
            override fun onAdClose(ad: BaseAd<*>?, isShow: Boolean, from: String?) {
                super.onAdClose(ad, isShow, from)
                DbUtils.addDownloadNews(news)
                VideoDownloadManager.getInstance().startDownload(VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(news), null, news.title))
                ToastUtils.showShort(R.string.start_download)
            }
        })
        // The report is sent at the tap, before the ad closes.
        DataReportUtils.postReport("DOWNLOAD", news.newsType, news.id, news.tagId)
    }

    private fun navigate(action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            // a destination that is not in the app yet, or a second tap while leaving
            Timber.e(e, "film detail navigation")
        }
    }

    /**
     * Copies the play addresses the player obtained into the shown film, where sharing reads
     * cloudVideoUrl.
     */
    override fun onNewsInfo(newsInfo: NewsInfo) {
        mNewsInfo.videoKey = newsInfo.videoKey
        mNewsInfo.cloudVideoUrl = newsInfo.cloudVideoUrl
        mNewsInfo.sourcePlayUrl = newsInfo.sourcePlayUrl
    }

    /**
     * A favourite click from the player only refreshes the icon from the stored state.
     */
    override fun onFavoriteClick(newsInfo: NewsInfo) = showFavorite()

    override fun onShareClick(newsInfo: NewsInfo) {
        val callbackManager = mCallbackManager ?: CallbackManager.Factory.create().also { mCallbackManager = it }
        // Shares shareUrl, or the decrypted cloudVideoUrl when shareUrl is null or empty. The text
        // is shareDesc, or the title when shareDesc is null.
        val url = if (newsInfo.shareUrl.isNullOrEmpty()) Utils.decryptString(newsInfo.cloudVideoUrl) else newsInfo.shareUrl
        SharePopupWindow(this, callbackManager, newsInfo.shareDesc ?: newsInfo.title, url)
    }

    override fun onCastClick(newsInfo: NewsInfo) {
        navigate { nav().navigate(FilmDetailFragmentDirections.actionNavFilmDetailToNavMovieConnectCast(newsInfo, null)) }
    }

    override fun onOpenShareDialog(newsInfo: NewsInfo) = onShareClick(newsInfo)

    /**
     * The player decides whether the download button shows.
     */
    override fun onShowDownloadBtn(show: Boolean) {
        mDataBinding?.ivDownload?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback and drops the view references; mEpisodesAdapter stays with the fragment.
        Jzvd.releaseAllVideos()
        mPlayer = null
        mCommentAdapter = null
        mDataBinding = null
    }

    companion object {
        /** The row types FilmChannelAdapter lays out; other rows show as 100. */
        private val ROW_TYPES = setOf(100, 101, 102, 103, 104, 105, 112, 113)
    }
}
