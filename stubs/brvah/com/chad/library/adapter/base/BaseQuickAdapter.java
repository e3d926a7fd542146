// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }
    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private LinearLayout mHeaderLayout;
    private OnItemClickListener mItemClick;
    private OnItemChildClickListener mChildClick;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private boolean mLoadMoreEnable, mNextLoadEnable, mEndGone;
    private int mPreLoadNumber;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Unlike the library, this does not switch load-more back on after
        // setEnableLoadMore(false); only the next-load flag and the status are reset.
        if (mLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        // Every change here, status changes included, refreshes all rows, where the library
        // notifies only the affected positions shifted by the header count, so no item animations
        // run.
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // All header views share one row, so the count is 0 or 1.
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() { return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1; }

    public void setOnItemClickListener(OnItemClickListener listener) { mItemClick = listener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { mChildClick = listener; }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        mNextLoadEnable = enable;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void setPreLoadNumber(int number) { mPreLoadNumber = Math.max(0, number); }

    public void setLoadMoreView(LoadMoreView view) { mLoadMoreView = view; }

    // Only there so Kotlin can write `adapter.loadMoreView = v` (a set-only Java property is not visible to Kotlin).
    public LoadMoreView getLoadMoreView() { return mLoadMoreView; }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /**
     * Unlike the library, this does not turn loading back on after loadMoreEnd; only setNewData
     * with a listener set, setEnableLoadMore(true) or setOnLoadMoreListener do that.
     */
    public void loadMoreComplete() { setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT); }

    public void loadMoreFail() { setLoadMoreStatus(LoadMoreView.STATUS_FAIL); }

    // gone = true drops the load-more row; otherwise it shows the "no more" text.
    public void loadMoreEnd(boolean gone) {
        mNextLoadEnable = false;
        mEndGone = gone;
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    private void setLoadMoreStatus(int status) {
        if (mLoadMoreListener == null) return;
        mLoadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    private int getLoadMoreCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        boolean endGone = mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && (mEndGone || mLoadMoreView.isLoadEndGone());
        return endGone ? 0 : 1;
    }

    @Override
    public int getItemCount() { return getHeaderLayoutCount() + mData.size() + getLoadMoreCount(); }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) { return 0; }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = (K) new BaseViewHolder(mHeaderLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = (K) new BaseViewHolder(inflate(mLoadMoreView.getLayoutId(), parent));
            holder.itemView.setOnClickListener(v -> {
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) loadMoreComplete(); // the rebind retries
            });
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
                if (mItemClick != null && index >= 0) mItemClick.onItemClick(this, v, index);
            });
        }
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(inflate(mLayoutResId, parent));
    }

    protected View inflate(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        requestLoadMoreIfNear(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) mLoadMoreView.convert(holder);
        else if (type != HEADER_VIEW) convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    // Binding a row within preLoadNumber of the load-more row asks for the next page (posted, never inside a bind).
    private void requestLoadMoreIfNear(int position) {
        if (getLoadMoreCount() == 0 || !mNextLoadEnable || position < getItemCount() - 1 - mPreLoadNumber) return;
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) return;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = () -> { if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested(); };
        // When mRecyclerView is null the request is still posted to the main looper, where the
        // library calls the listener at once.
        if (mRecyclerView != null) mRecyclerView.post(request);
        else new Handler(Looper.getMainLooper()).post(request);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int type = holder.getItemViewType();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((type == HEADER_VIEW || type == LOADING_VIEW) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int index = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
        if (mChildClick != null && index >= 0) mChildClick.onItemChildClick(this, view, index);
    }
}
