/*
 * Shows the now-playing screen for a list of NewsInfo items and drives the shared
 * BackstageMusicService player from it. onCreate reads the start index from the arguments and the
 * list from CacheDiskStaticUtils. onCreateView builds the views, registers mStateChangeListener
 * and hands the list and start position to the service. The service then reports progress, play
 * and pause, track changes, download availability and the full NewsInfo back through that
 * listener, which keeps the current item in mLastNewsInfo for the favorite, download and report
 * actions. Playlist picks and downloads both run behind an ad, and their real work happens in
 * onAdClose. onDestroyView unregisters the listener and clears the view references.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.vallaria.freetubi.flimbox.common.music.RotateAnimator;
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

/**
 * Handles the play-mode, previous, next, play/pause and playlist buttons through onClick. The
 * favorite, download and seek bar controls get their own listeners in initView.
 */
public class MusicPlayFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used as a disk-cache key, not a bundle key. The caller must store the list under it with
     * CacheDiskStaticUtils before this fragment is created.
     */
    public static final String PARAM_MUSIC_LIST = "PARAM_MUSIC_LIST";
    public static final String PARAM_MUSIC_INDEX = "PARAM_MUSIC_INDEX";
    public static final String PARAM_MUSIC_IS_PLAY_ALL = "PARAM_MUSIC_IS_PLAY_ALL";
    private TextView musicTitleView;
    private TextView musicArtistView;
    private ImageView musicImgView;
    private ImageView btnPlayMode;
    private ImageView btnPlayPre;
    private ImageView btnPlayNext;
    private ImageView btnPlayingList;
    private ImageView btnPlayOrPause;
    private TextView nowTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ImageView mFavorite;
    private ImageView mIvDownload;
    private  RotateAnimator rotateAnimator;
    private MusicPlayViewModel mViewModel;
    private NativeAdBox mNativeAdBox;
    private String mParam1;
    private String mParam2;

    /**
     * Null when the cache has no entry under PARAM_MUSIC_LIST. The playlist dialog's delete action
     * removes entries from it in step with the service queue, so later dialogs match the service.
     */
    private List<NewsInfo> mNewsInfoList;//播放列表
    /**
     * Comes from the PARAM_MUSIC_INDEX argument and falls back to 0 when it is absent.
     */
    private int mMusicIndex = 0;//当前播放的position
    /**
     * Starts as the argument index and is given to the service in initData. Later it holds the
     * list index of the last row picked in the playlist dialog, which onAdClose then plays.
     */
    private int mLastPos = 0;
    private long loadTime = 0L;
    private long startTime = 0L;
    private Observer<NewsInfo> mNewsInfoObservable;
    /**
     * Set only by onFullNewsInfo, so it stays null until the service reports an item. Favorite,
     * download and ad reports all read it.
     */
    private NewsInfo mLastNewsInfo;
    public MusicPlayFragment() {
        // Required empty public constructor
    }

    /**
     * Fills only the two param arguments. A caller that wants a start index must add
     * PARAM_MUSIC_INDEX to the arguments itself, or playback starts at 0.
     */
    @NonNull
    public static MusicPlayFragment newInstance(String param1, String param2) {
        MusicPlayFragment fragment = new MusicPlayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mMusicIndex = getArguments().getInt(PARAM_MUSIC_INDEX, 0);
        }
        // Unchecked cast of whatever was serialized under this key. A missing entry yields null,
        // which initData and showPlayList both check for.
        mNewsInfoList = (List<NewsInfo>) CacheDiskStaticUtils.getSerializable(PARAM_MUSIC_LIST);
        mLastPos = mMusicIndex;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MusicPlayViewModel.class);
        View view = inflater.inflate(R.layout.activity_music_play, container, false);
        // initView must run before initData, because initData sets the btnPlayMode icon and
        // initView is where the service is initialised.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mFavorite = view.findViewById(R.id.bt_favorite);
        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFavorite(); 
            }
        });
        mNativeAdBox = view.findViewById(R.id.ad_box);
        mIvDownload = view.findViewById(R.id.iv_download);
        if (mIvDownload != null) {
            mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-second debounce on the download button: taps at 0 ms and 600 ms start
                    // only one download. lastClick is kept outside this listener, so the value
                    // survives between taps.
                    long clickNow = System.currentTimeMillis();
                    if (clickNow - lastClick > 1000L) {
                        lastClick = clickNow;
                        // Needs a current item with a non-empty sourceUrl. Without one, the tap
                        // does nothing.
                        if (mLastNewsInfo != null && !TextUtils.isEmpty( mLastNewsInfo.sourceUrl) ) {
                            if(!DbUtils.isInDownloadNews(mLastNewsInfo)){
                                DataReportUtils.postReport("DOWNLOAD", "MUSIC", mLastNewsInfo.id, mLastNewsInfo.tagId, 0L, null);
                            }
                            DataReportUtils.postReport("PLAY_AD_LOAD", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, 0L, null);
                            long startTime = System.currentTimeMillis();
                            // Uses the "music_down" ad placement. The download starts in onAdClose
                            // whether or not the ad showed, and only the report differs.
                            AdsManager.LoadAndShowAd(getActivity(), "music_down", new AdListener.CallBack() {
                                @Override
                                public void onAdClose(BaseAd ad, boolean showSuccess, final String type) {
                                    super.onAdClose(ad, showSuccess, type);
                                    DbUtils.addDownloadNews(mLastNewsInfo);
                                    VideoTaskItem item = new VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(mLastNewsInfo), null, mLastNewsInfo.title);
                                    final Map<String, String> httpMap = new HashMap<>();
                                    // A throwaway WebView is created only to read the platform's
                                    // default user agent. It is destroyed right away, and the
                                    // agent is sent as a header with the download request.
                                    final WebView webView = new WebView(requireActivity());
                                    final WebSettings settings = webView.getSettings();
                                    final String defaultUserAgent = settings.getUserAgentString();
                                    webView.destroy();
                                    httpMap.put("User-Agent", defaultUserAgent);
                                    VideoDownloadManager.getInstance().startDownload(item, httpMap);
                                    ToastUtils.showLong(R.string.start_download);
                                    if (mLastNewsInfo != null) {
                                        if (showSuccess) {
                                            // The elapsed time counts from the startTime taken at
                                            // the tap, so it includes the ad's load time.
                                            DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, System.currentTimeMillis() - startTime, null);
                                        } else {
                                            DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, System.currentTimeMillis() - startTime, null);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        musicTitleView = view.findViewById(R.id.title);
        musicArtistView = view.findViewById(R.id.artist);
        musicImgView = view.findViewById(R.id.imageView);

        btnPlayMode = view.findViewById(R.id.play_mode);
        btnPlayOrPause = view.findViewById(R.id.play_or_pause);
        btnPlayPre = view.findViewById(R.id.play_pre);
        btnPlayNext = view.findViewById(R.id.play_next);
        btnPlayingList = view.findViewById(R.id.playing_list);
        seekBar = view.findViewById(R.id.seek_bar);
        nowTimeView = view.findViewById(R.id.current_time);
        totalTimeView = view.findViewById(R.id.total_time);
        // Shows a zero total until the first progress callback sets the real duration.
        totalTimeView.setText(Utils.formatTime(0));
        ImageView ivNeedle = view.findViewById(R.id.ivNeedle);
        // View.getHandler is null while the box is not attached to a window. An ad helper is
        // attached in that case, before the first ad is set.
        if (mNativeAdBox.getHandler() == null) {
            mNativeAdBox.setAdHelper(new AdViewHelper(mNativeAdBox.getContext(), R.layout.native_ad_layout));
        }
        // Loads a fresh ad from the "music_native" placement. onPlayNext and onPlayPre swap in
        // another one on each track change.
        mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();

        btnPlayMode.setOnClickListener(this);
        btnPlayOrPause.setOnClickListener(this);
        btnPlayPre.setOnClickListener(this);
        btnPlayNext.setOnClickListener(this);
        btnPlayingList.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the time text in step with the bar, both while dragging and when the
                // service sets progress. The bar's max is set from the service's total, so both
                // use the same unit.
                nowTimeView.setText(Utils.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, so dragging updates the label but does not
                // seek the player on every step.
                BackstageMusicService.getInstance().seekTo(seekBar.getProgress());
            }
        });

        // Initialises the service with the Application rather than the Activity.
        BackstageMusicService.getInstance().init(requireActivity().getApplication());
    }

    /**
     * Registers the listener before the list is passed on, so any callback the service raises
     * while taking the list reaches this fragment.
     */
    private void  initData(){
          //监听播放状态
        BackstageMusicService.getInstance().addStateChangeListener(mStateChangeListener);

        //初始化图标
        int mode = BackstageMusicService.getInstance().getPlayMode();
        // The icon mirrors the service's current mode. A mode outside these three leaves the
        // layout's default icon.
        switch (mode) {
            case 4212: {
                btnPlayMode.setImageResource(R.drawable.ic_playre_cycler2);
                break;
            }
            case 4313: {
                btnPlayMode.setImageResource(R.drawable.ic_singlerecycler2);
                break;
            }
            case 4414: {
                btnPlayMode.setImageResource(R.drawable.ic_random2);
                break;
            }
        }

        // A null or empty list leaves the service's current queue untouched, so the screen just
        // follows whatever the service is already playing.
        if(mNewsInfoList != null && mNewsInfoList.size()>0) {
            BackstageMusicService.getInstance().setNewsInfoList(mNewsInfoList, mLastPos);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.play_mode:
                // The mode cycles 4212 → 4313 → 4414 → 4212. Each step shows the toast and icon
                // for the new mode, and any other value is left unchanged.
                int mode = BackstageMusicService.getInstance().getPlayMode();
                switch (mode) {
                    case 4212: {
                        BackstageMusicService.getInstance().setPlayMode(4313);
                        Toast.makeText(requireActivity(), "Single cycle", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.ic_singlerecycler2);
                        break;
                    }
                    case 4313: {
                        BackstageMusicService.getInstance().setPlayMode(4414);
                        Toast.makeText(requireActivity(), "Shuffle Playback", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.ic_random2);
                        break;
                    }
                    case 4414: {
                        BackstageMusicService.getInstance().setPlayMode(4212);
                        Toast.makeText(requireActivity(), "List loop", Toast.LENGTH_SHORT).show();
                        btnPlayMode.setImageResource(R.drawable.ic_playre_cycler2);
                        break;
                    }
                }

                break;
            // Next, previous and play/pause only call the service. The title, cover and button
            // icon update later through mStateChangeListener.
            case R.id.play_next:
                BackstageMusicService.getInstance().playNext();
                break;
            case R.id.play_or_pause:
                BackstageMusicService.getInstance().playOrPause();
                break;
            case R.id.play_pre:
                BackstageMusicService.getInstance().playPre();
                break;
            case R.id.playing_list:
                showPlayList();
                break;
        }
    }

    /**
     * 显示播放列表
     */
    private void showPlayList() {
        //显示正在播放列表
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Playlist");
        List<Music> datas = new ArrayList<>();//正在播放的数据
        // Maps each dialog row to its index in mNewsInfoList, because items of type 888 get no
        // row. For item types [a, 888, b], positions is [0, 2], so tapping row 1 plays list index
        // 2.
        List<Integer> positions = new ArrayList<>();
        if (mNewsInfoList != null) {
            for (int i = 0; i < mNewsInfoList.size(); i++) {
                NewsInfo new2 = mNewsInfoList.get(i);
                if (new2.getItemType() != 888) {
                    // Every row is built as online music with an empty artist, using the item's
                    // sourceUrl, title, thumbnail and videoKey.
                    datas.add(new Music(new2.sourceUrl, new2.title, "", new2.thumbnailUrl,
                            new2.videoKey, true));
                    positions.add(i);
                }
            }
        }
        if(datas.size() > 0) {
            PlayingMusicAdapter adapter = new PlayingMusicAdapter(requireActivity(), R.layout.playinglist_item, datas);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mLastPos = positions.get(which);

                    if (mLastNewsInfo != null) {
                        DataReportUtils.postReport("PLAY_AD_LOAD", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, 0L, null);
                    }
                    long startTime = System.currentTimeMillis();
                        // Uses the "music_play" ad placement. playWithPos runs only when the ad
                        // closes, shown or not. The reports use mLastNewsInfo, which is still the
                        // item that was playing before the switch.
                        AdsManager.LoadAndShowAd(getActivity(), "music_play", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd ad, boolean showSuccess, final String type) {
                                super.onAdClose(ad, showSuccess, type);
                                BackstageMusicService.getInstance().playWithPos(mLastPos);
                                if (mLastNewsInfo != null) {
                                    if (showSuccess) {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, System.currentTimeMillis() - startTime, null);
                                    } else {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mLastNewsInfo.newsType, mLastNewsInfo.id, mLastNewsInfo.tagId, System.currentTimeMillis() - startTime, null);
                                    }
                                }
                            }
                        });
                }
            });
            adapter.setOnDeleteButtonListener(new PlayingMusicAdapter.onDeleteButtonListener() {
                @Override
                public void onClick(int position) {
                    // The service entry mapped to the dialog row is removed, and mNewsInfoList's
                    // entry with it, so the next dialog leaves it out. datas and positions are
                    // then trimmed to match, so later row indexes stay aligned with it.
                    int servicePos = positions.remove(position);
                    BackstageMusicService.getInstance().removeMusic(servicePos);
                    mNewsInfoList.remove(servicePos);
                    datas.remove(position);
                    // Example: with positions [0, 2, 3] and row 1 deleted, servicePos is 2 and
                    // positions becomes [0, 3], then [0, 2] after the shift, matching the
                    // shortened list.
                    for (int i = position; i < positions.size(); i++) {
                        positions.set(i, positions.get(i) - 1);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            // With no playable rows, the dialog shows only this message and has no adapter.
            builder.setMessage("No music playing");
        }
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        //dialog弹出层设置
        Window dialogWindow = alertDialog.getWindow();
        Display d = requireActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Widens the dialog to 95% of the display width, so a 1080-pixel-wide display gives 1026.
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    /**
     * The single bridge from the service to this screen. It is added in initData and removed in
     * onDestroyView and onDestroy.
     */
    private MusicService.OnStateChangeListener mStateChangeListener = new MusicService.OnStateChangeListener() {
        @Override
        public void onPlayProgressChange(long currPlayProgress, long total) {
            // A negative total is shown as a zero time, but the bar's max still receives the raw
            // value.
            seekBar.setMax((int) total);
            if(total < 0) {
                totalTimeView.setText(Utils.formatTime(0));
            }else{
                totalTimeView.setText(Utils.formatTime(total));
            }

            nowTimeView.setText(Utils.formatTime(currPlayProgress));
            seekBar.setProgress((int) currPlayProgress);
        }

        @Override
        public void onPlay(Music playingMusic) {
            // Closes the loading dialog that onGetUrl opened while the track's URL was being
            // fetched.
            DialogUtil.closeLoadingDialog(requireActivity());
            seekBar.setEnabled(true);
            musicTitleView.setText(playingMusic.title);
            musicArtistView.setText(playingMusic.artist);
            btnPlayOrPause.setImageResource(R.drawable.ic_pause2);

            //更换封面
            if (playingMusic.isOnlineMusic) {
                AppGlide.with(MusicPlayFragment.this)
                        .load(Utils.decryptString(playingMusic.imgUrl))
                        .placeholder(new BitmapDrawable(getResources(), GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.default_music_img))))
                        .transform(new CircleCrop())
                        .error(new BitmapDrawable(getResources(), GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.default_music_img))))
                        .into(musicImgView);
            } else {
                Bitmap bitmap = Utils.getLocalMusicBmp(requireContext().getContentResolver(), playingMusic.imgUrl);
                AppGlide.with(MusicPlayFragment.this)
                        .load(bitmap)
                        .placeholder(new BitmapDrawable(getResources(), GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.default_music_img))))
                        .transform(new CircleCrop())
                        .error(new BitmapDrawable(getResources(), GlideCircleTransform.circleCrop(ImageUtils.getBitmap(R.drawable.default_music_img))))
                        .into(musicImgView);
            }

            // The favorite icon follows mLastNewsInfo, the item most recently reported through
            // onFullNewsInfo.
            if (mFavorite != null) {
                if (DataSource.isFavorite(mLastNewsInfo)) {
                    mFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
                } else {
                    mFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
                }
            }
        }


        @Override
        public void onPause() {
            btnPlayOrPause.setImageResource(R.drawable.ic_play2);
        }

        @Override
        public void onPlayNext() {
            // Each track change loads a new native ad into the box.
            mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();
        }

        @Override
        public void onPlayPre() {
            mNativeAdBox.setNativeAd(AdsManager.getAd("music_native").newAd()).showAd();
        }

        @Override
        public void onGetUrl() {
            // Opened while the service fetches the track's URL, and closed again in onPlay.
            DialogUtil.createLoadingDialog(requireActivity());
        }

        @Override
        public void canDownload(boolean canDownload) {
            // The service decides whether the current track can be downloaded, and the download
            // button is hidden when it cannot.
            if (mIvDownload != null) {
                if (canDownload) {
                    mIvDownload.setVisibility(View.VISIBLE);
                } else {
                    mIvDownload.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFullNewsInfo(NewsInfo newsInfo) {
            // The only place mLastNewsInfo is assigned.
            mLastNewsInfo = newsInfo;
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is also removed in onDestroyView, so this call repeats that removal for the
        // same listener.
        BackstageMusicService.getInstance().removeStateChangeListener(mStateChangeListener);
    }

    /**
     * Toggles the favorite based on the stored state of mLastNewsInfo, then shows a toast. The
     * icon refresh is posted to the main looper after one second rather than run at once.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mLastNewsInfo)) {
            DbUtils.removeFavoriteNews(mLastNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.remove_favorite);
        } else {
            DbUtils.addFavoriteNews(mLastNewsInfo);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_favorite);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateIconAndData();
        },1000L);
    }

    /**
     * Returns early once onDestroyView has cleared mFavorite, so a refresh still pending after the
     * view is gone does nothing.
     */
    private void updateIconAndData(){
        if (mFavorite == null) {
            return;
        }
        if (DataSource.isFavorite(mLastNewsInfo)) {
            mFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
        } else {
            mFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the views are nulled, so later service callbacks do not
        // reach the cleared fields.
        BackstageMusicService.getInstance().removeStateChangeListener(mStateChangeListener);
           musicTitleView = null;
            musicArtistView =null;
            musicImgView = null;
            btnPlayMode = null;
            btnPlayPre = null;
            btnPlayOrPause = null;
            btnPlayNext = null;
            btnPlayingList = null;
            nowTimeView = null;
            totalTimeView = null;
            seekBar = null;
            mFavorite = null;
            mIvDownload = null;
            mNativeAdBox = null;
    }
}
