/*
 * Binds picture items of type 1001 to a row with a title and an image, loading the decoded
 * thumbnail with a cross-fade. The image view starts at 240 dp tall. Once the picture is ready,
 * its height is reset so the picture keeps its aspect ratio at the view's current width.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

import timber.log.Timber;

/**
 * 图片类型列表
 */
public class PhotoListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {

    public PhotoListAdapter(String key, List<NewsInfo> data) {
        super(key, data);
        addItemType(1001, R.layout.im_photo_list);
    }

    /**
     * Other item types fall through the switch and get nothing beyond super.convert.
     */
    @Override
    protected void convert(final BaseViewHolder helper, NewsInfo item) {
        super.convert(helper, item);
        if (mContext == null) return;

        switch (helper.getItemViewType()) {
            case 1001:
                helper.setText(R.id.tv_photo_list_title, item.title);
                final ImageView iv = helper.getView(R.id.iv_photo_list);

                String imageUrl = Utils.decryptString(item.thumbnailUrl);
                Timber.i("img url: " + imageUrl);

                // A fixed height is set before loading so the row has a size while the image is
                // pending; every rebind resets it to 240 dp.
                iv.getLayoutParams().height = Utils.dip2px(mContext, 240);
                AppGlide.with(mContext)
                        .load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target
                                    , boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // Height is view width times intrinsic height over intrinsic
                                // width: a 1080-pixel-wide view and an 800 by 600 picture give
                                // 1080 × 600 / 800 = 810 pixels.
                                if (iv == null) return false;
                                // 得到宽高
                                int intrinsicWidth = resource.getIntrinsicWidth();
                                int intrinsicHeight = resource.getIntrinsicHeight();
                                int width = iv.getWidth();
                                int i = intrinsicHeight * width;
                                float f = (float) i;
                                int height = (int) (f / (float) intrinsicWidth);

                                // 设置到View上
                                iv.getLayoutParams().height = height;
                                // Returning false lets Glide go on to put the drawable into the
                                // view; the same holds for onLoadFailed, which leaves failure
                                // handling to Glide.
                                return false;
                            }

                        }).into((iv));
                break;
        }

    }
}
