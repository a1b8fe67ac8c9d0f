package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.ArrayList;

/**
 * The song player the navigation graph opens. Its queue comes as a JSON list with the index to
 * start at; they are handed to MusicPlayFragment where it reads them (the disk cache and
 * PARAM_MUSIC_INDEX). Without a list the service keeps the queue it has.
 */
public class SongPlayFragment extends MusicPlayFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SongPlayFragmentArgs args = SongPlayFragmentArgs.fromBundle(requireArguments());
        if (TextUtils.isEmpty(args.getMusicList())) {
            CacheDiskStaticUtils.remove(PARAM_MUSIC_LIST);
        } else {
            ArrayList<NewsInfo> queue = GsonUtils.fromJson(args.getMusicList(), GsonUtils.getListType(NewsInfo.class));
            CacheDiskStaticUtils.put(PARAM_MUSIC_LIST, queue);
        }
        requireArguments().putInt(PARAM_MUSIC_INDEX, args.getIndex());
        super.onCreate(savedInstanceState);
    }
}
