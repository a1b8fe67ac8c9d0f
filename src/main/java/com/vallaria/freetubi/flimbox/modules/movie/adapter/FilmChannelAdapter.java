/*
 * Binds each channel row of a film page: the title goes into the row header, then the row's view
 * type decides how its nested RecyclerView is laid out and filled. For most types the channel's
 * model list is stamped with that same type, so the nested FilmListAdapter picks its matching card
 * layout. Clicks on those cards go out through the listener set with setOutClickListener. Type 100
 * with an empty model list shows the channel's children through NewsDetailActorAdapter instead.
 * When the context is a BaseActivity, the row's ad box then gets a native ad that is cached on the
 * channel item.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

public class FilmChannelAdapter extends BaseMultiItemQuickAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Passed only to NewsDetailActorAdapter; the constructor always overwrites the "FILM" default,
     * so a null argument ends up here as null.
     */
    private String mNewsType = "FILM";
    /**
     * Read when a nested card is clicked, not when it is bound, so setting it after rows are shown
     * still takes effect; while it is null, clicks are dropped.
     */
    private OnOUtItemClickListener mOutClickListener;
    /**
     * Every registered type (100 to 105, 112 and 113) uses the same item_film_channel layout; the
     * types only change how convert fills the nested list.
     */
    public FilmChannelAdapter(List<ChannelInfo> data, String newsType) {
        super(data);
        mNewsType = newsType;
        addItemType(100, R.layout.item_film_channel);
        addItemType(101, R.layout.item_film_channel);
        addItemType(102, R.layout.item_film_channel);
        addItemType(103, R.layout.item_film_channel);
        addItemType(104, R.layout.item_film_channel);
        addItemType(105, R.layout.item_film_channel);
        addItemType(112, R.layout.item_film_channel);
        addItemType(113, R.layout.item_film_channel);
    }


    /**
     * Receives the NewsInfo of a card clicked in any nested list of this adapter.
     */
    public interface OnOUtItemClickListener {
        void onItemClick(NewsInfo newsInfo);
    }

    public void setOutClickListener(OnOUtItemClickListener clickListener) {
        this.mOutClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        // Skips all binding, the ad box included, when the adapter has no context yet.
        if (mContext == null) return;
        //设置标题
        TextView textView = helper.getView(R.id.tv_channel_title);
        // The title is set only when the layout has the header view.
        if (textView != null) {
            helper.setText(R.id.tv_channel_title, item.title);
        }

        // Each bind creates a new layout manager and adapter for this nested list, so a recycled
        // row does not keep the previous channel's cards, apart from the empty case noted below.
        RecyclerView rv = helper.getView(R.id.rv_film_channel);
        // Each case decides the orientation or span count and the type stamped onto the child
        // items.
        switch (helper.getItemViewType()) {
            case 100: {
                // A channel with films shows them in one horizontal row; otherwise it falls back
                // to its children.
                if (item.model != null && item.model.size() > 0) {
                    if (rv != null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        rv.setLayoutManager(linearLayoutManager);
                        // This changes the channel's own NewsInfo objects, so the stamped type
                        // stays on them; FilmListAdapter maps type 100 to its item_channel_film
                        // layout.
                        for (NewsInfo newsInfo : item.model) {
                            newsInfo.setItemType(100);
                            newsInfo.showType = 100;
                        }
                        // The scene "movie_native" is the same key used below to fetch the row's
                        // native ad.
                        FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                                // Cards whose item type is 888 are not forwarded to the outer
                                // listener.
                                if (newsInfo.getItemType() == 888) {
                                    return;
                                }
                                if (mOutClickListener != null) {
                                    mOutClickListener.onItemClick(newsInfo);
                                }
                            }
                        });
                        rv.setAdapter(adapter);
                    }
                } else {
                    // When both model and children are empty, nothing is set, so the nested list
                    // keeps whatever layout manager and adapter it already had.
                    if (item.children != null && item.children.size() > 0) {
                        if (rv != null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                            rv.setLayoutManager(linearLayoutManager);
                            // The actor adapter gets the type given to this adapter's constructor,
                            // and the children are submitted only after the adapter is attached.
                            NewsDetailActorAdapter actorAdapter = new NewsDetailActorAdapter(mNewsType);
                            rv.setAdapter(actorAdapter);
                            actorAdapter.submitList(item.children);
                        }
                    }
                }
                break;
            }
            case 101: {

                if (rv != null) {
                    // Two-column grid; items stamped 101 get FilmListAdapter's
                    // item_film_one_o_four layout.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                    rv.setLayoutManager(layoutManager);
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(101);
                        newsInfo.showType = 101;
                    }
                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });
                    rv.setAdapter(adapter);
                }
                break;
            }
            case 102: {

                if (rv != null) {
                    // Same two-column grid as 101, but type 102 maps to item_film in
                    // FilmListAdapter, so only the card layout differs.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                    rv.setLayoutManager(layoutManager);
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(102);
                        newsInfo.showType = 102;
                    }
                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });
                    rv.setAdapter(adapter);
                }
                break;
            }
            case 103: {

                if (rv != null) {
                    // Three columns; type 103 also maps to item_film, so seven films fill rows of
                    // 3, 3 and 1.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                    rv.setLayoutManager(layoutManager);
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(103);
                        newsInfo.showType = 103;
                    }
                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });
                    rv.setAdapter(adapter);
                }
                break;
            }
            // The empty block falls through into case 105, so a 104 channel is shown exactly like
            // 105 and its items are stamped 105, not 104.
            case 104: {
            }
            case 105: {
                if (rv != null) {
                    // Vertical list, the LinearLayoutManager default, with one card per line.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    rv.setLayoutManager(linearLayoutManager);

                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(105);
                        newsInfo.showType = 105;
                    }

                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });
                    rv.setAdapter(adapter);
                }
                break;
            }

            // Vertical list of items stamped 112, which FilmListAdapter binds in its own branch
            // with the item_collections_film layout, showing cast, country, genre and score.
            case 112: {
                if (rv != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    rv.setLayoutManager(linearLayoutManager);

                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(112);
                        newsInfo.showType = 112;
                    }

                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });

                    rv.setAdapter(adapter);
                }
                break;
            }

            case 113: {
                if (rv != null) {
                    // Type 113 uses item_horizontal_landscape in FilmListAdapter, where each card
                    // is sized to 45% of the screen width even though this list is vertical.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    rv.setLayoutManager(linearLayoutManager);

                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(113);
                        newsInfo.showType = 113;
                    }

                    FilmListAdapter adapter = new FilmListAdapter("movie_native", item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                            if (newsInfo.getItemType() == 888) {
                                return;
                            }
                            if (mOutClickListener != null) {
                                mOutClickListener.onItemClick(newsInfo);
                            }
                        }
                    });

                    rv.setAdapter(adapter);
                }
                break;
            }
        }
        // The ad box is filled only inside a BaseActivity; in other contexts it is left as it is.
        if (mContext instanceof BaseActivity) {
            NativeAdBox adBox = helper.getView(R.id.ad_box);
            if (adBox != null) {
                // The helper is created once per ad box and reused on later binds of the recycled
                // view.
                if (adBox.getAdHelper() == null) {
                    adBox.setAdHelper(new AdViewHelper(adBox.getContext(), R.layout.native_ad_layout));
                }
                // The ad is cached in the channel's extra data, so rebinding the same channel
                // reuses the same ad object; only when none is cached is one taken from AdsManager
                // and newAd() called on it.
                BaseAd nativeAd = (BaseAd) item.getExtraData();
                if (nativeAd == null) {
                    nativeAd = AdsManager.getAd("movie_native");
                    // If AdsManager has no ad, nothing is cached, so the next bind asks again.
                    if (nativeAd != null) {
                        nativeAd = nativeAd.newAd();
                        item.setExtraData(nativeAd);
                    }
                }

                // Called even when nativeAd is still null.
                adBox.setNativeAd(nativeAd).showAd();
            }
        }


    }
}
