/*
 * Shows the detail screen for one NewsInfo received through the fragment arguments, choosing
 * between two layouts by its showType and filling the header texts, the Jzvd-based MovieVideoView,
 * an ad banner, an episode list, recommended channels and paged comments. Data arrives through
 * MovieDetailViewModel LiveData observed with the view lifecycle owner, so onCreateView must
 * obtain the view model before initView starts those observations. If DbUtils holds a downloaded
 * copy with a sourceUrl, that copy replaces mNewsInfo and a completed download is played from its
 * local file; otherwise full details are fetched and the news-info observer rebuilds the episode
 * list and season spinner before starting playback. mNewsInfo is shared by every callback, so
 * later clicks, comment paging and favorite toggles all act on whichever object last replaced it.
 */
package com.vallaria.freetubi.flimbox.modules.push.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.fastgo.sydialoglib.DialogUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.callback.VideoPlayListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.EpisodesListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmCommentAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieDetailViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.MovieVideoView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

/**
 * Acts as the refresh layout's load-more listener, so scrolling to the bottom of the comments asks
 * the view model for the next page.
 */
public class PushMovieDetailFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Created lazily by getNewsInfoObserver and reused for the first detail fetch and for every
     * season switch, so all of those results go through the same rebuild logic.
     */
    private Observer<NewsInfo> mNewsInfoObserver;
    private EpisodesListAdapter mEpisodesListAdapter;
    private MovieDetailViewModel mViewModel;
    /**
     * Key used both by newInstance and by the recommendation click, which navigates with a bundle
     * under the same key so the destination can read the item the same way onCreate does.
     */
    public static final String PARAM_MOVIE_INFO = "PARAM_MOVIE_INFO";
    /**
     * Starts as the argument object, but initView may swap in the downloaded record and the
     * news-info observer may swap in fetched details; every listener reads this field at call time
     * and so sees the newest object.
     */
    private NewsInfo mNewsInfo;
    private MovieVideoView mVideoPlay;
    private RecyclerView mEpisodesRecyclerView;
    private RecyclerView mRecommendFilmRecyclerView;
    private FilmChannelAdapter mFilmChannelAdapter;
    private TextView mTvTitle;
    private ImageView mHeadBg;
    private AppCompatSpinner mSpinner;
    private String mParam1;
    private String mParam2;
    private LinearLayout mLlEpisodes;
    private ImageView mIvBack;
    private ImageView mIvPlay;
    private ConstraintLayout mConstraintLayout;
    private RelativeLayout mRlDetail;
    /**
     * Set only in onCreateView when showType is 101, 104 or 105; it picks the fragment_top_actor
     * layout, the header image path and the branch taken in the initial episode click listener.
     */
    private boolean isHorizontal = false;
    private RecyclerView mCommentsRecyclerView;
    private FilmCommentAdapter mFilmCommentAdapter;
    private Observer<List<FilmComment>> mCommentObserver;
    private TextView mTvComments;
    private ImageView mFavorite;
    /**
     * Packs the item as a Serializable under PARAM_MOVIE_INFO; onCreate reads it back, so NewsInfo
     * must stay Serializable for this to work.
     */
    public static PushMovieDetailFragment newInstance(NewsInfo param1) {
        PushMovieDetailFragment fragment = new PushMovieDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_MOVIE_INFO, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mNewsInfo stays null, and initView then binds nothing beyond hiding
        // mLlTool.
        if (getArguments() != null) {
            mNewsInfo = (NewsInfo) getArguments().getSerializable(PARAM_MOVIE_INFO);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Scoped to this fragment and fetched before initView, because initView immediately
        // observes getNewsInfo, getRecommendFilm and getComments on it.
        mViewModel = new ViewModelProvider(this).get(MovieDetailViewModel.class);
        // Example: showType 104 sets isHorizontal and inflates fragment_top_actor; showType 102,
        // or a null mNewsInfo, falls through to fragment_subscription.
        if (mNewsInfo != null) {
            if (mNewsInfo.showType == 101
                    || mNewsInfo.showType == 104
                    || mNewsInfo.showType == 105) {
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
    private LinearLayoutCompat mLlTool;
    /**
     * Binds every view for the current item, starts all data loads and decides whether playback
     * starts right away; it does almost nothing when mNewsInfo is null.
     */
    private void initView(View view, LayoutInflater inflater) {
        // Looked up with a null check because the view may be absent from the inflated layout;
        // when present it is hidden.
        mLlTool = view.findViewById(R.id.mbridge_tag_title);
        if (mLlTool != null) {
            mLlTool.setVisibility(View.GONE);
        }
        if (mNewsInfo != null) {
            mIvBack = view.findViewById(R.id.iv_play_pause_video);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to the activity's back handling instead of popping a navigation
                    // destination directly.
                    requireActivity().onBackPressed();
                }
            });
            mTvTitle = view.findViewById(R.id.message_content);
            mTvTitle.setText(mNewsInfo.title);
            mTvComments = view.findViewById(R.id.wrap_content_constrained);
            mConstraintLayout = view.findViewById(R.id.easeIn);
            mRlDetail = view.findViewById(R.id.square);
            mIvPlay = view.findViewById(R.id.jumpToStart);
            mFavorite = view.findViewById(R.id.channel_change_batch);
            mFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFavorite();
                }
            });
            // Initial icon comes from DataSource.isFavorite; updateIconAndData uses the same
            // mapping, so both places must change together.
            if (mFavorite != null) {
                if (DataSource.isFavorite(mNewsInfo)) {
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
                } else {
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
                }
            }

            mPlayProgressBar = view.findViewById(R.id.rv_sub_list);
            filmTitle = view.findViewById(R.id.title);
            filmTitle.setText(mNewsInfo.title);
            TextView mtvScoreAndDate = view.findViewById(R.id.app_widget_text);
            // The score is passed straight into the format string, while plays is converted with
            // String.valueOf first, so that resource's placeholder takes a string.
            mtvScoreAndDate.setText(String.format(getString(R.string.mr_controller_stop_casting), mNewsInfo.score));

            TextView mtvPlays = view.findViewById(R.id.app_widget_subtitle);
            mtvPlays.setText(String.format(getString(R.string.mr_controller_no_media_selected), String.valueOf(mNewsInfo.plays)));

            TextView mtvDesc = view.findViewById(R.id.message_subtitle);
            mtvDesc.setText(mNewsInfo.content);

            TextView mtvPubTime = view.findViewById(R.id.app_widget_subtitle_divider);
            mtvPubTime.setText(String.format(getString(R.string.mr_controller_play), mNewsInfo.publishedTime));
            // Central play path: releases every Jzvd player, shows the progress bar and hides the
            // player until it reports playing, so the user sees progress instead of a blank
            // player.
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.e("play on click");
                    Jzvd.releaseAllVideos();
                    mPlayProgressBar.setVisibility(View.VISIBLE);
                    mVideoPlay.setVisibility(View.GONE);
                    //这里用listener来触发播放
                    mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                        @Override
                        public void onPlaying() {
                            mPlayProgressBar.setVisibility(View.GONE);
                            Bitmap bitmap = Utils.getCacheBitmapFromView(mRlDetail);
                            mVideoPlay.thumbImageView.setImageBitmap(bitmap);
                            mVideoPlay.setVisibility(View.VISIBLE);
                            mVideoPlay.setVideoPlayListener(null);
                        }

                        @Override
                        public void onPlayError() {
                            mPlayProgressBar.setVisibility(View.GONE);
                            ToastUtils.showShort(R.string.google_storage_bucket);
                        }
                    });

                    // When the item has episodes but no chosen epid, the last entry of tvList is
                    // played; for ten episodes that is index 9, and the adapter highlights the
                    // same index if it already holds data.
                    if (mNewsInfo != null
                            && mNewsInfo.tvList != null
                            && mNewsInfo.tvList.size() > 0
                            && TextUtils.isEmpty(mNewsInfo.epid)) {
                        mVideoPlay.setEpId(mNewsInfo.tvList.get( mNewsInfo.tvList.size() - 1).epid);
                        if (mEpisodesListAdapter != null
                                && mEpisodesListAdapter.getData() != null
                                && mEpisodesListAdapter.getData().size() > 0) {
                            mEpisodesListAdapter.setLastPosition(mEpisodesListAdapter.getData().size() - 1);
                        }
                    }
                    // Marks the player prepared and then simulates a tap on its own start button,
                    // so playback goes through the player's normal start path.
                    mVideoPlay.setPrepare(true);
                    mVideoPlay.startButton.performClick();
                }
            });
            // The play listener above only touches mVideoPlay when clicked, which happens after
            // this assignment; any performClick on mIvPlay has to stay below this line.
            mVideoPlay = view.findViewById(R.id.xiabiao);
            mVideoPlay.setVisibility(View.VISIBLE);
            // The stored cloudDownloadUrl is passed through Utils.decryptString before being
            // handed to the player, and the thumbnail URL is treated the same way below.
            mVideoPlay.setUp(Utils.decryptString(mNewsInfo.cloudDownloadUrl), mNewsInfo.title, Jzvd.SCREEN_NORMAL);

            mVideoPlay.setData(mNewsInfo, (AppCompatActivity) requireActivity(), 0, 0, 0);
            // Horizontal items load the thumbnail plainly into mHeadBg; the other layout shows an
            // unblurred copy in the jz_fullscreen_id view and a blurred, center-cropped, darkened
            // copy in mHeadBg as backdrop.
            if (isHorizontal) {
                mHeadBg = view.findViewById(R.id.mbridge_reward_cta_layout);
                mHeadBg.setVisibility(View.VISIBLE);
                AppGlide.load(requireContext(), Utils.decryptString(mNewsInfo.thumbnailUrl), mHeadBg);
            } else {
                ImageView backgroundView = view.findViewById(R.id.jz_fullscreen_id);
                AppGlide.load_fitCenter_centerCrop(requireContext(), Utils.decryptString(mNewsInfo.thumbnailUrl), backgroundView);

                mHeadBg = view.findViewById(R.id.mbridge_reward_cta_layout);
                mHeadBg.setVisibility(View.VISIBLE);
                AppGlide.with(requireContext())
                        .load(Utils.decryptString(mNewsInfo.thumbnailUrl))
                        .transform(new MultiTransformation(new CenterCrop(), new BlurTransformation(15)))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The drawable is wrapped before the color filter is applied;
                                // multiplying by gray scales every color channel down, darkening
                                // the blurred image behind the text.
                                Drawable toTint = DrawableCompat.wrap(resource.getCurrent());
                                toTint.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                                mHeadBg.setImageDrawable(toTint);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });

            }

            // Binds the banner ad before the data sections below are populated.
            showNativeBanner(view, inflater);

            // Looked up for every item type, but the spinner is only filled by the news-info
            // observer when seasons are returned.
            mLlEpisodes = view.findViewById(R.id.mbridge_native_rl_root);
            mSpinner = view.findViewById(R.id.tt_id_root_web_view);
            // The episode list and its adapter exist only for items whose newsType is "TV"; the
            // adapter starts empty and is filled either from the downloaded record below or by the
            // news-info observer.
            if ("TV".equals(mNewsInfo.newsType)) {
                mEpisodesRecyclerView = view.findViewById(R.id.to_top_align_end);
                mEpisodesRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                mEpisodesListAdapter = new EpisodesListAdapter(new ArrayList<>());
                mEpisodesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        // Both branches below run the same steps: update the title, show progress,
                        // release and hide the player, clear the local play URL, install a
                        // one-shot listener, set the episode id, start, and highlight the tapped
                        // row.
                        NewsInfo.EpisodesInfo episodesInfo = (NewsInfo.EpisodesInfo) baseAdapter.getItem(position);
                        if (episodesInfo != null && filmTitle != null) {
                            filmTitle.setText(episodesInfo.title);
                        }

                        if (isHorizontal) {
                            mPlayProgressBar.setVisibility(View.VISIBLE);
                            mVideoPlay.release();
                            mVideoPlay.setVisibility(View.GONE);
                            // Clearing the local URL keeps a downloaded file path set earlier from
                            // being reused when a different episode is chosen.
                            mVideoPlay.setLocalPlayUrl("");
                            mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                @Override
                                public void onPlaying() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    Bitmap bitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                    mVideoPlay.thumbImageView.setImageBitmap(bitmap);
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
                            if (episodesInfo != null) {
                                mVideoPlay.setEpId(episodesInfo.epid);
                            }
                            mVideoPlay.setPrepare(true);
                            mVideoPlay.startButton.performClick();
                            ((EpisodesListAdapter) baseAdapter).setLastPosition(position);
                        } else {
                            mPlayProgressBar.setVisibility(View.VISIBLE);
                            mVideoPlay.release();
                            mVideoPlay.setVisibility(View.GONE);
                            mVideoPlay.setLocalPlayUrl("");
                            mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                @Override
                                public void onPlaying() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    Bitmap bitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                    mVideoPlay.thumbImageView.setImageBitmap(bitmap);
                                    mVideoPlay.setVisibility(View.VISIBLE);
                                    mVideoPlay.setVideoPlayListener(null);
                                }

                                @Override
                                public void onPlayError() {
                                    mPlayProgressBar.setVisibility(View.GONE);
                                    ToastUtils.showShort(R.string.google_storage_bucket);
                                }
                            });
                            if (episodesInfo != null) {
                                mVideoPlay.setEpId(episodesInfo.epid);
                            }
                            mVideoPlay.setPrepare(true);
                            mVideoPlay.startButton.performClick();

                            ((EpisodesListAdapter) baseAdapter).setLastPosition(position);
                        }
                    }
                });
                mEpisodesRecyclerView.setAdapter(mEpisodesListAdapter);
            }

            // A downloaded record with a non-empty sourceUrl replaces mNewsInfo and skips the
            // network detail fetch; without one, the else branch fetches details instead.
            NewsInfo newsInfo = DbUtils.getDownloadNews(mNewsInfo);
            if (newsInfo != null && !TextUtils.isEmpty(newsInfo.sourceUrl)) {
                mNewsInfo = newsInfo;
                // Example: with tvList epids [a, b, c] and a saved epid of b, the loop highlights
                // index 1 and stops at the first match.
                if (mNewsInfo.tvList != null && mNewsInfo.tvList.size() > 0) {
                    mEpisodesListAdapter.addData(mNewsInfo.tvList);

                    if (!TextUtils.isEmpty(mNewsInfo.epid)) {
                        for (int i = 0; i < mNewsInfo.tvList.size(); i++) {
                            if (mNewsInfo.tvList.get(i).epid.equals(mNewsInfo.epid)) {
                                mEpisodesListAdapter.setLastPosition(i);
                                break;
                            }
                        }
                    }
                }

                //本地化
                VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsInfo));
                // Only a completed download task starts playback here: the player gets the file
                // path and saved epid, then the play button is clicked programmatically.
                if (taskItem.isCompleted()) {
                    mVideoPlay.setLocalPlayUrl(taskItem.getFilePath());
                    mVideoPlay.setEpId(mNewsInfo.epid);
                    mIvPlay.performClick();
                }
            } else {
                // The loading dialog opened here is closed at the end of the news-info observer;
                // the null third argument means no season was picked.
                DialogUtil.createLoadingDialog(requireActivity());
                mViewModel.getNewsInfo(mNewsInfo.id, "" + mNewsInfo.tagId, null)
                        .observe(getViewLifecycleOwner(), getNewsInfoObserver());
            }

            // Recommended items are shown as channels; the adapter receives newsType so its rows
            // can depend on the current item's type.
            mRecommendFilmRecyclerView = view.findViewById(R.id.to_top_align_start);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            mRecommendFilmRecyclerView.setLayoutManager(manager);
            mFilmChannelAdapter = new FilmChannelAdapter(new ArrayList<>(), mNewsInfo.newsType);
            mRecommendFilmRecyclerView.setAdapter(mFilmChannelAdapter);
            mFilmChannelAdapter.setOutClickListener(new FilmChannelAdapter.OnOUtItemClickListener() {
                @Override
                public void onItemClick(NewsInfo newsInfo) {
                    // Navigates with the chosen item under PARAM_MOVIE_INFO, then detaches the
                    // play listener and releases the player so playback here stops when the new
                    // screen opens.
                    NavController controller = NavHostFragment.findNavController(PushMovieDetailFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PARAM_MOVIE_INFO, newsInfo);
                    controller.navigate(R.id.action_search, bundle);
                    mVideoPlay.setVideoPlayListener(null);
                    mVideoPlay.release();
                }
            });
            mViewModel.getRecommendFilm(mNewsInfo.id, mNewsInfo.tagId, mNewsInfo.newsType)
                    .observe(getViewLifecycleOwner(), new Observer<RecommendFilmList>() {
                        @Override
                        public void onChanged(RecommendFilmList list) {
                            // Copies showType into the adapter item type for 101, 102, 103 and
                            // 105; any other value, including 104, becomes 100, and an empty
                            // channel list adds nothing.
                            if (list.channels != null && list.channels.size() > 0) {
                                for (ChannelInfo channelInfo : list.channels) {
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
                                        case 105:
                                            channelInfo.setItemType(105);
                                            break;
                                        default:
                                            channelInfo.setItemType(100);
                                    }
                                }
                                mFilmChannelAdapter.addData(list.channels);
                            }
                        }
                    });

            //comments
            mCommentsRecyclerView = view.findViewById(R.id.to_bottom_center);
            // Comments use their own list and adapter; the first page is requested with false and
            // further pages from onLoadMore with true.
            LinearLayoutManager commentManager = new LinearLayoutManager(requireContext());
            mCommentsRecyclerView.setLayoutManager(commentManager);
            mFilmCommentAdapter = new FilmCommentAdapter("movie_native", new ArrayList<>());
            mCommentsRecyclerView.setAdapter(mFilmCommentAdapter);
            mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
            mRefreshLayout.setOnLoadMoreListener(this);
            // Pull-to-refresh is disabled so the refresh layout only drives load-more paging of
            // comments.
            mRefreshLayout.setEnableRefresh(false);
            mViewModel.getComments(mNewsInfo.id, false)
                    .observe(getViewLifecycleOwner(), getCommentObserver());

            // Items with newsType "MV" start playing as soon as the view is built; other types
            // wait for the detail result, a completed download, or a tap.
            if (mIvPlay != null && "MV".equals(mNewsInfo.newsType)) {
                mIvPlay.performClick();
            }

        }
    }
    /**
     * Declared here but assigned in initView, before any listener that uses them can run.
     */
    private ProgressBar mPlayProgressBar;
    private TextView filmTitle;

    /**
     * On each result with a non-empty tvList, the previous epid is carried into the new object,
     * mNewsInfo is replaced and a fresh EpisodesListAdapter is built on a copy of the list.
     */
    private Observer<NewsInfo> getNewsInfoObserver() {
        if (mNewsInfoObserver == null) {
            mNewsInfoObserver = new Observer<NewsInfo>() {
                @Override
                public void onChanged(NewsInfo newsInfo) {
                    Timber.i("get news info: %s", GsonUtils.toJson(newsInfo));
                    if (newsInfo != null && newsInfo.tvList != null && newsInfo.tvList.size() > 0) {
                        // Copying epid before the swap keeps the episode chosen earlier, for
                        // example from a download record, selected after the refresh.
                        newsInfo.epid = mNewsInfo.epid;
                        mNewsInfo = newsInfo;
                        // The new adapter replaces any adapter set in initView, and its click
                        // listener runs the same sequence whatever isHorizontal is.
                        mEpisodesRecyclerView.setLayoutManager(new GridLayoutManager(
                                requireContext(), 1));
                        mEpisodesListAdapter = new EpisodesListAdapter(new ArrayList<>(newsInfo.tvList));
                        mEpisodesListAdapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                NewsInfo.EpisodesInfo episodesInfo = (NewsInfo.EpisodesInfo) baseAdapter.getItem(position);
                                if (episodesInfo != null && filmTitle != null) {
                                    filmTitle.setText(episodesInfo.title);
                                }
                                mPlayProgressBar.setVisibility(View.VISIBLE);
                                mVideoPlay.release();
                                mVideoPlay.setVisibility(View.GONE);
                                mVideoPlay.setLocalPlayUrl("");
                                mVideoPlay.setVideoPlayListener(new VideoPlayListener() {
                                    @Override
                                    public void onPlaying() {
                                        mPlayProgressBar.setVisibility(View.GONE);
                                        Bitmap bitmap = Utils.getCacheBitmapFromView(mRlDetail);
                                        mVideoPlay.thumbImageView.setImageBitmap(bitmap);
                                        mVideoPlay.setVisibility(View.VISIBLE);
                                        mVideoPlay.setVideoPlayListener(null);
                                    }

                                    @Override
                                    public void onPlayError() {
                                        mPlayProgressBar.setVisibility(View.GONE);
                                        ToastUtils.showShort(R.string.google_storage_bucket);
                                    }
                                });
                                if (episodesInfo != null) {
                                    mVideoPlay.setEpId(episodesInfo.epid);
                                }
                                mVideoPlay.setPrepare(true);
                                mVideoPlay.startButton.performClick();
                                ((EpisodesListAdapter) baseAdapter).setLastPosition(position);
                            }
                        });
                        mEpisodesRecyclerView.setAdapter(mEpisodesListAdapter);
                    }
                    // Highlights the row whose epid matches the carried-over epid, using whichever
                    // adapter is current; with no saved epid nothing is highlighted here.
                    if (newsInfo != null && newsInfo.tvList != null && !TextUtils.isEmpty(mNewsInfo.epid)) {
                        for (int i = 0; i < newsInfo.tvList.size(); i++) {
                            if (newsInfo.tvList.get(i).epid.equals(mNewsInfo.epid)) {
                                mEpisodesListAdapter.setLastPosition(i);
                                break;
                            }
                        }
                    }

                    // Season names become spinner labels; the selection is the index whose ssId
                    // equals the item's ssId, e.g. seasons [s1, s2, s3] with ssId s3 select index
                    // 2, and with no match it stays 0.
                    if (newsInfo != null
                            && newsInfo.season != null
                            && newsInfo.season.size() > 0
                            && mSpinner != null) {
                        List<String> seasonNames = new ArrayList<>();
                        int spinnerSelection = 0;
                        for (int i = 0; i < newsInfo.season.size(); i++) {
                            NewsInfo.SeasonInfo seasonInfo = newsInfo.season.get(i);
                            if (newsInfo.ssId.equals(seasonInfo.ssId)) {
                                spinnerSelection = i;
                            }
                            seasonNames.add(seasonInfo.ssName);
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(requireActivity(), R.layout.tt_browser_titlebar, seasonNames);
                        arrayAdapter.setDropDownViewResource(R.layout.fragment_add_member);
                        mSpinner.setVisibility(View.VISIBLE);
                        mSpinner.setAdapter(arrayAdapter);
                        // The old listener is removed before the selection is set, so a
                        // programmatic selection does not trigger a refetch through a listener
                        // left from an earlier result.
                        mSpinner.setOnItemSelectedListener(null);
                        mSpinner.setSelection(spinnerSelection, true);
                        Timber.i("spinnerSelection: %s", spinnerSelection);
                        int finalSpinnerSelection = spinnerSelection;
                        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Timber.i("onItemSelected finalSpinnerSelection: %s  position: %s", finalSpinnerSelection, position);
                                // onItemSelected can still arrive for the current index after
                                // layout; comparing with finalSpinnerSelection ignores that and
                                // refetches only when another season is picked, passing that
                                // season's ssId through the same observer.
                                if (finalSpinnerSelection != position) {
                                    //re-get data and update
                                    DialogUtil.createLoadingDialog(requireActivity());
                                    mViewModel.getNewsInfo(mNewsInfo.id, "" + mNewsInfo.tagId, newsInfo.season.get(position).ssId)
                                            .observe(getViewLifecycleOwner(), getNewsInfoObserver());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                    // Runs for every emission, including a null result, so playback is attempted
                    // and the loading dialog closed even when no episodes were returned.
                    mIvPlay.performClick();
                    DialogUtil.closeLoadingDialog(PushMovieDetailFragment.this.requireActivity());
                }
            };
        }
        return mNewsInfoObserver;
    }

    /**
     * Lazily created and shared by the first page and every load-more request, so each page is
     * appended rather than replacing the list.
     */
    private Observer<List<FilmComment>> getCommentObserver() {
        if (mCommentObserver == null) {
            mCommentObserver = new Observer<List<FilmComment>>() {
                @Override
                public void onChanged(List<FilmComment> filmComments) {
                    // Each comment gets item type 1000 and one extra item with type 888 is added
                    // at the end of the received list, so every non-empty page ends with its own
                    // 888 entry.
                    if (filmComments != null && filmComments.size() > 0) {
                        if (mTvComments != null) {
                            mTvComments.setVisibility(View.VISIBLE);
                        }
                        for (FilmComment info : filmComments) {
                            info.setItemType(1000);
                        }
                        FilmComment addComments = new FilmComment();
                        addComments.setItemType(888);
                        filmComments.add(addComments);
                        mFilmCommentAdapter.addData(filmComments);
                    }
                    // Load-more is finished even for an empty or null page, so the footer stops
                    // spinning when there are no more comments.
                    if (mFilmCommentAdapter != null) {
                        mFilmCommentAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }
                }
            };
        }
        return mCommentObserver;
    }

    private RefreshLayout mRefreshLayout;
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passing true asks the view model for the next page; results reach the same observer
        // instance used for the first page.
        mViewModel.getComments(mNewsInfo.id, true)
                .observe(getViewLifecycleOwner(), getCommentObserver());
    }

    /**
     * The helper is created only when the ad box has none, while a new ad from the "movie_banner"
     * slot is requested on every call.
     */
    private void showNativeBanner(View view, LayoutInflater inflater) {
        NativeAdBox adBox = view.findViewById(R.id.arrow);
        if (adBox.getAdHelper() == null ) {
            adBox.setAdHelper(new AdViewHelper(adBox.getContext(),
                    R.layout.test_toolbar_custom_background));
        }
        adBox.setNativeAd(AdsManager.getAd("movie_banner").newAd());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the "movie_banner" ad that showNativeBanner attached, since the slot is looked
        // up by name rather than held by this fragment.
        AdsManager.getAd("movie_banner").unbindView();

    }

    /**
     * Toggles the favorite state in DbUtils and shows a matching toast; the icon is not flipped
     * here but re-read from DataSource after a delay.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mNewsInfo)) {
            DbUtils.removeFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
        } else {
            DbUtils.addFavoriteNews(mNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);
        }
        // Posts to the main looper so the icon update runs on the UI thread 1000 ms later, using a
        // fresh isFavorite check rather than assuming the toggle succeeded.
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateIconAndData(), 1000);
    }

    /**
     * Uses the same icon mapping as initView: the play-list icon for favorites, the add icon
     * otherwise.
     */
    private void updateIconAndData() {
        if (DataSource.isFavorite(mNewsInfo)) {
            mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
        } else {
            mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
        }
    }
}
