// Stand-in for FlowLayout's TagFlowLayout (com.zhy), which no registry serves: a flow of tags from a TagAdapter that report clicks and keep a selection of at most maxSelectCount (-1: no limit).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The selection is not saved with the instance state, so it is lost when the view is recreated,
 * unlike the library, which restores the chosen positions.
 */
public class TagFlowLayout extends FlowLayout {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private TagAdapter mAdapter;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
        // Lowering the limit drops the oldest picks until the selection fits; the library instead
        // clears the whole selection when it holds more than the new limit.
        while (count >= 0 && mSelected.size() > count) {
            Integer first = mSelected.iterator().next();
            mSelected.remove(first);
            setChecked(first, false);
        }
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (mAdapter != null) mAdapter.mLayout = null;
        mAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (tag == null) continue;
            TagView wrapper = new TagView(getContext(), i);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            wrapper.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tag.setDuplicateParentStateEnabled(true);
            wrapper.addView(tag, new FrameLayout.LayoutParams(
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.width, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            wrapper.setOnClickListener(v -> onTagClicked(wrapper));
            addView(wrapper);
        }
        setSelection(adapter.getPreCheckedList());
    }

    void setSelection(Set<Integer> positions) {
        mSelected.clear();
        for (Integer p : positions) {
            if (mMaxSelectCount >= 0 && mSelected.size() >= mMaxSelectCount) break;
            mSelected.add(p);
        }
        for (int i = 0; i < getChildCount(); i++) {
            TagView tag = (TagView) getChildAt(i);
            tag.setChecked(mSelected.contains(tag.mPosition));
        }
    }

    private void setChecked(int position, boolean checked) {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tag = (TagView) getChildAt(i);
            if (tag.mPosition == position) tag.setChecked(checked);
        }
    }

    private void onTagClicked(TagView tag) {
        int position = tag.mPosition;
        if (mMaxSelectCount != 0) {
            if (mSelected.remove(position)) {
                tag.setChecked(false);
            } else {
                // With a limit of one, a new choice replaces the old; with a larger limit a full selection ignores it.
                if (mMaxSelectCount == 1 && mSelected.size() == 1) {
                    Integer old = mSelected.iterator().next();
                    mSelected.clear();
                    setChecked(old, false);
                }
                if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
                    mSelected.add(position);
                    // No per-tag onSelected or unSelected adapter hooks are called here, unlike
                    // the library's TagAdapter, which is told of each change.
                    tag.setChecked(true);
                }
            }
            if (mOnSelectListener != null) mOnSelectListener.onSelected(new LinkedHashSet<>(mSelected));
        }
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag.getChildAt(0), position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /** Wraps one tag so selectors see both state_checked and state_selected. */
    private static class TagView extends FrameLayout implements Checkable {
        final int mPosition;
        private boolean mChecked;

        TagView(Context context, int position) {
            super(context);
            mPosition = position;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked == checked) return;
            mChecked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) mergeDrawableStates(state, CHECKED_STATE);
            return state;
        }
    }
}
