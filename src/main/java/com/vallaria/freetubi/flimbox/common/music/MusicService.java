/*
 * Runs background audio playback for a queue of Music items and exposes it three ways: through the
 * bound MusicServiceBinder, through a MediaSessionCompat for headset and Bluetooth buttons, and
 * through foreground notification actions that come back as start intents to onStartCommand. Every
 * entry point funnels into the private *Inner methods, which move currentMusic within
 * playingMusicList, set isNeedReload and call playInner. playInner requests audio focus and then
 * either prepares a new source through prepareToPlay or resumes the paused player. prepareToPlay
 * may resolve the source on a worker thread, trying a completed download first and then the
 * GetFullPlayUrl callback, and posts the player calls back to the main looper. Registered
 * OnStateChangeListeners are told of play, pause and skips, and of progress once a second through
 * message 66 on handler.
 */
package com.vallaria.freetubi.flimbox.common.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.common.music.receiver.HeadsetNotificationBroadcast;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.music.server.BackstageMusicService;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Service whose state lives only in these instance fields, so every bound client shares the same
 * queue, player and listeners until onDestroy clears them.
 */
public class MusicService extends Service {

    /**
     * Used both when channelId() creates the low-importance channel and when the notification
     * builder is created on Android O and above.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "4655";
    /**
     * A single fixed id, so each startForeground call in updateNotification replaces the same
     * notification instead of adding a new one.
     */
    public static final int NOTIFICATION_ID = 1056;

    /**
     * Created once in onCreate and returned from every onBind, so all clients drive the same
     * service state.
     */
    private MusicServiceBinder binder;
    /**
     * Released before each new source in prepareToPlay and again in onDestroy; its completion
     * listener drives automatic advancing.
     */
    private MusicExoPlayer player;

    /**
     * The play queue. Positions are found by newsInfoId in getMusicPosInner, and
     * getPlayingListInner hands out this same list object, so holders see later clears and edits.
     */
    private List<Music> playingMusicList = new ArrayList<>();

    /**
     * The item playInner will play next. It can be null until a list is supplied, and
     * removeMusicInner leaves it unchanged even when its entry is removed.
     */
    private Music currentMusic;

    /**
     * Compared against 4313 in onCompletion, which replays the current item, and against 4414 in
     * playNextInner, which picks at random; any other value advances in order.
     */
    private int playMode = 4212; //列表模式

    //听歌状态变化监听
    private List<OnStateChangeListener> listenerList;

    //播放结束时，是否播放下一首
    //可自行切换next，来开关是否自动切歌
    private boolean autoNext = true;

    private SharedPreferences spf;
    /**
     * Created active in onCreate; its token is attached to the MediaStyle notification and it is
     * released in onDestroy.
     */
    private MediaSessionCompat mMediaSession;
    /**
     * Held weakly, so the caller must keep its own strong reference. When this is null,
     * prepareToPlay plays item.songUrl directly; when it is non-null but its referent is gone, the
     * worker path still runs and falls back to item.songUrl.
     */
    private WeakReference<GetFullPlayUrl> mGetFullPlayUrl;

