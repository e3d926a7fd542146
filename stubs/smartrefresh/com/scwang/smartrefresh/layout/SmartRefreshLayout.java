// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls; no header/footer drawing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore, mLoadMoreSetByHand, mNoMoreData;
    private int mState = NONE;
    private float mDownY;

    public SmartRefreshLayout(Context context) { super(context); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    // Like the library, a load-more listener turns load more on unless setEnableLoadMore was called.
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mLoadMoreSetByHand) mEnableLoadMore = listener != null;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mLoadMoreSetByHand = true;
        return this;
    }

    // A refresh starts a fresh list, so it also clears "no more data". Like the library, which calls the
    // listener once its header has slid in, the listener runs on a later pass of the main loop.
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == REFRESHING) return false;
        mState = REFRESHING;
        mNoMoreData = false;
        mHandler.post(() -> {
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != NONE) return false;
        mState = LOADING;
        // The listener runs at once, inside this call, unlike autoRefresh here and unlike the
        // library, which calls it only after its footer has slid in.
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        return true;
    }

    public RefreshLayout finishRefresh() { return finishRefresh(true); }

    /**
     * success is ignored in this stub; the library passes it to its header, which shows the
     * refresh as done or failed.
     */
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) mState = NONE;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) mState = NONE;
        return this;
    }

    public RefreshLayout finishLoadMore(int delayed) {
        mHandler.postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public boolean isRefreshing() { return mState == REFRESHING; }

    public boolean isLoading() { return mState == LOADING; }

    // A swipe of 60dp or more: down while the content is at its top refreshes, up while it is at its end loads more.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the release counts here; the library moves its header or footer with the finger
            // during the drag.
            float dy = event.getY() - mDownY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy >= DensityUtil.dp2px(60) && (content == null || !content.canScrollVertically(-1))) autoRefresh();
            else if (dy <= -DensityUtil.dp2px(60) && (content == null || !content.canScrollVertically(1))) autoLoadMore();
        }
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN; // keep the gesture even over empty content
    }
}
