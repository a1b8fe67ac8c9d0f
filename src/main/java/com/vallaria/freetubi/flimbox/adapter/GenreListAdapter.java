/*
 * Binds each channel row to its title and a nested three-column grid of its tag's videos. A row
 * whose tag is already cached gets its grid at once. Otherwise it shows its progress bar and asks
 * DataSource for the list, and a non-empty result is cached. An answer only builds the grid if the
 * row still shows the same channel when it arrives. Tapping a video opens one of two player
 * screens, chosen by the channel's play type.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FlowVideoActivity;
import com.vallaria.freetubi.flimbox.activity.VideoPlayActivity;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreListAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {


    /**
     * Lists already fetched, keyed by the tag id as text (tagId 12 gives "12"), so rebinding a row
     * or scrolling back reuses the list instead of requesting it again.
     */
    private HashMap<String, List<NewsInfo>> mDataCache = new HashMap<>();
    public GenreListAdapter(List<ChannelInfo> data) {
        super(R.layout.layout_share_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        helper.setText(R.id.tv_nickname, item.title);
        RecyclerView recyclerView = helper.getView(R.id.textView32);
        // The channel is stored on the view so the asynchronous callback below can check whether
        // this view still shows it.
        recyclerView.setTag(item);
        int position = helper.getLayoutPosition();
        ProgressBar progressBar = helper.getView(R.id.rv_recent_list);
        if (position % 2 == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }

        // A cache hit needs a non-empty list; an absent or empty entry falls through to a network
        // request.
        List<NewsInfo> tempList = mDataCache.get(String.valueOf(item.tagId));
        if (tempList != null && tempList.size() > 0) {
            BaseQuickAdapter adapter;
            if (position % 2 == 0) {
                adapter = new VideoListAdapter("video_native", R.layout.mbridge_interstitial_activity, tempList);
            } else {
                adapter = new VideoListAdapter("video_native", R.layout.mbridge_interstitial_activity, tempList);
            }
            adapter.notifyDataSetChanged();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Play type 1 opens VideoPlayActivity with the video and channel. Type 7 opens
            // FlowVideoActivity with the channel's isLock, isFree and id values. Any other play
            // type ignores the tap.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                NewsInfo newsInfo = (NewsInfo) adapter1.getData().get(position1);
                switch (item.playType) {
                    case 1:
                        VideoPlayActivity.startMe(mContext, newsInfo, item);
                        break;
                    case 7:
                        FlowVideoActivity.startMe(mContext, newsInfo, item.isLock, item.isFree, item.id);
                        break;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Requests page 1 with six items for this tag. The grid is filled only on a successful
            // response with a non-empty entity list. A failed request hides the progress bar.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
                @Override
                public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                    if (!response.isSuccessful()) {
                        return;
                    }

                    if (response.body().model == null) {
                        return;
                    }

                    List<NewsInfo> list = response.body().model.entities;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // Cached before the view check, so even when the row was recycled meanwhile,
                    // the list is ready the next time this channel is bound.
                    mDataCache.put(String.valueOf(item.tagId), list);
                    // Rows are recycled: if the view now carries a different channel, this grid
                    // would show the wrong videos, so the result stays only in the cache.
                    if (recyclerView.getTag() != item) {
                        return;
                    }
                    BaseQuickAdapter adapter;
                    if (position % 2 == 0) {
                        adapter = new VideoListAdapter("video_native", R.layout.mbridge_interstitial_activity, list);
                    } else {
                        adapter = new VideoListAdapter("video_native", R.layout.mbridge_interstitial_activity, list);
                    }
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Same play-type dispatch as the cached branch: 1 and 7 open a player, other
                    // types do nothing.
                    adapter.setOnItemClickListener((adapter1, view, position1) -> {
                        NewsInfo newsInfo = (NewsInfo) adapter1.getData().get(position1);
                        switch (item.playType) {
                            case 1:
                                VideoPlayActivity.startMe(mContext, newsInfo, item);
                                break;
                            case 7:
                                FlowVideoActivity.startMe(mContext, newsInfo, item.isLock, item.isFree, item.id);
                                break;
                        }
                    });
                }

                @Override
                public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                    Log.w("GenreListAdapter", "Loading videos for tag " + item.tagId + " failed", t);
                    if (recyclerView.getTag() == item && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, item.tagId, 6, 1);
        }
        // Taps on layout_content are reported as child clicks through the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.layout_content);
    }

}
