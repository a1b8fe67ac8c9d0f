/*
 * Binds videos to rows that play inline. Each row shows a title, a cover, a score and a line image
 * chosen by whether the channel is open. It also sets up an embedded ListVideoStandard player with
 * the decrypted download URL and the lock and free flags. The play button stops every other player
 * before starting its own, so only one row plays at a time.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import java.util.List;

import timber.log.Timber;

public class ListPlayAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    private int channel;
    private int isLock;

    /**
     * Call this before the rows are bound: convert passes these values to each player, and rows
     * already bound keep the old values until they are bound again.
     */
    public void setIsLock(int isLock, int isFree) {
        this.isLock = isLock;
        this.isFree = isFree;
    }

    private int isFree;

    public ListPlayAdapter(List<NewsInfo> data, int channel) {
        super(R.layout.item_mine_recent_film, data);
        this.channel = channel;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        ImageView img = helper.getView(R.id.legacy);
        TextView title = helper.getView(R.id.tv_date);
        // For an empty title the view is hidden, so it does not keep text from a previous binding.
        if (!TextUtils.isEmpty(item.title)) {
            title.setText(item.title);
            helper.setVisible(R.id.tv_date, true);
        } else {
            helper.setVisible(R.id.tv_date, false);
        }

        String imgUrl = Utils.decryptString(item.thumbnailUrl);
        Timber.i("img url: " + imgUrl);
        AppGlide.load_fitCenter_transition(mContext, imgUrl, img);

        // The lookup takes the channel id as a string. An open channel shows
        // m3_selection_control_ripple and any other channel shows mbridge_cm_head.
        if (DbUtils.isOpenChannel(channel + "")) {
            ImageView ivLine = helper.getView(R.id.line_plan);
            if (ivLine != null) {
                ivLine.setImageResource(R.drawable.m3_selection_control_ripple);
            }
        } else {
            ImageView ivLine = helper.getView(R.id.line_plan);
            if (ivLine != null) {
                ivLine.setImageResource(R.drawable.mbridge_cm_head);
            }
        }

        TextView score = helper.getView(R.id.tv_fee);
        if (score != null) {
            score.setText(item.score);
        }
        ImageView ibPlay = helper.getView(R.id.ll_item);
        ListVideoStandard listVideoStandard = helper.getView(R.id.thumbImageViewLayout1);
        listVideoStandard.setUp(Utils.decryptString(item.cloudDownloadUrl), item.title, 1);
        // mContext is cast to AppCompatActivity, so this adapter must be bound inside such an
        // activity or the cast throws ClassCastException.
        listVideoStandard.setData(item, (AppCompatActivity) mContext, isLock, isFree, channel);
        AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(item.thumbnailUrl), listVideoStandard.thumbImageView);
        if (ibPlay != null) {
            ibPlay.setVisibility(View.VISIBLE);
            ibPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Releases any video another row is playing before this one starts.
                    Jzvd.releaseAllVideos();
                    ibPlay.setVisibility(View.GONE);
                    listVideoStandard.findViewById(R.id.tt_layout_image_group).setVisibility(View.VISIBLE);
                    listVideoStandard.setPrepare(true);
                    listVideoStandard.startButton.performClick();
                }
            });
        }
        // These four child views report taps through the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_skip_video).addOnClickListener(R.id.material_timepicker_ok_button).addOnClickListener(R.id.ll_title).addOnClickListener(R.id.material_clock_period_pm_button);
    }
}
