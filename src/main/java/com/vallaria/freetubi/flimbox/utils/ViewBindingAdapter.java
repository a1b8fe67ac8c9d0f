/*
 * Data-binding adapters that layouts call through custom XML attributes to fill views from
 * NewsInfo, VideoTaskItem and ConnectDeviceInfo objects or from encoded URL strings. Every image
 * URL passes through Utils.decryptString before Glide loads it. The adapters that take a plain URL
 * string skip the request when that string is empty, so the view keeps its previous image. Text
 * adapters choose what to show either from newsType, compared with the literals TV and ANIMESTV,
 * or from the download task state. The adapters are static and share no state between calls.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.BindingAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ConnectDeviceInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.models.NewsInfoPlayProgressModel;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

public class ViewBindingAdapter {


    /**
     * Loads the decrypted URL, center-cropped, straight into the view; a null or empty URL makes
     * no request.
     */
    @BindingAdapter("imageUrl")
    public static void bindImageFromUrl(ImageView imageView,String url){
        if (!TextUtils.isEmpty(url)){
            AppGlide.with(imageView.getContext())
                    .load(Utils.decryptString(url))
                    .fitCenter()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Tries the horizontal cover first, then the vertical cover, then the thumbnail; for example,
     * an empty hUrl with a non-empty vUrl loads vUrl. newsInfo must be non-null because covers is
     * read directly. When covers exists but both cover URLs are empty, thumbnailUrl is loaded
     * without its own emptiness check. When covers is null, an empty thumbnail means nothing
     * loads.
     */
    @BindingAdapter("imageUrlH")
    public static void bindImageFromNewsInfoH(ImageView imageView, NewsInfo newsInfo){
        if (newsInfo.covers != null  ){
            if (!TextUtils.isEmpty(newsInfo.covers.hUrl)){
                AppGlide.with(imageView.getContext())
                        .load(Utils.decryptString(newsInfo.covers.hUrl))
                        .fitCenter()
                        .centerCrop()
                        .into(imageView);
            }else if (!TextUtils.isEmpty(newsInfo.covers.vUrl) ){
                AppGlide.with(imageView.getContext())
                        .load(Utils.decryptString(newsInfo.covers.vUrl))
                        .fitCenter()
                        .centerCrop()
                        .into(imageView);
            }else {
                AppGlide.with(imageView.getContext())
                        .load(Utils.decryptString(newsInfo.thumbnailUrl))
                        .fitCenter()
                        .centerCrop()
                        .into(imageView);
            }
        }else if(!TextUtils.isEmpty(newsInfo.thumbnailUrl)){
            AppGlide.with(imageView.getContext())
                    .load(Utils.decryptString(newsInfo.thumbnailUrl))
                    .fitCenter()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Center-crops the image and then blurs it with radius 15. A custom target is used instead of
     * into(imageView) so the drawable can be tinted before it is shown.
     */
    @BindingAdapter(value = "blur_bg_from_url")
    public static void blurBgFromUrl(final ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            AppGlide.with(imageView.getContext())
                    .load(Utils.decryptString(url))
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(15)))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Drawable drawable = DrawableCompat.wrap(resource.getCurrent());
                            // MULTIPLY with Color.GRAY (0xFF888888) scales each color channel to
                            // about 53%, darkening the blurred background.
                            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                            imageView.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Resizes the view to match the loaded image's own aspect ratio. The cast below needs
     * ConstraintLayout.LayoutParams, so the view must be a direct child of a ConstraintLayout.
     */
    @BindingAdapter(value = "imageUrlWithRatio")
    public static void imageFromUrlWithRatio(final ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            AppGlide.with(imageView.getContext())
                    .load(Utils.decryptString(url))
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            int intrinsicWidth = resource.getIntrinsicWidth();

                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                            // The ratio string is height:width with the h prefix. The explicit
                            // width and height set below follow the same proportion.
                            layoutParams.dimensionRatio = "h," + intrinsicHeight + ":" + intrinsicWidth;
                            // Portrait images get 14% of the app screen width; landscape and
                            // square ones get 28%. On a 1080 px screen, a 600-tall by 400-wide
                            // image gets width 151 and height 151*600/400 = 226, because integer
                            // division drops the .5. A 400-tall by 600-wide image gets 302 by 201.
                            if (intrinsicHeight > intrinsicWidth) {
                                layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.14);
                            } else {
                                layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.28);
                            }
                            // Multiplying before dividing keeps precision in the integer
                            // arithmetic.
                            layoutParams.height = layoutParams.width * intrinsicHeight / intrinsicWidth;
                            imageView.setLayoutParams(layoutParams);

                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }


    /**
     * Shows the episodes text only for the TV and ANIMESTV types. It hides the view for every
     * other type, including a null newsType, because the literal is the receiver of equals.
     */
    @BindingAdapter("filmReleaseSchedule")
    public static void filmReleaseSchedule(TextView textView,NewsInfo newsInfo){

        if ("ANIMESTV".equals(newsInfo.newsType) || "TV".equals(newsInfo.newsType)){
            textView.setText(newsInfo.episodes);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);

        }




    }

    /**
     * For series, appends the name of the season whose ssId matches and the title of the episode
     * whose epid matches, each after a space. For example, title Foo, season S2 and episode E5
     * give "Foo S2 E5"; a part with no match leaves a trailing space. Other types show the bare
     * title.
     */
    @BindingAdapter("filmAllTitle")
    public static void filmAllTitle(TextView textView,NewsInfo newsInfo){

        if ("ANIMESTV".equals(newsInfo.newsType) || "TV".equals(newsInfo.newsType)){
            StringBuilder stringBuilder = new StringBuilder(newsInfo.title);

            //当前选择的季
            String ssName = "";
            if (newsInfo.season != null && newsInfo.season.size() > 0){
                for (NewsInfo.SeasonInfo seasonInfo :newsInfo.season){
                    // newsInfo.ssId must be non-null whenever the season list is non-empty,
                    // because equals is called on it.
                    if (newsInfo.ssId.equals(seasonInfo.ssId)){
                        ssName = seasonInfo.ssName;
                        break;
                    }
                }
            }

            String tvName = "";
            if (newsInfo.tvList != null && newsInfo.tvList.size() > 0){
                for (NewsInfo.EpisodesInfo episodesInfo : newsInfo.tvList){
                    // The emptiness check lets a null or empty epid skip matching, leaving tvName
                    // empty.
                    if (!TextUtils.isEmpty(newsInfo.epid) && newsInfo.epid.equals(episodesInfo.epid)){
                        tvName = episodesInfo.title;
                        break;
                    }
                }
            }



            textView.setText(stringBuilder.append(" "+ssName).append(" "+tvName).toString());
        }else {
            textView.setText(newsInfo.title);
        }



    }

    /**
     * Reads the saved progress through DbUtils and divides it by runTime*10, truncating to int.
     * For example, runTime 90 and progress 2700 give 2700/900 = 3, shown as the watch_to text
     * followed by 3%. A runTime of zero or less skips the division and shows 1%.
     */
    @BindingAdapter("filmViewSchedule")
    public static void filmViewSchedule(TextView textView,NewsInfo newsInfo){

        NewsInfoPlayProgressModel newsInfoPlayProgressModel = DbUtils.getProgress(newsInfo);

        if (newsInfo.runTime > 0 ){
            int dureationProgress = (int)(newsInfoPlayProgressModel.getProgress() / (newsInfo.runTime * 10));
            textView.setText(textView.getContext().getString(R.string.watch_to)+dureationProgress+"%" );

        }else {
            textView.setText(textView.getContext().getString(R.string.watch_to)+ "1%");
        }
    }


    @BindingAdapter("DownloadTaskProgress")
    public static void downloadTaskProgress(ContentLoadingProgressBar contentLoadingProgressBar, VideoTaskItem videoTaskItem){

        // The cast truncates the fraction, so a percent of 42.9 draws as 42.
        contentLoadingProgressBar.setProgress((int) videoTaskItem.getPercent());


    }


    /**
     * Maps the task state to a label and a color. States 6, 7 and 10 use red with the error,
     * pending and merge-error texts. State 3 shows the downloading text plus the current speed,
     * and state 5 shows the completed text. State 0 and any unlisted state show pending in the
     * primary color.
     */
    @BindingAdapter("downloadTaskState")
    public static void downloadTaskState(TextView textView, VideoTaskItem videoTaskItem){

        // raw task state codes of the downloader library
        switch (videoTaskItem.getTaskState()){
            case 6:

                textView.setText(R.string.download_error);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.red));

                break;
            // Unlike state 0 and the default branch, this pending label is drawn in red.
            case 7:
                Timber.i("pause");

                textView.setText(R.string.pending);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.red));

                break;
            case 3:

                String speedString = videoTaskItem.getSpeedString();
                textView.setText(textView.getContext().getString(R.string.download_ing)+" "+speedString);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.colorPrimary));

                break;
            // State 9 changes nothing, so the view keeps the text and color from its previous
            // binding.
            case 9:

                break;
            case 5:

                textView.setText(R.string.download_completed);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.colorPrimary));

                break;
            case 0:
                Timber.i("default");
                textView.setText(R.string.pending);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.colorPrimary));

                break;
            case 10:

                textView.setText(R.string.download_merge_error);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.red));

                break;
            default:
                textView.setText(R.string.pending);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.colorPrimary));

                break;

        }


    }

    @BindingAdapter("downloadTaskSize")
    public static void downloadTaskSize(TextView textView, VideoTaskItem videoTaskItem){

        textView.setText(videoTaskItem.getDownloadSizeString());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.colorPrimary));


    }

    /**
     * A null item leaves the text untouched. Series show their episodes text and other types show
     * their published time.
     */
    @BindingAdapter("publishTimeOrLastRes")
    public static void publishTimeOrLastRes(TextView textView,NewsInfo videoTaskItem){

        if (videoTaskItem != null){
            if ("TV".equals(videoTaskItem.newsType) || "ANIMESTV".equals(videoTaskItem.newsType) ){
                textView.setText(videoTaskItem.episodes);
            }else {
                textView.setText(videoTaskItem.publishedTime);
            }
        }



    }

    /**
     * Formats the text as the model name followed by the service id in parentheses; a null device
     * leaves the text as it was.
     */
    @BindingAdapter("connectDeviceType")
    public static void connectDeviceType(TextView textView, ConnectDeviceInfo videoTaskItem){

        if (videoTaskItem != null){
            textView.setText(String.format("%s (%s)",videoTaskItem.modelName,videoTaskItem.serviceId));
        }


    }


}
