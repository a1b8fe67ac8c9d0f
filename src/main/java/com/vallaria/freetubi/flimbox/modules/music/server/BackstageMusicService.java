/*
 * Wraps a bound MusicService in a process-wide singleton so screens can queue and control audio
 * without handling the binding themselves. Each control call forwards to the service binder when
 * one exists; otherwise it starts binding and either does nothing or returns a fallback value. The
 * two list setters instead park their input so onServiceConnected can replay it once the binder
 * arrives. Service callbacks reach the registered listeners through one dispatcher object. For
 * network items the service calls back into mGetFullPlayUrl, which blocks its caller until a
 * Retrofit request returns the full item with its play source, and records timing that the onPlay
 * report later uses.
 */
package com.vallaria.freetubi.flimbox.modules.music.server;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.common.music.Music;
import com.vallaria.freetubi.flimbox.common.music.MusicService;
import com.vallaria.freetubi.flimbox.common.music.MusicService.OnStateChangeListener;
import com.vallaria.freetubi.flimbox.common.music.Song;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class BackstageMusicService {

    /**
     * Monitor for the handshake between getUrl and its Retrofit callbacks; it guards tmpMusic,
     * answered and playUrlType there.
     */
    private static final Object mLock = new Object();
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static BackstageMusicService mInstance;
    private Application mApplication;
    private MusicService.MusicServiceBinder serviceBinder;
    private int mMusicIndex = 0;
    /**
     * Start position for a list that was set while unbound, passed on when the connection replays
     * it.
     */
    private int mLastPos = 0;
    private List<NewsInfo> mNewsInfoList; //当前播放列表的 list
    /**
     * Device songs waiting for the binder; cleared when setNewsInfoList runs unbound, so the later
     * of the two setters decides what is queued.
     */
    private List<Song> mPendingSongList;
    private List<OnStateChangeListener> mOnStateChangeListenerList = new ArrayList<>();
    /**
     * Only written through setServiceRunning; init and setAutoNext also rebind when it is false.
     */
    private boolean mIsServiceRunning = false;
    /**
     * Set when a full-URL request starts and read by onPlay, so the PLAY_SUCCESS report measures
     * from request start to playback start.
     */
    private long playStartTime;
    private String playUrlType;

    private BackstageMusicService() {}

    public static BackstageMusicService getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first from each constructing one.
        if (mInstance == null) {
            synchronized (BackstageMusicService.class){
                if (mInstance == null) {
                    mInstance = new BackstageMusicService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the application and binds when there is no binder or the running flag is false;
     * returns the singleton so calls can be chained.
     */
    public BackstageMusicService init(Application app) {
        mApplication = app;
        if (serviceBinder == null || !mIsServiceRunning) {
            startService();
        }
        return mInstance;
    }

    public void setServiceRunning(boolean running) {
        mIsServiceRunning = running;
    }

    /**
     * 自动播放下一首
     *
     * @param autoNext 是否自动播放下一首
     */
    public void setAutoNext(boolean autoNext) {
        // When unbound, the argument is not stored; onServiceConnected switches auto-next on
        // regardless of what was asked here.
        if (serviceBinder != null && mIsServiceRunning) {
            serviceBinder.setAutoNext(autoNext);
        } else {
            startService();
        }
    }

    /**
     * 添加一首歌到播放列表
     *
     * @param newsInfo music info
     */
    public void addPlayList(NewsInfo newsInfo) {
        if (newsInfo == null) {
            return;
        }
        // The last argument is true for items built from NewsInfo and false for device songs, as
        // in setDeviceMusicList.
        Music music = new Music(newsInfo.sourceUrl, newsInfo.title, newsInfo.casts, newsInfo.thumbnailUrl, "", true);
        music.newsInfoId = newsInfo.id;
        music.tagId = newsInfo.tagId;
        music.content = newsInfo.content;
        // Binds only when the binder is missing. On that path the
        // song is not queued, so it must be added again after connecting.
        if (serviceBinder == null) {
            startService();
        } else {
            // Registering the URL resolver before queuing lets the service fetch the full play
            // source for this item; setDeviceMusicList removes it again for local files.
            serviceBinder.setGetUrlListener(mGetFullPlayUrl);
            serviceBinder.addPlayList(music);
        }
    }

    /**
     * 添加一首歌作为下一首播放
     *
     * @param newsInfo music info
     */
    public void addNextPlayList(NewsInfo newsInfo) {
        if (newsInfo == null) {
            return;
        }
        // Same conversion as addPlayList; unlike setNewsInfoList, neither method touches
        // mNewsInfoList.
        Music music = new Music(newsInfo.sourceUrl, newsInfo.title, newsInfo.casts, newsInfo.thumbnailUrl, "", true);
        music.newsInfoId = newsInfo.id;
        music.tagId = newsInfo.tagId;
        music.content = newsInfo.content;
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.setGetUrlListener(mGetFullPlayUrl);
            serviceBinder.addToPlayListNext(music);
        }
    }

    /**
     * 从播放列表移除一首歌
     *
     * @param pos 要移除的位置
     */
    public void removeMusic(int pos) {
        // Like the other controls below, an unbound call only starts binding; the request itself
        // is not kept or repeated once connected.
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.removeMusic(pos);
        }
    }

    /**
     * 开始播放或暂停
     */
    public void playOrPause() {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.playOrPause();
        }
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.playNext();
        }
    }

    /**
     * 播放上一首
     */
    public void playPre() {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.playPre();
        }
    }

    /**
     * 根据位置来播放指定歌曲
     *
     * @param position position
     */
    public void playWithPos(int position) {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.playWithPos(position);
        }
    }

    /**
     * 获取当前播放模式
     */
    public int getPlayMode() {
        // Until bound this returns the constant 4212 instead of a mode read from the service.
        if (serviceBinder == null) {
            startService();
            return 4212;
        }
        return serviceBinder.getPlayMode();
    }

    /**
     * 设置当前播放模式
     *
     * @param mode mode
     */
    public void setPlayMode(int mode) {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.setPlayMode(mode);
        }
    }

    /**
     * 跳转到指定播放进度
     *
     * @param i seekTo
     */
    public void seekTo(int i) {
        if (serviceBinder == null) {
            startService();
        } else {
            serviceBinder.seekTo(i);
        }
    }

    /**
     * 获取当前播放的歌曲
     */
    public Music getCurrentMusic() {
        // The Throwable catch also turns any failure from the binder call into a null result.
        try {
            if (serviceBinder == null) {
                startService();
                return null;
            } else {
                return serviceBinder.getCurrentMusic();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当前是否正在播放
     */
    public boolean isPlaying() {
        if (serviceBinder == null) {
            startService();
            return false;
        }
        return serviceBinder.isPlaying();
    }

    /**
     * 获取音乐的位置
     */
    public int getMusicPos(Music music) {
        // Fallbacks while unbound: 0 here and in getMusicIndex, false from isPlaying, null from
        // getPlayingList and getCurrentMusic, so callers must handle those values.
        if (serviceBinder == null) {
            startService();
            return 0;
        }
        return serviceBinder.getMusicPos(music);
    }

    /**
     * 获取音乐 在列表中的位置
     */
    public int getMusicIndex() {
        if (serviceBinder == null) {
            startService();
            return 0;
        }
        return serviceBinder.getMusicIndex();
    }

    /**
     * 获取列表中的歌曲
     */
    public List<Music> getPlayingList() {
        if (serviceBinder == null) {
            startService();
            return null;
        }
        return serviceBinder.getPlayingList();
    }

    /**
     * 设置当前播放列表
     *
     * @param newsInfoList 列表
     */
    public void setNewsInfoList(List<NewsInfo> newsInfoList) {
        // Starts playback at position 0.
        setNewsInfoList(newsInfoList, 0);
    }

    public void setNewsInfoList(List<NewsInfo> newsInfoList, int index) {
        // A null or empty list is ignored and leaves the previous list in place.
        if (newsInfoList != null && newsInfoList.size() != 0) {
            Timber.tag("music_tag").i("setNewsInfoList size: %s  pos:%s ", newsInfoList.size(), index);
            // mNewsInfoList is a copy of the list the previous caller passed in, so clear()
            // leaves that caller's list intact.
            if (mNewsInfoList != null) {
                mNewsInfoList.clear();
            }
            // Example: passing a three-item list with index 2 while unbound stores the copy and
            // sets mLastPos to 2; on connect the replay calls this method again, now with a
            // binder, and the three items are queued starting at position 2.
            mNewsInfoList = new ArrayList<>(newsInfoList);
            List<Music> list = new ArrayList();
            for (NewsInfo newsInfo : mNewsInfoList) {
                    Music music = new Music(newsInfo.sourceUrl, newsInfo.title, newsInfo.casts, newsInfo.thumbnailUrl, "", true);
                    music.newsInfoId = newsInfo.id;
                    music.tagId = newsInfo.tagId;
                    music.content = newsInfo.content;
                    list.add(music);
            }
            // Without a binder this only starts binding; the list is delivered once connected.
            if (serviceBinder != null) {

                serviceBinder.setGetUrlListener(mGetFullPlayUrl);

                // index goes to the binder unchanged; it is not compared with the list size here.
                serviceBinder.addPlayList(list, index);
            }else {
                // Dropping pending device songs makes this news list the one replayed on connect.
                mPendingSongList = null;
                mLastPos = index;
                startService();
            }
        }
    }

    public void setDeviceMusicList(List<Song> newsInfoList, int index) {
        if (newsInfoList == null || newsInfoList.size() == 0) {
            return;
        }
        // Emptying the news list means a replay on connect skips it, since setNewsInfoList ignores
        // an empty list.
        if (mNewsInfoList != null) {
            mNewsInfoList.clear();
        }
        List<Music> list = new ArrayList();
        for (Song song: newsInfoList) {
            Music music = new Music(song._path, song._title, song._artist, null, null, false);
            // _id becomes a String by concatenation and the album id is narrowed with an int cast.
            music.newsInfoId = song._id+"";
            music.tagId = (int)song._albumId;
            music.content = song._album;
            list.add(music);
        }
        if (serviceBinder != null) {
            // Local paths need no lookup, so the URL resolver set by the news methods is removed
            // before queuing.
            serviceBinder.cleanGetUrlListener();
            serviceBinder.addPlayList(list, index);
        }else {
            // Keeps the caller's list itself, not a copy, until the connection replays it.
            mPendingSongList = newsInfoList;
            mLastPos = index;
            startService();
        }
    }

    /**
     * 获取播放列表
     */
    public List<NewsInfo> getNewsInfoList() {
        // Returns the held copy itself, so changes made through it also change what
        // onServiceConnected would replay.
        return mNewsInfoList;
    }

    /**
     * 添加一个状态监听器
     *
     * @param onStateChangeListener Listener
     */
    public void addStateChangeListener(OnStateChangeListener onStateChangeListener) {
        // There is no duplicate check: a listener added twice is called twice per event, and each
        // remove call drops one occurrence.
        mOnStateChangeListenerList.add(onStateChangeListener);
    }

    /**
     * 移除一个状态监听器
     *
     * @param onStateChangeListener Listener
     */
    public void removeStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListenerList.remove(onStateChangeListener);
    }

    private void startService() {
        // The application context keeps the binding independent of any activity; BIND_AUTO_CREATE
        // creates the service if it is not running. The binder arrives later in
        // onServiceConnected, so calls made before then see the unbound fallbacks.
        Intent starter = new Intent(APP.getAppContext(), MusicService.class);
        APP.getAppContext().bindService(starter, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务连接
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a MusicServiceBinder is accepted; any other IBinder leaves serviceBinder
            // unchanged and nothing is replayed.
            if (service instanceof MusicService.MusicServiceBinder) {
                serviceBinder = (MusicService.MusicServiceBinder) service;
                serviceBinder.registerOnStateChangeListener(listener);
                serviceBinder.setAutoNext(true);
                // A queue set while the service was still binding plays now.
                if (mNewsInfoList != null && serviceBinder.getPlayingList().isEmpty()) {
                    List<NewsInfo> pending = mNewsInfoList;
                    // Nulling first stops setNewsInfoList from clearing the very list it is about
                    // to copy, since pending is the same object.
                    mNewsInfoList = null;
                    setNewsInfoList(pending, mLastPos);
                }
                // Runs after the news replay; when both were parked, setDeviceMusicList had
                // already emptied the news list, so only the songs are queued.
                if (mPendingSongList != null) {
                    List<Song> songs = mPendingSongList;
                    mPendingSongList = null;
                    setDeviceMusicList(songs, mLastPos);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches the dispatcher from the binder that went away.
            if (serviceBinder != null) {
                serviceBinder.unregisterOnStateChangeListener(listener);
            }
        }
    };

    /**
     * 状态监听器的统一类
     */
    private OnStateChangeListener listener = new OnStateChangeListener() {
        @Override
        public void onPlayProgressChange(long currentPlayPos, long duration) {
            // Forwards progress to each registered listener that is not null.
            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    if (onStateChangeListener != null)
                        onStateChangeListener.onPlayProgressChange(currentPlayPos, duration);
                }
            }
        }

        @Override
        public void onPlay(Music music) {
            Timber.tag("music_tag").i("onPlay %s", GsonUtils.toJson(music));

            if (music != null) {
                // Elapsed time is measured from playStartTime, set when the latest full-URL
                // request began, and the URL type comes from that same request.
                DataReportUtils.postReport("PLAY_SUCCESS", "MUSIC", music.newsInfoId, music.tagId, System.currentTimeMillis() - playStartTime, "", "", playUrlType);
            }

            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    onStateChangeListener.onPlay(music);
                }
            }

        }

        @Override
        public void onPause() {
            Timber.tag("music_tag").i("onPause");
            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    onStateChangeListener.onPause();
                }
            }
        }

        @Override
        public void onPlayNext() {
            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    onStateChangeListener.onPlayNext();
                }
            }
            Timber.tag("music_tag").i("onPlayNext");
        }

        @Override
        public void onPlayPre() {
            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    onStateChangeListener.onPlayPre();
                }
            }
            Timber.tag("music_tag").i("onPlayPre");
        }

        // The service's download and full-info callbacks are not forwarded here; listeners get
        // those from the URL fetch in mGetFullPlayUrl instead.
        @Override
        public void canDownload(boolean canDownload) {
        }

        @Override
        public void onGetUrl() {
            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                for (OnStateChangeListener onStateChangeListener : mOnStateChangeListenerList) {
                    onStateChangeListener.onGetUrl();
                }
            }
        }

        @Override
        public void onFullNewsInfo(NewsInfo newsInfo) {
        }
    };

    /**
     * Resolves a queued item's full play source for the service. tmpMusic and answered are fields
     * of this single object, so each call resets and reuses them.
     */
    private MusicService.GetFullPlayUrl mGetFullPlayUrl = new MusicService.GetFullPlayUrl() {
        private Music tmpMusic = null;
        private boolean answered;
        private String sourceUrl = "";

        @Override
        public Music getUrl(Music music) {
            if (music != null) {
                Timber.tag("music_tag").i("start getUrl");

                // start is a local copy so each callback reports latency for its own request,
                // while playStartTime keeps the value for onPlay.
                long start = playStartTime = System.currentTimeMillis();
                // Reset under the lock so a result left from an earlier call cannot be returned
                // for this item.
                synchronized (mLock) { tmpMusic = null; answered = false; }
                DataSource.getFullNewsInfo(new Callback<ResultInfo<NewsInfo>>() {

                    @Override
                    public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                        // Retrofit calls onResponse for any HTTP response, error codes included,
                        // so this success report is sent before the body is checked.
                        DataReportUtils.postReport("API_REQUEST_SUCCESS", "MUSIC", music.newsInfoId, music.tagId, System.currentTimeMillis() - start, "", "v1/news5/{newsId}", "");

                        if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                            NewsInfo newsInfo = response.body().model;
                            AppConfig.setAdSwitch(newsInfo.adFreeEndTime);
                            DbUtils.addHistoryNews(newsInfo);

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("newsId", newsInfo.id);
                            hashMap.put("ssId", newsInfo.ssId);
                            hashMap.put("epid", newsInfo.epid);
                            hashMap.put("tagId", String.valueOf(newsInfo.tagId));
                            DataReportUtils.postReport("WATCH_HISTORY", newsInfo.newsType, hashMap);

                            if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                                for (OnStateChangeListener onStateChangeListener1 : mOnStateChangeListenerList) {
                                    onStateChangeListener1.onFullNewsInfo(newsInfo);
                                }
                            }

                            // canDownload(true) is sent once for each ORIGINAL entry, so two such
                            // entries notify each listener twice; this path never sends false.
                            if (newsInfo.downloadList != null && newsInfo.downloadList.size() > 0) {
                                for (NewsPlaySource newsPlaySource : newsInfo.downloadList) {
                                    if ("ORIGINAL".equals(newsPlaySource.source)) {
                                        if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                                            for (OnStateChangeListener onStateChangeListener1 : mOnStateChangeListenerList) {
                                                onStateChangeListener1.canDownload(true);
                                            }
                                        }
                                    }
                                }
                            }

                            Timber.tag("music_tag").i("start getNewsInfo: %s", GsonUtils.toJson(newsInfo));
                            List<NewsPlaySource> list = newsInfo.playList;
                            if (list != null && list.size() > 0) {
                                // The loop does not stop at a match, so the last CLOUD or
                                // ANALYZELINK entry wins: for entries CLOUD a then ANALYZELINK b,
                                // the result plays b with type analyze_url. With no such entry
                                // tmpMusic stays null.
                                for (NewsPlaySource playSource : list) {
                                    if ("CLOUD".equals(playSource.source)) {
                                        synchronized (mLock) {
                                            playUrlType = "video_cloud";
                                            // The rebuilt Music takes the source's URL and the
                                            // item's videoKey; the casts field is left empty.
                                            tmpMusic = new Music(playSource.url, newsInfo.title, "", newsInfo.thumbnailUrl, newsInfo.videoKey,true);
                                            tmpMusic.newsInfoId = newsInfo.id;
                                            tmpMusic.tagId = newsInfo.tagId;
                                            tmpMusic.content = newsInfo.content;
                                            mLock.notifyAll();
                                        }
                                    } else if ("ANALYZELINK".equals(playSource.source)) {
                                        synchronized (mLock) {
                                            playUrlType = "analyze_url";
                                            tmpMusic = new Music(playSource.url, newsInfo.title, "", newsInfo.thumbnailUrl, newsInfo.videoKey,true);
                                            tmpMusic.newsInfoId = newsInfo.id;
                                            tmpMusic.tagId = newsInfo.tagId;
                                            tmpMusic.content = newsInfo.content;
                                            mLock.notifyAll();
                                        }
                                    }
                                }
                            }
                        } else {
                            synchronized (mLock) {
                                tmpMusic = null;

                                // A failed or empty response tells listeners the item cannot be
                                // downloaded and leaves a null result.
                                if (mOnStateChangeListenerList != null && mOnStateChangeListenerList.size() > 0) {
                                    for (OnStateChangeListener onStateChangeListener1 : mOnStateChangeListenerList) {
                                        onStateChangeListener1.canDownload(false);
                                    }
                                }

                                mLock.notifyAll();
                            }
                        }
                        // Answered, with or without a playable source: the waiting thread goes on.
                        synchronized (mLock) { answered = true; mLock.notifyAll(); }
                    }

                    @Override
                    public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                        // A network failure also releases the waiting thread, with a null result.
                        DataReportUtils.postReport("API_REQUEST_FAIL", "MUSIC", music.newsInfoId, music.tagId, System.currentTimeMillis() - start, "", "v1/news4/{newsId}", "");
                        synchronized (mLock) {
                            tmpMusic = null;
                            answered = true;
                            mLock.notifyAll();
                        }
                    }
                }, music.newsInfoId, String.valueOf(music.tagId));
                // 阻塞等待回调返回完整的播放地址
                synchronized (mLock) {
                    try {
                        while (!answered) mLock.wait();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                Timber.tag("music_tag").e("get music: %s", GsonUtils.toJson(tmpMusic));

                // null means no playable source was found or the request failed.
                return tmpMusic;
            }
            return null;
        }
    };
}
