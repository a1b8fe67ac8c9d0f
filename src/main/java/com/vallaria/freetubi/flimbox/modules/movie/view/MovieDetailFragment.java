/*
 * Shows the detail screen for one film or series passed in as a serialized NewsInfo argument. It
 * picks a layout from the show type, fills in the title, score, play count, description and
 * artwork, and sets up a MovieVideoView player. Every playback start, whether from an episode
 * choice, a finished download, fresh detail data or an MV item, goes through a click on the play
 * button. The view model feeds detail data, recommended channels and paged comments through
 * LiveData observed on the view lifecycle. mNewsInfo is state shared by all these paths and is
 * rewritten by the history lookup, the downloaded copy, fetched data, episode and season choices,
 * and player callbacks.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.fastgo.sydialoglib.DialogUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.callback.IVideoPlay;
import com.vallaria.freetubi.flimbox.callback.VideoPlayListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.EpisodesListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmCommentAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieDetailViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.MovieVideoView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

/**
 * Implements OnLoadMoreListener for comment paging, IVideoPlay so the player can report share,
 * cast, favorite and download events, and View.OnClickListener for the four toolbar buttons routed
 * in onClick.
 */
public class MovieDetailFragment extends BaseFragment implements OnLoadMoreListener, IVideoPlay, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Key under which newInstance stores the NewsInfo. A click on a recommended film navigates
     * with the same literal key, so the next detail screen reads its film the same way.
     */
    public static final String PARAM_MOVIE_INFO = "PARAM_MOVIE_INFO";

    private MovieDetailViewModel mViewModel;

    private RecyclerView mRecommendFilmRecyclerView;
    private FilmChannelAdapter mFilmChannelAdapter;
    private RecyclerView mCommentsRecyclerView;
    private RecyclerView mEpisodesRecyclerView;
    private EpisodesListAdapter mEpisodesListAdapter;
    private FilmCommentAdapter mFilmCommentAdapter;
    private RefreshLayout mRefreshLayout;
    private ImageView mIvPlay;
    private MovieVideoView mVideoPlay;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * The film shown now. Several paths replace the whole object, so listeners read this field
     * when they run rather than keeping the first value.
     */
    private NewsInfo mNewsInfo;
    private ImageView mHeadBg;
    private ImageView mFavorite;
    private TextView mTvComments;
    private LinearLayout mLlEpisodes;
    private AppCompatSpinner mSpinner;
    private ProgressBar mPlayProgressBar;
    private RelativeLayout mRlDetail;
    private ConstraintLayout mConstraintLayout;
    private TextView filmTitle;
    private CallbackManager mCallbackManager;
    /**
     * epid of the episode picked last. The download callback writes it back onto mNewsInfo.epid
     * after the download starts.
     */
    private String mEpId;
    private SharePopupWindow mSharePopupWindow;
    private ImageView mIvDownload;
    private ImageView mIvFavorite;
    private ImageView mIvCast;
    private ImageView mIvShare;
    private AlertDialog mShareTipDialog;

    private String mParam1;
    private String mParam2;
    /**
     * Both observers are created once and cached, so each new LiveData from the view model
     * (initial load, season change, next comment page) is observed with the same instance.
     */
    private Observer<NewsInfo> mNewsInfoObserver;
    private Observer<List<FilmComment>> mCommentObserver;

    /**
     * Set when showType is 101, 104 or 105. It picks the fragment_top_actor layout and a plain
     * header image instead of the blurred one.
     */
    private boolean isHorizontal = false;

    private int lastPos = 0;
    /**
     * Time of the last accepted click, shared by the recommendation list and the episode list
     * built in the detail observer. A second click within 1000 ms is dropped: a click at 5000 ms
     * followed by one at 5600 ms gives 600, which is not over 1000, so only the first click acts.
     */
    private long lastClick;
    /**
     * True while the share tip dialog is open. Each way out of the dialog clears it.
     */
    private boolean isOpenShare = false;


    public MovieDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the film as its only argument. onCreate reads it back under
     * PARAM_MOVIE_INFO.
     */
    public static MovieDetailFragment newInstance(NewsInfo newsInfo) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle        args     = new Bundle();
        args.putSerializable(PARAM_MOVIE_INFO, newsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // If no film was supplied, mNewsInfo stays null. onCreateView then falls back to the
            // subscription layout and initView binds only the toolbar buttons.
            mNewsInfo = (NewsInfo) getArguments().getSerializable(PARAM_MOVIE_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment and must exist before initView, because
        // initView asks it for details, recommendations and comments.
        mViewModel = new ViewModelProvider(this).get(MovieDetailViewModel.class);
        View view;
        if (mNewsInfo != null) {
            int showType = mNewsInfo.showType;
            // For example, showType 104 sets isHorizontal and inflates fragment_top_actor, while
            // showType 102 keeps the flag false and inflates fragment_subscription.
            if (showType == 101 || showType == 104 || showType == 105) {
                isHorizontal = true;
            }
            if (isHorizontal) {
                view = inflater.inflate(R.layout.fragment_top_actor, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_subscription, container, false);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_subscription, container, false);
        }
        initView(view, inflater);
        return view;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void initView(View view, LayoutInflater inflater) {

        // These four buttons are bound before the null check, so both layouts have working
        // download, favorite, cast and share actions, all dispatched through onClick by view id.
        mIvDownload = view.findViewById(R.id.iv_skip_video);
        mIvDownload.setOnClickListener(this);

        mIvFavorite = view.findViewById(R.id.iv_unlimited_download);
        mIvFavorite.setOnClickListener(this);

        mIvCast = view.findViewById(R.id.iv_promotion_back);
        mIvCast.setOnClickListener(this);

        mIvShare = view.findViewById(R.id.material_clock_period_pm_button);
        mIvShare.setOnClickListener(this);

        if (mNewsInfo != null) {
            // 初始化Toolbar

            mIvBack = view.findViewById(R.id.iv_play_pause_video);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().onBackPressed();
                }
            });

            mTvTitle = view.findViewById(R.id.tv_skip_video);
            mTvTitle.setText(mNewsInfo.title);

            mTvComments = view.findViewById(R.id.wrap_content_constrained);

            mConstraintLayout = view.findViewById(R.id.easeIn);

            mRlDetail = view.findViewById(R.id.square);

            mIvPlay = view.findViewById(R.id.jumpToStart);
            mFavorite = view.findViewById(R.id.channel_change_batch);
            mFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFavorite();
                }
            });

            if (mFavorite != null) {
                // Sets the starting icon from the stored favorite state. updateIconAndData at the
                // end of initView sets it again together with the toolbar favorite icon.
                boolean favorite = DataSource.isFavorite(mNewsInfo);
                if (favorite) {
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
                } else {
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
                }
            }

            mPlayProgressBar = view.findViewById(R.id.rv_sub_list);

            filmTitle = view.findViewById(R.id.tv_skip_video2);
            filmTitle.setText(mNewsInfo.title);

            TextView filmRatingAndDate = view.findViewById(R.id.tv_skip_video5);
            // Each format string gets one value: the score, the play count as text, or the
            // published time.
            filmRatingAndDate.setText(String.format(getString(R.string.mr_controller_stop_casting), mNewsInfo.score));

            TextView filmHot = view.findViewById(R.id.tv_skip_video3);
            filmHot.setText(String.format(getString(R.string.mr_controller_no_media_selected), String.valueOf(mNewsInfo.plays)));

            TextView filmDesc = view.findViewById(R.id.tv_skip_video0);
            filmDesc.setText(mNewsInfo.content);

            TextView filmLang = view.findViewById(R.id.tv_skip_video4);
            filmLang.setText(String.format(getString(R.string.mr_controller_play), mNewsInfo.publishedTime));

            // Restores the last watched episode and season from history so playback resumes where
            // the user left off. Only non-empty values overwrite, so an empty history field keeps
            // the value already on the film.
            List<NewsInfo> infos = DbUtils.findHistoryByNews(mNewsInfo);
            if (infos != null && infos.size() > 0) {
                NewsInfo newsInfo = infos.get(0);
                if (!TextUtils.isEmpty(newsInfo.epid)) {
                    mNewsInfo.epid = newsInfo.epid;
                }
                if (!TextUtils.isEmpty(newsInfo.ssId)) {
                    mNewsInfo.ssId = newsInfo.ssId;
                }
            }
            // Playback is always started through this handler. It stops every Jzvd player, shows
            // the progress bar and hides the player until the one-shot listener sees it playing,
            // then the listener removes itself.
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.e("play on click");
                    Jzvd.releaseAllVideos();
                    mPlayProgressBar.setVisibility(View.VISIBLE);

                    mVideoPlay.setVisibility(View.GONE);
                    mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                        @Override
                        public void onPlaying() {
                            mPlayProgressBar.setVisibility(View.GONE);
                            // Uses a snapshot of the detail area as the player thumbnail, so the
                            // player shows that image behind its controls when it becomes visible.
                            Bitmap cacheBitmap = Utils.getCacheBitmapFromView(mRlDetail);
                            mVideoPlay.thumbImageView.setImageBitmap(cacheBitmap);
                            mVideoPlay.setVisibility(View.VISIBLE);
                            mVideoPlay.setVideoPlayListener(null);
                        }

                        @Override
                        public void onPlayError() {
                            mPlayProgressBar.setVisibility(View.GONE);
                            ToastUtils.showShort(R.string.google_storage_bucket);
                        }
                    });
                    // On the first play of a series that has no remembered episode, picks the
                    // first entry of tvList and highlights row 0 of the episode list if that list
                    // has data.
                    if (mNewsInfo != null && mNewsInfo.tvList != null && mNewsInfo.tvList.size() > 0 && TextUtils.isEmpty(mNewsInfo.epid)) {
                        mEpId = mNewsInfo.tvList.get(0).epid;
                        mVideoPlay.setEpId(mEpId);
                        mNewsInfo.epid = mNewsInfo.tvList.get(0).epid;
                        if (mEpisodesListAdapter != null && mEpisodesListAdapter.getData() != null && mEpisodesListAdapter.getData().size() > 0) {
                            mEpisodesListAdapter.setLastPosition(0);
                        }
                    }
                    // Playback is started by a programmatic click on the player's own start button
                    // after setPrepare(true). The actual start logic lives inside MovieVideoView.
                    mVideoPlay.setPrepare(true);
                    mVideoPlay.startButton.performClick();
                }
            });

            // The play handler above reads mVideoPlay when it runs, so the programmatic clicks on
            // mIvPlay must come after this assignment. Each one in this method does.
            mVideoPlay = view.findViewById(R.id.skip_ad_notice_content);
            mVideoPlay.setVisibility(View.VISIBLE);

            // setUp gets the URL that Utils.decryptString returns for cloudDownloadUrl. setData
            // gives the player the film and the host activity it needs for its own callbacks.
            String downloadUrlWithNewsInfo = Utils.decryptString(mNewsInfo.cloudDownloadUrl);
            mVideoPlay.setUp(downloadUrlWithNewsInfo, mNewsInfo.title, Jzvd.SCREEN_NORMAL);
            mVideoPlay.setData(mNewsInfo, ((AppCompatActivity) requireActivity()), 0, 0, 0);

            // Player events come back through the IVideoPlay methods below, such as onShareClick,
            // onCastClick and onNewsInfo.
            mVideoPlay.setCallback(this);

            // The horizontal layout shows the thumbnail as-is in the header. The vertical layout
            // shows a fitted cover in jz_fullscreen_id and a blurred, darkened copy as the header
            // background.
            if (isHorizontal) {
                mHeadBg = view.findViewById(R.id.mbridge_reward_cta_layout);
                mHeadBg.setVisibility(View.VISIBLE);
                AppGlide.load(requireContext(), Utils.decryptString(mNewsInfo.thumbnailUrl), mHeadBg);
            } else {
                ImageView view1 = view.findViewById(R.id.jz_fullscreen_id);
                AppGlide.load_fitCenter_centerCrop(requireContext(), Utils.decryptString(mNewsInfo.thumbnailUrl), view1);
                mHeadBg = view.findViewById(R.id.mbridge_reward_cta_layout);
                mHeadBg.setVisibility(View.VISIBLE);
                // Glide center-crops the image and blurs it with radius 15. The result is
                // multiplied by gray to darken it behind the text. onLoadCleared does nothing, so
                // the header keeps the last image it was given.
                AppGlide.with(requireContext())
                        .load(Utils.decryptString(mNewsInfo.thumbnailUrl))
                        .transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(15)))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                Drawable wrap = DrawableCompat.wrap(resource.getCurrent());
                                wrap.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                                mHeadBg.setImageDrawable(wrap);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                        });
            }

            showNativeBanner(view, inflater);

            mLlEpisodes = view.findViewById(R.id.mbridge_native_rl_root);
            mSpinner = view.findViewById(R.id.tt_id_root_web_view);

            mEpisodesRecyclerView = view.findViewById(R.id.to_top_align_end);
            // Only TV items get an episode list here. It starts empty and is filled from the
            // downloaded copy below, or replaced entirely when the detail observer delivers data.
            if ("TV".equals(mNewsInfo.newsType)) {
                mEpisodesRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                mEpisodesListAdapter = new EpisodesListAdapter(new ArrayList<>());
                mEpisodesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                        NewsInfo.EpisodesInfo item = (NewsInfo.EpisodesInfo) adapter.getItem(position);
                        if (item != null) {
                            if (filmTitle != null) {
                                filmTitle.setText(item.title);
                            }

                        }


                        // Both branches run the same steps. The player is released and cleared of
                        // any local file path, the chosen episode id is set, playback starts, and
                        // the clicked row is highlighted.
                        if (isHorizontal) {
                            mPlayProgressBar.setVisibility(View.VISIBLE);
                            mVideoPlay.release();
                            mVideoPlay.setVisibility(View.GONE);
                            // Clears a local file path that may have been set for a completed
                            // download, so the newly chosen episode is not played from that file.
                            mVideoPlay.setLocalPlayUrl("");
                            mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                @Override
                                public void onPlaying() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    Bitmap cacheBitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                    mVideoPlay.thumbImageView.setImageBitmap(cacheBitmap);
                                    mVideoPlay.setVisibility(View.VISIBLE);
                                    mVideoPlay.setVideoPlayListener(null);
                                }

                                @Override
                                public void onPlayError() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    ToastUtils.showShort(R.string.google_storage_bucket);
                                }
                            });
                            if (item != null) {
                                mEpId = item.epid;
                                mVideoPlay.setEpId(mEpId);
                                mNewsInfo.epid = item.epid;
                            }

                            mVideoPlay.setPrepare(true);
                            mVideoPlay.startButton.performClick();
                            ((EpisodesListAdapter)adapter).setLastPosition(position);
                        } else {
                            mPlayProgressBar.setVisibility(View.VISIBLE);
                            mVideoPlay.release();
                            mVideoPlay.setVisibility(View.GONE);
                            mVideoPlay.setLocalPlayUrl("");
                            mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                @Override
                                public void onPlaying() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    Bitmap cacheBitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                    mVideoPlay.thumbImageView.setImageBitmap(cacheBitmap);
                                    mVideoPlay.setVisibility(View.VISIBLE);
                                    mVideoPlay.setVideoPlayListener(null);
                                }

                                @Override
                                public void onPlayError() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    ToastUtils.showShort(R.string.google_storage_bucket);
                                }
                            });
                            if (item != null) {
                                mEpId = item.epid;
                                mVideoPlay.setEpId(mEpId);
                                mNewsInfo.epid = item.epid;
                            }

                            mVideoPlay.setPrepare(true);
                            mVideoPlay.startButton.performClick();
                            ((EpisodesListAdapter)adapter).setLastPosition(position);
                        }
                    }
                });
                mEpisodesRecyclerView.setAdapter(mEpisodesListAdapter);
            }


            // If the film is in the download list, its stored copy, including tvList, becomes
            // mNewsInfo. The row matching the remembered epid is highlighted: with epids a, b, c
            // and epid b, position 1 is selected.
            NewsInfo newsInfoWithDownloads = DbUtils.getDownloadNews(mNewsInfo);
            if (newsInfoWithDownloads != null) {
                this.mNewsInfo = newsInfoWithDownloads;

                if (mEpisodesListAdapter != null && mNewsInfo.tvList != null && mNewsInfo.tvList.size() > 0) {
                    mEpisodesListAdapter.addData(mNewsInfo.tvList);
                    if(!TextUtils.isEmpty(mNewsInfo.epid)){
                        for (int i = 0; i <  mNewsInfo.tvList.size(); i++) {
                            if(mNewsInfo.tvList.get(i).epid.equals(mNewsInfo.epid)){
                                mEpisodesListAdapter.setLastPosition(i);
                                break;
                            }
                        }
                    }
                }

                // The task is looked up by the same key the download button passes to
                // startDownload. A finished task plays the local file at once without fetching
                // details; otherwise details are fetched under a loading dialog that the detail
                // observer closes.
                VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo));
                if (taskItem != null && taskItem.isCompleted()) {
                    mVideoPlay.setLocalPlayUrl(taskItem.getFilePath());
                    mEpId = mNewsInfo.epid;
                    mVideoPlay.setEpId(mEpId);
                    mIvPlay.performClick();
                } else {
                    DialogUtil.createLoadingDialog(requireActivity());
                    // tagId is turned into a string by concatenating it with an empty string,
                    // because getNewsInfo takes it as text here.
                    mViewModel.getNewsInfo(mNewsInfo.id, mNewsInfo.tagId + "", mNewsInfo.ssId)
                            .observe(getViewLifecycleOwner(), getNewsInfoObserver());
                }
            } else {
                DialogUtil.createLoadingDialog(requireActivity());
                mViewModel.getNewsInfo(mNewsInfo.id, mNewsInfo.tagId + "", mNewsInfo.ssId)
                        .observe(getViewLifecycleOwner(), getNewsInfoObserver());
            }


            mRecommendFilmRecyclerView = view.findViewById(R.id.to_top_align_start);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            mRecommendFilmRecyclerView.setLayoutManager(layoutManager);
            // The adapter also receives the film's newsType.
            mFilmChannelAdapter = new FilmChannelAdapter(new ArrayList<>(),mNewsInfo.newsType);
            mRecommendFilmRecyclerView.setAdapter(mFilmChannelAdapter);
            mFilmChannelAdapter.setOutClickListener(new FilmChannelAdapter.OnOUtItemClickListener() {
                @Override
                public void onItemClick(NewsInfo item) {
                    if (System.currentTimeMillis() - lastClick > 1000) {
                        lastClick = System.currentTimeMillis();
                        NavController controller = NavHostFragment.findNavController(MovieDetailFragment.this);
                        Bundle        args       = new Bundle();
                        args.putSerializable("PARAM_MOVIE_INFO", item);
                        // Opens another detail screen for the chosen film, then detaches the
                        // listener and releases this player so its video stops.
                        controller.navigate(R.id.allStates, args);
                        mVideoPlay.setVideoPlayListener(null);
                        mVideoPlay.release();
                    }
                }
            });


            mViewModel.getRecommendFilm(mNewsInfo.id, mNewsInfo.tagId, mNewsInfo.newsType).observe(getViewLifecycleOwner(), new Observer<RecommendFilmList>() {
                @Override
                public void onChanged(RecommendFilmList recommendFilmList) {
                    // Maps each channel's showType to an adapter item type. 101, 102, 103 and 105
                    // keep their own value and anything else becomes 100, so a channel with
                    // showType 104 is shown as type 100.
                    if (recommendFilmList.channels != null && recommendFilmList.channels.size() > 0) {
                        for (ChannelInfo info : recommendFilmList.channels) {
                            switch (info.showType) {
                                case 102:
                                    info.setItemType(102);
                                    break;
                                case 101:
                                    info.setItemType(101);
                                    break;
                                case 103:
                                    info.setItemType(103);
                                    break;
                                case 105:
                                    info.setItemType(105);
                                    break;
                                default:
                                    info.setItemType(100);
                                    break;
                            }
                        }

                        mFilmChannelAdapter.addData(recommendFilmList.channels);
                    }
                }
            });
            mCommentsRecyclerView = view.findViewById(R.id.to_bottom_center);
            LinearLayoutManager commentLayoutManager = new LinearLayoutManager(requireContext());
            mCommentsRecyclerView.setLayoutManager(commentLayoutManager);

            // The comment adapter is given the "movie_native" name.
            mFilmCommentAdapter = new FilmCommentAdapter("movie_native", new ArrayList<>());
            mCommentsRecyclerView.setAdapter(mFilmCommentAdapter);
            mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
            mRefreshLayout.setOnLoadMoreListener(this);
            // Pull-to-refresh is off, so the only gesture is load-more, which fetches the next
            // comment page through onLoadMore.
            mRefreshLayout.setEnableRefresh(false);

            // false asks for the first comment page. onLoadMore passes true for the following
            // pages.
            mViewModel.getComments(mNewsInfo.id, false).observe(getViewLifecycleOwner(), getCommentObserver());

            // MV items start playing as soon as the screen is built.
            if (mIvPlay != null && "MV".equals(mNewsInfo.newsType)) {
                mIvPlay.performClick();
            }
        }
        // Runs even without a film, so the toolbar favorite icon is always set from DataSource.
        updateIconAndData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles both the first detail fetch and each season change. It merges the new data into
     * mNewsInfo, rebuilds the episode list and season spinner, then starts playback.
     */
    private Observer<NewsInfo> getNewsInfoObserver() {
        if (mNewsInfoObserver == null) {
            mNewsInfoObserver = new Observer<NewsInfo>() {
                @Override
                public void onChanged(NewsInfo newsInfo) {
                    Timber.i("get news info: %s", GsonUtils.toJson(newsInfo));

                    if (newsInfo != null && newsInfo.tvList != null && newsInfo.tvList.size() > 0) {
                        // The fetched object replaces mNewsInfo. So that it does not lose the
                        // remembered episode and season, the current non-empty epid and ssId are
                        // copied onto it first.
                        if (!TextUtils.isEmpty(mNewsInfo.epid)) {
                            //防止出现新数据EpId为空,覆盖原始epid
                            mEpId = mNewsInfo.epid;
                            newsInfo.epid = mNewsInfo.epid;
                            mVideoPlay.setEpId(newsInfo.epid);
                        }
                        if (!TextUtils.isEmpty(mNewsInfo.ssId)) { //防止出现新数据ssid为null,导致选集信息缺失
                            newsInfo.ssId = mNewsInfo.ssId;
                        }

                        mNewsInfo = newsInfo;
                        // Builds a new adapter from the fetched episodes on every delivery,
                        // replacing any earlier one, including the one built in initView. Unlike
                        // that one, its click handler is debounced through lastClick.
                        mEpisodesRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        mEpisodesListAdapter = new EpisodesListAdapter(new ArrayList<>(newsInfo.tvList));
                        mEpisodesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                if (System.currentTimeMillis() - lastClick > 1000) {
                                    lastClick = System.currentTimeMillis();

                                    NewsInfo.EpisodesInfo item = (NewsInfo.EpisodesInfo) adapter.getItem(position);
                                    if (item != null && filmTitle != null) {
                                        filmTitle.setText(item.title);

                                    }
                                    mPlayProgressBar.setVisibility(View.VISIBLE);
                                    mVideoPlay.release();
                                    mVideoPlay.setVisibility(View.GONE);
                                    mVideoPlay.setLocalPlayUrl("");
                                    mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                        @Override
                                        public void onPlaying() {
                                            mPlayProgressBar.setVisibility(View.GONE);
                                            Bitmap cacheBitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                            mVideoPlay.thumbImageView.setImageBitmap(cacheBitmap);
                                            mVideoPlay.setVisibility(View.VISIBLE);
                                            mVideoPlay.setVideoPlayListener(null);
                                        }

                                        @Override
                                        public void onPlayError() {
                                            mPlayProgressBar.setVisibility(View.GONE);
                                            ToastUtils.showShort(R.string.google_storage_bucket);
                                        }
                                    });
                                    if (item != null) {
                                        mEpId = item.epid;
                                        mNewsInfo.epid = item.epid;
                                        mVideoPlay.setEpId(item.epid);
                                    }
                                    mVideoPlay.setPrepare(true);
                                    mVideoPlay.startButton.performClick();
                                    ((EpisodesListAdapter) adapter).setLastPosition(position);
                                }
                            }
                        });
                        mEpisodesRecyclerView.setAdapter(mEpisodesListAdapter);
                    }

                    // Highlights the row whose epid matches the remembered one and stops at the
                    // first match.
                    if (newsInfo != null && newsInfo.tvList != null && !TextUtils.isEmpty(mNewsInfo.epid)) {
                        for (int i = 0; i < newsInfo.tvList.size(); i++) {
                            if(newsInfo.tvList.get(i).epid.equals(mNewsInfo.epid)){
                                mEpisodesListAdapter.setLastPosition(i);
                                break;
                            }
                        }
                    }

                    // spinnerSelection becomes the index of the season whose ssId matches the
                    // film, or 0 if none matches. With seasons s1, s2, s3 and ssId s3, index 2 is
                    // selected.
                    int spinnerSelection = 0;
                    if (newsInfo != null && newsInfo.season != null && newsInfo.season.size() > 0 && mSpinner !=null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < newsInfo.season.size(); i++) {
                            NewsInfo.SeasonInfo seasonInfo = newsInfo.season.get(i);
                            if(newsInfo.ssId != null && newsInfo.ssId.equals(seasonInfo.ssId)){
                                spinnerSelection = i;
                            }
                            list.add(seasonInfo.ssName);
                        }



                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireActivity(), R.layout.tt_browser_titlebar, list);

                        // 设置下拉视图的布局
                        spinnerAdapter.setDropDownViewResource(R.layout.fragment_add_member);

                        // 将适配器绑定到 Spinner
                        mSpinner.setVisibility(View.VISIBLE);
                        mSpinner.setAdapter(spinnerAdapter);

                        // The old listener is removed before the selection is set in code, so
                        // setting it does not call the previous season handler.
                        mSpinner.setOnItemSelectedListener(null);

                        mSpinner.setSelection(spinnerSelection, true);

                        Timber.i("spinnerSelection: %s", spinnerSelection);

                        int finalSpinnerSelection = spinnerSelection;
                        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Timber.i("onItemSelected finalSpinnerSelection: %s  position: %s" , finalSpinnerSelection, position);
                                // The new listener ignores a position equal to the season just
                                // loaded, which covers the selection callback for the value set
                                // above. Only a real change to another season triggers a fetch.
                                if (finalSpinnerSelection != position) {
                                    DialogUtil.createLoadingDialog(requireActivity());
                                    // Clearing epid before the fetch means the observer copies no
                                    // episode onto the new data. The play handler then sees an
                                    // empty epid and starts the first episode of the new season.
                                    mNewsInfo.ssId = newsInfo.season.get(position).ssId;
                                    mNewsInfo.epid = "";
                                    mViewModel.getNewsInfo(mNewsInfo.id, mNewsInfo.tagId + "", newsInfo.season.get(position).ssId)
                                            .observe(getViewLifecycleOwner(), getNewsInfoObserver());
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                    // Every delivery, including one after a season change, starts playback and
                    // then closes the loading dialog opened before the request.
                    mIvPlay.performClick();

                    DialogUtil.closeLoadingDialog(requireActivity());
                }

            };
        }
        return mNewsInfoObserver;
    }

    /**
     * Each non-empty page has its comments set to item type 1000, and one extra item of type 888
     * is appended. A page of 3 comments therefore adds 4 items to the adapter.
     */
    private Observer<List<FilmComment>> getCommentObserver() {
        if (mCommentObserver == null) {
            mCommentObserver = new Observer<List<FilmComment>>() {
                @Override
                public void onChanged(List<FilmComment> comments) {
                    if (comments != null && comments.size() > 0) {
                        if (mTvComments != null) {
                            mTvComments.setVisibility(View.VISIBLE);
                        }
                        for (FilmComment comment : comments) {
                            comment.setItemType(1000);
                        }
                        FilmComment end = new FilmComment();
                        end.setItemType(888);
                        comments.add(end);
                        mFilmCommentAdapter.addData(comments);
                    }

                    // Load-more is finished even when the page is empty or null, so the footer
                    // stops loading when no comments come back.
                    if (mFilmCommentAdapter != null) {
                        mFilmCommentAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }
                }
            };
        }
        return mCommentObserver;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page and observes it with the cached comment observer, which appends
        // it to the adapter.
        mViewModel.getComments(mNewsInfo.id, true).observe(getViewLifecycleOwner(), getCommentObserver());
    }


    /**
     * The helper with its layout is created only once per ad box. Each call then binds a new ad
     * from the "movie_banner" slot, which onDestroyView unbinds.
     */
    private void showNativeBanner(View view, LayoutInflater inflater) {
        final NativeAdBox adBox = view.findViewById(R.id.arrow);
        if (adBox.getAdHelper() == null) {
            adBox.setAdHelper(new AdViewHelper(adBox.getContext(), R.layout.test_toolbar_custom_background));
        }
        adBox.setNativeAd(AdsManager.getAd("movie_banner").newAd());
    }


    /**
     * Toggles the stored favorite state and shows a matching toast. The icons are refreshed 1000
     * ms later on the main thread, reading the state back from DataSource.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mNewsInfo)) {
            DbUtils.removeFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
        } else {
            DbUtils.addFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateIconAndData(), 1000);
    }

    /**
     * Updates both favorite icons, the one in the detail area and the one in the toolbar. Each is
     * null-checked because the view may be gone or the icon may not be bound.
     */
    private void updateIconAndData() {
        boolean favorite = DataSource.isFavorite(mNewsInfo);
        if (favorite) {
            if (mFavorite != null) {
                mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
            }

            if (mIvFavorite != null) {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
            }
        } else {
            if (mFavorite != null) {
                mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
            }

            if (mIvFavorite != null) {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.e("onActivityResult");
        // 256 is the request code used for the share intents sent from onShareClick and onClick.
        // On return it saves true under "UserLockMovie" plus the film id (for id 42 the key is
        // "UserLockMovie42"), resumes playback and sets canShowBackAd back to true.
        if (requestCode == 256) {
            if (mNewsInfo != null) {
                MMKVUtils.save("UserLockMovie" + mNewsInfo.id, true);
            }
            if (mVideoPlay != null) {
                MovieVideoView.goOnPlayOnResume();
            }
            APP.canShowBackAd = true;
        }
    }

    @Override
    public void onShareClick(NewsInfo newsInfo) {
        // Shares only when both the description and the URL are present. The text sent is the
        // description, a line break, then the URL.
        if (!TextUtils.isEmpty(newsInfo.shareDesc) && !TextUtils.isEmpty(newsInfo.shareUrl) && requireActivity() != null && !requireActivity().isFinishing()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String sourceContent = newsInfo.shareDesc;
            String sourceUrl = newsInfo.shareUrl;
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sourceContent + "\n" + sourceUrl);
            startActivityForResult(shareIntent, 256);
            // canShowBackAd stays false while the share sheet is open and is set back to true in
            // onActivityResult.
            APP.canShowBackAd = false;
        }
    }

    @Override
    public void onOpenShareDialog(final NewsInfo newsInfo) {
        // Returns early if the share popup or the tip dialog is already showing, so only one share
        // surface is open at a time.
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            return;
        }
        if (mShareTipDialog != null && mShareTipDialog.isShowing()) {
            return;
        }
        // Only one share tip may be open at a time. isOpenShare is cleared by either button in the
        // dialog and on cancel.
        if (newsInfo == null || TextUtils.isEmpty(newsInfo.shareUrl) || TextUtils.isEmpty(newsInfo.shareDesc) || isOpenShare) {
            return;
        } else {
            isOpenShare = true;
        }
        // Uses the film's own tip text. If it is empty, it falls back to a formatted string that
        // includes the title.
        String string = newsInfo.shareTips;
        if (TextUtils.isEmpty(newsInfo.shareTips)) {
            string = String.format(getString(R.string.srl_footer_failed), newsInfo.title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.NoBackGroundDialog);
        @SuppressLint("InflateParams")
        View        view             = getLayoutInflater().inflate(R.layout.film_channel_more, null);
        TextView    tips             = view.findViewById(R.id.tv_skip_video1);
        tips.setText(string);
        // linkShare closes the tip and opens SharePopupWindow. iv_replay only closes the tip. Both
        // clear isOpenShare and lead back to resuming playback.
        CardView linkShare = view.findViewById(R.id.exo_error_message);
        ImageView   iv_replay        = view.findViewById(R.id.iv_replay);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setOnCancelListener(dialog -> {
            isOpenShare = false;
            if (mVideoPlay != null) {
                MovieVideoView.goOnPlayOnResume();
            }
        });
        mShareTipDialog = builder.create();
        mShareTipDialog.show();

        linkShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isOpenShare = false;
                if (mShareTipDialog != null) {
                    mShareTipDialog.dismiss();
                }
                // The CallbackManager is created on first use and reused for later popups, until
                // onDestroyView clears it.
                if (mCallbackManager == null) {
                    mCallbackManager = CallbackManager.Factory.create();
                }
                // When the popup is dismissed, playback resumes, which matches what the cancel and
                // close paths of the tip dialog do.
                mSharePopupWindow = new SharePopupWindow(MovieDetailFragment.this, mCallbackManager, newsInfo.shareDesc, newsInfo.shareUrl);

                mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        if (mVideoPlay != null) {
                            MovieVideoView.goOnPlayOnResume();
                        }
                    }
                });
            }
        });

        iv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareTipDialog.dismiss();
                isOpenShare = false;
                if (mVideoPlay != null) {
                    MovieVideoView.goOnPlayOnResume();
                }
            }
        });


        // Makes the dialog 80% of the display width and centers it. On a 1080 px wide display the
        // dialog is 864 px wide.
        Window  dialogWindow = mShareTipDialog.getWindow();
        Display d            = requireActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onNewsInfo(NewsInfo newsInfo) {
        // Lets the player replace the shown film. A null value is ignored so mNewsInfo never
        // becomes null here.
        if (newsInfo != null) {
            mNewsInfo = newsInfo;
        }
    }

    @Override
    public void onShowDownloadBtn(boolean isShow) {
        // Only makes the download button visible. Passing false leaves its visibility as it is.
        if (mIvDownload != null) {
            if (isShow) {
                mIvDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFavoriteClick(NewsInfo newsInfo) {
        // Here the icons are only refreshed from DataSource. No favorite state is written.
        updateIconAndData();
    }

    @Override
    public void onCastClick(NewsInfo newsInfo) {
        // Opens the cast screen with the URL that Utils.decryptString returns for sourcePlayUrl,
        // the film, and a null subtitleInfo, then posts a CLICK_CAST report.
        NavController navController = NavHostFragment.findNavController(this);
        Bundle args = new Bundle();
        args.putString("ARG_VIDEO_URL", Utils.decryptString(newsInfo.sourcePlayUrl));
        args.putSerializable("newsInfo", newsInfo);
        args.putSerializable("subtitleInfo", null);
        navController.navigate(R.id.nav_movie_connect_cast, args);

        DataReportUtils.postReport("CLICK_CAST", "FILM", newsInfo.id, newsInfo.tagId, 0L, null);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Loads and shows a "movie_down" ad first. The download starts in onAdClose, whatever
        // isShow reports. The DOWNLOAD report is checked right after the ad request, so it is
        // posted only while the film is not yet in the download list.
        if (i == R.id.iv_skip_video) {
            if (mNewsInfo != null) {
                AdsManager.LoadAndShowAd(getContext(), "movie_down", new AdListener.CallBack() {
                    @Override
                    public void onAdClose(BaseAd baseAd, boolean isShow, String message) {
                        super.onAdClose(baseAd, isShow, message);

                        DbUtils.addDownloadNews(mNewsInfo);
                        // The task key comes from Utils.getDownloadUrlWithNewsInfo, the same key
                        // initView uses to find a finished download to play locally.
                        VideoTaskItem  item  = new VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo), null, mNewsInfo.title);
                        VideoDownloadManager.getInstance().startDownload(item);
                        ToastUtils.showLong(R.string.text_promotion_rule_level);
                        // Writes the episode picked last back onto the film after the download has
                        // started.
                        if (!TextUtils.isEmpty(mEpId)) {
                            mNewsInfo.epid = mEpId;
                        }
                    }
                });
                if (!DbUtils.isInDownloadNews(mNewsInfo)) {
                    DataReportUtils.postReport("DOWNLOAD", "FILM", mNewsInfo.id, mNewsInfo.tagId, 0L, null);
                }
            }

        } else if (i == R.id.iv_unlimited_download) {
            doFavorite();

        } else if (i == R.id.iv_promotion_back) {
            if (mNewsInfo != null) {
                NavController navController = NavHostFragment.findNavController(this);
                Bundle args = new Bundle();
                args.putString("ARG_VIDEO_URL", Utils.decryptString(mNewsInfo.sourcePlayUrl));
                args.putSerializable("newsInfo", mNewsInfo);
                args.putSerializable("subtitleInfo", null);
                navController.navigate(R.id.nav_movie_connect_cast, args);

                DataReportUtils.postReport("CLICK_CAST", "FILM", mNewsInfo.id, mNewsInfo.tagId, 0L, null);
            }

        } else if (i == R.id.material_clock_period_pm_button) {
            // Same share flow as onShareClick, but for the current film and with a null check. Its
            // result also arrives in onActivityResult under request code 256.
            if (mNewsInfo != null && !TextUtils.isEmpty(mNewsInfo.shareDesc) && !TextUtils.isEmpty(mNewsInfo.shareUrl) && requireActivity() != null && !requireActivity().isFinishing()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String sourceContent = mNewsInfo.shareDesc;
                String sourceUrl = mNewsInfo.shareUrl;
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, sourceContent + "\n" + sourceUrl);
                startActivityForResult(shareIntent, 256);
                APP.canShowBackAd = false;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds the banner ad bound in showNativeBanner, so it is not left attached to the
        // destroyed view.
        AdsManager.getAd("movie_banner").unbindView();

        // Drops every view, adapter and dialog reference so none outlives the view. mNewsInfo and
        // the cached observers are kept for when the view is created again.
        mRecommendFilmRecyclerView = null;
        mFilmChannelAdapter = null;
        mCommentsRecyclerView = null;
        mEpisodesRecyclerView = null;
        mEpisodesListAdapter = null;
        mRefreshLayout = null;
        mIvPlay = null;
        mVideoPlay = null;
        mIvBack = null;
        mTvTitle = null;
        mHeadBg = null;
        mFavorite = null;
        mTvComments = null;
        mLlEpisodes = null;
        mSpinner = null;
        mPlayProgressBar = null;
        mRlDetail = null;
        mConstraintLayout = null;
        filmTitle = null;
        mCallbackManager = null;
        mSharePopupWindow = null;
        mIvDownload = null;
        mIvFavorite = null;
        mIvCast = null;
        mIvShare = null;
        mShareTipDialog = null;
    }
}
