/*
 * Shows one film or TV item: a NewsInfo from the arguments drives requests through
 * VideoPlayDetailViewModel, and LiveData observers fill the poster, episodes, season spinner,
 * server buttons, recommendations, comments and the Jzvd-based player. A play URL is resolved in
 * stages: detail responses pick a cached URL, a completed download or the play list; a play source
 * becomes a direct URL, a JS-analyzed URL or a YoungUrlViewModel lookup; mPlayerUrl then sets up
 * the player. As the player's IPlayCallback, the fragment turns progress, seek, error and episode
 * events into ads, share prompts, saved progress and reports. mNewsInfo is replaced by each detail
 * response and read by every handler.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.facebook.CallbackManager;
import com.fastgo.sydialoglib.DialogUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.databinding.FragmentVideoPlayDetailBinding;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.EpisodesListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmCommentAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.VideoPlayDetailViewModel;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.YoungUrlViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.IPlayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Needs a NewsInfo under PARAM_MOVIE_INFO in its arguments, as newInstance provides, because
 * initView and initData read fields of mNewsInfo with no null check.
 */
public class VideoPlayDetailFragment extends BaseFragment implements IPlayCallback {

    /**
     * Argument key for the NewsInfo; the recommendation and actor clicks reuse it when navigating
     * to this same destination, and doCast passes the same literal "newsInfo" to the cast screen.
     */
    public static final String PARAM_MOVIE_INFO = "newsInfo";

    private FragmentVideoPlayDetailBinding mDataBinding;

    private FilmChannelAdapter mFilmChannelAdapter;
    private FilmCommentAdapter mFilmCommentAdapter;
    private EpisodesListAdapter mEpisodesListAdapter;
    private SharePopupWindow mSharePopupWindow;
    /**
     * Current item. It starts as the argument and is later replaced by the view model's last info,
     * a history record or each detail response, so handlers must read it at call time rather than
     * keep a copy.
     */
    NewsInfo mNewsInfo;

    VideoPlayDetailViewModel mViewModel;
    private YoungUrlViewModel mYoungUrlViewModel;
    private CallbackManager mCallbackManager;
    private AlertDialog mShareTipDialog;
    private AlertDialog shareDialog;
    /**
     * When true, the episodes observer picks an episode on its own and requests that episode's
     * details as soon as a list arrives.
     */
    boolean autoChooseEps = true;

    /**
     * Playback position in ms at which the share prompt last opened; onProgress needs the position
     * to be more than 1000 ms past it before trying again.
     */
    private long lastShareSharePosition = 0L;

    /**
     * Wall-clock time set in onStartLoadingVideo; PLAY_SUCCESS and PLAY_FAIL report the
     * milliseconds elapsed since this moment.
     */
    private long videoLoadingTime = 0;
    /**
     * Set by onEpisodesClick and onPlayNext. While true, the source observers show a loading
     * dialog instead of hiding the player, and the URL observers switch to fullscreen once
     * playback starts and then clear it.
     */
    private boolean isEpisodesClick = false;

