// Stand-in for BRVAH 2.x's BaseMultiItemQuickAdapter, which no registry serves: picks each row's layout from its item's type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : item.getItemType();
    }

    /** A type with no registered layout gets an empty row. */
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // BRVAH 2.x has no empty-row fallback: an unregistered type has no layout to inflate and
        // creating its row throws, where this stub shows a zero-height row.
        int layout = mLayouts.get(viewType, 0);
        if (layout == 0) {
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return createBaseViewHolder(empty);
        }
        return createBaseViewHolder(getItemView(layout, parent));
    }
}
