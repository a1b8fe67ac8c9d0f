/*
 * Shows a music player screen that drives the BackstageMusicService singleton and mirrors its
 * state. onCreate reads the start index and play-all flag from the arguments and the track list
 * from the disk cache under PARAM_MUSIC_LIST. onCreateView then binds the controls, initialises
 * the service and hands it that list and index. Buttons and the seek bar send commands to the
 * service, and the service reports back through mStateChangeListener, which redraws progress,
 * title, cover art and play state and stores the current NewsInfo in mLastNewsInfo for the
 * favorite and download buttons. Downloads and playlist picks go ahead only after an ad from
 * AdsManager closes.
 */
package com.vallaria.freetubi.flimbox.modules.push.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.okhttp3.AppGlide;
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
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.common.music.Music;
import com.vallaria.freetubi.flimbox.common.music.MusicService;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.PlayingMusicAdapter;
import com.vallaria.freetubi.flimbox.modules.music.server.BackstageMusicService;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicPlayViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.GlideCircleTransform;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMusicPlayFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    //的歌单点选的index
    private int mMusicIndex = 0;
    //是否是播放全部
    private boolean isPlayAll = false;
    public static final String PARAM_MUSIC_INDEX = "PARAM_MUSIC_INDEX";
    public static final String PARAM_MUSIC_LIST = "PARAM_MUSIC_LIST";
    public static final String PARAM_MUSIC_IS_PLAY_ALL = "PARAM_MUSIC_IS_PLAY_ALL";
    /**
     * Track list read from the disk cache rather than the arguments; it is null when nothing was
     * cached, which initData and showPlayList both check for.
     */
    private List<NewsInfo> mNewsInfoList;
    /**
     * Set only by onFullNewsInfo from the service; until that first callback it is null, so the
     * download button ignores taps and doFavorite passes null along.
     */
    private NewsInfo mLastNewsInfo;
    private Observer<NewsInfo> mNewsInfoObservable;
    private long loadTime = 0L;
    private long startTime = 0L;
    /**
     * Puts only the two string params into the arguments; a caller that needs a start index or
     * play-all flag must add PARAM_MUSIC_INDEX and PARAM_MUSIC_IS_PLAY_ALL itself, otherwise
     * onCreate falls back to 0 and false.
     */
    public static PushMusicPlayFragment newInstance(String param1, String param2) {
        PushMusicPlayFragment fragment = new PushMusicPlayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index the service plays from: it starts at mMusicIndex, is replaced by the row picked in the
     * playlist dialog, and is passed to setNewsInfoList and playWithPos.
     */
    private int mLastPos = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mMusicIndex = getArguments().getInt(PARAM_MUSIC_INDEX, 0);
            isPlayAll = getArguments().getBoolean(PARAM_MUSIC_IS_PLAY_ALL, false);
        }
        // Unchecked cast of whatever was serialized under PARAM_MUSIC_LIST; the list has to be
        // written to the cache before this fragment is created, or this yields null.
        mNewsInfoList = (List<NewsInfo>) CacheDiskStaticUtils.getSerializable(PARAM_MUSIC_LIST);
        mLastPos = mMusicIndex;
    }

    private MusicPlayViewModel mViewModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MusicPlayViewModel.class);
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.browser_actions_context_menu_page, container, false);
        // initView must run before initData, because initData sets the play-mode icon on
        // btnPlayMode and registers a listener whose callbacks write to the views found here.
        initView(view);
        initData();
        return view;
    }
    private ImageView mFavorite;
    private ImageView mIvDownload;
    private NativeAdBox mNativeAdBox;

    private void initView(View view) {
        mFavorite = view.findViewById(R.id.channel_change_batch);
        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFavorite();
            }
        });
        mNativeAdBox = view.findViewById(R.id.arrow);

        mIvDownload = view.findViewById(R.id.iv_skip_video);
        if (mIvDownload!=null) {
            mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs a current track with a non-empty source URL; otherwise the tap does
                    // nothing.
                    if (mLastNewsInfo != null && !TextUtils.isEmpty(mLastNewsInfo.sourceUrl)) {
                        // The DOWNLOAD report is sent only while the track is not yet in the
                        // download table, and it goes out before the ad; the download itself still
                        // starts on every tap once the ad closes.
                        if (!DbUtils.isInDownloadNews(mLastNewsInfo)) {
                            DataReportUtils.postReport("DOWNLOAD", "MUSIC", mLastNewsInfo.id, mLastNewsInfo.tagId, 0L, null);
                        }
                        AdsManager.LoadAndShowAd(getActivity(), "music_down", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd ad, boolean isCompleted, String from) {
                                super.onAdClose(ad, isCompleted, from);
                                DbUtils.addDownloadNews(mLastNewsInfo);
                                String downloadUrl = Utils.getDownloadUrlWithNewsInfo(mLastNewsInfo);
                                // The task URL comes from Utils.getDownloadUrlWithNewsInfo rather
                                // than the raw sourceUrl, and the track title is used as the task
                                // name.
                                VideoTaskItem videoTask = new VideoTaskItem(downloadUrl, null, mLastNewsInfo.title);
                                Map<String, String> headers = new HashMap<>();
                                // 使用他AgentStr
                                WebView webView = new WebView(requireActivity());
                                headers.put("User-Agent", webView.getSettings().getUserAgentString());
                                webView.destroy();
                                VideoDownloadManager.getInstance().startDownload(videoTask, headers);
                                ToastUtils.showLong(R.string.text_promotion_rule_level);
                            }
                        });
                    }
                }
            });
        }

        //歌名
        musicTitleView = view.findViewById(R.id.tt_up_slide_image);
        //作者
        musicArtistView = view.findViewById(R.id.bt_go_top);
        //专辑图片
        musicImgView = view.findViewById(R.id.iv_film_1);
        //播放模式
        btnPlayMode = view.findViewById(R.id.rv_movie_channel_list);
        //播放暂停
        btnPlayOrPause = view.findViewById(R.id.rv_movie_list);
        //上一首
        btnPlayPre = view.findViewById(R.id.rv_music_album);
        //下一首
        btnPlayNext = view.findViewById(R.id.rv_movie_featured_channel);
        //播放列表
        btnPlayingList = view.findViewById(R.id.rv_music_channels);
        //播放进度条
        seekBar = view.findViewById(R.id.tt_bu_name);
        nowTimeView = view.findViewById(R.id.exo_artwork);
        totalTimeView = view.findViewById(R.id.tt_video_fullscreen_back);
        // Shows zero until the first progress callback supplies the real duration.
        totalTimeView.setText(Utils.formatTime(0));

        //专辑背景
        ImageView musicView = view.findViewById(R.id.iv_music);
        // A View has no Handler until it is attached to a window, so right after inflation this
        // branch installs the helper and its layout before the native ad is shown.
        if (mNativeAdBox.getHandler()==null) {
            mNativeAdBox.setAdHelper(new AdViewHelper(mNativeAdBox.getContext(), R.layout.test_toolbar));
        }
        mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();
        btnPlayMode.setOnClickListener(this);
        btnPlayOrPause.setOnClickListener(this);
        btnPlayPre.setOnClickListener(this);
        btnPlayNext.setOnClickListener(this);
        btnPlayingList.setOnClickListener(this);
        // The elapsed label follows every progress change, whether dragged or set by the service,
        // but seekTo is called only once, when the drag is released.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                nowTimeView.setText(Utils.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress uses the same unit as the position and duration from
                // onPlayProgressChange, which also set the bar's max, so it can go straight to
                // seekTo.
                BackstageMusicService.getInstance().seekTo(seekBar.getProgress());
            }
        });

        // Runs each time the view is created, before initData registers the listener and may hand
        // over the list.
        BackstageMusicService.getInstance().init(requireActivity().getApplication());
    }

    private void initData() {
        // Paired with the removal in onDestroyView; every UI update below arrives through this
        // listener.
        BackstageMusicService.getInstance().addStateChangeListener(mStateChangeListener);
        // Shows the icon for the service's current mode so the screen matches a mode chosen on an
        // earlier visit; a mode outside these three cases keeps the layout's default icon.
        switch (BackstageMusicService.getInstance().getPlayMode()) {
            case 4212:
                btnPlayMode.setImageResource(R.drawable.ic_vol_type_speaker_dark);
                break;
            case 4313:
                btnPlayMode.setImageResource(R.drawable.icon_delete_normal);
                break;
            case 4414:
                btnPlayMode.setImageResource(R.drawable.ic_vol_type_tv_dark);
                break;
        }
        //初始化播放列表
        if (mNewsInfoList!=null && mNewsInfoList.size()>0) {
            BackstageMusicService.getInstance().setNewsInfoList(mNewsInfoList, mLastPos);
        }
    }
    private ImageView btnPlayMode;//播放模式
    private ImageView btnPlayOrPause;//播放暂停
    private ImageView btnPlayPre;//上一首
    private ImageView btnPlayNext;//下一首
    private ImageView btnPlayingList;//播放列表
    private SeekBar seekBar;//播放进度条
    private TextView nowTimeView;//播放进度时间
    private TextView totalTimeView;//总时间
    private TextView musicTitleView;//歌名
    private TextView musicArtistView;//作者
    private ImageView musicImgView;//专辑图片


    @Override
    public void onClick(View view) {
        // Routes the five player buttons by view id; previous, next and play/pause are delegated
        // to the service, and its callbacks update the screen.
        switch (view.getId()) {
            case R.id.rv_movie_featured_channel://下一首
                BackstageMusicService.getInstance().playNext();
                break;
            case R.id.rv_music_channels://播放列表
                showPlayList();
                break;
            case R.id.rv_music_album://上一首
                BackstageMusicService.getInstance().playPre();
                break;
            case R.id.rv_movie_channel_list://播放模式
                // Cycles 4212 to 4313 to 4414 and back to 4212, and each step toasts the name of
                // the new mode and sets the same icon initData uses for it; a mode outside these
                // three leaves both the service and the icon unchanged.
                int playMode = BackstageMusicService.getInstance().getPlayMode();
                switch (playMode) {
                    case 4212://列表循环
                        BackstageMusicService.getInstance().setPlayMode(4313);
                        Toast.makeText(requireActivity(), "Single cycle", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.icon_delete_normal);
                        break;
                    case 4313://单曲循环
                        BackstageMusicService.getInstance().setPlayMode(4414);
                        Toast.makeText(requireActivity(), "Shuffle Playback", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.ic_vol_type_tv_dark);
                        break;
                    case 4414://随机播放
                        BackstageMusicService.getInstance().setPlayMode(4212);
                        Toast.makeText(requireActivity(), "List loop", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.ic_vol_type_speaker_dark);
                        break;
                }
                break;
            case R.id.rv_movie_list://暂停和播放
                BackstageMusicService.getInstance().playOrPause();
                break;

        }
    }

    private void showPlayList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Playlist");
        // Rows are built from mNewsInfoList rather than read from the service, skipping entries
        // whose item type is 888; the artist is left empty and every row is flagged as online
        // music.
        List<Music> playingList = new ArrayList<>();
        if (mNewsInfoList != null) {
            for (NewsInfo newsInfo : mNewsInfoList) {
                if (newsInfo.getItemType()!=888){
                    Music music = new Music(newsInfo.sourceUrl, newsInfo.title, "", newsInfo.thumbnailUrl, newsInfo.videoKey, true);
                    playingList.add(music);
                }
            }
        }
        // An empty or missing list gives a dialog with a message instead of rows.
        if (playingList.size()>0){
            PlayingMusicAdapter adapter = new PlayingMusicAdapter(requireActivity(), R.layout.tt_activity_reward_and_full_video_bar,playingList);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the row index in the filtered list; it is stored in mLastPos and
                    // played only after the music_play ad closes.
                    mLastPos = which;
                    AdsManager.LoadAndShowAd(getActivity(), "music_play", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd ad, boolean isCompleted, String from) {
                            super.onAdClose(ad, isCompleted, from);
                            BackstageMusicService.getInstance().playWithPos(mLastPos);
                        }
                    });
                }
            });
            adapter.setOnDeleteButtonListener(new PlayingMusicAdapter.onDeleteButtonListener() {
                @Override
                public void onClick(final int position) {
                    // The track is removed from the service first, then from mNewsInfoList and
                    // this dialog's own list, so the rows stay aligned and the next dialog,
                    // rebuilt from mNewsInfoList, leaves it out too.
                    BackstageMusicService.getInstance().removeMusic(position);
                    mNewsInfoList.remove(position);
                    playingList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }else {
            builder.setMessage("No music playing");
        }
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window is read after show(), then stretched to 95% of the display width and centred;
        // on a 1080 px wide display lp.width becomes (int) (1080 * 0.95) = 1026.
        Window dialogWindow = alertDialog.getWindow();
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the removal already done in onDestroyView, which the fragment lifecycle runs
        // before onDestroy.
        BackstageMusicService.getInstance().removeStateChangeListener(mStateChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener's callbacks write to views from this layout, so it is detached when they
        // are torn down; a newly created view registers it again in initData.
        BackstageMusicService.getInstance().removeStateChangeListener(mStateChangeListener);
    }

    private void doFavorite(){
        //加入或者移除 收藏
        if (DataSource.isFavorite(mLastNewsInfo)){
            DbUtils.removeFavoriteNews(mLastNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
        }else{
            DbUtils.addFavoriteNews(mLastNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);
        }
        // The icon is refreshed one second later on the main thread by reading the stored state
        // again, not from the branch taken above.
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            updateIconAndData();
        },1000);

    }
    private void updateIconAndData() {
        if (DataSource.isFavorite(mLastNewsInfo)) {
            //已收藏
            mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
        }else{
            mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
        }
    }
    /**
     * A single listener instance, so the same object can be added in initData and removed on
     * teardown; all screen updates during playback come through these callbacks.
     */
    private MusicService.OnStateChangeListener mStateChangeListener = new MusicService.OnStateChangeListener() {
        @Override
        public void onPlayProgressChange(long position, long duration) {
            // The duration becomes the bar's max and the position its progress, both cast to int;
            // a negative duration shows formatTime(0) as the total, e.g. duration -1 shows zero,
            // while the max is still set to -1.
            seekBar.setMax((int) duration);
            if (duration < 0){
                totalTimeView.setText(Utils.formatTime(0));
            }else {
                totalTimeView.setText(Utils.formatTime(duration));
            }

            nowTimeView.setText(Utils.formatTime(position));
            seekBar.setProgress((int) position);
        }

        @Override
        public void onPlay(Music music) {
            // Closes the loading dialog that onGetUrl opened while the track's URL was being
            // fetched.
            DialogUtil.closeLoadingDialog(requireActivity());
            seekBar.setEnabled(true);
            musicTitleView.setText(music.title);
            musicArtistView.setText(music.artist);
            btnPlayOrPause.setImageResource(R.drawable.ic_share);
            // Online tracks load a decrypted image URL, and local tracks load album art read
            // through the content resolver; both use the same circled placeholder and error bitmap
            // and a CircleCrop transform.
            if(music.isOnlineMusic){
                AppGlide.with(PushMusicPlayFragment.this)
                        .load(Utils.decryptString(music.imgUrl))
                        .placeholder(new BitmapDrawable(getResources(),
                                GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.dkplayer_ic_action_brightness))))
                        .transform(new CircleCrop())
                        .error(new BitmapDrawable(getResources(),
                                GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.dkplayer_ic_action_brightness))))
                        .into(musicImgView);
            }else {
                Bitmap localMusicBmp = Utils.getLocalMusicBmp(requireContext().getContentResolver(), music.imgUrl);
                AppGlide.with(PushMusicPlayFragment.this)
                        .load(localMusicBmp)
                        .placeholder(new BitmapDrawable(getResources(),
                                GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.dkplayer_ic_action_brightness))))
                        .transform(new CircleCrop())
                        .error(new BitmapDrawable(getResources(),
                                GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.dkplayer_ic_action_brightness))))
                        .into(musicImgView);
            }
            // The favorite icon reflects whatever mLastNewsInfo holds when onPlay runs, so it
            // matches the new track only if onFullNewsInfo came first.
            if (mFavorite!=null){
                if (DataSource.isFavorite(mLastNewsInfo)) {
                    //已收藏
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
                }else{
                    mFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
                }
            }
        }

        @Override
        public void onPause() {
            btnPlayOrPause.setImageResource(R.drawable.ic_show);
        }

        @Override
        public void onPlayNext() {
            // Every track change, forward or back, swaps in a fresh native ad from the
            // music_native slot.
            mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();
        }

        @Override
        public void onPlayPre() {
            mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();
        }

        @Override
        public void onGetUrl() {
            // Paired with closeLoadingDialog in onPlay.
            DialogUtil.createLoadingDialog(requireActivity());
        }

        @Override
        public void canDownload(boolean isDownload) {
            // When the service reports that the track can't be downloaded, the button is removed
            // from the layout rather than disabled.
            if (mIvDownload!=null){
                if (isDownload){
                    mIvDownload.setVisibility(View.VISIBLE);
                }else{
                    mIvDownload.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFullNewsInfo(NewsInfo newsInfo) {
            // The only place mLastNewsInfo is assigned; the download, favorite and icon code all
            // read this value.
            mLastNewsInfo = newsInfo;
        }
    };
}