    //播放结束的回调
    private MusicExoPlayer.OnCompletionListener onCompletionListener = new MusicExoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MusicExoPlayer player) {
            // Incremented on every completion, whatever autoNext or playMode are.
            APP.musicCount++;
            if (autoNext) {
                // Setting isNeedReload forces playInner to prepare the same currentMusic again
                // rather than calling start on a finished player.
                if (playMode == 4313) {
                    isNeedReload = true;
                    playInner();
                } else {
                    playNextInner();
                }
            } else {
                // With autoNext off the service does not change track and only notifies listeners,
                // leaving the next choice to them.
                for (OnStateChangeListener listener : listenerList) {
                    listener.onPlayNext();
                }
            }
        }
    };

    //更新听书进度的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 66 reschedules itself every 1000 ms, so one chain runs until removed;
            // callers call removeMessages(66) before sendEmptyMessage(66) so that only a single
            // chain ticks.
            if (msg.what == 66) {
                long currentPosition = player.getCurrentPosition();
                long duration = player.getDuration();
                for (OnStateChangeListener listener : listenerList) {
                    listener.onPlayProgressChange(currentPosition, duration);
                }

                // Each tick reads the player position and duration again, so listeners see a
                // position that advances while playing and stays put while paused.
                sendEmptyMessageDelayed(66, 1000);
            }
        }
    };

    /**
     * True means the next playInner must prepare a new source through prepareToPlay; false means
     * resume the existing one with player.start. Only pauseInner sets it to false, and every path
     * that starts playback sets it back to true, so only a play that directly follows a pause
     * resumes in place.
     */
    private boolean isNeedReload;

    //音频焦点监听，插拔耳机处理需要
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private AudioManager audioManager;
    /**
     * Set only when a transient loss pauses active playback; AUDIOFOCUS_GAIN resumes only if it is
     * set, and a permanent loss clears it.
     */
    private boolean autoPlayAfterFocus;

    @Override
    public void onCreate() {
        super.onCreate();

        // Marks the service as running in the BackstageMusicService singleton; onDestroy resets
        // the flag.
        BackstageMusicService.getInstance().setServiceRunning(true);

        // The queue and listenerList must exist before any player callback or binder call iterates
        // over them.
        initPlayList();
        listenerList = new ArrayList<>();

        player = new MusicExoPlayer();
        // Attached before any source is set, so every track end goes through onCompletionListener.
        player.setOnCompletionListener(onCompletionListener);

        binder = new MusicServiceBinder();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only these four focus changes are handled; any other value is ignored.
                switch (focusChange) {

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost audio focus, but will gain it back (shortly), so note whether
                        // playback should resume
                        if (player.isPlaying()) {
                            autoPlayAfterFocus = true;
                            // pauseInner also clears isNeedReload, so the playInner on regained
                            // focus resumes at the same position instead of reloading.
                            pauseInner();
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Lost audio focus, but will gain it back (shortly), so note whether
                        // playback should resume
                        if (player.isPlaying()) {
                            // The ducking case is handled like a transient loss: playback is
                            // paused rather than lowered in volume.
                            Timber.i("");
                            autoPlayAfterFocus = true;
                            pauseInner();
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Regained audio focus, let's keep playing the audio
                        if (!player.isPlaying() && autoPlayAfterFocus) {
                            autoPlayAfterFocus = false;
                            playInner();
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Cleared so that a later AUDIOFOCUS_GAIN does not restart playback after
                        // a permanent loss.
                        autoPlayAfterFocus = false;
                        if (player.isPlaying()) {
                            pauseInner();
                        }

                        break;


                }
            }
        };



        //MediaSessionCompat是api21之前和蓝牙、耳机交互的重要API
        //api21以下的app会在蓝牙连接时，通过mediabuttonreceiver向系统媒体库注册蓝牙、耳机方控事件
        mMediaSession = new MediaSessionCompat(
                getApplicationContext(),
                "AudioPlayer",
                new ComponentName(this, HeadsetNotificationBroadcast.class),
                null);
        // The session must be active and claim transport controls and media buttons before the
        // system routes button events to the callback below.
        mMediaSession.setActive(true);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        PendingIntent mbrIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            mbrIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    56,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }else{
            mbrIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    56,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        mMediaSession.setMediaButtonReceiver(mbrIntent);

        // Session callbacks call the same inner methods as the binder, so hardware buttons and the
        // app UI follow identical rules for autoNext and playMode.
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                playInner();
            }

            @Override
            public void onPause() {
                super.onPause();
                pauseInner();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                playNextInner();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                playPreInner();
            }
        });

        // Advertises a playing state at position 2 with speed 1.0 and the listed actions;
        // setPlaybackState is called only here, so this state stays as built for the whole
        // session.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 2, 1.0f)
                .setActions(
                        PlaybackStateCompat.ACTION_STOP
                                | PlaybackStateCompat.ACTION_PAUSE
                                | PlaybackStateCompat.ACTION_PLAY
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_FAST_FORWARD
                                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .build();
        mMediaSession.setPlaybackState(state);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only intents carrying an action are handled, which covers the notification actions built
        // in generateAction; a start without an action does nothing here.
        if (intent != null && intent.getAction() != null) {
            handleIntent(intent);
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so a
        // null intent on restart is not expected.
        return START_NOT_STICKY;
    }

    /**
     * Called after play, pause and album-art loading; each call goes through startForeground,
     * which both keeps the service in the foreground and replaces the notification content.
     */
    public void updateNotification() {
        startForeground(NOTIFICATION_ID, mediaStyleNotification());
        //可更新锁屏画面
        if (currentMusic != null) {
            Timber.tag("music_tag").i("updateNotification: "+ currentMusic.mAlbumArt);
            // mAlbumArt may still be null until the Glide callback in playMusicItem stores it;
            // that callback calls updateNotification again, which refreshes both notification and
            // lock-screen metadata.
            mMediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, currentMusic.mAlbumArt)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentMusic.artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentMusic.content)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentMusic.title)
                    .build());
        }
    }

    /**
     * The three actions are added in the order previous, play/pause, next, and
     * setShowActionsInCompactView(0, 1, 2) depends on those indices.
     */
    private Notification mediaStyleNotification() {
        NotificationCompat.Action playPauseAction;
        Intent notificationIntent = new Intent(getApplicationContext(), MainPageActivity.class);
        // The extra lets MainPageActivity tell a launch from the notification apart from other
        // launches.
        notificationIntent.putExtra("LAUNCHED_FROM_NOTIFICATION", true);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, 0);
        }
        int primaryColor = ContextCompat.getColor(getApplication(), R.color.colorPrimary);

        // Only the icon and label follow the player state; both variants send the PAUSE action,
        // which handleIntent toggles.
        if (!isPlayingInner()) {
            playPauseAction = generateAction(
                    R.drawable.btn_playback_play_light,
                    "Play",
                    "com.evnovex.play.action.PAUSE");
        } else {
            playPauseAction = generateAction(
                    R.drawable.btn_playback_pause_light,
                    "Pause",
                    "com.evnovex.play.action.PAUSE");
        }

        NotificationCompat.Builder notification;
        // On Android O and above the builder needs a channel; channelId() registers it on every
        // build, and registering an existing channel id does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(this, channelId());
        } else {
            notification = new NotificationCompat.Builder(this);
        }
        // Without a current item the same three actions are shown but the title, text and large
        // icon are left out.
        if (currentMusic != null) {
            return notification
                    .addAction(generateAction(
                            R.drawable.btn_playback_previous_light,
                            "Previous",
                            "com.evnovex.play.action.PREVIOUS"))
                    .addAction(playPauseAction)
                    .addAction(generateAction(
                            R.drawable.btn_playback_next_light,
                            "Next",
                            "com.evnovex.play.action.NEXT"))
                    .setSmallIcon(R.drawable.ic_baseline_headset_24)
                    .setContentTitle(currentMusic.title) // title for notification
                    .setContentIntent(pendingIntent)    // start activity intent
                    .setContentText(currentMusic.artist) // message for notification
                    .setLargeIcon(currentMusic.mAlbumArt) // icon
                    .setColor(primaryColor)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1, 2)       //notice here: Prev-Play/Pause-Next
                            .setMediaSession(mMediaSession.getSessionToken()))
                    .build();
        } else {
            return notification
                    .addAction(generateAction(
                            R.drawable.btn_playback_previous_light,
                            "Previous",
                            "com.evnovex.play.action.PREVIOUS"))
                    .addAction(playPauseAction)
                    .addAction(generateAction(
                            R.drawable.btn_playback_next_light,
                            "Next",
                            "com.evnovex.play.action.NEXT"))
                    .setSmallIcon(R.drawable.ic_baseline_headset_24)
                    .setContentIntent(pendingIntent)    // start activity intent
                    .setColor(primaryColor)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1, 2)       //notice here: Prev-Play/Pause-Next
                            .setMediaSession(mMediaSession.getSessionToken()))
                    .build();
        }
    }

    /**
     * Creates the channel before returning its id on O and above; older versions simply get the id
     * back.
     */
    private String channelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        return NOTIFICATION_CHANNEL_ID;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Thin delegation layer: every method forwards to a private method of the service and runs on
     * the caller's thread.
     */
    public class MusicServiceBinder extends Binder {

        /**
         * With false, skip requests and track completion only notify listeners and never change
         * currentMusic.
         */
        public void setAutoNext(boolean autoNext) {
            MusicService.this.autoNext = autoNext;
        }

        /**
         * 向播放列表中增加歌曲并播放
         *
         * @param music
         */
        public void addPlayList(Music music) {
            // Does nothing while the queue is empty, so the first items must arrive through a list
            // overload. Otherwise the item is put at the head unless Music.equals finds it
            // already, becomes current and is reloaded.
            addPlayListInner(music);
        }

        /**
         * 播放下一首
         *
         * @param music
         */
        public void addToPlayListNext(Music music) {
            // Inserts just after the current item's index as computed before any removal.
            int musicIndex = getMusicIndex() + 1;
            // Example: queue [A, B, C] with B current gives index 2 for A; A is removed first,
            // leaving [B, C], and since 2 equals the size A is appended, giving [B, C, A].
            // currentMusic and playback are not touched.
            addPLayListInner(music, musicIndex);
        }

        /**
         * 听书更换播放列表
         *
         * @param list
         */
        public void addPlayList(List<Music> list) {
            addPlayList(list, 0);
        }

        /**
         * 听书更换播放列表并播放指定位置
         *
         * @param list
         * @param pos
         */
        public void addPlayList(List<Music> list, int pos) {
            // Replaces the queue contents and starts playing; an out-of-range pos keeps the
            // previous currentMusic.
            addPlayListInner(list, pos);
        }

        /**
         * 删除指定位置的音频
         *
         * @param index
         */
        public void removeMusic(int index) {
            // Removal never changes currentMusic or stops playback.
            removeMusicInner(index);
        }

        /**
         * 暂停、播放
         */
        public void playOrPause() {
            // Decides from the live player state, so a track still being prepared on the worker
            // path counts as not playing and leads to another playInner.
            if (player.isPlaying()) {
                pauseInner();
            } else {
                playInner();
            }
        }

        /**
         * 播放下一首
         */
        public void playNext() {
            playNextInner();
        }

        /**
         * 播放上一首
         */
        public void playPre() {
            playPreInner();
        }

        /**
         * 指定位置开始播放
         *
         * @param pos
         */
        public void playWithPos(int pos) {
            // An out-of-range pos plays the first item instead of failing.
            playWithPosInner(pos);
        }

        /**
         * 获取播放模式，单曲館环、随机、听书暂无
         *
         * @return
         */
        public int getPlayMode() {
            return getPlayModeInner();
        }

        /**
         * 设置播放模式，单曲馆环、循环、随机、听书暂无
         */
        public void setPlayMode(int mode) {
            // Any int is stored without checks; values other than 4313 and 4414 behave as
            // sequential order.
            setPlayModeInner(mode);
        }

        /**
         * 跳到指定位置
         *
         * @param mis
         */
        public void seekTo(int mis) {
            // The value goes straight to player.seekTo without range checks.
            seekToInner(mis);
        }

        /**
         * 当前正在播放的音乐
         *
         * @return
         */
        public Music getCurrentMusic() {
            return getCurrentMusicInner();
        }

        /**
         * 当前正在播放
         *
         * @return
         */
        public boolean isPlaying() {
            return isPlayingInner();
        }

        /**
         * 正在播放的列表
         *
         * @return
         */
        public List<Music> getPlayingList() {
            // Returns the live queue, not a copy.
            return getPlayingListInner();
        }

        /**
         * 指定音乐在播放列表中的位置
         *
         * @return
         */
        public int getMusicPos(Music music) {
            // Returns 0 both for a null music and when no newsInfoId matches, which cannot be told
            // apart from the first position.
            return getMusicPosInner(music);
        }

        public int getMusicIndex() {
            // With no current item this yields 0.
            return getMusicPos(currentMusic);
        }

        /**
         * 监听音频回调
         */
        public void registerOnStateChangeListener(OnStateChangeListener listener) {
            // The list holds strong references and allows duplicates; a listener added twice is
            // called twice and stays registered until unregistered or onDestroy.
            listenerList.add(listener);
        }

        public void unregisterOnStateChangeListener(OnStateChangeListener listener) {
            listenerList.remove(listener);
        }

        public void setGetUrlListener(GetFullPlayUrl listener) {
            // Only a weak reference is kept, so the caller must hold the listener itself for
            // lookups to use it.
            mGetFullPlayUrl = new WeakReference<>(listener);
        }

        public void cleanGetUrlListener() {
            // Setting the field to null makes prepareToPlay take the direct path and skip
            // onGetUrl.
            mGetFullPlayUrl = null;
        }

        public void stopMusic() {
        }
    }

    /**
     * 获取完整播放地址的接口
     */
    public interface GetFullPlayUrl {
        /**
         * Called on a worker thread while mLock is held; returning null, or a Music whose songUrl
         * is empty, makes playback fall back to the original item.
         */
        Music getUrl(Music music);
    }

    /**
     * 播放状态监听接口，包括播放、暂停、上一首、下一首、进度、传递所需数据
     */
    public interface OnStateChangeListener {
        //播放
        void onPlay(Music music);

        //暂停
        void onPause();

        //上一首
        void onPlayPre();

        //下一首
        void onPlayNext();

        //进度条
        void onPlayProgressChange(long played, long duration);

        //开始获取播放地址
        void onGetUrl();

        //判断用户点击完整版播放时，是否满足下载完整歌曲的条件
        void canDownload(boolean download);

        //返回完整歌曲回调
        void onFullNewsInfo(NewsInfo data);
    }

    /**
     * Synchronized on the service instance for the direct path, while the worker thread below
     * locks the static mLock, so successive source lookups run one at a time.
     */
    private synchronized void prepareToPlay(final Music item) {
        try {
            Timber.tag("music_tag").e("prepareToPlay: %s", GsonUtils.toJson(item));
            // Releasing first stops the previous track before any new source is set.
            player.release();
            if (mGetFullPlayUrl != null) {
                // Copies the reference, so clearing mGetFullPlayUrl afterwards does not affect
                // this lookup.
                final WeakReference<GetFullPlayUrl> getUrlRef = mGetFullPlayUrl;
                for (OnStateChangeListener listener : listenerList) {
                    // Listeners hear onGetUrl before the lookup starts, since the lookup finishes
                    // later on another thread.
                    listener.onGetUrl();
                }
                //这里务必要新开线程获取播放地址
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLock) {
                            NewsInfo fakeInfo = new NewsInfo();
                            fakeInfo.id = item.newsInfoId;
                            // A NewsInfo carrying only the id is enough to build the download key;
                            // a completed download plays its local file and skips the getter
                            // entirely.
                            VideoTaskItem videoTaskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(fakeInfo));
                            if (videoTaskItem != null && videoTaskItem.isCompleted()) {
                                // Player and listener calls are posted to the main looper because
                                // this code runs on the worker thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Timber.tag("music_tag").i("play local music: %s", videoTaskItem.getFilePath());
                                        player.setDataSource(MusicService.this, videoTaskItem.getFilePath(), item.key);
                                        player.prepare();
                                        for (OnStateChangeListener listener : listenerList) {
                                            listener.onPlay(item);
                                        }
                                        // Here listeners are notified before start, while the
                                        // direct path further down calls start first.
                                        player.start();

                                        isNeedReload = true;
                                        handler.removeMessages(66);
                                        handler.sendEmptyMessage(66);

                                        updateNotification();
                                    }
                                });
                            } else {
                                // The getter may have been collected by now; tempInfo is then null
                                // and the original item plays.
                                GetFullPlayUrl getter = getUrlRef.get();
                                Music tempInfo = getter != null ? getter.getUrl(item) : null;
                                // Copied into a final local so the posted Runnable can capture it.
                                Music finalFullMusic = tempInfo;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: a getter returning a Music with an empty
                                        // songUrl plays item.songUrl and reports item; a non-empty
                                        // songUrl plays the returned Music and reports it, while
                                        // currentMusic still refers to item.
                                        if (finalFullMusic == null || TextUtils.isEmpty(finalFullMusic.songUrl)) {
                                            player.setDataSource(MusicService.this, item.songUrl, item.key);
                                            player.prepare();
                                            for (OnStateChangeListener listener : listenerList) {
                                                listener.onPlay(item);
                                            }
                                        } else {
                                            player.setDataSource(MusicService.this, finalFullMusic.songUrl, finalFullMusic.key);
                                            player.prepare();
                                            for (OnStateChangeListener listener : listenerList) {
                                                listener.onPlay(finalFullMusic);
                                            }
                                        }
                                        player.start();

                                        isNeedReload = true;
                                        handler.removeMessages(66);
                                        handler.sendEmptyMessage(66);

                                        updateNotification();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            } else {
                // The direct path sets the source, prepares and starts on the calling thread; the
                // notification update comes from playInner after playMusicItem returns.
                player.setDataSource(this, item.songUrl, item.key);
                player.prepare();
                player.start();
                for (OnStateChangeListener listener : listenerList) {
                    listener.onPlay(item);
                }

                isNeedReload = true;
                handler.removeMessages(66);
                handler.sendEmptyMessage(66);
            }
        } catch (Exception e) {
            // Exceptions from release, setDataSource, prepare or start on the direct path are
            // printed and dropped without notifying listeners; code inside the worker thread and
            // the posted runnables is outside this try.
            e.printStackTrace();
        }
    }

    //************************************************** 数据处理 ********************************************/

    /**
     * 向播放列表中增加歌曲
     *
     * @param music
     */
    private void addPlayListInner(Music music) {
        // Returns without adding anything while the queue is empty.
        if (playingMusicList == null || playingMusicList.size() == 0) {
            return;
        }

        // contains relies on Music.equals, so an item already present is not added again but still
        // becomes current.
        if (!playingMusicList.contains(music)) {
            playingMusicList.add(0, music);
        }
        currentMusic = music;
        isNeedReload = true;
        playInner();
    }

    private void addPLayListInner(Music music, int pos) {
        // Same empty-queue rule as addPlayListInner(Music): nothing is inserted.
        if (playingMusicList == null || playingMusicList.size() == 0) {
            return;
        }

        if (playingMusicList.contains(music)) {
            playingMusicList.remove(music);
        }
        // An index at or beyond the size appends to the end.
        if (pos < playingMusicList.size()) {
            playingMusicList.add(pos, music);
        } else {
            playingMusicList.add(music);
        }
    }

    /**
     * 更换播放列表
     *
     * @param list
     */
    private void addPlayListInner(List<Music> list) {
        addPlayListInner(list, 0);
    }

    private void addPlayListInner(List<Music> list, int pos) {
        if (playingMusicList == null) {
            playingMusicList = new ArrayList<>();
        }
        // clear followed by addAll copies the elements into the service's own list, so later
        // changes to the caller's list do not reach the queue.
        playingMusicList.clear();
        playingMusicList.addAll(list);

        // Example: pos -1 with currentMusic null leaves both fields unchanged, and playInner then
        // falls back to element 0 of the new queue.
        if (pos >= 0 && pos < playingMusicList.size()) {
            currentMusic = playingMusicList.get(pos);
            isNeedReload = true;
        }
        playInner();
    }

    /**
     * 从列表中移除歌曲
     *
     * @param pos
     */
    private void removeMusicInner(int pos) {
        if (playingMusicList == null || playingMusicList.size() == 0) {
            return;
        }

        // Indexes at or past the size are ignored.
        if (pos < playingMusicList.size()) {
            playingMusicList.remove(pos);
        }
    }

    /**
     * 播放
     */
    private void playInner() {
        // Focus is requested on every play, including resumes after a pause.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Falls back to the first queue item when nothing has been chosen.
        if (currentMusic == null && playingMusicList.size() > 0) {
            currentMusic = playingMusicList.get(0);
            isNeedReload = true;
        }
        // With a null currentMusic and an empty queue, playMusicItem returns at once, but the
        // notification below is still posted.
        playMusicItem(currentMusic, isNeedReload);

        updateNotification();
    }

    /**
     * 暂停
     */
    private void pauseInner() {
        player.pause();
        for (OnStateChangeListener listener : listenerList) {
            listener.onPause();
        }

        // Clearing isNeedReload makes the next playInner resume from this position instead of
        // reloading.
        isNeedReload = false;
        updateNotification();
    }

    /**
     * 上一首
     */
    private void playPreInner() {
        if (autoNext) {
            // Example: current at index 2 moves to index 1; at index 0, or when currentMusic is
            // not found and the lookup gives 0, the method returns without any change or listener
            // call.
            int musicPosInner = getMusicPosInner(currentMusic);
            int i = musicPosInner - 1;
            if (i < 0) {
                return;
            }
            if (playingMusicList.size() > 0) {
                currentMusic = playingMusicList.get(Math.min(i, playingMusicList.size()));
                isNeedReload = true;
                playInner();

                // Listeners hear onPlayPre only after playInner has begun the change.
                for (OnStateChangeListener listener : listenerList) {
                    listener.onPlayPre();
                }
            }
        } else {
            for (OnStateChangeListener listener : listenerList) {
                listener.onPlayPre();
            }
        }
    }

    /**
     * 下一首
     */
    private void playNextInner() {
        if (autoNext) {
            // Random pick in 0..size-1. For example, with size 3 the raw value lies in [0, 3) and
            // truncates to 0..2. An empty list yields -1, which is clamped to 0 and
            // never read.
            if (playMode == 4414) {
                int musicPosInner = (int) Math.min((Math.random() * playingMusicList.size() + 0), playingMusicList.size() - 1);
                if (musicPosInner < 0) {
                    musicPosInner = 0;
                }
                if (playingMusicList.size() > 0) {
                    currentMusic = playingMusicList.get(musicPosInner);
                }
            } else {
                // Sequential order wraps around: with size 3, index 1 goes to 2 and index 2 goes
                // back to 0; a current item not found in the queue counts as index 0 and moves to
                // index 1.
                int musicPosInner = getMusicPosInner(currentMusic);
                if (musicPosInner < playingMusicList.size() - 1) {
                    currentMusic = playingMusicList.get(Math.min(musicPosInner + 1, playingMusicList.size()));
                } else if (playingMusicList.size() > 0){
                    currentMusic = playingMusicList.get(0);
                }
            }
            // Set whether or not an item was picked, so a playback follows even on an empty queue,
            // where playMusicItem returns for a null item.
            isNeedReload = true;
            playInner();

            for (OnStateChangeListener listener : listenerList) {
                listener.onPlayNext();
            }
        } else {
            for (OnStateChangeListener listener : listenerList) {
                listener.onPlayNext();
            }
        }
    }

    /**
     * 该音乐再播放列表中的位置
     *
     * @param target
     * @return
     */
    private int getMusicPosInner(Music target) {
        // A null target gives 0 without searching.
        if (target == null) {
            return 0;
        }

        int pos = 0;
        if (playingMusicList != null && playingMusicList.size() > 0) {
            for (int i = 0; i < playingMusicList.size(); i++) {
                Music item = playingMusicList.get(i);
                // Items match by newsInfoId, not by object identity, and the first match wins.
                if (target.newsInfoId.equals(item.newsInfoId)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * 播放指定位置
     *
     * @param pos
     */
    private void playWithPosInner(int pos) {
        if (playingMusicList == null || playingMusicList.size() == 0) {
            return;
        }
        if (pos >= 0 && pos < playingMusicList.size()) {
            currentMusic = playingMusicList.get(pos);
        } else {
            currentMusic = playingMusicList.get(0);
        }

        // Always reloads, even when pos names the item already playing, so it starts over from the
        // beginning.
        isNeedReload = true;

        playInner();
    }

    /**
     * 跳到指定位置
     *
     * @param mis
     */
    private void seekToInner(int mis) {
        player.seekTo(mis);
    }

    /**
     * 当前播放的音乐
     *
     * @return
     */
    private Music getCurrentMusicInner() {
        return currentMusic;
    }

    /**
     * 是否在播放
     *
     * @return
     */
    private boolean isPlayingInner() {
        // Reflects only the player, so it is false while the worker path is still resolving a URL.
        return player.isPlaying();
    }

    /**
     * 当前播放列表
     *
     * @return
     */
    public List<Music> getPlayingListInner() {
        // Public on the service itself, unlike the other getters, and returns the same live list.
        return playingMusicList;
    }

    /**
     * 获取播放模式
     *
     * @return
     */
    private int getPlayModeInner() {
        return playMode;
    }

    /**
     * 设置播放模式
     *
     * @param mode
     */
    private void setPlayModeInner(int mode) {
        this.playMode = mode;
    }

    /**
     * 开始播放歌曲
     *
     * @param music
     * @param reload
     */
    private void playMusicItem(final Music music, boolean reload) {
        // A null item returns without any listener call.
        if (music == null)
            return;

        // Album art loads asynchronously alongside playback; the bitmap is stored on the Music
        // object so later notifications reuse it, and each arrival refreshes the notification.
        AppGlide.with(APP.getAppContext()).load(Utils.decryptString(music.imgUrl)).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                music.mAlbumArt = ImageUtils.drawable2Bitmap(resource);
                updateNotification();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        // reload true prepares a new source through prepareToPlay; false resumes the existing
        // source.
        if (reload) {
            prepareToPlay(music);
        } else {
            player.start();
            for (OnStateChangeListener listener : listenerList) {
                listener.onPlay(music);
            }

            // Set again after resuming, so a later playInner reloads unless pauseInner runs first.
            isNeedReload = true;
            handler.removeMessages(66);
            handler.sendEmptyMessage(66);
        }
    }

    /**
     * 停止音乐并清空播放列表
     */
    private void stopMusic() {
        // pauseInner runs first so listeners get onPause and the notification shows the paused
        // state before the queue is emptied.
        pauseInner();
        if (playingMusicList != null) {
            playingMusicList.clear();
        }
    }

    private void initPlayList() {
        playingMusicList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // Teardown order: running flag, player, foreground notification, queue, listeners,
        // progress ticks, audio focus, media session.
        super.onDestroy();

        BackstageMusicService.getInstance().setServiceRunning(false);

        // stop only while playing, but release in every case.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();

        // true also removes the notification posted by startForeground.
        stopForeground(true);

        if (playingMusicList != null) {
            playingMusicList.clear();
        }
        listenerList.clear();

        //更新播放进度的handler
        handler.removeMessages(66);

        // Gives up audio focus so other apps can take it.
        audioManager.abandonAudioFocus(audioFocusListener);

        mMediaSession.release();

    }

    /**
     * Static, so one lock is shared by every instance of the service and serializes the
     * worker-thread URL lookups.
     */
    private static final Object mLock = new Object();

    private void handleIntent(Intent intent) {
        // Actions are compared ignoring case; PAUSE toggles between pause and play, and unknown
        // actions are ignored.
        if (intent.getAction().equalsIgnoreCase("com.evnovex.play.action.PAUSE")) {
            if (player.isPlaying()) pauseInner();
            else playInner();
        } else if (intent.getAction().equalsIgnoreCase("com.evnovex.play.action.NEXT")) {
            playNextInner();
        } else if (intent.getAction().equalsIgnoreCase("com.evnovex.play.action.PREVIOUS")) {
            playPreInner();
        }
    }

    /**
     * All three actions share request code 1 but carry different actions, and since intents with
     * different actions are not equal for PendingIntent matching, each button gets its own
     * PendingIntent.
     */
    private NotificationCompat.Action generateAction(int icon, String title, String intentAction) {
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        }
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }
}
