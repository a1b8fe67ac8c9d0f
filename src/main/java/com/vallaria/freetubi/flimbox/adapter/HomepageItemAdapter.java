/*
 * Binds video entries to a card with a cover, a title and, for some layouts, a score. The item
 * type given at construction decides whether the score view is filled. The cover URL passes
 * through Utils.decryptString before Glide loads it into the image view with fit-center scaling.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;
import java.util.Random;

public class HomepageItemAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    /**
     * Chosen by the caller: 0, 2, 3 and 6 fill the score when the layout has tv_fee, and any other
     * value leaves the score view as the layout or a previous binding left it.
     */
    private int itemType;

    public HomepageItemAdapter(int layoutResId, int type, List<NewsInfo> data) {
        super(layoutResId, data);
        itemType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        ImageView img = helper.getView(R.id.legacy);
        TextView title = helper.getView(R.id.tv_date);
        TextView score;
        switch (itemType) {
            case 6:
                score = helper.getView(R.id.tv_fee);
                if (score != null) {
                    score.setText(item.score);
                }
                break;
            case 0:
                score = helper.getView(R.id.tv_fee);
                if (score != null) {
                    score.setText(item.score);
                }
                break;
            case 2:
                score = helper.getView(R.id.tv_fee);
                if (score != null) {
                    Random random = new Random();
                    random.nextInt(100);
                    score.setText(item.score);
                }
                break;
            case 3:
                score = helper.getView(R.id.tv_fee);
                if (score != null) {
                    score.setText(item.score);
                }
                break;
        }
        // An empty title keeps the view's current text rather than clearing it.
        if (!TextUtils.isEmpty(item.title)) {
            title.setText(item.title);
        }
        // Glide loads the string that Utils.decryptString returns for thumbnailUrl, not
        // thumbnailUrl itself.
        String imgUrl = Utils.decryptString(item.thumbnailUrl);
        AppGlide.load_fitCenter_transition(mContext.getApplicationContext(), imgUrl, img);
    }
}
