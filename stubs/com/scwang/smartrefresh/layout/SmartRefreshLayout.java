// Stand-in for SmartRefreshLayout 1.1.x, which no registry serves: a frame around one scrolling view that starts a refresh when dragged down at the top and a load-more when dragged up at the bottom.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mDragDistance;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ProgressBar mIndicator;
    private float mDownY;
    private boolean mDragHandled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Starts a refresh unless one is running or refresh is off; the listener runs on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != IDLE) return false;
        setState(REFRESHING);
        mHandler.post(() -> {
            if (mState == REFRESHING && mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    /** Starts a load-more unless one is running, load-more is off or there is no more data. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != IDLE) return false;
        setState(LOADING);
        mHandler.post(() -> {
            if (mState == LOADING && mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here; in the library it tells the header whether to show the
        // refresh as succeeded or failed.
        if (mState == REFRESHING) setState(IDLE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) setState(IDLE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore();
    }

    private void setState(int state) {
        mState = state;
        if (state == IDLE) {
            if (mIndicator != null) mIndicator.setVisibility(GONE);
            return;
        }
        // The library shows header and footer views that follow the finger as the content is
        // pulled. This stub moves nothing and only shows a plain ProgressBar, at the top for a
        // refresh and at the bottom for a load-more.
        if (mIndicator == null) {
            mIndicator = new ProgressBar(getContext());
            addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) mIndicator.getLayoutParams()).gravity =
                Gravity.CENTER_HORIZONTAL | (state == REFRESHING ? Gravity.TOP : Gravity.BOTTOM);
        mIndicator.setVisibility(VISIBLE);
        mIndicator.bringToFront();
        mIndicator.requestLayout();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mIndicator) return getChildAt(i);
        }
        return null;
    }

    /** Watches drags without taking them from the content: past the edge of the content they start a refresh or a load-more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View content = getContent();
                if (!mDragHandled && content != null && Math.abs(dy) > mDragDistance) {
                    if (dy > 0 && !content.canScrollVertically(-1)) {
                        mDragHandled = autoRefresh();
                    } else if (dy < 0 && !content.canScrollVertically(1)) {
                        mDragHandled = autoLoadMore();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
