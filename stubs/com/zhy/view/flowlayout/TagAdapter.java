// Stand-in for FlowLayout's TagAdapter (com.zhy), which no registry serves: makes one tag view per item and holds the preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Replaces the selection shown by the layout; the select listener is not told. */
    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int p : positions) mSelected.add(p);
        if (mLayout != null) mLayout.setSelection(mSelected);
    }

    Set<Integer> getPreCheckedList() {
        return mSelected;
    }
}
