/*
 * Supplies each page of an MZBanner carousel. createView inflates the banner layout and keeps its
 * image and title views in fields, and onBind then fills those same fields for one NewsInfo item.
 * Because onBind works on the views saved by createView, createView must run first; if a view is
 * null, that part of the binding is skipped. The image is loaded through AppGlide from the URL
 * returned by Utils.decryptString, and a tap on it goes to the OnBannerItemClickListener given at
 * construction.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<NewsInfo> {
    private ImageView mImageView;
    private TextView mTitle;
    private Context mContext;
    /**
     * May be null, in which case banner taps do nothing.
     */
    private final OnBannerItemClickListener mOnBannerItemClickListener;

    public BannerViewHolder(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    @Override
    public View createView(Context context) {
        mContext = context;
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_music, null);
        mImageView = view.findViewById(R.id.banner_image);
        mTitle = view.findViewById(R.id.tv_channel_title);
        return view;
    }

    @Override
    public void onBind(Context context, int position, NewsInfo data) {
        // 数据绑定
        if (mImageView != null) {
            AppGlide.with(mContext)
                    .load(Utils.decryptString(data.thumbnailUrl))
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @androidx.annotation.Nullable Transition<? super Drawable> transition) {
                    // The image is sized only once its drawable has loaded: width is the app
                    // screen width and height is half of it, giving a 2:1 banner. For example,
                    // 1080 px wide gives 540 px high. The cast requires the image to sit directly
                    // in a ConstraintLayout.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getAppScreenWidth();
                    layoutParams.height = ScreenUtils.getAppScreenWidth() / 2;
                    mImageView.setLayoutParams(layoutParams);
                    mImageView.setImageDrawable(resource);
                }

                // Nothing is cleared here, so the last drawable stays on the view.
                @Override
                public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {

                }
            });
            // The tap reports the item this page was bound with.
            mImageView.setOnClickListener(v -> {
                if (mOnBannerItemClickListener != null) {
                    mOnBannerItemClickListener.onItemClick(data);
                }

            });
        }
        // An empty or null title leaves whatever text the view already had.
        if (mTitle != null && !TextUtils.isEmpty(data.title)) {
            mTitle.setText(data.title);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(NewsInfo newsInfo);
    }
}
