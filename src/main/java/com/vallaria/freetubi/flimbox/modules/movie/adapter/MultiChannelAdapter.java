/*
 * Binds a home feed of channel rows, where each MultiNewsInfo's view type (801 to 811) picks a
 * layout registered in the constructor. convert runs in three stages. It first restores the row's
 * height. It then sets the hide button for the tags in hot18List and the remind-me state for
 * reserve channels. Last, it binds the views for that type. Film, "see all" and "more" clicks go
 * out through OnMultiChannelItemClickListener, except on reserve channels, where a film click
 * toggles the reservation instead. Banners started by 811 rows are collected in bannerViews, so
 * attach and detach can restart and pause them and destroy can pause them all.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.MultiNewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MultiChannelAdapter extends BaseAdAdapter<MultiNewsInfo, BaseViewHolder> {

  /**
   * Every callback receives a position read from the holder when the click happens, so it gives
   * the row's current place rather than its place at bind time.
   */
  public interface OnMultiChannelItemClickListener {
    void onNewsClick(NewsInfo newsInfo, int adapterPosition);

    /**
     * adapter is the nested FilmListAdapter when sent from a 807 or 808 row, and null when sent
     * from a 809 row.
     */
    void onMoreClick(MultiNewsInfo data, int adapterPosition, BaseQuickAdapter<NewsInfo, BaseViewHolder> adapter);

    void onSeeAllClick(MultiNewsInfo data, int adapterPosition);
  }

  /**
   * Tags whose channels the user can hide
   */
  private ArrayList<Integer> hot18List = new ArrayList<>(Arrays.asList(8211, 8608));
  /**
   * May stay null; every click handler checks it before calling, and each one reads the field when
   * clicked, so a listener set after binding still gets clicks.
   */
  private OnMultiChannelItemClickListener mOnMultiChannelItemClickListener;
  /**
   * convert adds the banner each time an 811 row is bound and never checks for duplicates, so the
   * same view can appear here more than once.
   */
  private ArrayList<MZBannerView> bannerViews = new ArrayList<>();

  /**
   * Types that share a layout (802/803, 804/805, 807/808) are bound by the same case in convert.
   * Type 810 has no case there, so those rows get only the common height, hide and remind-me
   * steps.
   */
  public MultiChannelAdapter(String reportPrefix, List<MultiNewsInfo> datas) {
    super(reportPrefix, datas);
    addItemType(801, R.layout.item_channel_title);
    addItemType(802, R.layout.item_film_one_o_four);
    addItemType(803, R.layout.item_film_one_o_four);
    addItemType(804, R.layout.item_film);
    addItemType(805, R.layout.item_film);
    addItemType(806, R.layout.item_collections_film);
    addItemType(807, R.layout.item_horizontal_recycler_view);
    addItemType(808, R.layout.item_horizontal_recycler_view);
    addItemType(809, R.layout.film_channel_more);
    addItemType(810, R.layout.item_remove_ads);
    addItemType(811, R.layout.item_music_channel_list_315);
  }

  public void setOnMultiChannelItemClickListener(OnMultiChannelItemClickListener onMultiChannelItemClickListener) {
    this.mOnMultiChannelItemClickListener = onMultiChannelItemClickListener;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, MultiNewsInfo item) {
    super.convert(helper, item);

    // Color lookups and image loads below need the context, so without it nothing more is bound.
    if (mContext == null) {
      return;
    }

    // Each holder keeps the height its layout gives in a tag, as a row of a hidden tag below
    // takes none.
    if (helper.itemView.getTag(R.id.tv_hide) == null) {
      helper.itemView.setTag(R.id.tv_hide, helper.itemView.getLayoutParams().height);
    }
    // Holders are recycled, so one that last showed a hidden row would otherwise keep a height of
    // 0 when it is reused for a visible row.
    helper.itemView.getLayoutParams().height = (int) helper.itemView.getTag(R.id.tv_hide);

    //显示隐藏按钮
    if (item.channelInfo != null) {
      // Only tags in hot18List get the hide button. Other tags get it set to GONE. Rows with no
      // channelInfo leave tv_hide as the last bind left it.
      if (hot18List.contains(item.channelInfo.tagId)) {
        int hotTagId = item.channelInfo.tagId;
        boolean hide = isHot18TagHide(hotTagId);
        // A hidden tag's row takes no height and skips all the remaining binding.
        if (hide) {
          Timber.e("hide");
          helper.itemView.getLayoutParams().height = 0;
          return;
        }
        TextView tvHide = helper.getView(R.id.tv_hide);
        if (null != tvHide) {
          tvHide.setVisibility(View.VISIBLE);

          tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Saves the hide flag first, so later binds of any row with this tag collapse it
              // through isHot18TagHide.
              saveHot18TagHide(hotTagId, true);

              List<MultiNewsInfo> new_data = getData();
              int count = 0;
              // i only advances when nothing was removed, so the row that shifts into slot i is
              // also checked. For example, rows [A(T), B(T), C] give: A removed, B moves to 0 and
              // is removed, C kept, count 2.
              for (int i = 0; i < new_data.size(); ) {
                MultiNewsInfo newsInfo = new_data.get(i);
                if (newsInfo.channelInfo != null && hotTagId == newsInfo.channelInfo.tagId) {
                  new_data.remove(i);
                  count++;
                } else {
                  i++;
                }
              }
              // The removal is reported as count rows starting at the clicked row's layout
              // position.
              int adapterPosition = helper.getLayoutPosition();
              notifyItemRangeRemoved(adapterPosition, count);
            }
          });
        }
      } else {
        TextView tvHide = helper.getView(R.id.tv_hide);
        if (null != tvHide) {
          tvHide.setVisibility(View.GONE);
        }
      }
    }

    View remindMe = helper.getView(R.id.i_remind_me);
    if (remindMe != null) {
      // The state is read from DbUtils.isInReserveNews on every bind. Text and color follow the
      // selected flag, the same flag clickReserve later flips.
      if (item.channelInfo != null && AppConfig.isReserveChannelList(item.channelInfo.tagId)) {
        remindMe.setVisibility(View.VISIBLE);
        TextView tvRemindMe = remindMe.findViewById(R.id.tv_remind_me);
        if (tvRemindMe != null) {
          tvRemindMe.setSelected(DbUtils.isInReserveNews(item.newsInfo));
          if (tvRemindMe.isSelected()) {
            tvRemindMe.setTextColor(ContextCompat.getColor(mContext, R.color.have_reserved));
            tvRemindMe.setText(R.string.reserved);
          } else {
            tvRemindMe.setTextColor(ContextCompat.getColor(mContext, R.color.not_reserved));
            tvRemindMe.setText(R.string.reserve);
          }
        }
      } else {
        remindMe.setVisibility(View.GONE);
      }
    }

    // Each case below resets the views it fills, so a recycled holder does not keep text from the
    // row it showed before.
    switch (helper.getItemViewType()) {
      case 801:
        View linearLayout = helper.getView(R.id.rl_channel_title);
        if (linearLayout != null) {
          linearLayout.setVisibility(View.VISIBLE);
        }
        TextView textView = helper.getView(R.id.tv_music_album_title);
        if (textView != null) {
          // Missing channelInfo or an empty title gives empty text rather than leaving the old
          // title in place.
          if (item.channelInfo != null && !TextUtils.isEmpty(item.channelInfo.title)) {
            textView.setText(item.channelInfo.title);
          } else {
            textView.setText("");
          }
        }
        TextView seeAll = helper.getView(R.id.tv_album_more);
        if (seeAll != null) {
          seeAll.setVisibility(View.VISIBLE);
          seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mOnMultiChannelItemClickListener != null) {
                mOnMultiChannelItemClickListener.onSeeAllClick(item, helper.getLayoutPosition());
              }
            }
          });
        }
        break;
      case 802:
      case 803:
      case 804:
      case 805:
        // Each optional field is shown only when it has a value and is set to GONE otherwise. Rows
        // with a null newsInfo skip binding completely, including the click listener.
        if (item.newsInfo != null) {
          TextView tv_film_title = helper.getView(R.id.tv_film_title);
          if (tv_film_title != null) {
            tv_film_title.setText(item.newsInfo.title);
          }
          TextView tv_film_score = helper.getView(R.id.tv_film_score);
          if (tv_film_score != null) {
            tv_film_score.setText(item.newsInfo.score);
          }

          TextView tv_film_quality = helper.getView(R.id.tv_film_quality);
          if (tv_film_quality != null) {
            if (!TextUtils.isEmpty(item.newsInfo.quality)) {
              tv_film_quality.setText(item.newsInfo.quality);
              tv_film_quality.setVisibility(View.VISIBLE);
            } else {
              tv_film_quality.setVisibility(View.GONE);
            }
          }

          TextView tv_film_long = helper.getView(R.id.tv_film_long);
          if (tv_film_long != null) {
            // Only a positive runTime is shown, formatted by Utils.second2String. A value of 0 or
            // less hides the field.
            if (item.newsInfo.runTime > 0) {
              tv_film_long.setText(Utils.second2String(item.newsInfo.runTime));
              tv_film_long.setVisibility(View.VISIBLE);
            } else {
              tv_film_long.setVisibility(View.GONE);
            }
          }

          TextView tv_film_release_in = helper.getView(R.id.tv_film_release_in);
          if (tv_film_release_in != null) {
            if (!TextUtils.isEmpty(item.newsInfo.publishedTime)) {
              tv_film_release_in.setText(item.newsInfo.publishedTime);
              tv_film_release_in.setVisibility(View.VISIBLE);
            } else {
              tv_film_release_in.setVisibility(View.GONE);
            }
          }

          TextView tv_film_se = helper.getView(R.id.tv_film_se);
          if (tv_film_se != null) {
            // The literal string "null" counts as empty here, as well as a null or empty value.
            if (!TextUtils.isEmpty(item.newsInfo.episodes)&&!"null".equals(item.newsInfo.episodes)) {
              tv_film_se.setText(item.newsInfo.episodes);
              tv_film_se.setVisibility(View.VISIBLE);
            } else {
              tv_film_se.setVisibility(View.GONE);
            }
          }

          View film_113_bg = helper.getView(R.id.cv_113_bg);
          if (film_113_bg != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) film_113_bg.getLayoutParams();
            // The card width is 45% of the screen width, truncated, e.g. a 1080 px screen gives
            // 486 px. The cast requires the card's parent to be a LinearLayout.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.45);
            film_113_bg.setLayoutParams(layoutParams);
          }

          ImageView iv_film_poster = helper.getView(R.id.iv_film_poster);
          if (iv_film_poster != null) {
            // thumbnailUrl goes through Utils.decryptString before Glide loads it.
            AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.newsInfo.thumbnailUrl), iv_film_poster);
          }

          helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // On reserve channels, clickReserve consumes the tap, so the film is never opened
              // from such a row.
              if (clickReserve(item, view)) {
                return;
              }
              if (mOnMultiChannelItemClickListener != null) {
                mOnMultiChannelItemClickListener.onNewsClick(item.newsInfo, helper.getAbsoluteAdapterPosition());
              }
            }
          });
        }
        break;
      // Collection card. Actor and country are wrapped in the movie_actor and movie_country format
      // strings, and each is hidden when empty.
      case 806:
        if (item.newsInfo != null) {
          ImageView iv_poster = helper.getView(R.id.iv_poster);
          if (iv_poster != null) {
            AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.newsInfo.thumbnailUrl), iv_poster);
          }
          TextView tv_release_in = helper.getView(R.id.tv_release_in);
          if (tv_release_in != null) {
            if (!TextUtils.isEmpty(item.newsInfo.publishedTime)) {
              tv_release_in.setText(item.newsInfo.publishedTime);
              tv_release_in.setVisibility(View.VISIBLE);
            } else {
              tv_release_in.setVisibility(View.GONE);
            }
          }
          TextView tv_title = helper.getView(R.id.tv_title);
          if (tv_title != null) {
            tv_title.setText(item.newsInfo.title);
          }
          TextView tv_actor = helper.getView(R.id.tv_actor);
          if (tv_actor != null) {
            if (!TextUtils.isEmpty(item.newsInfo.casts)) {
              tv_actor.setText(String.format(mContext.getString(R.string.movie_actor), item.newsInfo.casts));
              tv_actor.setVisibility(View.VISIBLE);
            } else {
              tv_actor.setVisibility(View.GONE);
            }
          }
          TextView tv_country = helper.getView(R.id.tv_country);
          if (tv_country != null) {
            if (!TextUtils.isEmpty(item.newsInfo.country)) {
              tv_country.setText(String.format(mContext.getString(R.string.movie_country), item.newsInfo.country));
              tv_country.setVisibility(View.VISIBLE);
            } else {
              tv_country.setVisibility(View.GONE);
            }
          }
          TextView tv_genre = helper.getView(R.id.tv_genre);
          if (tv_genre != null) {
            if (!TextUtils.isEmpty(item.newsInfo.genre)) {
              tv_genre.setText(item.newsInfo.genre);
              tv_genre.setVisibility(View.VISIBLE);
            } else {
              tv_genre.setVisibility(View.GONE);
            }
          }
          TextView tv_score = helper.getView(R.id.tv_score);
          if (tv_score != null) {
            tv_score.setText(item.newsInfo.score);
          }
          helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (clickReserve(item, view)) {
                return;
              }
              if (mOnMultiChannelItemClickListener != null) {
                mOnMultiChannelItemClickListener.onNewsClick(item.newsInfo, helper.getAbsoluteAdapterPosition());
              }
            }
          });
        }
        break;
      case 807:
      case 808:
        // If the channel has no films, nothing in this case runs, and the holder keeps the list
        // and buttons from its previous bind.
        if (item.channelInfo != null && item.channelInfo.model != null && item.channelInfo.model.size() > 0) {
          RecyclerView rv_horizontal_list = helper.getView(R.id.rv_horizontal_list);
          // A new layout manager and a new FilmListAdapter are created on every bind of this row.
          LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
          rv_horizontal_list.setLayoutManager(layoutManager);
          // Every film's item type is set to the channel's showType before the nested adapter is
          // built. This changes the NewsInfo objects in channelInfo.model itself.
          for (NewsInfo mutilNewsInfo : item.channelInfo.model) {
            mutilNewsInfo.setItemType(item.channelInfo.showType);
          }
          FilmListAdapter adapter = new FilmListAdapter("movie_native", item.channelInfo.model);
          adapter.setChannelInfo(item.channelInfo);
          adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // Unlike the single-film cards, the reservation is checked against the tapped film.
              // view is that film's own view, so tv_remind_me is looked up inside it.
              if (clickReserve(item, (NewsInfo) adapter.getItem(position), view)) {
                return;
              }
              NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
              if (mOnMultiChannelItemClickListener != null) {
                mOnMultiChannelItemClickListener.onNewsClick(newsInfo, helper.getAbsoluteAdapterPosition());
              }
            }
          });
          rv_horizontal_list.setAdapter(adapter);
          int change = item.channelInfo.homepageRefresh;
          // Only homepageRefresh == 1 shows the channel_change_batch bar with more, share and "see
          // all"; any other value hides the bar and the share button. channel_change_batch is used
          // without a null check, so the layout must contain it.
          if (1 == change) {
            helper.getView(R.id.channel_change_batch).setVisibility(View.VISIBLE);
            TextView tv_film_channel_more = (TextView) helper.getView(R.id.tv_film_channel_more);
            if (tv_film_channel_more != null) {
              tv_film_channel_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (mOnMultiChannelItemClickListener != null) {
                    // Passes the nested adapter along with the row, so the callback has the
                    // adapter that holds this row's films.
                    mOnMultiChannelItemClickListener.onMoreClick(item, helper.getAbsoluteAdapterPosition(), adapter);
                  }
                }
              });
            }

            //显示分享
            TextView tv_share = helper.getView(R.id.tv_share);
            if (tv_share != null) {
              // The share button is shown only when the config exists and shareButtonSwitch is 1.
              // A non-empty removeAds text replaces its label. When the switch is off, this branch
              // leaves the button's visibility unchanged.
              ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
              if (shareConfigBean != null && shareConfigBean.shareButtonSwitch == 1) {
                tv_share.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(shareConfigBean.removeAds)) {
                  tv_share.setText(shareConfigBean.removeAds);
                }
                tv_share.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // mContext is cast to Activity, so this assumes the adapter was created with
                    // an Activity context. If it is finishing, the click does nothing.
                    if (((Activity) mContext).isFinishing()) {
                      return;
                    }
                    try {
                      // Navigation errors are caught and printed, so the report and the
                      // canShowBackAd flag below still run.
                      Navigation.findNavController(view).navigate(MainPageFragmentDirections.actionGlobalNavShareGuide());
                    } catch (Throwable throwable) {
                      throwable.printStackTrace();
                    }
                    DataReportUtils.postReport("FEATURED_SHARE_CLICK", "", "",
                      0, 0L, "");
                    APP.canShowBackAd = false;
                  }
                });
              }
            }

            TextView tv_film_channel_all = (TextView) helper.getView(R.id.tv_film_channel_all);
            if (tv_film_channel_all != null) {
              tv_film_channel_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (mOnMultiChannelItemClickListener != null) {
                    mOnMultiChannelItemClickListener.onSeeAllClick(item, helper.getAbsoluteAdapterPosition());
                  }
                }
              });
            }
          } else {
            helper.getView(R.id.channel_change_batch).setVisibility(View.GONE);
            TextView tv_share = helper.getView(R.id.tv_share);
            if (tv_share != null) {
              tv_share.setVisibility(View.GONE);
            }
          }
        }
        break;
      // "More" row. It has the same share wiring as the 807/808 bar but passes null as the adapter
      // to onMoreClick.
      case 809:
        TextView tv_film_channel_more = (TextView) helper.getView(R.id.tv_film_channel_more);
        if (tv_film_channel_more != null) {
          tv_film_channel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mOnMultiChannelItemClickListener != null) {
                mOnMultiChannelItemClickListener.onMoreClick(item, helper.getAbsoluteAdapterPosition(), null);
              }
            }
          });
        }

        //显示分享
        TextView tv_share = helper.getView(R.id.tv_share);
        if (tv_share != null) {
          ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
          if (shareConfigBean != null && shareConfigBean.shareButtonSwitch == 1) {
            tv_share.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(shareConfigBean.removeAds)) {
              tv_share.setText(shareConfigBean.removeAds);
            }
            tv_share.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (((Activity) mContext).isFinishing()) {
                  return;
                }
                try {
                  Navigation.findNavController(view).navigate(MainPageFragmentDirections.actionGlobalNavShareGuide());
                } catch (Throwable throwable) {
                  throwable.printStackTrace();
                }
                DataReportUtils.postReport("FEATURED_SHARE_CLICK", "", "",
                  0, 0L, "");
                APP.canShowBackAd = false;
              }
            });
          }
        }
        break;
      case 811:
        if (item.channelInfo != null && item.channelInfo.model != null && item.channelInfo.model.size() > 0) {
          MZBannerView banner = (MZBannerView) helper.getView(R.id.mz_banner_music_channel);
          if (banner != null) {
            // Each page holder forwards its tapped NewsInfo to onNewsClick, together with the
            // banner row's current position.
            banner.setPages(item.channelInfo.model, new MZHolderCreator() {
              @Override
              public MZViewHolder createViewHolder() {
                return new BannerViewHolder((NewsInfo data) -> {
                  if (mOnMultiChannelItemClickListener != null) {
                    mOnMultiChannelItemClickListener.onNewsClick(data, helper.getAbsoluteAdapterPosition());
                  }
                });
              }
            });
            // Started here and recorded in bannerViews; the attach and detach overrides below then
            // restart and pause it as the row enters and leaves the window.
            banner.start();
            bannerViews.add(banner);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Only 811 rows hold a banner, so other types are passed to the base class alone.
    if (holder.getItemViewType() == 811) {
      MZBannerView banner = (MZBannerView) holder.getView(R.id.mz_banner_music_channel);
      if (banner != null) {
        banner.pause();
      }
    }
  }

  @Override
  public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    if (holder.getItemViewType() == 811) {
      MZBannerView banner = (MZBannerView) holder.getView(R.id.mz_banner_music_channel);
      if (banner != null) {
        banner.start();
      }
    }
  }

  /**
   * Checks the reservation against the row's own film, for card types where the whole row is one
   * film.
   */
  private boolean clickReserve(MultiNewsInfo item, View view) {
    return clickReserve(item, item.newsInfo, view);
  }

  /**
   * Returns true only when the row is on a reserve channel and view contains tv_remind_me; the
   * caller then stops instead of calling onNewsClick. Selecting saves the film, shows a toast and
   * requests getNewsInfo5 for its id and tag, ignoring both the response and any failure.
   * Deselecting removes the film by id, and only when the id is non-empty.
   */
  private boolean clickReserve(MultiNewsInfo item, NewsInfo newsInfo, View view) {
    if (item.channelInfo != null && AppConfig.isReserveChannelList(item.channelInfo.tagId)) {
      TextView tvRemindMe = view.findViewById(R.id.tv_remind_me);
      if (tvRemindMe != null) {
        tvRemindMe.setSelected(!tvRemindMe.isSelected());
        if (tvRemindMe.isSelected()) {
          tvRemindMe.setText(R.string.reserved);
          tvRemindMe.setTextColor(ContextCompat.getColor(mContext, R.color.have_reserved));
          DbUtils.addReserveNews(newsInfo);
          ToastUtils.showLong(R.string.add_reserve_tip);
          if (newsInfo != null) {
            MovieRepository.getNewsInfo5(new Callback<ResultInfo<NewsInfo>>() {
              @Override
              public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
              }

              @Override
              public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
              }
            }, newsInfo.id, String.valueOf(newsInfo.tagId), null);
          }
        } else {
          tvRemindMe.setText(R.string.reserve);
          tvRemindMe.setTextColor(ContextCompat.getColor(mContext, R.color.not_reserved));
          if (newsInfo != null && !TextUtils.isEmpty(newsInfo.id)) {
            DbUtils.removeReserveNews(newsInfo.id);
            ToastUtils.showLong(R.string.remove_reserve_tip);
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Pauses every recorded banner and empties the list. A banner whose row is attached again
   * afterwards is started again by onViewAttachedToWindow.
   */
  public void destroy() {
    if (bannerViews != null && bannerViews.size() > 0) {
      for (MZBannerView banner : bannerViews) {
        if (banner != null) {
          banner.pause();
        }
      }
      bannerViews.clear();
    }
  }

  /**
   * Whether the user has hidden the channels of this tag
   */
  private boolean isHot18TagHide(int hotTagId) {
    // Tags outside hot18List are never hidden, and storage is not read for them. For the others,
    // the flag is read from the key HOT_18_HIDE_ plus the tag, e.g. HOT_18_HIDE_8608, and is false
    // until saveHot18TagHide writes it.
    if (!hot18List.contains(hotTagId)) {
      return false;
    }
    return MMKVUtils.getBoolean("HOT_18_HIDE_" + hotTagId, false);
  }

  /**
   * The only caller passes true, so nothing in this class clears a hide once it has been saved.
   */
  private void saveHot18TagHide(int hotTagId, boolean isHide) {
    MMKVUtils.save("HOT_18_HIDE_" + hotTagId, isHide);
  }

}
