// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.Space;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) { super(data); }

    protected void addItemType(int type, int layoutResId) { mLayouts.put(type, layoutResId); }

    /**
     * A null item throws here, while the library gives a null item a fixed default view type.
     */
    @Override
    protected int getDefItemViewType(int position) { return getData().get(position).getItemType(); }

    // A type with no layout gets an empty view (the app's BaseAdAdapter binds nothing for it).
    @SuppressWarnings("unchecked")
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = mLayouts.get(viewType);
        return (K) new BaseViewHolder(layout == 0 ? new Space(parent.getContext()) : inflate(layout, parent));
    }
}
