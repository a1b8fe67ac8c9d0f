/*
 * Binds comment rows: after the base adapter's own binding, rows of type 1000 get the author's
 * avatar, user name, comment text and creation date, all drawn into the jz_layout_std layout.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FilmCommentAdapter extends BaseAdAdapter<FilmComment, BaseViewHolder> {

    public FilmCommentAdapter(String adsOptScene, List<FilmComment> data) {
        super(adsOptScene, data);
        // Only type 1000 is registered here; rows of any other type get only what
        // BaseAdAdapter.convert does.
        addItemType(1000, R.layout.jz_layout_std);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmComment item) {
        // Runs before the context check, so the base binding happens even when the comment fields
        // are skipped.
        super.convert(helper, item);

        if (mContext == null) return;
        final int i = helper.getItemViewType();
        switch (i) {
            // createdTime is read as milliseconds since the epoch and printed as yyyy-MM-dd, so
            // 86400000 shows 1970-01-02 in a UTC time zone.
            case 1000: {
                //设置用户头像
                CircleImageView avatar = helper.getView(R.id.iv_play_pause_bt);
                // The avatar is only loaded when a URL is present. An empty URL clears the image
                // view.
                if (!TextUtils.isEmpty(item.avatar)) {
                    AppGlide.load_fitCenter_centerCrop(mContext, item.avatar, avatar);
                } else {
                    AppGlide.with(mContext).clear(avatar);
                }
                //设置用户名
                helper.setText(R.id.wrap_content, item.userName);
                //设置内容
                helper.setText(R.id.withinBounds, item.content);
                //设置时间
                helper.setText(R.id.wrap, TimeUtils.millis2String(item.createdTime, "yyyy-MM-dd"));
                break;
            }
        }
    }
}
