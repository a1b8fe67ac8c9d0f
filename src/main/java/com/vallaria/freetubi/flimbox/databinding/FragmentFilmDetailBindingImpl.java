/*
 * Binds the film detail layout: the constructor resolves 40 view slots from the inflated tree,
 * passes them to the superclass fields, then marks everything dirty so a first binding pass runs.
 * A NewsInfo given through setNewsInfo or setVariable(8, ...) sets dirty bit 0x1 and requests a
 * rebind. executeBindings later snapshots and clears the dirty bits under the lock, reads
 * publishedTime, score and title from the current NewsInfo, and writes them into three text views.
 * The setters and the binding pass share mDirtyFlags, so each method that reads or writes it does
 * so inside synchronized(this).
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentFilmDetailBindingImpl extends FragmentFilmDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed: they
        // hold the root and the three NewsInfo text views, which mapBindings finds by their
        // binding tags. The highest slot is 39, hence the size 40 below.
        sViewsWithIds.put(R.id.player_container, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.ad_box, 6);
        sViewsWithIds.put(R.id.ll_get_premium, 7);
        sViewsWithIds.put(R.id.iv_remove_all_ads, 8);
        sViewsWithIds.put(R.id.iv_unlock_movies, 9);
        sViewsWithIds.put(R.id.iv_cast_to_tv, 10);
        sViewsWithIds.put(R.id.tv_getPremium, 11);
        sViewsWithIds.put(R.id.view_premium_line, 12);
        sViewsWithIds.put(R.id.ll_tool_bar, 13);
        sViewsWithIds.put(R.id.tv_server_title, 14);
        sViewsWithIds.put(R.id.rl_server_01, 15);
        sViewsWithIds.put(R.id.tv_server_01, 16);
        sViewsWithIds.put(R.id.rl_server_02, 17);
        sViewsWithIds.put(R.id.tv_server_02, 18);
        sViewsWithIds.put(R.id.rl_server_03, 19);
        sViewsWithIds.put(R.id.tv_server_03, 20);
        sViewsWithIds.put(R.id.rl_server_04, 21);
        sViewsWithIds.put(R.id.tv_server_04, 22);
        sViewsWithIds.put(R.id.ll_tool, 23);
        sViewsWithIds.put(R.id.iv_download, 24);
        sViewsWithIds.put(R.id.iv_favorite, 25);
        sViewsWithIds.put(R.id.iv_chromecast, 26);
        sViewsWithIds.put(R.id.iv_cast, 27);
        sViewsWithIds.put(R.id.iv_share, 28);
        sViewsWithIds.put(R.id.nestedScrollView2, 29);
        sViewsWithIds.put(R.id.tv_film_content, 30);
        sViewsWithIds.put(R.id.tv_casts_title, 31);
        sViewsWithIds.put(R.id.rv_casts, 32);
        sViewsWithIds.put(R.id.tv_episodes_title, 33);
        sViewsWithIds.put(R.id.spinner_bg, 34);
        sViewsWithIds.put(R.id.spinner_episodes, 35);
        sViewsWithIds.put(R.id.rv_film_detail_episodes, 36);
        sViewsWithIds.put(R.id.rv_film_detail_recommend, 37);
        sViewsWithIds.put(R.id.rl_cam_remind_bg, 38);
        sViewsWithIds.put(R.id.iv_cam_tip, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFilmDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves all 40 slots in one walk of the view tree and hands the array to the private
        // constructor; every index used there must match sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentFilmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so nothing is watched and onFieldChange
        // never fires. Arguments follow the superclass parameter order, not slot order; for
        // example, slot 6 (NativeAdBox) comes before slot 5.
        super(bindingComponent, root, 0
            , (com.vallaria.freetubi.flimbox.ad.NativeAdBox) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[10]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (com.vallaria.freetubi.flimbox.view.ExpandableTextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            );
        // Slot 0 is the root ConstraintLayout. The root and the three bound text views have their
        // tags cleared once they have been located.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFilmReleaseIn.setTag(null);
        this.tvFilmScore.setTag(null);
        this.tvFilmTitle.setTag(null);
        // Links this binding to the root view so later lookups on that root return it.
        setRootTag(root);
        // Forces a first pass even before any NewsInfo is set; with mNewsInfo still null the three
        // text views receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings tests the mask 0x3, so either
                // this bit or the NewsInfo bit triggers the text updates.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still pending; only executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the newsInfo variable id, the same one passed to notifyPropertyChanged. Any other
        // id returns false and leaves the binding unchanged. A value of another type fails the
        // cast with ClassCastException.
        if (8 == variableId) {
            setNewsInfo((com.vallaria.freetubi.flimbox.bean.NewsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewsInfo(@Nullable com.vallaria.freetubi.flimbox.bean.NewsInfo NewsInfo) {
        // The reference is stored before the lock is taken. Setting the same object again still
        // sets the bit and schedules another pass.
        this.mNewsInfo = NewsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding about id 8, then schedules the pass that
        // calls executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change callback is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setNewsInfo arriving afterwards
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String newsInfoPublishedTime = null;
        // Reading mNewsInfo once keeps the three field reads on the same object even if another
        // thread replaces it mid-pass.
        com.vallaria.freetubi.flimbox.bean.NewsInfo newsInfo = mNewsInfo;
        java.lang.String newsInfoScore = null;
        java.lang.String newsInfoTitle = null;

        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2 is nonzero, so the fields are
        // read. With flags 0 this step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null NewsInfo leaves all three strings null, which clears the text views.
            if (newsInfo != null) {
                    // read newsInfo.publishedTime
                    newsInfoPublishedTime = newsInfo.publishedTime;
                    // read newsInfo.score
                    newsInfoScore = newsInfo.score;
                    // read newsInfo.title
                    newsInfoTitle = newsInfo.title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the view update when the new text equals the
            // current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmReleaseIn, newsInfoPublishedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmScore, newsInfoScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilmTitle, newsInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newsInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
