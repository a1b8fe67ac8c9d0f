/*
 * Shows a numbered cell for each episode and highlights the one whose epid matches the episode
 * given at construction, by coloring its number and showing a bottom marker.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo.EpisodesInfo;

import java.util.List;

public class FilmEpisodesAdapter extends BaseQuickAdapter<NewsInfo.EpisodesInfo, BaseViewHolder> {

    /**
     * May be null, in which case no cell is highlighted; it is fixed once the adapter is built.
     */
    private EpisodesInfo mEpisodesInfo;

    public FilmEpisodesAdapter(List<EpisodesInfo> data, @Nullable EpisodesInfo episodesInfo) {
        super(R.layout.item_play_episodes, data);
        mEpisodesInfo = episodesInfo;
    }

    @Override
    protected void convert(BaseViewHolder bh, EpisodesInfo item) {
        TextView textView = bh.getView(R.id.tv_episodes_index);
        if (textView != null) {
            // The number is the 1-based row position, not a field of the episode: the first row
            // shows "1", the tenth "10".
            textView.setText(String.valueOf(bh.getLayoutPosition() + 1));
            ImageView bottomIcon = bh.getView(R.id.iv_bottom);
            // Both branches set the color and the marker, because a recycled holder would
            // otherwise keep the last row's highlight.
            if (mEpisodesInfo != null && mEpisodesInfo.epid.equals(item.epid)) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                if (bottomIcon != null) {
                    bottomIcon.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setTextColor(Color.WHITE);
                if (bottomIcon != null) {
                    bottomIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
