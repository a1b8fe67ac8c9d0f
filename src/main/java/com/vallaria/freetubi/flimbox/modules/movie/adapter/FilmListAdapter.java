/*
 * Binds film cards for many item types, each registered with one of several layouts; the type
 * stamped on each NewsInfo, as FilmChannelAdapter does, chooses the card. When a channel has been
 * set and its tagId is a reserve channel, a remind-me label is shown and tapping the card toggles
 * the film in the reserve store kept by DbUtils. Type 112 fills a collection card with cast,
 * country, genre, score and quality. Other types share the title, score, quality, run time,
 * release and episode fields, with extra handling for the width of 113 cards and the 2000 share
 * button. Poster URLs pass through Utils.decryptString before Glide loads them.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FilmListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {

    /**
     * Null until setChannelInfo is called, and while it is null this adapter never shows or hides
     * the remind-me section.
     */
    private ChannelInfo mChannelInfo;

    /**
     * 15 types over 6 layouts: 102, 103 and 106 to 111 share item_film, while 101, 104 and 105
     * share item_film_one_o_four.
     */
    public FilmListAdapter(String adsOptScene, List<NewsInfo> data) {
        super(adsOptScene, data);
        addItemType(100, R.layout.item_channel_film);
        addItemType(102, R.layout.item_film);
        addItemType(103, R.layout.item_film);
        addItemType(104, R.layout.item_film_one_o_four);
        addItemType(105, R.layout.item_film_one_o_four);
        addItemType(101, R.layout.item_film_one_o_four);
        addItemType(106, R.layout.item_film);
        addItemType(107, R.layout.item_film);
        addItemType(108, R.layout.item_film);
        addItemType(109, R.layout.item_film);
        addItemType(110, R.layout.item_film);
        addItemType(111, R.layout.item_film);
        addItemType(112, R.layout.item_collections_film);
        addItemType(113, R.layout.item_horizontal_landscape);
        addItemType(2000, R.layout.item_share);
    }

    /**
     * Affects only binds that happen afterwards; rows already on screen keep their state until
     * they are rebound.
     */
    public void setChannelInfo(ChannelInfo channelInfo) {
        mChannelInfo = channelInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        // Base binding runs first, even when mContext is null.
        super.convert(helper, item);
        Timber.i("convert: %s",helper.getLayoutPosition());
        if (mContext == null) return;

        View remindMe = helper.getView(R.id.i_remind_me);
        // Needs both the layout's remind-me view and a channel; otherwise the section's visibility
        // is left as laid out.
        if (remindMe != null && mChannelInfo != null) {
            if (AppConfig.isReserveChannelList(mChannelInfo.tagId)) {
                remindMe.setVisibility(View.VISIBLE);
                TextView remindMeView = remindMe.findViewById(R.id.tv_remind_me);
                //初始化预约的状态
                if (remindMeView != null) {
                    // The selected state is read from the database on every bind, so a recycled
                    // holder does not show the previous film's state.
                    boolean inReserveNews = DbUtils.isInReserveNews(item);
                    remindMeView.setSelected(inReserveNews);
                    if (remindMeView.isSelected()) {
                        remindMeView.setTextColor(ContextCompat.getColor(mContext, R.color.have_reserved));
                        remindMeView.setText(R.string.reserved);
                    } else {
                        remindMeView.setTextColor(ContextCompat.getColor(mContext, R.color.not_reserved));
                        remindMeView.setText(R.string.reserve);
                    }
                }

                // The whole card, not just the label, is the toggle; the listener looks up the
                // label in the clicked view and acts on the item captured at this bind.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    TextView remindMeView = view.findViewById(R.id.tv_remind_me);
                    if (remindMeView != null) {
                        // The state is flipped first, and the new state decides whether the film
                        // is added to or removed from the reserve store.
                        remindMeView.setSelected(!remindMeView.isSelected());
                        if (remindMeView.isSelected()) {
                            remindMeView.setText(R.string.reserved);
                            remindMeView.setTextColor(ContextCompat.getColor(mContext, R.color.have_reserved));
                            DbUtils.addReserveNews(item);
                            ToastUtils.showLong(R.string.add_reserve_tip);

                            // After adding, the film's id and its tagId as a string are also sent
                            // through MovieRepository.getNewsInfo5.
                            if(item != null)
                                MovieRepository.getNewsInfo5(new Callback<ResultInfo<NewsInfo>>() {
                                    @Override
                                    public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {

                                    }
                                }, item.id, String.valueOf(item.tagId), null);
                        } else {
                            remindMeView.setText(R.string.reserve);
                            remindMeView.setTextColor(ContextCompat.getColor(mContext, R.color.not_reserved));
                            // Removal needs a non-empty id; without one, only the label changes,
                            // with no database change or toast.
                            if (item != null && !TextUtils.isEmpty(item.id)) {
                                DbUtils.removeReserveNews(item.id);
                                ToastUtils.showLong(R.string.remove_reserve_tip);
                            }
                        }

                    }
                    }
                });
            } else {
                // Cards in channels that are not reserve channels hide the section.
                remindMe.setVisibility(View.GONE);
            }
        }
        // Type 112 uses item_collections_film and its own view ids, so it is bound apart from
        // every other type.
        if (helper.getItemViewType() == 112) {
            ImageView imageView = helper.getView(R.id.iv_poster);
            if (imageView != null) {
                // The stored thumbnail URL goes through Utils.decryptString before loading.
                AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.thumbnailUrl), imageView);
            }
            TextView releaseIn = helper.getView(R.id.tv_release_in);
            if (releaseIn != null) {
                // Each optional field here is hidden when empty, so a recycled card does not show
                // text from the previous film.
                if (!TextUtils.isEmpty(item.publishedTime)) {
                    releaseIn.setText(item.publishedTime);
                    releaseIn.setVisibility(View.VISIBLE);
                } else {
                    releaseIn.setVisibility(View.GONE);
                }
            }
            TextView title = helper.getView(R.id.tv_title);
            if (title != null) {
                title.setText(item.title);
            }

            TextView actor = helper.getView(R.id.tv_actor);
            if (actor != null) {
                if (!TextUtils.isEmpty(item.casts)) {
                    // casts goes into the movie_actor format string; country below works the same
                    // way with movie_country.
                    actor.setText(String.format(mContext.getString(R.string.movie_actor), item.casts));
                    actor.setVisibility(View.VISIBLE);
                } else {
                    actor.setVisibility(View.GONE);
                }
            }

            TextView country = helper.getView(R.id.tv_country);
            if (country != null) {
                if (!TextUtils.isEmpty(item.country)) {
                    country.setText(String.format(mContext.getString(R.string.movie_country), item.country));
                    country.setVisibility(View.VISIBLE);
                } else {
                    country.setVisibility(View.GONE);
                }
            }

            TextView genre = helper.getView(R.id.tv_genre);
            if (genre != null) {
                if (!TextUtils.isEmpty(item.genre)) {
                    genre.setText(item.genre);
                    genre.setVisibility(View.VISIBLE);
                } else {
                    genre.setVisibility(View.GONE);
                }
            }

            TextView filmScore = helper.getView(R.id.tv_score);
            if (filmScore != null) {
                // Score is set without an emptiness check, so an empty score leaves the view
                // visible but blank.
                filmScore.setText(item.score);
            }

            TextView filmQuality = helper.getView(R.id.tv_film_quality);
            if (filmQuality != null) {
                if (!TextUtils.isEmpty(item.quality)) {
                    filmQuality.setText(item.quality);
                    filmQuality.setVisibility(View.VISIBLE);
                } else {
                    filmQuality.setVisibility(View.GONE);
                }
            }


        } else {
            //设置标题
            TextView textView = helper.getView(R.id.tv_film_title);
            if (textView != null) {
                textView.setText(item.title);

            }
            //设置评分
            TextView textView1 = helper.getView(R.id.tv_film_score);
            if (textView1 != null) {
                textView1.setText(item.score);
            }
            //设置质量
            TextView textView2 = helper.getView(R.id.tv_film_quality);
            if (textView2 != null) {
                if (!TextUtils.isEmpty(item.quality)) {
                    textView2.setText(item.quality);
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                }
            }
            //设置总时长
            TextView textView3 = helper.getView(R.id.tv_film_long);
            if (textView3 != null) {
                // Run time is shown only when positive and is formatted by Utils.second2String;
                // zero hides the view.
                if (item.runTime > 0) {
                    textView3.setText(Utils.second2String( item.runTime));
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
            }
            //设置发布时间
            TextView textView4 = helper.getView(R.id.tv_film_release_in);
            if (textView4 != null) {
                // publishedTime is shown as stored, with no date formatting.
                if (!TextUtils.isEmpty(item.publishedTime)) {
                    textView4.setText(item.publishedTime);
                    textView4.setVisibility(View.VISIBLE);
                } else {
                    textView4.setVisibility(View.GONE);
                }

            }
            //设置当前一共更新到第几集合
            TextView textView5 = helper.getView(R.id.tv_film_se);
            if (textView5 != null) {
                // The literal text "null" counts as missing, as does an empty string.
                if (!TextUtils.isEmpty(item.episodes) && !"null".equals(item.episodes)) {
                    textView5.setText(item.episodes);
                    textView5.setVisibility(View.VISIBLE);
                } else {
                    textView5.setVisibility(View.GONE);
                }
            }
            //113类型独立处理
            if (helper.getItemViewType() == 113) {
                // The width set below goes through LinearLayout.LayoutParams, so the card's parent
                // has to be a LinearLayout for the cast to hold.
                View cardView = helper.getView(R.id.cv_113_bg);
                if (cardView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    // The width is 45% of the screen, truncated: a 1081 px screen gives 486.45,
                    // stored as 486.
                    layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.45);
                    cardView.setLayoutParams(layoutParams);
                }
            }
            // Types 104 and 105 only log an empty message; 2000 sets up the share button; other
            // types do nothing here.
            switch (helper.getItemViewType()) {
                case 104:
                case 105: {
                    Log.e("xbit", "");
                    break;
                }
                case 2000: {
                    //分享按钮
                    TextView share = helper.getView(R.id.tv_share);
                    if (share != null) {
                        ShareConfigBean shareConfig = AppConfig.getShareConfig();
                        // The button is shown only when a share config exists and its switch is 1;
                        // otherwise its visibility stays as the layout sets it.
                        if (shareConfig != null && shareConfig.shareButtonSwitch == 1) {
                            share.setVisibility(View.VISIBLE);
                            // A non-empty removeAds text replaces the button's default label.
                            if (!TextUtils.isEmpty(shareConfig.removeAds)) {
                                share.setText(shareConfig.removeAds);
                            }
                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks while the activity is finishing do nothing; a
                                    // navigation failure is caught, so the report is still posted
                                    // and APP.canShowBackAd is still set to false.
                                    if (!((Activity) mContext).isFinishing()) {
                                        try {
                                            // The NavController is found from the clicked view, so
                                            // the card must sit inside a navigation host for this
                                            // to succeed.
                                            Navigation.findNavController(v).navigate(MainPageFragmentDirections.actionGlobalNavShareGuide());
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        DataReportUtils.postReport("FEATURED_SHARE_CLICK", "", "", 0, 0L, "");
                                        APP.canShowBackAd = false;
                                    }
                                }
                            });
                        }
                    }
                }
            }


            //设置封面
            ImageView imageView1 = helper.getView(R.id.iv_film_poster);
            // Every non-112 type, 2000 included, loads the poster when its layout has this view.
            if (imageView1 != null) {
                AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.thumbnailUrl), imageView1);
            }
        }

    }
}
