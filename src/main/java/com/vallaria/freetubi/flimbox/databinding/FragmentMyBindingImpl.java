/*
 * Concrete binding for fragment_my. A static table maps each view id to a slot, and mapBindings
 * walks the root view to fill an Object array of 48 slots. The private constructor then casts each
 * slot to its field type and hands it to FragmentMyBinding's constructor, while slot 0 holds the
 * root LinearLayoutCompat. Rebinding is tracked by a dirty-flag long: invalidateAll sets one bit
 * and requests a rebind, and executeBindings only clears it. That is because this class accepts no
 * variables and observes no fields, so no data is ever pushed into the views.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    /**
     * Null because this layout maps no included layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; for example, R.id.iv_logo
        // maps to 1, so bindings[1] later becomes ivLogo. Slots 1 to 47 are used here, and slot 0
        // is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.iv_notify, 4);
        sViewsWithIds.put(R.id.tv_create_account, 5);
        sViewsWithIds.put(R.id.rl_recent, 6);
        sViewsWithIds.put(R.id.iv_recent, 7);
        sViewsWithIds.put(R.id.iv_recent_more, 8);
        sViewsWithIds.put(R.id.rv_recent_list, 9);
        sViewsWithIds.put(R.id.rl_sub, 10);
        sViewsWithIds.put(R.id.iv_sub, 11);
        sViewsWithIds.put(R.id.iv_sub_more, 12);
        sViewsWithIds.put(R.id.view_sub_line, 13);
        sViewsWithIds.put(R.id.rl_download, 14);
        sViewsWithIds.put(R.id.iv_download, 15);
        sViewsWithIds.put(R.id.iv_download_more, 16);
        sViewsWithIds.put(R.id.rl_collection, 17);
        sViewsWithIds.put(R.id.iv_collection, 18);
        sViewsWithIds.put(R.id.iv_collection_more, 19);
        sViewsWithIds.put(R.id.rl_remind_me, 20);
        sViewsWithIds.put(R.id.iv_remind_me, 21);
        sViewsWithIds.put(R.id.tv_red_point, 22);
        sViewsWithIds.put(R.id.iv_remind_me_more, 23);
        sViewsWithIds.put(R.id.rl_share, 24);
        sViewsWithIds.put(R.id.iv_share, 25);
        sViewsWithIds.put(R.id.iv_share_more, 26);
        sViewsWithIds.put(R.id.rl_remove_ads, 27);
        sViewsWithIds.put(R.id.iv_remove_ads, 28);
        sViewsWithIds.put(R.id.iv_remove_ads_more, 29);
        sViewsWithIds.put(R.id.rl_settings, 30);
        sViewsWithIds.put(R.id.iv_settings, 31);
        sViewsWithIds.put(R.id.iv_settings_more, 32);
        sViewsWithIds.put(R.id.rl_feedback, 33);
        sViewsWithIds.put(R.id.iv_feedback, 34);
        sViewsWithIds.put(R.id.iv_feedback_more, 35);
        sViewsWithIds.put(R.id.rl_update, 36);
        sViewsWithIds.put(R.id.iv_update_ads, 37);
        sViewsWithIds.put(R.id.iv_update_more, 38);
        sViewsWithIds.put(R.id.rl_about, 39);
        sViewsWithIds.put(R.id.iv_about, 40);
        sViewsWithIds.put(R.id.iv_about_more, 41);
        sViewsWithIds.put(R.id.rl_clean_cache, 42);
        sViewsWithIds.put(R.id.iv_clear_cache, 43);
        sViewsWithIds.put(R.id.iv_clear_cache_more, 44);
        sViewsWithIds.put(R.id.rl_change_language, 45);
        sViewsWithIds.put(R.id.iv_change_language, 46);
        sViewsWithIds.put(R.id.iv_iv_change_language_more, 47);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * 48 is the array size mapBindings allocates: slots 1 to 47 from sViewsWithIds plus slot 0 for
     * the root, so adding an id to the table without raising this count would overflow the array.
     */
    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The slot chosen for each argument comes from sViewsWithIds. For example, ivAbout receives
     * bindings[40] because R.id.iv_about maps to 40, and ivChangeLanguage receives bindings[46].
     * The order must still line up with FragmentMyBinding's parameter list.
     */
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, matching onFieldChange, which never reacts to any field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the layout's root, which has no entry in sViewsWithIds and so is kept
        // privately rather than passed to the superclass.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag so that setRootTag can then store this binding on root, which lets
        // later lookups from the view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1, so the binding reports pending work
        // until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the lock on this, so a rebind requested from one
        // thread and executed on another sees a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through ViewDataBinding rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether it is 0x1 from invalidateAll or the
            // all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the only work done, since no bound expressions exist. After this
        // call, hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
