// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;
    private int mStatus = STATUS_DEFAULT;
    private boolean mEndGone;

    public void setLoadMoreStatus(int status) { mStatus = status; }

    public int getLoadMoreStatus() { return mStatus; }

    public final void setLoadMoreEndGone(boolean gone) { mEndGone = gone; }

    /**
     * Returns only the flag, where the library also treats the end as gone when getLoadEndViewId()
     * is 0.
     */
    public final boolean isLoadEndGone() { return mEndGone; }

    // Shows only the view of the current status.
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), mStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mStatus == STATUS_END && !mEndGone);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View view = holder.getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
