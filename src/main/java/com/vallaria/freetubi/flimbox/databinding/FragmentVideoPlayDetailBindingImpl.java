/*
 * Binds one NewsInfo to the video detail layout. The constructor resolves 44 view slots from the
 * inflated tree, passes them to the superclass fields, clears the lookup tags on the
 * expression-bound views and schedules a first pass. setNewsInfo, or setVariable with id 8, stores
 * the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings later takes and clears those bits under the object lock. When either bit is set,
 * it copies the title, content, plays, publish time, score and poster URL into the text views and
 * the blurred background.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallaria.freetubi.flimbox.R;

public class FragmentVideoPlayDetailBindingImpl extends FragmentVideoPlayDetailBinding {

    /**
     * Null, so mapBindings resolves no included layouts and relies only on sViewsWithIds and the
     * view tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids without binding expressions to fixed slots 8 to 43 of the bindings array.
        // Slot 0 and slots 1 to 7 are the root and the seven expression-bound views, which are
        // found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play_pause_video, 8);
        sViewsWithIds.put(R.id.square, 9);
        sViewsWithIds.put(R.id.easeIn, 10);
        sViewsWithIds.put(R.id.jz_fullscreen_id, 11);
        sViewsWithIds.put(R.id.jumpToStart, 12);
        sViewsWithIds.put(R.id.rv_sub_list, 13);
        sViewsWithIds.put(R.id.item3, 14);
        sViewsWithIds.put(R.id.mbridge_order_view_h_lv, 15);
        sViewsWithIds.put(R.id.mbridge_reward_icon_riv, 16);
        sViewsWithIds.put(R.id.mbridge_reward_segment_progressbar, 17);
        sViewsWithIds.put(R.id.exo_position, 18);
        sViewsWithIds.put(R.id.exo_duration, 19);
        sViewsWithIds.put(R.id.exo_buffering, 20);
        sViewsWithIds.put(R.id.arrow, 21);
        sViewsWithIds.put(R.id.spinner_episodes, 22);
        sViewsWithIds.put(R.id.tag_accessibility_actions, 23);
        sViewsWithIds.put(R.id.tag_accessibility_clickable_spans, 24);
        sViewsWithIds.put(2131429848, 25);
        sViewsWithIds.put(R.id.tag_accessibility_heading, 26);
        sViewsWithIds.put(2131429849, 27);
        sViewsWithIds.put(R.id.tag_accessibility_pane_title, 28);
        sViewsWithIds.put(R.id.tag_state_description, 29);
        sViewsWithIds.put(R.id.tag_on_apply_window_listener, 30);
        sViewsWithIds.put(2131429851, 31);
        sViewsWithIds.put(R.id.mbridge_tag_title, 32);
        sViewsWithIds.put(R.id.iv_skip_video, 33);
        sViewsWithIds.put(R.id.iv_unlimited_download, 34);
        sViewsWithIds.put(R.id.iv_promotion_back, 35);
        sViewsWithIds.put(R.id.material_clock_period_pm_button, 36);
        sViewsWithIds.put(R.id.mbridge_native_rl_root, 37);
        sViewsWithIds.put(R.id.tt_id_root_web_view, 38);
        sViewsWithIds.put(R.id.to_top_align_end, 39);
        sViewsWithIds.put(R.id.to_top_align_start, 40);
        sViewsWithIds.put(R.id.wrap_content_constrained, 41);
        sViewsWithIds.put(R.id.tt_open_ad_image, 42);
        sViewsWithIds.put(R.id.to_bottom_center, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVideoPlayDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 44-element array (slots 0 to 43) using the id table
        // above and the views' tags. That array is then split across the superclass fields by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentVideoPlayDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Each slot
        // is cast to the view type that field expects, so a layout that puts a different view type
        // in a slot fails here with ClassCastException. The 0 is the local field count, meaning no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.vallaria.freetubi.flimbox.ad.NativeAdBox) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[38]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (com.vallaria.freetubi.flimbox.view.god.GodTextView) bindings[1]
            , (com.vallaria.freetubi.flimbox.view.video.VideoPlayerView) bindings[20]
            );
        // Clears the tag each expression-bound view carried for slot lookup. Together with the
        // root view these are the eight views at slots 0 to 7.
        this.llMovieDetailBg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFilmDetailContent.setTag(null);
        this.tvFilmDetailPlayTimes.setTag(null);
        this.tvFilmDetailReleaseIn.setTag(null);
        this.tvFilmDetailScore.setTag(null);
        this.tvFilmTitle.setTag(null);
        this.tvTopTitle.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if setNewsInfo
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the flag that has no variable behind it.
                // Because executeBindings tests 0x3, this alone forces every text and the
                // background to be rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and invalidateAll leaves 0x2, so this reports pending
            // work until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 8. Any other id leaves the binding unchanged and
        // returns false.
        boolean variableSet = true;
        // 8 is the generated id of the newsInfo variable
        if (8 == variableId) {
            // A value for id 8 that is not a NewsInfo throws ClassCastException at this cast.
            setNewsInfo((com.vallaria.freetubi.flimbox.bean.NewsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewsInfo(@Nullable com.vallaria.freetubi.flimbox.bean.NewsInfo NewsInfo) {
        // The reference is stored before the dirty bit is set, so the pass scheduled below reads
        // the new item.
        this.mNewsInfo = NewsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 8 are told of the change before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observables are registered, so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: if a setter runs during this pass, it sets its bit
        // again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsInfoContent = null;
        java.lang.String playTimesStr = null;
        java.lang.String posterUrl = null;
        int newsInfoPlays = 0;
        java.lang.String newsInfoTitle = null;
        java.lang.String newsInfoPublished = null;
        java.lang.String newsInfoScore = null;
        // Reading the field once means the whole pass works from one NewsInfo, even if setNewsInfo
        // replaces it meanwhile.
        com.vallaria.freetubi.flimbox.bean.NewsInfo newsInfo = mNewsInfo;

        // 0x3 covers both the newsInfo bit and the invalidate-all bit, so either kind of change
        // recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null newsInfo every string stays null and plays stays 0, so the texts
                    // are cleared and the play count shows "0". With plays 1500 the text becomes
                    // "1500".
                    if (newsInfo != null) {
                        // read newsInfo.content
                        newsInfoContent = newsInfo.content;
                        // read newsInfo.title
                        newsInfoTitle = newsInfo.title;
                        // read newsInfo.thumbnailUrl
                        posterUrl = newsInfo.thumbnailUrl;
                        // read newsInfo.plays
                        newsInfoPlays = newsInfo.plays;
                        // read newsInfo.publishedTime
                        newsInfoPublished = newsInfo.publishedTime;
                        // read newsInfo.score
                        newsInfoScore = newsInfo.score;
                    }
                    // read String.valueOf(newsInfo.plays)
                    playTimesStr = java.lang.String.valueOf(newsInfoPlays);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // posterUrl is passed even when it is null, for example when newsInfo was cleared.
            com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.blurBgFromUrl(this.llMovieDetailBg, posterUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmDetailContent, newsInfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmDetailPlayTimes, playTimesStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmDetailReleaseIn, newsInfoPublished);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmDetailScore, newsInfoScore);
            // The same title is written to both tvFilmTitle and tvTopTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmTitle, newsInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopTitle, newsInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newsInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