    /**
     * The NewsInfo travels as a Serializable argument so the fragment can rebuild it from its
     * arguments in onCreate.
     */
    public static VideoPlayDetailFragment newInstance(NewsInfo newsInfo) {
        VideoPlayDetailFragment fragment = new VideoPlayDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_MOVIE_INFO, newsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mNewsInfo stays null; every later step expects it to be set by this
        // point.
        if (getArguments() != null) {
            mNewsInfo = (NewsInfo) getArguments().getSerializable(PARAM_MOVIE_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both view models are scoped to this fragment through ViewModelProvider(this), so their
        // LiveData values outlive a destroyed view and are replayed to the observers of a new one.
        mViewModel = new ViewModelProvider(this).get(VideoPlayDetailViewModel.class);
        mYoungUrlViewModel = new ViewModelProvider(this).get(YoungUrlViewModel.class);
        // Inflate the layout for this fragment
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.image_frame, container, false);
        // Using the view lifecycle owner lets bound LiveData stop updating the layout once the
        // view is destroyed, even while the fragment object lives on.
        mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mDataBinding.setNewsInfo(mNewsInfo);
        // native ad
        showNativeBanner(mDataBinding.getRoot());
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView creates the adapters that the observers fill, and createObserver
        // registers every observer before initData starts the requests whose results they handle.
        initView();
        createObserver();
        initData();
    }

    private void initView() {
        // The adapter gets the item's newsType so recommended rows can be drawn for that kind of
        // content.
        mFilmChannelAdapter = new FilmChannelAdapter(new ArrayList<>(), mNewsInfo.newsType);
        mDataBinding.rvFilmDetailRecommend.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.rvFilmDetailRecommend.setAdapter(mFilmChannelAdapter);
        // A tap on a recommended item opens this same destination for that item. Taps less than
        // 1000 ms after the last accepted one are dropped, so taps at 0 ms and 600 ms navigate
        // once, while one at 1200 ms navigates again. All videos are released so the old player
        // stops.
        mFilmChannelAdapter.setOutClickListener((testTitle) -> {
            if (System.currentTimeMillis() - lastClick > 1000) {
                lastClick = System.currentTimeMillis();
                NavController navController = NavHostFragment.findNavController(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_MOVIE_INFO, testTitle);
                navController.navigate(R.id.nva_movie_play_detail, bundle);
                Jzvd.releaseAllVideos();
            }
        });

        mFilmCommentAdapter = new FilmCommentAdapter("movie_native", new ArrayList<>());
        mDataBinding.rvFilmDetailComments.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.rvFilmDetailComments.setAdapter(mFilmCommentAdapter);

        mEpisodesListAdapter = new EpisodesListAdapter(new ArrayList<>());
        mDataBinding.rvFilmDetailEpisodes.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.rvFilmDetailEpisodes.setAdapter(mEpisodesListAdapter);
        // A tap in the episode list stores the episode's epid on mNewsInfo, highlights and scrolls
        // to it, tears down the current player and requests fresh TV details for that epid. It
        // does not set isEpisodesClick, so the new episode plays in place rather than in
        // fullscreen.
        mEpisodesListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Timber.i("setOnItemClickListener");
            NewsInfo.EpisodesInfo data = adapter.getItem(position);
            if (data != null) {
                if (mDataBinding != null) {
                    mDataBinding.tvFilmTitle.setText(data.title);
                    mNewsInfo.epid = data.epid;
                    mEpisodesListAdapter.setLastPosition(position);
                    mDataBinding.rvFilmDetailEpisodes.scrollToPosition(position);
                    mDataBinding.videoPlayer.setCurrentEpisodes(data);
                    // A null URL is passed to the view model before the new episode's details
                    // arrive.
                    mViewModel.setPlayerUrl(false, null);
                    // The player is released only while its currentState equals 3; it is hidden
                    // either way until a new URL arrives.
                    if (mDataBinding.videoPlayer.currentState == 3) {
                        mDataBinding.videoPlayer.release();
                    }
                    mDataBinding.videoPlayer.setVisibility(View.GONE);
                    Jzvd.releaseAllVideos();
                    com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
                    // Clearing the cached URL stops the TV details observer from replaying the
                    // previous episode's URL and sends it down the download or play-list path.
                    mViewModel.playerUrlCache.setValue(null);
                    mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), data.epid);
                }
            }
        });

        // The play button re-requests details by type: FILM and ANIMESMOVIE use getNewsInfo with
        // the season id, TV and ANIMESTV use getTvNewsInfo with the episode id. The details
        // observers then start the URL chain.
        mDataBinding.ivFilmDetailPlay.setOnClickListener(v -> {
            Timber.i("iv play click");
            com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
            if ("FILM".equals(mNewsInfo.newsType) || "ANIMESMOVIE".equals(mNewsInfo.newsType)) {
                mViewModel.getNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.ssId);
            } else if ("TV".equals(mNewsInfo.newsType) || "ANIMESTV".equals(mNewsInfo.newsType)) {
                mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.epid);
            }
        });

        // The player calls back into this fragment for progress, seeks, errors, episodes, share,
        // cast, download and favorites; onDestroy detaches it.
        mDataBinding.videoPlayer.setCallback(this);

        // The toolbar buttons call the same methods the player reaches through IPlayCallback, so
        // both entry points behave alike.
        mDataBinding.ivShare.setOnClickListener(v -> doShare());
        mDataBinding.ivCast.setOnClickListener(v -> doCast());
        mDataBinding.ivDownload.setOnClickListener(v -> doDownloadVideo());
        mDataBinding.ivFavorite.setOnClickListener(v -> doFavorite());
        mDataBinding.ivBack.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
    }

    private void createObserver() {
        // Handles film details. Only FILM and ANIMESMOVIE responses get past the type check; TV
        // types are handled by the mTvNewsInfo observer below.
        mViewModel.mMovieNewsInfo.observe(getViewLifecycleOwner(), new Observer<NewsInfo>() {
            @Override
            public void onChanged(NewsInfo newsInfo) {
                Timber.i("movie news Info: %s", newsInfo);
                com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
                if (newsInfo != null) {
                    if (!"FILM".equals(newsInfo.newsType) && !"ANIMESMOVIE".equals(newsInfo.newsType)) {
                        return;
                    }
                    if (mDataBinding == null) {
                        return;
                    }

                    // The episode id is cleared on the outgoing object before mNewsInfo is
                    // replaced by the response.
                    mNewsInfo.epid = null;
                    mNewsInfo = newsInfo;
                    // 封面图片
                    AppGlide.with(VideoPlayDetailFragment.this).load(Utils.decryptString(mNewsInfo.thumbnailUrl)).fitCenter().centerCrop().
                            into(mDataBinding.ivFilmDetailPoster);

                    // The share icon appears only when both shareUrl and shareDesc are set, the
                    // same test doShare and openShareDialog use before sharing.
                    if (!TextUtils.isEmpty(newsInfo.shareUrl) && !TextUtils.isEmpty(newsInfo.shareDesc)) {
                        mDataBinding.ivShare.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setShareVisible(true);
                    } else {
                        mDataBinding.ivShare.setVisibility(View.GONE);
                        mDataBinding.videoPlayer.setShareVisible(false);
                    }
                    // The download icon follows downloadList: shown when it has at least one
                    // entry, hidden when it is null or empty.
                    if (mNewsInfo.downloadList != null && mNewsInfo.downloadList.size() != 0) {
                        mDataBinding.ivDownload.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setDownloadVisible(true);
                    } else {
                        mDataBinding.ivDownload.setVisibility(View.GONE);
                        mDataBinding.videoPlayer.setDownloadVisible(false);
                    }

                    // load ad
                    DataReportUtils.postReport("PLAY_AD_LOAD", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
                    // The start time lets the close callback report how long the ad took; an ad
                    // that closes 2500 ms after this line is reported with 2500.
                    long adLoadingStartTime = System.currentTimeMillis();
                    // The pre-roll ad runs only when showAdSwitch is on and the item auto-plays.
                    // initData turns showAdSwitch off when it restores a previous NewsInfo, so a
                    // restored view skips this ad and calls setPlayerUrl at once. With autoPlay 0
                    // the ad is shown later, in onStartLoadingVideo.
                    if (mViewModel.showAdSwitch && mNewsInfo.autoPlay == 1) {
                        AdsManager.LoadAndShowAd(requireContext(), "movie_play", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                                super.onAdClose(baseAd, isShow, errorReason);
                                Timber.i("ad is close");
                                if (mNewsInfo != null) {
                                    if (isShow) {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                                System.currentTimeMillis() - adLoadingStartTime, null);
                                    } else {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                                System.currentTimeMillis() - adLoadingStartTime, null);
                                    }
                                }
                                // Whether the ad was shown or failed, playback goes on through
                                // setPlayerUrl once it closes.
                                mViewModel.setPlayerUrl(true, "");
                                if (isShow) {
                                    ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
                                    // The share-to-remove-ads dialog needs a shown ad, a share
                                    // config, playSwitch 1 and a shown count below maxDialogNum.
                                    // With maxDialogNum 3 a count of 2 opens it and a count of 3
                                    // does not; each dialog button raises the count.
                                    if (shareConfigBean != null && mNewsInfo.playSwitch == 1 && mNewsInfo.maxDialogNum > AppConfig.getShareDialogShowCount()) {
                                        openShareRemoveAd(shareConfigBean, DataReportUtils.AdType.PLAY);
                                    }
                                }
                            }
                        });
                    } else {
                        mViewModel.setPlayerUrl(true, "");
                    }

                    // Sources are tried in order: a URL already cached in the view model, then a
                    // completed download, then the item's play list.
                    if (!TextUtils.isEmpty(mViewModel.playerUrlCache.getValue())) {
                        // cache play url
                        if (newsInfo.playList != null && newsInfo.playList.size() > 0) {
                            initServerBtn(newsInfo);
                        }
                        // The cached URL goes straight to the player; server buttons are still
                        // built when a play list exists, and the visit is saved to history and
                        // reported as WATCH_HISTORY.
                        mViewModel.setPlayerUrl(false, mViewModel.playerUrlCache.getValue());
                        DbUtils.addHistoryNews(mNewsInfo);
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("newsId", mNewsInfo.id);
                        extra.put("ssId", mNewsInfo.ssId);
                        extra.put("epid", mNewsInfo.epid);
                        extra.put("tagId", String.valueOf(mNewsInfo.tagId));
                        DataReportUtils.postReport("WATCH_HISTORY", mNewsInfo.newsType, extra);
                    } else {
                        // download file play
                        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo));
                        if (taskItem != null && taskItem.isCompleted()) {
                            mViewModel.setPlayerUrl(false, taskItem.getFilePath());
                            return;
                        }

                        // With a play list, the server buttons are built and the list is handed to
                        // postNewsPlaySource; the chosen source comes back through the
                        // mNewsPlaySource observer.
                        if (newsInfo.playList != null && newsInfo.playList.size() > 0) {
                            Timber.i("play list: %s", newsInfo.playList);
                            initServerBtn(newsInfo);
                            mViewModel.postNewsPlaySource(newsInfo.playList);
                            DbUtils.addHistoryNews(mNewsInfo);
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("newsId", mNewsInfo.id);
                            extra.put("ssId", mNewsInfo.ssId);
                            extra.put("epid", mNewsInfo.epid);
                            extra.put("tagId", String.valueOf(mNewsInfo.tagId));
                            DataReportUtils.postReport("WATCH_HISTORY", mNewsInfo.newsType, extra);
                            return;
                        }
                        // With no cached URL, no completed download and no play list, a short
                        // toast is shown and the server heading is hidden.
                        ToastUtils.showShort(R.string.google_storage_bucket);

                        mDataBinding.tvServerTitle.setVisibility(View.GONE);
                    }
                } else {
                    if (newsInfo == null || TextUtils.isEmpty(newsInfo.id)) {
                        ToastUtils.showShort(R.string.google_storage_bucket);
                    }
                }
            }
        });
        // Handles TV details. Any non-null response with a non-empty id is accepted whatever its
        // newsType, and mNewsInfo is replaced without clearing an epid first; a null or id-less
        // response only shows a toast.
        mViewModel.mTvNewsInfo.observe(getViewLifecycleOwner(), new Observer<NewsInfo>() {
            @Override
            public void onChanged(NewsInfo newsInfo) {
                Timber.i("tv news Info: %s", newsInfo);
                com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
                if (newsInfo != null && !TextUtils.isEmpty(newsInfo.id) && mDataBinding != null) {
                    mNewsInfo = newsInfo;
                    // 封面图片
                    AppGlide.with(VideoPlayDetailFragment.this).load(Utils.decryptString(mNewsInfo.thumbnailUrl)).fitCenter().centerCrop().
                            into(mDataBinding.ivFilmDetailPoster);

                    if (!TextUtils.isEmpty(newsInfo.shareUrl) && !TextUtils.isEmpty(newsInfo.shareDesc)) {
                        mDataBinding.ivShare.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setShareVisible(true);
                    } else {
                        mDataBinding.ivShare.setVisibility(View.GONE);
                        mDataBinding.videoPlayer.setShareVisible(false);
                    }
                    if (mNewsInfo.downloadList != null && mNewsInfo.downloadList.size() != 0) {
                        mDataBinding.ivDownload.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setDownloadVisible(true);
                    } else {
                        mDataBinding.ivDownload.setVisibility(View.GONE);
                        mDataBinding.videoPlayer.setDownloadVisible(false);
                    }

                    // load ad
                    DataReportUtils.postReport("PLAY_AD_LOAD", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
                    long adLoadingStartTime = System.currentTimeMillis();
                    // Same ad rule as for films: the pre-roll runs only with showAdSwitch on and
                    // autoPlay equal to 1; otherwise setPlayerUrl is called at once.
                    if (mViewModel.showAdSwitch && mNewsInfo.autoPlay == 1) {
                        AdsManager.LoadAndShowAd(requireContext(), "movie_play", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                                super.onAdClose(baseAd, isShow, errorReason);
                                Timber.i("ad is close");
                                if (mNewsInfo != null) {
                                    if (isShow) {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                                System.currentTimeMillis() - adLoadingStartTime, null);
                                    } else {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                                System.currentTimeMillis() - adLoadingStartTime, null);
                                    }
                                }
                                mViewModel.setPlayerUrl(true, "");
                                if (isShow) {
                                    ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
                                    if (shareConfigBean != null && mNewsInfo.playSwitch == 1 && mNewsInfo.maxDialogNum > AppConfig.getShareDialogShowCount()) {
                                        openShareRemoveAd(shareConfigBean, DataReportUtils.AdType.PLAY);
                                    }
                                }
                            }
                        });
                    } else {
                        mViewModel.setPlayerUrl(true, "");
                    }

                    // Same source order as for films: cached URL, completed download, then play
                    // list.
                    if (!TextUtils.isEmpty(mViewModel.playerUrlCache.getValue())) {
                        // cache play url
                        if (newsInfo.playList != null && newsInfo.playList.size() > 0) {
                            initServerBtn(newsInfo);
                        }
                        mViewModel.setPlayerUrl(false, mViewModel.playerUrlCache.getValue());
                        DbUtils.addHistoryNews(mNewsInfo);
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("newsId", mNewsInfo.id);
                        extra.put("ssId", mNewsInfo.ssId);
                        extra.put("epid", mNewsInfo.epid);
                        extra.put("tagId", String.valueOf(mNewsInfo.tagId));
                        DataReportUtils.postReport("WATCH_HISTORY", mNewsInfo.newsType, extra);
                        return;
                    } else {

                        // download file play
                        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo));
                        if (taskItem != null && taskItem.isCompleted()) {
                            mViewModel.setPlayerUrl(false, taskItem.getFilePath());
                            return;
                        }

                        // The play list is handed to the view model and its chosen source comes
                        // back through mNewsPlaySource; the history entry is written first.
                        if (newsInfo.playList != null && newsInfo.playList.size() > 0) {
                            Timber.i("play list: %s", newsInfo.playList);
                            initServerBtn(newsInfo);
                            mViewModel.postNewsPlaySource(newsInfo.playList);
                            DbUtils.addHistoryNews(mNewsInfo);
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("newsId", mNewsInfo.id);
                            extra.put("ssId", mNewsInfo.ssId);
                            extra.put("epid", mNewsInfo.epid);
                            extra.put("tagId", String.valueOf(mNewsInfo.tagId));
                            DataReportUtils.postReport("WATCH_HISTORY", mNewsInfo.newsType, extra);
                            return;
                        }
                        mDataBinding.tvServerTitle.setVisibility(View.GONE);
                        ToastUtils.showShort(R.string.google_storage_bucket);
                    }
                } else {
                    ToastUtils.showShort(R.string.google_storage_bucket);
                }
            }
        });
        // Each channel's showType becomes the adapter item type: 101, 102, 103, 112 and 113 keep
        // their value, 104 and 105 both become 105, and anything else becomes 100. So showType 104
        // maps to 105 and 200 maps to 100.
        mViewModel.mRecommendFilmList.observe(getViewLifecycleOwner(), (recommendFilmList) -> {
            Timber.i("mRecommendFilmList: %s", recommendFilmList);
            if (recommendFilmList.channels != null && recommendFilmList.channels.size() > 0) {
                for (ChannelInfo channelInfo : recommendFilmList.channels) {
                    switch (channelInfo.showType) {
                        case 101:
                            channelInfo.setItemType(101);
                            break;
                        case 102:
                            channelInfo.setItemType(102);
                            break;
                        case 103:
                            channelInfo.setItemType(103);
                            break;
                        case 104:
                        case 105:
                            channelInfo.setItemType(105);
                            break;
                        case 112:
                            channelInfo.setItemType(112);
                            break;
                        case 113:
                            channelInfo.setItemType(113);
                            break;
                        default:
                            channelInfo.setItemType(100);
                            break;
                    }
                }
                // addData appends, so channels are added after any already shown rather than
                // replacing them.
                if (mFilmChannelAdapter != null) {
                    mFilmChannelAdapter.addData(recommendFilmList.channels);
                }
            }
            // The loading dialog is closed whether or not any channels arrived.
            com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
        });
        // Each page of comments is tagged with item type 1000 and followed by one extra
        // FilmComment tagged 888, so a page of 10 comments adds 11 rows. The load-more state is
        // then finished so the next page can be requested.
        mViewModel.mCommentList.observe(getViewLifecycleOwner(), (list) -> {
            Timber.i("mCommentList: %s", list);
            if (list != null && list.size() > 0 && mDataBinding != null) {
                mDataBinding.tvComments.setVisibility(View.VISIBLE);
                for (FilmComment comment : list) {
                    comment.setItemType(1000);
                }
                FilmComment adComment = new FilmComment();
                adComment.setItemType(888);
                list.add(adComment);
                if (mFilmCommentAdapter != null) {
                    mFilmCommentAdapter.addData(list);
                }
            }
            if (mFilmChannelAdapter != null) {
                mFilmCommentAdapter.loadMoreComplete();
                mDataBinding.swipeToLoadLayout.finishLoadMore();
            }
        });
        // Turns the final play URL into playback. Three cases: the value "error", a non-empty URL,
        // or an empty or null value.
        mViewModel.mPlayerUrl.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Timber.i("mPlayerUrl: %s", Utils.decryptString(s));
                if (mDataBinding == null) {
                    return;
                }
                if ("error".equals(s)) {
                    // On "error", a cloudVideoUrl in the item is played instead and reported under
                    // the type "video_cloud".
                    if (!TextUtils.isEmpty(mNewsInfo.cloudVideoUrl)) {

                        playUrlType = "video_cloud";
                        mNewsInfo.sourcePlayUrl = mNewsInfo.cloudVideoUrl;
                        mDataBinding.progressBarPlay.setVisibility(View.GONE);
                        // The player's thumbnail is a bitmap captured from the rlDetail view, so
                        // the player opens on the same picture as the detail area.
                        Bitmap bitmap = Utils.getCacheBitmapFromView(mDataBinding.rlDetail);
                        mDataBinding.videoPlayer.thumbImageView.setImageBitmap(bitmap);
                        mDataBinding.videoPlayer.setVisibility(View.VISIBLE);
                        // Every player is released before setUp so no earlier playback keeps
                        // running under the new URL.
                        Jzvd.releaseAllVideos();
                        // Subtitles come from the item's tracks, then the view model's subtitle
                        // list, then an empty list; each is copied into a new ArrayList before the
                        // player gets it.
                        if (mNewsInfo.tracks != null && mNewsInfo.tracks.size() > 0) {
                            mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mNewsInfo.tracks));
                        } else if (mViewModel.mSubtitleList.getValue() != null) {
                            mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mViewModel.mSubtitleList.getValue()));
                        } else {
                            mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>());
                        }
                        // mLastEpsId records the episode actually handed to the player;
                        // saveProgress stores progress under it.
                        mViewModel.mLastEpsId = mNewsInfo.epid;
                        // Stored URLs are kept in encrypted form and decrypted only here; the
                        // young URL further down goes to setUp as received.
                        mDataBinding.videoPlayer.setUp(Utils.decryptString(mNewsInfo.cloudVideoUrl), getTitle(mNewsInfo), 1);
                        // Only items with autoPlay 1 start on their own; with autoPlay 0 the user
                        // starts playback, and onStartLoadingVideo shows the play ad then.
                        if (mNewsInfo.autoPlay == 1) {
                            mDataBinding.videoPlayer.startVideo();
                            // After an episode change the new episode opens fullscreen once; the
                            // flag is cleared, and setCancelResumeOrientation(false) reverses the
                            // true that onEpisodesClick and onPlayNext set.
                            if (isEpisodesClick) {
                                mDataBinding.videoPlayer.startWindowFullscreen();
                                isEpisodesClick = false;
                                mDataBinding.videoPlayer.setCancelResumeOrientation(false);
                            }
                        }
                    } else {
                        if (mNewsInfo != null) {
                            // Without a cloud URL, the item's young ids are tried by type: FILM
                            // and ANIMESMOVIE ask getMoviePlayUrl with youngMediaId, TV and
                            // ANIMESTV ask getEpsPlayUrl with youngEpsId; with no usable id a
                            // toast is shown and the progress bar hidden.
                            if ("FILM".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngMediaId)) {
                                mYoungUrlViewModel.getMoviePlayUrl(mNewsInfo.youngMediaId);
                            } else if ("TV".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngEpsId)) {
                                mYoungUrlViewModel.getEpsPlayUrl(mNewsInfo.youngEpsId);
                            } else if ("ANIMESMOVIE".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngMediaId)) {
                                mYoungUrlViewModel.getMoviePlayUrl(mNewsInfo.youngMediaId);
                            } else if ("ANIMESTV".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngEpsId)) {
                                mYoungUrlViewModel.getEpsPlayUrl(mNewsInfo.youngEpsId);
                            } else {
                                ToastUtils.showShort(R.string.google_storage_bucket);
                                mDataBinding.progressBarPlay.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(R.string.google_storage_bucket);
                            mDataBinding.progressBarPlay.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(s)) {
                    // sourcePlayUrl keeps the URL as received; doCast reads it and decrypts it
                    // before handing it to the cast screen.
                    mNewsInfo.sourcePlayUrl = s;
                    mDataBinding.progressBarPlay.setVisibility(View.GONE);
                    // During an episode change the existing thumbnail is kept instead of a fresh
                    // capture of the detail area.
                    if (!isEpisodesClick) {
                        Bitmap bitmap = Utils.getCacheBitmapFromView(mDataBinding.rlDetail);
                        mDataBinding.videoPlayer.thumbImageView.setImageBitmap(bitmap);
                    }
                    mDataBinding.videoPlayer.setVisibility(View.VISIBLE);
                    Jzvd.releaseAllVideos();
                    if (mNewsInfo.tracks != null && mNewsInfo.tracks.size() > 0) {
                        mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mNewsInfo.tracks));
                    } else if (mViewModel.mSubtitleList.getValue() != null) {
                        mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mViewModel.mSubtitleList.getValue()));
                    } else {
                        mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>());
                    }
                    mViewModel.mLastEpsId = mNewsInfo.epid;
                    mDataBinding.videoPlayer.setUp(Utils.decryptString(s), getTitle(mNewsInfo), 1);

                    // The view model's referer, when set, goes to the player as a "referer"
                    // header; doDownloadVideo sends the same header with downloads.
                    if (!TextUtils.isEmpty(mViewModel.referer)) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("referer", mViewModel.referer);
                        mDataBinding.videoPlayer.addHeaders(headers);
                    }
                    if (mNewsInfo.autoPlay == 1) {
                        mDataBinding.videoPlayer.startVideo();
                        if (isEpisodesClick) {
                            mDataBinding.videoPlayer.startWindowFullscreen();
                            isEpisodesClick = false;
                            mDataBinding.videoPlayer.setCancelResumeOrientation(false);
                        }
                    }
                } else {
                    // An empty or null value takes the same young-id fallback as an "error" value
                    // without a cloud URL.
                    if (mNewsInfo != null) {
                        if ("FILM".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngMediaId)) {
                            mYoungUrlViewModel.getMoviePlayUrl(mNewsInfo.youngMediaId);
                        } else if ("TV".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngEpsId)) {
                            mYoungUrlViewModel.getEpsPlayUrl(mNewsInfo.youngEpsId);
                        } else if ("ANIMESMOVIE".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngMediaId)) {
                            mYoungUrlViewModel.getMoviePlayUrl(mNewsInfo.youngMediaId);
                        } else if ("ANIMESTV".equals(mNewsInfo.newsType) && !TextUtils.isEmpty(mNewsInfo.youngEpsId)) {
                            mYoungUrlViewModel.getEpsPlayUrl(mNewsInfo.youngEpsId);
                        } else {
                            ToastUtils.showShort(R.string.google_storage_bucket);
                            mDataBinding.progressBarPlay.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShort(R.string.google_storage_bucket);
                        mDataBinding.progressBarPlay.setVisibility(View.GONE);
                    }
                }
                // The loading dialog is closed after every value, whichever branch ran.
                com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
        // Turns a chosen play source into a URL. A direct URL is passed to setPlayerUrl; an
        // analyze source is resolved by getPlayerUrlFromSourceUrl; a young source goes to
        // YoungUrlViewModel. playUrlType records which path was used for the play reports.
        mViewModel.mNewsPlaySource.observe(getViewLifecycleOwner(), (newsPlaySource) -> {
            if (newsPlaySource != null) {
                Timber.i("get play source: %s", newsPlaySource);

                if (NewsInfo.PLAY_SOURCE_TYPE_URL.equals(newsPlaySource.type)) {
                    mViewModel.setPlayerUrl(false, newsPlaySource.url);
                    playUrlType = "video_cloud";
                } else if (NewsInfo.PLAY_SOURCE_TYPE_ANALYZE.equals(newsPlaySource.type)) {
                    // js 解析
                    mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                    // Outside an episode change the player is hidden behind the progress bar;
                    // during one, the player stays and a loading dialog covers the wait.
                    if (!isEpisodesClick) {
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                    } else {
                        com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
                    }
                    mViewModel.getPlayerUrlFromSourceUrl(requireContext(), newsPlaySource.url);
                    playUrlType = "js_analyze";
                } else if (NewsInfo.PLAY_SOURCE_TYPE_YOUNG.equals(newsPlaySource.type)) {
                    // young
                    mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                    if (!isEpisodesClick) {
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                    } else {
                        com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
                    }
                    // TV types with an epsId ask for an episode URL, film types ask for a movie
                    // URL by mediaId; the answer arrives in the young URL observer.
                    if (("TV".equals(mNewsInfo.newsType) || "ANIMESTV".equals(mNewsInfo.newsType))
                            && !TextUtils.isEmpty(newsPlaySource.epsId)) {
                        mYoungUrlViewModel.getEpsPlayUrl(newsPlaySource.epsId);
                    } else if ("FILM".equals(mNewsInfo.newsType) || "ANIMESMOVIE".equals(mNewsInfo.newsType)) {
                        mYoungUrlViewModel.getMoviePlayUrl(newsPlaySource.mediaId);
                    }
                }
            } else {
                // A null source shows a short toast and nothing else.
                ToastUtils.showShort(R.string.google_storage_bucket);
            }
        });
        mViewModel.mSubtitleList.observe(getViewLifecycleOwner(), (list) -> {
            Timber.i("mSubtitleList: %s", list);
            // The subtitle list is copied onto the item and, when the item is already in the
            // download records, the record is rewritten so it keeps the subtitles.
            mNewsInfo.tracks = new ArrayList<>(list);
            // update subtitle list
            if (DbUtils.isInDownloadNews(mNewsInfo)) {
                DbUtils.addDownloadNews(mNewsInfo);
            }
        });
        // A new episode list switches the player into series mode and replaces the adapter's data
        // with no selection.
        mViewModel.mEpisodesInfoList.observe(getViewLifecycleOwner(), (list) -> {
            Timber.i("mEpisodesInfoList: %s", list);
            if (list != null && list.size() > 0) {
                mDataBinding.videoPlayer.setSeries(true);
                mDataBinding.videoPlayer.setEpisodesList(list);
                mEpisodesListAdapter.getData().clear();
                int index = 0;
                mEpisodesListAdapter.setLastPosition(-1);
                mEpisodesListAdapter.addData(list);
                // With an epid set, the index of the matching entry in mNewsInfo.tvList becomes
                // the selected position; with epid "e3" at index 2, position 2 is chosen, and with
                // no match it stays 0. Without an epid the first episode of the new list is taken.
                // The cache is then cleared and that episode's details requested.
                if (autoChooseEps) {
                    if (!TextUtils.isEmpty(mNewsInfo.epid)) {
                        for (int i = 0; i < mNewsInfo.tvList.size(); i++) {
                            if (mNewsInfo.tvList.get(i).epid.equals(mNewsInfo.epid)) {
                                index = i;
                                mEpisodesListAdapter.setLastPosition(i);
                                mDataBinding.videoPlayer.setCurrentEpisodes(mNewsInfo.tvList.get(i));
                                break;
                            }
                        }
                    } else {
                        mNewsInfo.epid = list.get(0).epid;
                        mDataBinding.videoPlayer.setCurrentEpisodes(list.get(0));
                    }
                    mEpisodesListAdapter.setLastPosition(index);
                    mDataBinding.rvFilmDetailEpisodes.scrollToPosition(index);
                    mViewModel.playerUrlCache.setValue(null); // 获取新的播放地址
                    mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.epid);
                }
            }
        });
        // Builds the season spinner from ssName. The default is the last season unless one matches
        // mNewsInfo.ssId: with 3 seasons and a match on the second, position 1 is chosen; with no
        // ssId, position 2.
        mViewModel.mSeasonInfoList.observe(getViewLifecycleOwner(), (list) -> {
            Timber.i("mSeasonInfoList: %s", list);
            if (list != null && list.size() > 0 && mDataBinding != null) {
                List<String> titleList = new ArrayList<>();
                int default_select = list.size() - 1;
                for (int i = 0; i < list.size(); i++) {
                    NewsInfo.SeasonInfo info = list.get(i);
                    if (!TextUtils.isEmpty(mNewsInfo.ssId)) {
                        if (mNewsInfo.ssId.equals(info.ssId)) {
                            default_select = i;
                        }
                    }
                    titleList.add(info.ssName);
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter(requireActivity(), R.layout.tt_browser_titlebar, titleList);
                arrayAdapter.setDropDownViewResource(R.layout.fragment_add_member);
                mDataBinding.spinnerEpisodes.setVisibility(View.VISIBLE);
                mDataBinding.spinnerEpisodes.setAdapter(arrayAdapter);
                // The listener is removed before setSelection and the new one ignores the default
                // position, so the spinner's own selection event does not reload the season
                // already shown.
                mDataBinding.spinnerEpisodes.setOnItemSelectedListener(null);
                mDataBinding.spinnerEpisodes.setSelection(default_select, true);
                int finalDefault_select = default_select;
                mDataBinding.spinnerEpisodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Timber.i("onItemSelected: %s", position);
                        // Choosing another season stores its ssId, clears the episode list in the
                        // view model and requests details for that season, which refills episodes
                        // through the observers above.
                        if (finalDefault_select != position) {
                            // 重置剧集显示
                            NewsInfo.SeasonInfo seasonInfo = list.get(position);
                            mNewsInfo.ssId = seasonInfo.ssId;
                            mViewModel.setEpisodesList(null);
                            mViewModel.getNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.ssId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
        });

        // A young URL that is neither empty nor "error" is played as "young_cloud"; anything else
        // shows a toast and hides the progress bar.
        mYoungUrlViewModel.getMYoungPlayUrl().observe(getViewLifecycleOwner(), (playUrl) -> {
            if (!TextUtils.isEmpty(playUrl) && !"error".equals(playUrl)) {
                Timber.i("young play url: %s", playUrl);
                playUrlType = "young_cloud";
                mNewsInfo.sourcePlayUrl = playUrl;
                mDataBinding.progressBarPlay.setVisibility(View.GONE);
                // Outside an episode change the thumbnail is a capture of the detail area; during
                // one it is loaded from the item's thumbnailUrl with Glide.
                if (!isEpisodesClick) {
                    Bitmap bitmap = Utils.getCacheBitmapFromView(mDataBinding.rlDetail);
                    mDataBinding.videoPlayer.thumbImageView.setImageBitmap(bitmap);
                } else {
                    AppGlide.with(requireActivity()).load(Utils.decryptString(mNewsInfo.thumbnailUrl)).into(mDataBinding.videoPlayer.thumbImageView);
                }
                mDataBinding.videoPlayer.setVisibility(View.VISIBLE);
                Jzvd.releaseAllVideos();
                if (mNewsInfo.tracks != null && mNewsInfo.tracks.size() > 0) {
                    mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mNewsInfo.tracks));
                } else if (mViewModel.mSubtitleList.getValue() != null) {
                    mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>(mViewModel.mSubtitleList.getValue()));
                } else {
                    mDataBinding.videoPlayer.setSubtitleInfo(requireActivity(), new ArrayList<>());
                }
                mViewModel.mLastEpsId = mNewsInfo.epid;
                mDataBinding.videoPlayer.setUp(playUrl, getTitle(mNewsInfo), 1);
                if (mNewsInfo.autoPlay == 1) {
                    mDataBinding.videoPlayer.startVideo();
                    if (isEpisodesClick) {
                        mDataBinding.videoPlayer.startWindowFullscreen();
                        isEpisodesClick = false;
                        mDataBinding.videoPlayer.setCancelResumeOrientation(false);
                    }
                }
            } else {
                ToastUtils.showShort(R.string.google_storage_bucket);
                mDataBinding.progressBarPlay.setVisibility(View.GONE);
            }
            com.fastgo.sydialoglib.DialogUtil.closeLoadingDialog(requireActivity());
        });

        // The player always gets a list: the actor channels when some arrived, otherwise an empty
        // list.
        mViewModel.mActorChannelList.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> channelInfoList) {
                if (channelInfoList != null && channelInfoList.size() > 0) {
                    mDataBinding.videoPlayer.setActorChannelList(channelInfoList);
                } else {
                    mDataBinding.videoPlayer.setActorChannelList(new ArrayList<>());
                }
            }
        });

        // Runs once the observers are registered so the favorite icons match the stored state from
        // the start.
        updateIconAndData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.e("onActivityResult");
        // 0x100 is the code doShare starts the share sheet with; any result, whatever resultCode,
        // marks the item as unlocked under "UserLockMovie" plus its id, which makes onProgress
        // stop opening the share prompt for it, then closes the tip dialog and resumes playback.
        if (requestCode == 0x100) {
            if (mNewsInfo != null) {
                MMKVUtils.save("UserLockMovie" + mNewsInfo.id, true);
            }
            if (mShareTipDialog != null) {
                mShareTipDialog.dismiss();
            }
            Jzvd.goOnPlayOnResume();
        }
    }

    /**
     * When the view model already holds a last NewsInfo, it is reused with the play ad turned off
     * and handed back through setCacheNewsInfo. Otherwise non-TV types fetch details by season,
     * and TV types first look for a history record. Comments, recommendations and actor channels
     * are requested in every case.
     */
    private void initData() {
        if (mViewModel.mLastNewsInfo.getValue() != null) {
            mNewsInfo = mViewModel.mLastNewsInfo.getValue();
            mViewModel.showAdSwitch = false;
            mViewModel.setCacheNewsInfo(mNewsInfo);
        } else {
            if (!"TV".equals(mNewsInfo.newsType) && !"ANIMESTV".equals(mNewsInfo.newsType)) {
                mViewModel.getNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.ssId);
            } else {
                // 查询历史记录
                List<NewsInfo> newsInfoList = DbUtils.findHistoryByNews(mNewsInfo);
                if (newsInfoList != null && newsInfoList.size() > 0) {
                    NewsInfo newsInfoHistory = newsInfoList.get(0);
                    if (newsInfoHistory.tvList != null && newsInfoHistory.tvList.size() > 0) {
                        mViewModel.setEpisodesList(newsInfoHistory.tvList);
                    }
                    if (newsInfoHistory.season != null && newsInfoHistory.season.size() > 0) {
                        mViewModel.setSeasonList(newsInfoHistory.season);
                    }
                    mNewsInfo = newsInfoHistory;
                    mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.epid);
                } else {
                    mViewModel.getNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), mNewsInfo.ssId);
                }
            }
            // The loading dialog appears only for a fresh load; the details and list observers
            // close it.
            com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
        }
        mViewModel.getComments(mNewsInfo.id, false);
        mViewModel.getRecommendFilm(mNewsInfo.id, mNewsInfo.tagId, mNewsInfo.newsType);
        mViewModel.getActorChannelList(mNewsInfo.id, String.valueOf(mNewsInfo.tagId));
    }

    /**
     * Binds a new ad from the "movie_banner" slot into the NativeAdBox in the layout, creating its
     * AdViewHelper only the first time; onDestroy unbinds the same slot.
     */
    private void showNativeBanner(View root) {
        NativeAdBox nativeAdView = root.findViewById(R.id.arrow);
        if (nativeAdView.getAdHelper() == null) {
            nativeAdView.setAdHelper(new AdViewHelper(nativeAdView.getContext(), R.layout.test_toolbar_custom_background));
        }
        BaseAd baseAd = AdsManager.getAd("movie_banner").newAd();
        nativeAdView.setNativeAd(baseAd);
    }

    /**
     * Returns the title of the episode whose epid matches the item's epid, else the item's title,
     * and null for a null item. With epid "e2" matching an entry titled "Episode 2", the result is
     * "Episode 2"; with no match, the item's title.
     */
    private String getTitle(NewsInfo newsInfo) {
        if (newsInfo != null) {
            if (!TextUtils.isEmpty(newsInfo.epid) && newsInfo.tvList != null && newsInfo.tvList.size() > 0) {
                for (NewsInfo.EpisodesInfo item : newsInfo.tvList) {
                    if (newsInfo.epid.equals(item.epid)) {
                        return item.title;
                    }
                }
            }

            return newsInfo.title;
        }
        return null;
    }

    @Override
    public String getVideoKey() {
        // An empty videoKey is reported to the player as null, the same as a missing one.
        return mNewsInfo != null && !TextUtils.isEmpty(mNewsInfo.videoKey) ? mNewsInfo.videoKey : null;
    }

    @Override
    public void saveProgress(long progress) {
        // Progress is saved under mLastEpsId, the episode last handed to the player, which can
        // differ from mNewsInfo.epid while the next episode's URL is being resolved.
        DbUtils.saveProgress(mNewsInfo, mViewModel.mLastEpsId, progress);
    }

    /**
     * Last known playback position in ms, written by getProgress, onProgress and onSeekComplete;
     * onSeekComplete compares new positions against it to detect a jump.
     */
    private long lastPosition = 0L;

    @Override
    public long getProgress() {
        // Reading the saved progress also seeds lastPosition, so the first seek is measured from
        // the saved point.
        return lastPosition = DbUtils.getProgress(mNewsInfo).getProgress();
    }

    @Override
    public void onShowSubtitleList() {
        // Lists "Off" first and then one entry per track, named by label, else language, else
        // "unknown". The chosen index goes to JZMediaManager.selectSubtitle as is, so 0 means Off
        // and 1 the first track.
        List<NewsInfo.VideoSubtitle> subtitleList = mNewsInfo.tracks;
        if (subtitleList != null && subtitleList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add("Off");
            for (NewsInfo.VideoSubtitle subtitle : subtitleList) {
                if (!TextUtils.isEmpty(subtitle.label)) {
                    list.add(subtitle.label);
                } else if (!TextUtils.isEmpty(subtitle.language)) {
                    list.add(subtitle.language);
                } else {
                    list.add("unknown");
                }
            }
            MaterialDialog dialog = new MaterialDialog.Builder(requireActivity()).title("Subtitle")
                    .items(list)
                    .itemsCallbackSingleChoice(-1, (dialog1, view, which, text) -> {
                        JZMediaManager.selectSubtitle(which);
                        return true;
                    }).positiveText("Ok")
                    .show();

            // The earlier choice is preselected from APP.gLastSubtitleSelectedIndex; any failure
            // from setSelectedIndex is caught and printed, and onDestroy resets the index to 0.
            try {
                dialog.setSelectedIndex(APP.gLastSubtitleSelectedIndex);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // With no tracks, a short toast is shown instead of the dialog.
            ToastUtils.showShort(R.string.offline_opt_in_title);
        }
    }

    @Override
    public void doDownloadVideo() {
        if (mNewsInfo != null) {
            // start download after the ad
            AdsManager.LoadAndShowAd(getContext(), "movie_down", new AdListener.CallBack() {
                @Override
                public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                    super.onAdClose(baseAd, isShow, errorReason);
                    DbUtils.addDownloadNews(mNewsInfo);
                    // The task is keyed by the same URL the details observers use with
                    // getTaskItem, so a finished download is later found and played locally.
                    VideoTaskItem videoTaskItem = new VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo), null, mNewsInfo.title);
                    Map<String, String> headers = new HashMap<>();
                    if (!TextUtils.isEmpty(mViewModel.referer)) {
                        headers.put("referer", mViewModel.referer);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoDownloadManager.getInstance().startDownload(videoTaskItem, headers);
                            ToastUtils.showLong(R.string.text_promotion_rule_level);
                        }
                    },300);
                }
            });

            // DOWNLOAD is reported only when the item is not yet among the download records at
            // this point.
            if (!DbUtils.isInDownloadNews(mNewsInfo)) {
                DataReportUtils.postReport("DOWNLOAD", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
            }
        }
    }

    @Override
    public void doCast() {
        // Casting needs a resolved sourcePlayUrl; the decrypted URL and the item go to the cast
        // screen with a null subtitle, the click is reported under the type "FILM", and the local
        // player is released.
        if (!TextUtils.isEmpty(mNewsInfo.sourcePlayUrl) && mDataBinding != null) {
            NavController navController = NavHostFragment.findNavController(this);
            Bundle bundle = new Bundle();
            bundle.putString("ARG_VIDEO_URL", Utils.decryptString(mNewsInfo.sourcePlayUrl));
            bundle.putSerializable("newsInfo", mNewsInfo);
            bundle.putSerializable("subtitleInfo", null);
            navController.navigate(R.id.nav_movie_connect_cast, bundle);

            DataReportUtils.postReport("CLICK_CAST", "FILM", mNewsInfo.id, mNewsInfo.tagId, 0L, null);
            mDataBinding.videoPlayer.release();
        }
    }

    @Override
    public void doShare() {
        // Sharing needs both shareDesc and shareUrl; the text is the description, a newline and
        // the URL, so "Watch now" and "u" become "Watch now\nu".
        if (!TextUtils.isEmpty(mNewsInfo.shareDesc) && !TextUtils.isEmpty(mNewsInfo.shareUrl)) {

            if (!requireActivity().isFinishing() && mNewsInfo != null) {
                //分享链接
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String text = mNewsInfo.shareDesc;
                String url = mNewsInfo.shareUrl;
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                // The share sheet is started from this fragment with 0x100, the code
                // onActivityResult checks for. canShowBackAd is cleared before leaving the app.
                startActivityForResult(shareIntent, 0x100);
                APP.canShowBackAd = false;
            }
            if (mNewsInfo != null) {
                DataReportUtils.postReport("CLICK_SHARE", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, "");
            }
        }
    }

    /**
     * Toggles the favorite by its current state: removes it with a "remove" report or adds it with
     * a "collect" report, then refreshes the icons 1000 ms later through updateIconAndData.
     */
    @Override
    public void doFavorite() {
        Timber.i("doFavorite");
        // to favorite
        if (DataSource.isFavorite(mNewsInfo)) {
            DbUtils.removeFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
            if (mNewsInfo != null) {
                DataReportUtils.postReport("CLICK_COLLECT", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, "remove");
            }
        } else {
            DbUtils.addFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);
            if (mNewsInfo != null) {
                DataReportUtils.postReport("CLICK_COLLECT", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, "collect");
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateIconAndData();
        }, 1000);
    }


    /**
     * True for the whole interval-ad window of onProgress, so one window loads at most one ad; it
     * resets to false as soon as the position leaves the window.
     */
    private boolean isShowInterAd = false;
    /**
     * Set during the fullscreen banner window; cleared outside fullscreen and by onBannerAdClose.
     */
    private boolean isShowBannerAd = false;
    /**
     * True while the share tip dialog is open; openShareDialog will not open a second one until a
     * button or cancel resets it.
     */
    private boolean isOpenShare = false;

    /**
     * Runs on each progress tick with the position in ms and performs three checks: the share
     * prompt, the interval ad and the fullscreen banner window.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        lastPosition = position;
        if (mNewsInfo != null) {
            if (mNewsInfo.shareTime > 0) {
                // shareTime is in seconds. With shareTime 300 the prompt first opens past 300000
                // ms; if it opens at 300500, the next try needs more than 301500. Items unlocked
                // by a completed share are skipped, and playback pauses while the prompt is up.
                if (position > mNewsInfo.shareTime * 1000 && position - lastShareSharePosition > 1 * 1000) {
                    if (!MMKVUtils.getBoolean("UserLockMovie" + mNewsInfo.id, false)) {
                        lastShareSharePosition = position;
                        openShareDialog(mNewsInfo);
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }

            // playIntervalTime is in seconds; the window is the last 9 seconds of each cycle after
            // the first minute. With 600, second 595 gives 595 % 600 = 595, greater than 590, so
            // an ad is due, while second 500 is not; the first window begins at second 591.
            if (mNewsInfo.playIntervalTime > 0) {
                // check time is interval
                long mSecond = position / 1000;
                long modDiff = mSecond % mNewsInfo.playIntervalTime;
                if (mSecond > 60 && modDiff < mNewsInfo.playIntervalTime && modDiff > mNewsInfo.playIntervalTime - 10) {
                    if (!isShowInterAd) {
                        if (mNewsInfo != null) {
                            DataReportUtils.postReport("TIME_INTERVAL_AD_LOAD", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
                        }
                        long adLoadingStartTime = System.currentTimeMillis();
                        AdsManager.LoadAndShowAd(requireActivity(), "movie_interval", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                                super.onAdClose(baseAd, isShow, errorReason);
                                if (mNewsInfo != null) {
                                    if (isShow) {
                                        DataReportUtils.postReport("TIME_INTERVAL_AD_SHOW_SUCCESS", mNewsInfo.newsType,
                                                mNewsInfo.id, mNewsInfo.tagId, System.currentTimeMillis() - adLoadingStartTime, null);
                                    } else {
                                        DataReportUtils.postReport("TIME_INTERVAL_AD_SHOW_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                                System.currentTimeMillis() - adLoadingStartTime, null);
                                    }
                                }
                                // Playback resumes after the interval ad closes, shown or not.
                                JZMediaManager.start();
                            }
                        });
                    }
                    isShowInterAd = true;
                } else {
                    isShowInterAd = false;
                }
            }
            // fullscreen banner
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            // The banner check applies only while the current player's currentScreen equals 2.
            // With bannerShowInterval 120, seconds 116 to 119 of each cycle after the first minute
            // set the flag; at other times in that screen it stays as it was.
            if (jzvd != null && jzvd.currentScreen == 2) {
                if (mNewsInfo.bannerShowInterval > 0) {
                    // check time is interval
                    long mSecond = position / 1000;
                    long modDiff = mSecond % mNewsInfo.bannerShowInterval;
                    if (mSecond > 60 && modDiff < mNewsInfo.bannerShowInterval && modDiff > mNewsInfo.bannerShowInterval - 5) {
                        isShowBannerAd = true;
                    }
                }
            } else {
                isShowBannerAd = false;
            }
        }
    }

    /**
     * Seeks are measured asynchronously: the player's current position is fetched and compared
     * with lastPosition, and a large jump loads the "movie_seek" ad.
     */
    @Override
    public void onSeekComplete() {
        Timber.i("onSeekComplete");
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long position) {
                long seekedPosition = position;
                long diff = seekedPosition - lastPosition;
                lastPosition = seekedPosition;
                // A jump of more than 30000 ms in either direction since the last known position
                // triggers the seek ad. lastPosition is also set by getProgress and onProgress. Example: from
                // 60000 to 100000 the diff is 40000, so an ad loads. From 60000 to 80000 it is
                // 20000, so none does.
                if (Math.abs(diff) > 30000) {
                    if (mNewsInfo != null) {
                        DataReportUtils.postReport("FAST_FORWARD_AD_LOAD", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
                    }
                    long adLoadingStartTime = System.currentTimeMillis();
                    AdsManager.LoadAndShowAd(requireContext(), "movie_seek", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                            super.onAdClose(baseAd, isShow, errorReason);
                            if (mNewsInfo != null) {
                                if (isShow) {
                                    DataReportUtils.postReport("FAST_FORWARD_AD_SHOW_SUCCESS", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                            System.currentTimeMillis() - adLoadingStartTime, null);
                                } else {
                                    DataReportUtils.postReport("FAST_FORWARD_AD_SHOW_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                            System.currentTimeMillis() - adLoadingStartTime, null);
                                }
                            }

                            // Playback resumes when the seek ad closes; a shown ad may then open
                            // the share-to-remove-ads dialog, gated by fastForwardSwitch instead
                            // of playSwitch.
                            JZMediaManager.start();
                            if (isShow) {
                                ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
                                if (shareConfigBean != null && mNewsInfo.fastForwardSwitch == 1 && mNewsInfo.maxDialogNum > AppConfig.getShareDialogShowCount()) {
                                    openShareRemoveAd(shareConfigBean, DataReportUtils.AdType.FAST_FORWARD);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void openShareDialog(NewsInfo newsInfo) {
        Timber.i("openShareDialog");
        // Only one share prompt is shown at a time. The prompt is skipped while the share popup or
        // the tip dialog is open, and isOpenShare is reset by both of its buttons and on cancel.
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            return;
        }

        if (mShareTipDialog != null && mShareTipDialog.isShowing()) {
            return;
        }

        if (newsInfo != null && !TextUtils.isEmpty(newsInfo.shareUrl) && !TextUtils.isEmpty(newsInfo.shareDesc) && !isOpenShare) {
            isOpenShare = true;
            String tip = newsInfo.shareTips;
            // Without shareTips, the prompt text comes from a string resource formatted with the
            // item's title.
            if (TextUtils.isEmpty(newsInfo.shareTips)) {
                tip = String.format(getString(R.string.srl_footer_failed), newsInfo.title);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.NoBackGroundDialog);
            View messageView = getLayoutInflater().inflate(R.layout.film_channel_more, null);
            TextView tvContent = (TextView) messageView.findViewById(com.vallaria.freetubi.flimbox.R.id.flim_tab_item_content);
            //设置内容
            tvContent.setText(tip);
            CardView cvShare = messageView.findViewById(R.id.exo_error_message);
            ImageView cvExit = messageView.findViewById(R.id.iv_replay);
            builder.setView(messageView);
            builder.setCancelable(true);
            builder.setOnCancelListener(dialog -> {
                isOpenShare = false;
                Jzvd.goOnPlayOnResume();
            });
            // The dialog is shown before its window is sized, and the size is applied to the shown
            // window at the end of this method.
            mShareTipDialog = builder.create();
            mShareTipDialog.show();
            DataReportUtils.postReport("PLAY_VIDEO_OPEN_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
            cvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOpenShare = false;
                    mShareTipDialog.dismiss();
                    // One CallbackManager is created on first use and reused by every later share
                    // popup.
                    if (mCallbackManager == null) {
                        mCallbackManager = CallbackManager.Factory.create();
                    }
                    mSharePopupWindow = new SharePopupWindow(VideoPlayDetailFragment.this, mCallbackManager, newsInfo.shareDesc, newsInfo.shareUrl);
                    // Playback resumes when the share popup is dismissed, the way cancel and the
                    // exit button resume it for the tip dialog.
                    mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Jzvd.goOnPlayOnResume();
                        }
                    });

                    DataReportUtils.postReport("PLAY_VIDEO_SHARE_CLICK_COUNT", "", "", 0, 0L, "");
                    if (mNewsInfo != null) {
                        DataReportUtils.postReport("CLICK_SHARE", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, "dialog");
                    }
                }
            });
            cvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareTipDialog.dismiss();
                    isOpenShare = false;
                    Jzvd.goOnPlayOnResume();
                }
            });

            Window window = mShareTipDialog.getWindow();
            WindowManager windowManager = requireActivity().getWindowManager();
            Display defaultDisplay = windowManager.getDefaultDisplay();

            WindowManager.LayoutParams attributes = window.getAttributes();
            Configuration configuration = getResources().getConfiguration();
            //横屏
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                attributes.width = defaultDisplay.getHeight();
            } else {//竖屏
                attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
            }
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    /**
     * Offers a share in exchange for fewer ads after a play or seek ad. Only one can be open; it
     * cannot be cancelled, so one of its four buttons must close it, and each raises the shown
     * count that callers compare with maxDialogNum.
     */
    private void openShareRemoveAd(ShareConfigBean shareConfigBean, DataReportUtils.AdType adType) {
        Timber.i("openShareRemoveAd");
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.NoBackGroundDialog);
        View messageView = getLayoutInflater().inflate(R.layout.flim_filter_bottom_sheet, null);
        TextView tvContent = (TextView) messageView.findViewById(com.vallaria.freetubi.flimbox.R.id.flim_tab_item_content);
        //设置内容
        tvContent.setText(shareConfigBean.shareTips);
        TextView tvRemoveAd = messageView.findViewById(com.vallaria.freetubi.flimbox.R.id.flim_tab_item_bottom_right_btn);
        if (tvRemoveAd != null && !TextUtils.isEmpty(shareConfigBean.removeAds)) {
            tvRemoveAd.setText(shareConfigBean.removeAds);
        }
        TextView tvAdsLearn = messageView.findViewById(com.vallaria.freetubi.flimbox.R.id.flim_tab_item_bottom_left_btn);
        if (tvAdsLearn != null && !TextUtils.isEmpty(shareConfigBean.learnMore)) {
            tvAdsLearn.setText(shareConfigBean.learnMore);
        }
        TextView tvWatchAd = messageView.findViewById(R.id.wave4);
        ImageView cvExit = messageView.findViewById(R.id.iv_replay);
        builder.setView(messageView);
        builder.setCancelable(false);
        shareDialog = builder.create();
        shareDialog.show();
        // The share button starts the share sheet with plain startActivity, so onActivityResult is
        // not reached from here, and reports both the dialog and the click for the given ad type.
        tvRemoveAd.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String text = shareConfigBean.shareDesc;
                String url = shareConfigBean.shareUrl;
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                startActivity(shareIntent);
                shareDialog.dismiss();
                APP.canShowBackAd = false;
                AppConfig.shareDialogShowIncrease();
                switch (adType) {
                    case PLAY:
                        DataReportUtils.postReport("PLAY_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                        DataReportUtils.postReport("PLAY_AD_CLOSE_SHARE_CLICK_COUNT", "", "", 0, 0L, "");
                        break;
                    case FAST_FORWARD:
                        DataReportUtils.postReport("FAST_FORWARD_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                        DataReportUtils.postReport("FAST_FORWARD_AD_CLOSE_SHARE_CLICK_COUNT", "", "", 0, 0L, "");
                        break;
                }
            }
        });
        // The learn-more button also leaves fullscreen or tiny-window mode before counting the
        // dialog.
        tvAdsLearn.setOnClickListener(v -> {
            shareDialog.dismiss();
            Jzvd.quitFullscreenOrTinyWindow();
            AppConfig.shareDialogShowIncrease();
            switch (adType) {
                case PLAY:
                    DataReportUtils.postReport("PLAY_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
                case FAST_FORWARD:
                    DataReportUtils.postReport("FAST_FORWARD_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
            }
        });
        // Watching the ad and the exit icon only close the dialog, count it and report it for the
        // ad type.
        tvWatchAd.setOnClickListener(v -> {
            shareDialog.dismiss();
            AppConfig.shareDialogShowIncrease();
            switch (adType) {
                case PLAY:
                    DataReportUtils.postReport("PLAY_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
                case FAST_FORWARD:
                    DataReportUtils.postReport("FAST_FORWARD_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
            }
        });
        cvExit.setOnClickListener(v -> {
            shareDialog.dismiss();
            AppConfig.shareDialogShowIncrease();
            switch (adType) {
                case PLAY:
                    DataReportUtils.postReport("PLAY_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
                case FAST_FORWARD:
                    DataReportUtils.postReport("FAST_FORWARD_AD_CLOSE_SHARE_DIALOG_COUNT", "", "", 0, 0L, "");
                    break;
            }
        });
        Window window = shareDialog.getWindow();
        WindowManager windowManager = requireActivity().getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Configuration configuration = getResources().getConfiguration();
        //横屏
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attributes.width = defaultDisplay.getHeight();
        } else {//竖屏
            attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
        }
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * Reports the finished view as WATCH_HISTORY with watchTime in whole seconds from the saved
     * progress, so 5400000 ms becomes "5400". runTime is added from the player's duration only
     * when the item's runTime is 0.
     */
    @Override
    public void onComplete() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("newsId", mNewsInfo.id);
        extra.put("ssId", mNewsInfo.ssId);
        extra.put("epid", mNewsInfo.epid);
        extra.put("tagId", String.valueOf(mNewsInfo.tagId));
        extra.put("watchTime", String.valueOf((int) (DbUtils.getProgress(mNewsInfo).getProgress() / 1000)));
        if (mNewsInfo.runTime == 0) {
            extra.put("runTime", String.valueOf((int) (mDataBinding.videoPlayer.getVideoDuration() / 1000)));
        }
        DataReportUtils.postReport("WATCH_HISTORY", mNewsInfo.newsType, extra);
    }

    /**
     * Episode choice from inside the player. Unlike the list listener it leaves mNewsInfo.epid and
     * the player's visibility unchanged, and it sets isEpisodesClick so the URL observers keep the
     * player up and open the new episode fullscreen.
     */
    @Override
    public void onEpisodesClick(NewsInfo.EpisodesInfo data, int position) {
        if (data != null) {
            mDataBinding.tvFilmTitle.setText(data.title);
            mEpisodesListAdapter.setLastPosition(position);
            mDataBinding.rvFilmDetailEpisodes.scrollToPosition(position);
            mDataBinding.videoPlayer.setCurrentEpisodes(data);
            mDataBinding.videoPlayer.setCancelResumeOrientation(true);
            mViewModel.setPlayerUrl(false, null);
            com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.playerUrlCache.setValue(null);
            mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), data.epid);
            isEpisodesClick = true;
        }
    }

    /**
     * Plays the episode after the highlighted one: with position 2 of 5 it moves to 3; at position
     * 4 of 5 the next index 5 is out of range and a long toast is shown. With nothing highlighted
     * (-1) it starts at 0.
     */
    @Override
    public void onPlayNext() {
        if (mEpisodesListAdapter != null) {
            List<NewsInfo.EpisodesInfo> list = mEpisodesListAdapter.getData();
            int next = mEpisodesListAdapter.getLastPosition() + 1;
            if (next < list.size()) {
                NewsInfo.EpisodesInfo data = list.get(next);
                if (data != null) {
                    mDataBinding.tvFilmTitle.setText(data.title);
                    mEpisodesListAdapter.setLastPosition(next);
                    mDataBinding.rvFilmDetailEpisodes.scrollToPosition(next);
                    mDataBinding.videoPlayer.setCurrentEpisodes(data);
                    mDataBinding.videoPlayer.setCancelResumeOrientation(true);
                    mViewModel.setPlayerUrl(false, null);
                    com.fastgo.sydialoglib.DialogUtil.createLoadingDialog(requireActivity());
                    mViewModel.playerUrlCache.setValue(null);
                    mViewModel.getTvNewsInfo(mNewsInfo.id, String.valueOf(mNewsInfo.tagId), data.epid);
                    isEpisodesClick = true;
                }
            } else {
                ToastUtils.showLong(R.string.tt_app_empty);
            }
        }
    }

    /**
     * Sets both favorite icons from DataSource.isFavorite; it returns at once when the binding is
     * gone, as can happen for the call doFavorite posts 1000 ms later.
     */
    private void updateIconAndData() {
        Timber.i("updateIconAndData");
        if (mDataBinding == null) {
            return;
        }
        if (DataSource.isFavorite(mNewsInfo)) {
            mDataBinding.ivFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
        } else {
            mDataBinding.ivFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
        }
        mDataBinding.videoPlayer.setFavoriteBg(DataSource.isFavorite(mNewsInfo));
    }

    @Override
    public void onBannerAdClose() {
        // The player reports the fullscreen banner closed, so the banner window must be reached
        // again before the flag is set.
        isShowBannerAd = false;
    }

    @Override
    public void onShowActorImg() {
        // 获取相关
        Timber.i("onShowActorImg");
        // The fetched list reaches the player through the mActorChannelList observer.
        if (mNewsInfo != null) {
            mViewModel.getActorChannelList(mNewsInfo.id, String.valueOf(mNewsInfo.tagId));
        }
    }

    /**
     * Opens this same destination for the actor's film and releases every player, as the
     * recommendation click does, though with no double-tap guard.
     */
    @Override
    public void onActorFilmClick(NewsInfo newsInfo) {
        Timber.i("onActorFilmClick");
        NavController navController = NavHostFragment.findNavController(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_MOVIE_INFO, newsInfo);
        navController.navigate(R.id.nva_movie_play_detail, bundle);
        Jzvd.releaseAllVideos();
    }

    /**
     * Which path produced the current URL: "video_cloud", "js_analyze" or "young_cloud"; sent with
     * PLAY_FAIL and PLAY_SUCCESS.
     */
    private String playUrlType;

    /**
     * Reports the failure with the milliseconds since loading started, then hands the player
     * whatever getOtherPlayerUrl returns.
     */
    @Override
    public boolean onErrorHandler() {
        if (mNewsInfo != null) {
            DataReportUtils.postReport("PLAY_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                    System.currentTimeMillis() - videoLoadingTime, null, "", playUrlType);
        }
        return mViewModel.getOtherPlayerUrl();
    }

    /**
     * Records the loading start for the play reports. For items with autoPlay 0 the "movie_play"
     * ad is shown here, because the details observers show it only for autoPlay 1; closing it does
     * not call setPlayerUrl.
     */
    @Override
    public void onStartLoadingVideo() {
        if (mNewsInfo != null) {
            videoLoadingTime = System.currentTimeMillis();
            DataReportUtils.postReport("PLAY_LOADING", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId, 0L, null);
        }
        if (mNewsInfo != null) {
            if (mNewsInfo.autoPlay == 0) {
                long adLoadingStartTime = System.currentTimeMillis();
                AdsManager.LoadAndShowAd(requireContext(), "movie_play", new AdListener.CallBack() {
                    @Override
                    public void onAdClose(BaseAd baseAd, boolean isShow, String errorReason) {
                        super.onAdClose(baseAd, isShow, errorReason);
                        Timber.i("ad is close");
                        if (mNewsInfo != null) {
                            if (isShow) {
                                DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                        System.currentTimeMillis() - adLoadingStartTime, null);
                            } else {
                                DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                                        System.currentTimeMillis() - adLoadingStartTime, null);
                            }
                        }
                        if (isShow) {
                            ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
                            if (shareConfigBean != null && mNewsInfo.playSwitch == 1 && mNewsInfo.maxDialogNum > AppConfig.getShareDialogShowCount()) {
                                openShareRemoveAd(shareConfigBean, DataReportUtils.AdType.PLAY);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports success with the load time: loading started at t and succeeding at t plus 1800 ms
     * gives 1800.
     */
    @Override
    public void onVideoLoadingSuccess() {
        Timber.i("onVideoLoadingSuccess");
        if (mNewsInfo != null) {
            DataReportUtils.postReport("PLAY_SUCCESS", mNewsInfo.newsType, mNewsInfo.id, mNewsInfo.tagId,
                    System.currentTimeMillis() - videoLoadingTime, null, "", playUrlType);
        }
    }

    /**
     * The share-to-remove-ads dialog is dismissed with the view, and the player manager's subtitle
     * view is cleared so it no longer holds this view's widgets.
     */
    @Override
    public void onDestroyView() {
        Timber.i("onDestroyView");
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroyView();

        JZMediaManager.setSubtitleView(null, null);
    }

    /**
     * Tears down playback before the binding goes: subtitle choice reset, the player's callback
     * detached, the player released, the binding unbound and every view reference nulled. The
     * "movie_banner" and "play_video_banner" ad slots are unbound last.
     */
    @Override
    public void onDestroy() {
        Timber.i("onDestroy");
        Jzvd.releaseAllVideos();
        APP.gLastSubtitleSelectedIndex = 0;
        mDataBinding.videoPlayer.setCallback(null);
        mDataBinding.videoPlayer.release();
        Jzvd.releaseAllVideos();
        mDataBinding.unbind();
        mDataBinding = null;
        mFilmChannelAdapter = null;
        mFilmCommentAdapter = null;
        mEpisodesListAdapter = null;
        mSharePopupWindow = null;
        mCallbackManager = null;
        mShareTipDialog = null;
        shareDialog = null;
        AdsManager.getAd("movie_banner").unbindView();
        AdsManager.getAd("play_video_banner").unbindView();
        super.onDestroy();
    }

    /**
     * Shows one button per play source, at most four. All rows are hidden and the first button
     * marked selected (black text) before the matching rows are shown again.
     */
    private void initServerBtn(NewsInfo newsInfo) {
        mDataBinding.tvServerTitle.setVisibility(View.VISIBLE);
        mDataBinding.rlServer01.setVisibility(View.GONE);
        mDataBinding.rlServer02.setVisibility(View.GONE);
        mDataBinding.rlServer03.setVisibility(View.GONE);
        mDataBinding.rlServer04.setVisibility(View.GONE);

        mDataBinding.tvServer01.setSelected(true);
        mDataBinding.tvServer01.setTextColor(Color.BLACK);

        mDataBinding.tvServer02.setSelected(false);
        mDataBinding.tvServer02.setTextColor(Color.WHITE);

        mDataBinding.tvServer03.setSelected(false);
        mDataBinding.tvServer03.setTextColor(Color.WHITE);

        mDataBinding.tvServer04.setSelected(false);
        mDataBinding.tvServer04.setTextColor(Color.WHITE);

        // More than four sources are capped: 6 sources give 4 buttons, 2 sources give buttons 1
        // and 2.
        int count = newsInfo.playList.size();
        if (count > 4) {
            count = 4;
        }

        // This only ever shows the download icon and the player's download and cast buttons; it
        // never hides them.
        if (newsInfo.downloadList != null && newsInfo.downloadList.size() > 0) {
            mDataBinding.ivDownload.setVisibility(View.VISIBLE);
            mDataBinding.videoPlayer.setDownloadAndCastVisible(true);
        }

        // each case falls through so that all lower servers are shown too
        switch (count) {
            case 4:
                // Each source is captured in a local so its button's listener plays that source. A
                // click clears the URL, hides the player behind the progress bar, sends the source
                // through setNewsPlaySource for the source observer, marks only this button
                // selected and shows a long toast.
                NewsPlaySource newsFour = newsInfo.playList.get(3);
                mDataBinding.rlServer04.setVisibility(View.VISIBLE);
                mDataBinding.rlServer04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.setPlayerUrl(true, null);
                        mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                        mViewModel.setNewsPlaySource(newsFour);

                        mDataBinding.tvServer01.setSelected(false);
                        mDataBinding.tvServer01.setTextColor(Color.WHITE);

                        mDataBinding.tvServer02.setSelected(false);
                        mDataBinding.tvServer02.setTextColor(Color.WHITE);

                        mDataBinding.tvServer03.setSelected(false);
                        mDataBinding.tvServer03.setTextColor(Color.WHITE);

                        mDataBinding.tvServer04.setSelected(true);
                        mDataBinding.tvServer04.setTextColor(Color.BLACK);

                        ToastUtils.showLong(getString(R.string.text_vip_in_app_purchase));
                    }
                });
            case 3:
                NewsPlaySource newsThree = newsInfo.playList.get(2);
                mDataBinding.rlServer03.setVisibility(View.VISIBLE);
                mDataBinding.rlServer03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.setPlayerUrl(true, null);
                        mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                        mViewModel.setNewsPlaySource(newsThree);

                        mDataBinding.tvServer01.setSelected(false);
                        mDataBinding.tvServer01.setTextColor(Color.WHITE);

                        mDataBinding.tvServer02.setSelected(false);
                        mDataBinding.tvServer02.setTextColor(Color.WHITE);

                        mDataBinding.tvServer03.setSelected(true);
                        mDataBinding.tvServer03.setTextColor(Color.BLACK);

                        mDataBinding.tvServer04.setSelected(false);
                        mDataBinding.tvServer04.setTextColor(Color.WHITE);

                        ToastUtils.showLong(getString(R.string.text_vip_in_app_purchase));
                    }
                });
            case 2:
                NewsPlaySource newsTwo = newsInfo.playList.get(1);
                mDataBinding.rlServer02.setVisibility(View.VISIBLE);
                mDataBinding.rlServer02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.setPlayerUrl(true, null);
                        mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                        mViewModel.setNewsPlaySource(newsTwo);

                        mDataBinding.tvServer01.setSelected(false);
                        mDataBinding.tvServer01.setTextColor(Color.WHITE);

                        mDataBinding.tvServer02.setSelected(true);
                        mDataBinding.tvServer02.setTextColor(Color.BLACK);

                        mDataBinding.tvServer03.setSelected(false);
                        mDataBinding.tvServer03.setTextColor(Color.WHITE);

                        mDataBinding.tvServer04.setSelected(false);
                        mDataBinding.tvServer04.setTextColor(Color.WHITE);

                        ToastUtils.showLong(getString(R.string.text_vip_in_app_purchase));
                    }
                });
            case 1:
                NewsPlaySource newsOne = newsInfo.playList.get(0);
                mDataBinding.rlServer01.setVisibility(View.VISIBLE);
                mDataBinding.rlServer01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.setPlayerUrl(true, null);
                        mDataBinding.progressBarPlay.setVisibility(View.VISIBLE);
                        mDataBinding.videoPlayer.setVisibility(View.GONE);
                        mViewModel.setNewsPlaySource(newsOne);

                        mDataBinding.tvServer01.setSelected(true);
                        mDataBinding.tvServer01.setTextColor(Color.BLACK);

                        mDataBinding.tvServer02.setSelected(false);
                        mDataBinding.tvServer02.setTextColor(Color.WHITE);

                        mDataBinding.tvServer03.setSelected(false);
                        mDataBinding.tvServer03.setTextColor(Color.WHITE);

                        mDataBinding.tvServer04.setSelected(false);
                        mDataBinding.tvServer04.setTextColor(Color.WHITE);

                        ToastUtils.showLong(getString(R.string.text_vip_in_app_purchase));
                    }
                });
        }
    }

}
