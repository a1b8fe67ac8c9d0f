/*
 * Binds one family-account row by pushing a FamilyAccountBean's master value, user id and device
 * name into four views. The views are set through helpers in ViewBindingAdapterKt and
 * TextViewBindingAdapter. setFamilyAccount stores the bean, sets dirty bit 0x1, notifies listeners
 * and requests a rebind. executeBindings then snapshots and clears the flags under the instance
 * lock and writes the views when bit 0x1 or the invalidate bit 0x4 is set. setVariable routes the
 * two BR ids to their setters and returns false for any other id.
 */
package com.evnovex.billing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evnovex.bean.FamilyAccountBean;
import com.evnovex.billing.BR;
import com.evnovex.billing.R;
import com.evnovex.ui.ViewBindingAdapterKt;

public class ItemFamilyAccountBindingImpl extends ItemFamilyAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the two views executeBindings never writes are listed. Slots 1 to 4 hold the bound
        // views and slot 0 the root.
        sViewsWithIds.put(R.id.ll_account, 5);
        sViewsWithIds.put(R.id.iv_delete_account, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemFamilyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFamilyAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is ivDeleteAccount (6), ivMainAccount (4), llAccount (5), then tvAccountId,
        // tvAccountType and tvDeviceName (1, 2, 3).
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayoutCompat) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.ivMainAccount.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccountId.setTag(null);
        this.tvAccountType.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is separate from setFamilyAccount's bit 0x1; the 0x5 mask in
                // executeBindings accepts either bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.familyAccount == variableId) {
            setFamilyAccount((FamilyAccountBean) variable);
        }
        else if (BR.isShowDelete == variableId) {
            setIsShowDelete((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFamilyAccount(@Nullable FamilyAccountBean FamilyAccount) {
        this.mFamilyAccount = FamilyAccount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the rebind is queued.
        notifyPropertyChanged(BR.familyAccount);
        super.requestRebind();
    }
    @Override
    public void setIsShowDelete(@Nullable Boolean IsShowDelete) {
        // Stores the value only: no dirty bit, notification or rebind follows, and executeBindings
        // does not read it.
        this.mIsShowDelete = IsShowDelete;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String familyAccountUserId = null;
        String familyAccountDeviceName = null;
        int familyAccountMaster = 0;
        // Reads the field once, so the whole pass uses one bean even if setFamilyAccount runs
        // meanwhile.
        FamilyAccountBean familyAccount = mFamilyAccount;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null bean leaves master at 0 and both strings null, and these defaults are
                // still written to the views below.
                if (familyAccount != null) {
                    // read familyAccount.master
                    familyAccountMaster = familyAccount.master;
                    // read familyAccount.userId
                    familyAccountUserId = familyAccount.userId;
                    // read familyAccount.deviceName
                    familyAccountDeviceName = familyAccount.deviceName;
                }
        }
        // For example, after construction the flags are 0x4, and 0x4 & 0x5 = 0x4, so all four
        // views are written; flags of 0x2 alone would skip this block.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapterKt.isOrganizerAccount(this.ivMainAccount, familyAccountMaster);
            ViewBindingAdapterKt.familyAccountId(this.tvAccountId, familyAccountUserId);
            ViewBindingAdapterKt.familyAccountType(this.tvAccountType, familyAccountMaster);
            TextViewBindingAdapter.setText(this.tvDeviceName, familyAccountDeviceName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
