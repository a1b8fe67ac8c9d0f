/*
 * Renders each ChannelColumnBean as one row that holds a nested RecyclerView of its channels.
 * convert picks a layout manager for the inner list from showType and tags the inner view with
 * that showType. It then sets each child ChannelInfo's item type and installs a fresh
 * ChannelColumnAdapter whose item clicks open the screen that matches the tapped channel. The tag
 * is the state shared between binds of the same recycled row: it lets a bind keep the current
 * layout manager when the previous showType needs the same arrangement.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.CartoonListActivity;
import com.vallaria.freetubi.flimbox.activity.ChannelGroupActivity;
import com.vallaria.freetubi.flimbox.activity.PhotoListActivity;
import com.vallaria.freetubi.flimbox.bean.ChannelColumnBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.modules.video.view.VideoListActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.util.List;

public class ChannelColumnListAdapter extends BaseQuickAdapter<ChannelColumnBean, BaseViewHolder> {

    private OnClickListener mClickListener;

    public ChannelColumnListAdapter(List<ChannelColumnBean> data) {
        super(R.layout.im_channel_column, data);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelColumnBean channelColumnBean) {
        RecyclerView recyclerView = holder.getView(R.id.rv_item_channel_column);
        // The tag holds the showType of this row's previous bind, or null on a view never bound.
        Object tag = recyclerView.getTag();
        // Each case builds a new layout manager only when the tag names no showType in its group.
        // 4 and 5 share a 4-column grid, 101 and 102 a 2-column grid, and 106 to 109 a vertical
        // list, so they accept each other's tag. Example: a row last bound with showType 4 and now
        // with 5 keeps its grid, while one last bound with 2 and now with 3 gets a new 3-column
        // grid.
        switch (channelColumnBean.showType) {
            case 1:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(1)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
                break;
            case 2:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(2)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                }
                break;
            case 3:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(3)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                break;
            case 4:
            case 5:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(4) && !((Integer) tag).equals(5)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                }
                break;
            case 6:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(6)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
                break;
            // showType 0 leaves whatever layout manager the row already has.
            case 0:
                break;
            case 100:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(100)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                }
                break;
            case 101:
            case 102:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(101) && !((Integer) tag).equals(102)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                }
                break;
            case 103:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(103)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                break;
            case 104:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(104)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
                break;
            case 105:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(105)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
                break;
            case 106:
            case 107:
            case 108:
            case 109:
                if (tag == null || !(tag instanceof Integer) || !((Integer) tag).equals(106) && !((Integer) tag).equals(107) && !((Integer) tag).equals(108) && !((Integer) tag).equals(109)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
                break;
            // Any other showType sets a vertical list only when the tag holds no Integer, so after
            // an earlier known type the previous manager stays in place.
            default:
                if (tag == null || !(tag instanceof Integer)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                }
        }
        // Written after the switch so that the next bind of this view compares against the current
        // showType.
        recyclerView.setTag(channelColumnBean.showType);
        // With a null or empty list the child adapter is cleared, so a recycled row shows nothing
        // from its previous bind.
        if (channelColumnBean.channelInfoList != null && channelColumnBean.channelInfoList.size() > 0) {
            List<ChannelInfo> channelInfoList = channelColumnBean.channelInfoList;
            for (ChannelInfo channelInfo : channelInfoList) {
                // The child type mirrors showType (0 takes type 1) so ChannelColumnAdapter picks
                // the matching layout. When getWhichFace is true, every item is forced to type 4,
                // which overrides showType on the shared beans.
                channelInfo.setItemType(channelColumnBean.showType == 0 ? 1 : channelColumnBean.showType);
                boolean whichFace = AppConfig.getWhichFace();
                if (whichFace) {
                    channelInfo.setItemType(4);
                }
            }
            // A new child adapter is built on every bind over the bean's own list, so it reads the
            // item types just set on those objects.
            ChannelColumnAdapter childChannelAdapter = new ChannelColumnAdapter(channelInfoList);
            // closeLoadAnimation turns off the item load animation of the child list.
            childChannelAdapter.closeLoadAnimation();
            childChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChannelInfo item = (ChannelInfo) adapter.getItem(position);
                // A channel with hasChildren equal to 1 opens its group screen whatever its
                // playType. Otherwise playType 1, 2 or 7 opens the video list with the item and
                // two flags in the intent, 3 opens photos, 6 opens cartoons, and any other value
                // does nothing.
                if (item.hasChildren == 1) {
                    ChannelGroupActivity.startMe(mContext, item);
                } else {
                    switch (item.playType) {
                        case 1:
                        case 2:
                        case 7:
                            Intent intent = new Intent(mContext, VideoListActivity.class);
                            intent.putExtra("CHANNEL_INFO", item);
                            intent.putExtra("MEDIA_TYPE", "VIDEO");
                            intent.putExtra("IS_SHOW_TITLE", true);
                            ActivityUtils.startActivity(intent);
                            break;
                        case 3:
                            PhotoListActivity.startMe(mContext, item);
                            break;
                        case 6:
                            CartoonListActivity.startMe(mContext, item);
                            break;
                    }
                }
            });
            recyclerView.setAdapter(childChannelAdapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Callback taking the ChannelInfo of a tapped channel, kept in mClickListener by
     * setClickListener.
     */
    public interface OnClickListener {
        void onClick(ChannelInfo channelInfo);
    }
}
