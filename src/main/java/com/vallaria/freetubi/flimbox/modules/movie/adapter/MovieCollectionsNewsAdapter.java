/*
 * Binds news entries to list rows: a thumbnail loaded from a decoded URL, a title, a score, and
 * optional fields for publish time, casts, country and genre. Each optional field is shown only
 * when its text is non-empty and is otherwise set to GONE, so rows collapse around missing data.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

/**
 * 合集列表适配器
 */
public class MovieCollectionsNewsAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    public MovieCollectionsNewsAdapter(List<NewsInfo> data) {
        super(R.layout.item_season_overview2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsInfo newsInfo) {
        ImageView iv_channel_movie_poster = holder.getView(R.id.ll_share);
        if (iv_channel_movie_poster != null) {
            AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(newsInfo.thumbnailUrl),
                    iv_channel_movie_poster);
        }
        TextView tv_movie_publishtime = holder.getView(R.id.tv_movie_publishtime);
        if (tv_movie_publishtime != null) {
            if (!TextUtils.isEmpty(newsInfo.publishedTime)) {
                tv_movie_publishtime.setText(newsInfo.publishedTime);
                // Visibility is set back to VISIBLE explicitly because rows are recycled, and a
                // view hidden for an earlier item with no publish time would otherwise stay GONE.
                tv_movie_publishtime.setVisibility(View.VISIBLE);
            } else {
                tv_movie_publishtime.setVisibility(View.GONE);
            }
        }
        TextView tv_genres_name = holder.getView(R.id.tv_genres_name);
        if (tv_genres_name != null) {
            // The title is always written, even when empty, so a recycled row never keeps the
            // previous item's title.
            tv_genres_name.setText(newsInfo.title);
        }

        TextView tv_pubdate_time = holder.getView(R.id.video_current_time);
        if (tv_pubdate_time != null) {
            if (!TextUtils.isEmpty(newsInfo.casts)) {
                // The casts text fills the format argument of a string resource template through
                // String.format. Empty casts hide the view rather than show the template with an
                // empty value.
                tv_pubdate_time.setText(String.format(mContext.getString(R.string.mr_controller_casting_screen), newsInfo.casts));
                tv_pubdate_time.setVisibility(View.VISIBLE);
            } else {
                tv_pubdate_time.setVisibility(View.GONE);
            }
        }

        TextView tv_country_name = holder.getView(R.id.cast_button_type_empty);
        if (tv_country_name != null) {
            if (!TextUtils.isEmpty(newsInfo.country)) {
                // Country follows the same rule as casts, formatted through its own string
                // resource.
                tv_country_name.setText(String.format(mContext.getString(R.string.mr_controller_collapse_group), newsInfo.country));
                tv_country_name.setVisibility(View.VISIBLE);
            } else {
                tv_country_name.setVisibility(View.GONE);
            }
        }

        TextView tv_genres = holder.getView(R.id.media_route_stop_casting_button);
        if (tv_genres != null) {
            if (!TextUtils.isEmpty(newsInfo.genre)) {
                tv_genres.setText(newsInfo.genre);
                tv_genres.setVisibility(View.VISIBLE);
            } else {
                tv_genres.setVisibility(View.GONE);
            }
        }

        TextView tv_score = holder.getView(R.id.media_route_volume_slider);
        if (tv_score != null) {
            // The score is written unconditionally and its view is never hidden, unlike the
            // optional fields above.
            tv_score.setText(newsInfo.score);
        }
    }
}
