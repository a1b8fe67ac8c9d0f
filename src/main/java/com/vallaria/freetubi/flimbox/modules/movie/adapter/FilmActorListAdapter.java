/*
 * Binds an actor row: a circular avatar plus up to four film posters, each with a title and an
 * optional score. A tap on a poster reports its NewsInfo through IActorFilm. convert first hides
 * all four film slots, then shows only as many as the actor has films, up to four, so a recycled
 * row never keeps slots from its earlier actor. Images go through AppGlide using URLs returned by
 * Utils.decryptString.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FilmActorListAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Supplied at construction; when it is null, poster taps do nothing.
     */
    private IActorFilm mActorFilmClickListener;

    /**
     * Receives the film behind a tapped poster.
     */
    public interface IActorFilm {
        void onActorFilmClick(NewsInfo newsInfo);
    }

    public FilmActorListAdapter(List<ChannelInfo> data, IActorFilm iActorFilm) {
        super(R.layout.item_film_player_actor, data);
        mActorFilmClickListener = iActorFilm;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        // A null item leaves the recycled row as it was, avatar and slots included.
        if (item == null) {
            return;
        }
        CircleImageView actorView = helper.getView(R.id.iv_actor);
        if (actorView != null) {
            AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.imgUrl), actorView);
        }
        // Hiding every slot first resets recycled rows; the switch below makes only the filled
        // slots visible.
        hideSlot(helper.getView(R.id.rl_post_0));
        hideSlot(helper.getView(R.id.rl_post_1));
        hideSlot(helper.getView(R.id.rl_post_2));
        hideSlot(helper.getView(R.id.rl_post_3));
        // With no films only the avatar is set, and all film slots stay hidden.
        if (item.model == null || item.model.size() <= 0) {
            return;
        }
        // Views are looked up by slot index: slot n uses iv_film_n, tv_film_title_n,
        // tv_film_score_n and rl_post_n, and shows entry n of item.model.
        ImageView posterView0 = helper.getView(R.id.iv_film_0);
        ImageView posterView1 = helper.getView(R.id.iv_film_1);
        ImageView posterView2 = helper.getView(R.id.iv_film_2);
        ImageView posterView3 = helper.getView(R.id.iv_film_3);

        TextView titleView0 = helper.getView(R.id.tv_film_title_0);
        TextView titleView1 = helper.getView(R.id.tv_film_title_1);
        TextView titleView2 = helper.getView(R.id.tv_film_title_2);
        TextView titleView3 = helper.getView(R.id.tv_film_title_3);

        TextView scoreView0 = helper.getView(R.id.tv_film_score_0);
        TextView scoreView1 = helper.getView(R.id.tv_film_score_1);
        TextView scoreView2 = helper.getView(R.id.tv_film_score_2);
        TextView scoreView3 = helper.getView(R.id.tv_film_score_3);

        RelativeLayout rl_post_0 = helper.getView(R.id.rl_post_0);
        RelativeLayout rl_post_1 = helper.getView(R.id.rl_post_1);
        RelativeLayout rl_post_2 = helper.getView(R.id.rl_post_2);
        RelativeLayout rl_post_3 = helper.getView(R.id.rl_post_3);

        // Here count is 1 to 4, because an empty list returned above and longer lists are cut. For
        // example, an actor with 7 films shows only the first 4.
        int count = item.model.size();
        if (count > 4) {
            count = 4;
        }
        // The cases have no break, so a count of 3 runs cases 3, 2 and 1 and fills slots 2, 1 and
        // 0. Slots at or above count stay hidden from above.
        switch (count) {
            case 4: {
                // Slot 3 shows the fourth film. The listener captures this NewsInfo, so the tap
                // reports the film drawn in that slot.
                final NewsInfo newsInfo = item.model.get(3);
                if (posterView3 != null) {
                    AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(newsInfo.thumbnailUrl), posterView3);
                    posterView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActorFilmClickListener != null) {
                                mActorFilmClickListener.onActorFilmClick(newsInfo);
                            }
                        }
                    });
                }
                if (titleView3 != null) {
                    titleView3.setText(newsInfo.title);
                }
                // The score is shown only when it is non-empty; otherwise the score view is
                // removed from the layout.
                if (scoreView3 != null && !TextUtils.isEmpty(newsInfo.score)) {
                    scoreView3.setText(newsInfo.score);
                    scoreView3.setVisibility(View.VISIBLE);
                } else {
                    scoreView3.setVisibility(View.GONE);
                }
                if (rl_post_3 != null) {
                    rl_post_3.setVisibility(View.VISIBLE);
                }
            }
            case 3: {
                // Slot 2 shows the third film and is wired the same way as slot 3.
                final NewsInfo newsInfo = item.model.get(2);
                if (posterView2 != null) {
                    AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(newsInfo.thumbnailUrl), posterView2);
                    posterView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActorFilmClickListener != null) {
                                mActorFilmClickListener.onActorFilmClick(newsInfo);
                            }
                        }
                    });
                }
                if (titleView2 != null) {
                    titleView2.setText(newsInfo.title);
                }
                if (scoreView2 != null && !TextUtils.isEmpty(newsInfo.score)) {
                    scoreView2.setText(newsInfo.score);
                    scoreView2.setVisibility(View.VISIBLE);
                } else {
                    scoreView2.setVisibility(View.GONE);
                }
                if (rl_post_2 != null) {
                    rl_post_2.setVisibility(View.VISIBLE);
                }
            }
            case 2: {
                // Slot 1 shows the second film.
                NewsInfo newsInfo = item.model.get(1);
                // The final copy is what the anonymous listener captures for this slot.
                final NewsInfo finalNewsInfo = newsInfo;
                if (posterView1 != null) {
                    AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(newsInfo.thumbnailUrl), posterView1);
                    posterView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActorFilmClickListener != null) {
                                mActorFilmClickListener.onActorFilmClick(finalNewsInfo);
                            }
                        }
                    });
                }
                if (titleView1 != null) {
                    titleView1.setText(newsInfo.title);
                }
                if (scoreView1 != null && !TextUtils.isEmpty(newsInfo.score)) {
                    scoreView1.setText(newsInfo.score);
                    scoreView1.setVisibility(View.VISIBLE);
                } else {
                    scoreView1.setVisibility(View.GONE);
                }
                if (rl_post_1 != null) {
                    rl_post_1.setVisibility(View.VISIBLE);
                }
            }
            // Every count reaches this case, so the first film's slot is filled whenever the list
            // is non-empty.
            case 1: {
                final NewsInfo newsInfo = item.model.get(0);
                if (posterView0 != null) {
                    AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(newsInfo.thumbnailUrl), posterView0);
                    posterView0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActorFilmClickListener != null) {
                                mActorFilmClickListener.onActorFilmClick(newsInfo);
                            }
                        }
                    });
                }
                if (titleView0 != null) {
                    titleView0.setText(newsInfo.title);
                }
                if (scoreView0 != null && !TextUtils.isEmpty(newsInfo.score)) {
                    scoreView0.setText(newsInfo.score);
                    scoreView0.setVisibility(View.VISIBLE);
                } else {
                    scoreView0.setVisibility(View.GONE);
                }
                if (rl_post_0 != null) {
                    rl_post_0.setVisibility(View.VISIBLE);
                }
            }
            // This single break ends the fall-through once slot 0 is filled.
            break;
            // Not reached, since count is always between 1 and 4 here.
            default:
                break;
        }
    }

    /**
     * Null-checked, so a missing slot view is skipped rather than hidden.
     */
    private void hideSlot(View slot) {
        if (slot != null) {
            slot.setVisibility(View.GONE);
        }
    }
}
