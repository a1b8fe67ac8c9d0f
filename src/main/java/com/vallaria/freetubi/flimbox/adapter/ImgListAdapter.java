/*
 * Shows a cartoon's images, each with a page number, a Glide-loaded picture and a progress bar fed
 * by ProgressManager download progress. The base convert runs first for every row, and this class
 * then fills only rows of view type 1001. Each image starts 240 dp high and is resized to the
 * drawable's aspect ratio once it loads. Progress goes through a URL-to-bar map with one listener
 * per URL, and each bar is tagged with the URL it shows now, so updates for a URL it no longer
 * shows are dropped.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.CartoonInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class ImgListAdapter extends BaseAdAdapter<CartoonInfo, BaseViewHolder> {
    // The loading bar that currently shows each URL. One progress listener is added per URL.
    private final Map<String, ProgressBar> mLoadingBars = new HashMap<>();

    public ImgListAdapter(String pos, List<CartoonInfo> data) {
        super(pos, data);
        addItemType(1001, R.layout.im_img_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CartoonInfo data) {
        super.convert(helper, data);

        // Without a context no sizes can be converted or images loaded, so the row stays as the
        // base convert left it.
        if (mContext == null) {
            return;
        }

        switch (helper.getItemViewType()) {
            case 1001:
                final ImageView iv = helper.getView(R.id.iv_img_item);
                final ProgressBar mPbLoading = helper.getView(R.id.pb_img_loading);
                TextView pageNumberView = helper.getView(R.id.tv_page_number);
                if (pageNumberView != null) {
                    // Adapter positions start at 0, so the first row shows 1.
                    pageNumberView.setText((helper.getAdapterPosition() + 1) + "");
                }
                iv.getLayoutParams().height = Utils.dip2px(mContext, 240);
                AppGlide.with(mContext)
                        .load(data.imgUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (iv == null) {
                                    return false;
                                }
                                // Keeps the drawable's aspect ratio at the view's current width:
                                // an 800×1200 image in a 400 px wide view gives scale 0.5 and a
                                // height of 600.
                                int originalWidth = resource.getIntrinsicWidth();
                                int originalHeight = resource.getIntrinsicHeight();
                                int width = iv.getWidth();
                                float scale = ((float) width) / (float) originalWidth;
                                int height = (int) (originalHeight * scale);
                                iv.getLayoutParams().height = height;
                                // Returning false lets Glide still put the drawable into the view
                                // itself.
                                return false;
                            }
                        })
                        .into(iv);
                final String url = data.imgUrl;
                // The tag records which URL the bar shows now. A recycled bar gets its new URL
                // here, so callbacks for its old URL fail the tag check.
                mPbLoading.setTag(url);
                // Checked before the put: a URL already in the map already has its listener, and
                // the put only redirects updates to this newest bar.
                boolean listening = mLoadingBars.containsKey(url);
                mLoadingBars.put(url, mPbLoading);
                if (!listening) {
                    ProgressManager.getInstance().addResponseListener(
                            url, new ProgressListener() {
                                @Override
                                public void onProgress(ProgressInfo progressInfo) {
                                    ProgressBar bar = mLoadingBars.get(url);
                                    // Ignores updates if the bar that last showed this URL has
                                    // since been rebound to another URL.
                                    if (bar == null || !url.equals(bar.getTag())) {
                                        return;
                                    }
                                    // A finished download hides the bar; otherwise the bar shows
                                    // the current percentage.
                                    if (progressInfo.isFinish()) {
                                        bar.setVisibility(View.GONE);
                                    } else {
                                        bar.setVisibility(View.VISIBLE);
                                        bar.setProgress(progressInfo.getPercent());
                                    }
                                }

                                @Override
                                public void onError(long id, Exception e) {
                                    ProgressBar bar = mLoadingBars.get(url);
                                    if (bar != null && url.equals(bar.getTag())) {
                                        bar.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
                break;
        }
    }
}
