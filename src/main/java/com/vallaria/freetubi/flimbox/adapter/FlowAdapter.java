/*
 * Feeds a list of NewsInfo videos into a RecyclerView where each row holds a FlowVideoStandard
 * player that fills the list's height. onCreateViewHolder records the context that later binds
 * use. onBindViewHolder gives each player the decrypted video URL, the item with its lock, free
 * and channel values, and a thumbnail. It also makes sure the player library uses JZExoPlayerNew,
 * then calls startVideo. The first position also posts a play report and is marked prepared before
 * starting, and the addData methods append items and refresh the whole list.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.bumptech.glide.okhttp3.AppGlide;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.FlowVideoStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.VideoViewHolder> {

    private List<NewsInfo> dataList;

    private Context context;

    private AppCompatActivity mActivity;

    /**
     * lockType, freeType and channelId are passed to every player through setNewsBean.
     */
    private int tag, lockType, freeType, channelId;

    public FlowAdapter(List<NewsInfo> dataList, AppCompatActivity activity, int tag, int lockType, int freeType, int channelId) {
        this.mActivity = activity;
        this.dataList = dataList;
        this.tag = tag;
        this.lockType = lockType;
        this.freeType = freeType;
        this.channelId = channelId;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Kept in a field because binding needs a context; onBindViewHolder skips filling a row
        // while it is null.
        context = parent.getContext();
        // Inflated without a parent, so the root gets no layout params from the XML; they are set
        // just below.
        VideoViewHolder videoViewHolder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.im_flow, null));
        View itemView = videoViewHolder.itemView;
        if (itemView != null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return videoViewHolder;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public FlowVideoStandard flowVideoStandard;
        public RelativeLayout mRlAdBg;
        public ImageView mIvAd;
        public Button mBtCount;

        public VideoViewHolder(View itemView) {
            super(itemView);
            flowVideoStandard = itemView.findViewById(R.id.videoplayer);
            mRlAdBg = itemView.findViewById(R.id.rl_flow_ad);
            mIvAd = itemView.findViewById(R.id.iv_flow_ad);
            mBtCount = itemView.findViewById(R.id.bt_play_count);
        }
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        Timber.i("onBindViewHolder : " + position);
        NewsInfo bean = dataList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (context != null && bean != null && layoutParams != null) {
            // The params object set in onCreateViewHolder is changed in place, turning each row's
            // height from WRAP_CONTENT to the full height of the list.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            FlowVideoStandard flowVideoStandard = holder.flowVideoStandard;

            flowVideoStandard.setUp(Utils.decryptString(bean.cloudVideoUrl), bean.title, 2);
            flowVideoStandard.setNewsBean(bean, mActivity, lockType, freeType, channelId);
            String thumbnailUrl = Utils.decryptString(bean.thumbnailUrl);
            AppGlide.load_fitCenter_transition(context, thumbnailUrl, flowVideoStandard.thumbImageView);
            // The media interface is one shared setting of the player library, replaced here only
            // when it is not already a JZExoPlayerNew.
            if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
                Jzvd.setMediaInterface(new JZExoPlayerNew());
            }
            if (position == 0) {
                //只有角标0的播放器上报
                if (flowVideoStandard.mNewsBean != null) {
                    // The report sends the item's tagId as text, its id and a fixed times value of
                    // "2000" under the DETAIL_VIDEO_PLAY event.
                    HashMap params = new HashMap<>();
                    params.put("tagId", flowVideoStandard.mNewsBean.tagId + "");
                    params.put("newsId", flowVideoStandard.mNewsBean.id);
                    params.put("times", "2000");
                    DataSource.postReport("DETAIL_VIDEO_PLAY", params);
                }
                // Only the first row is marked prepared before it starts; other rows go straight
                // to startVideo.
                flowVideoStandard.setPrepare(true);
                flowVideoStandard.startVideo();
            } else {
                flowVideoStandard.startVideo();
            }
            Timber.i("video standard: " + flowVideoStandard);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
        }
        return size;
    }

    public void addData(List<NewsInfo> list) {
        // With a list already held, a null or empty argument adds nothing, yet the full refresh
        // still runs.
        if (dataList != null) {
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
        } else {
            dataList = new ArrayList<>(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends one item, creating the list on first use. Every add triggers a full refresh, so each
     * visible row is bound again and calls startVideo again.
     */
    public void addData(NewsInfo info) {
        if (dataList != null) {
            dataList.add(info);
        } else {
            dataList = new ArrayList<>();
            dataList.add(info);
        }
        notifyDataSetChanged();
    }
}
