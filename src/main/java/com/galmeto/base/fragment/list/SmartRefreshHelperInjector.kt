/*
 * Builds an AutoObserveSmartRefreshHelper for a paged list by passing an adapter, its
 * RecyclerView, a SmartRefreshLayout, an empty view and a page-fetch callback through the helper's
 * Builder. The two entry points differ only in which Builder setters they call. Both end with
 * build(), so each call returns a new helper.
 */
package com.galmeto.base.fragment.list

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmeto.base.widget.IEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object SmartRefreshHelperInjector {
    /**
     * Forwards every argument to the Builder, including lifecycleOwner and isDistinct. Unless the
     * caller overrides them, load-more is on, pages hold 10 items, preloading is 0, there is no
     * lifecycle owner and isDistinct is false. The empty view may be null here.
     */
    fun <T> getAutoObserveHelper(
        adapter: BaseQuickAdapter<T, *>,
        recyclerView: RecyclerView,
        refresh_layout: SmartRefreshLayout,
        emptyCustomView: IEmptyView?,
        fetcherFuc: (Int) -> Unit,
        isNeedLoadMore: Boolean = true,
        eachPageSize: Int = 10,
        preLoadNumber: Int = 0,
        lifecycleOwner: AppCompatActivity? = null,
        isDistinct: Boolean = false
    ): AutoObserveSmartRefreshHelper<T> {
        return AutoObserveSmartRefreshHelper
            .Builder<T>()
            .setAdapter(adapter)
            .setRecyclerView(recyclerView)
            .setRefreshLayout(refresh_layout)
            .setEmptyCustomView(emptyCustomView)
            .setFetcherFuc(fetcherFuc)
            .setNeedLoadMore(isNeedLoadMore)
            .setEachPageSize(eachPageSize)
            .setPreLoadNumber(preLoadNumber)
            .setLifecycleOwner(lifecycleOwner)
            .setDistinct(isDistinct)
            .build()
    }

    /**
     * Never calls setLifecycleOwner or setDistinct, so those two settings keep whatever values the
     * Builder starts with. Unlike getAutoObserveHelper, the empty view cannot be null.
     */
    fun <T> getDefaultHelper(
        adapter: BaseQuickAdapter<T, *>,
        recyclerView: RecyclerView,
        refresh_layout: SmartRefreshLayout,
        emptyCustomView: IEmptyView,
        fetcherFuc: (Int) -> Unit,
        isNeedLoadMore: Boolean = true,
        eachPageSize: Int = 10,
        preLoadNumber: Int = 0
    ): AutoObserveSmartRefreshHelper<T> {
        return AutoObserveSmartRefreshHelper
            .Builder<T>()
            .setAdapter(adapter)
            .setRecyclerView(recyclerView)
            .setRefreshLayout(refresh_layout)
            .setEmptyCustomView(emptyCustomView)
            .setFetcherFuc(fetcherFuc)
            .setNeedLoadMore(isNeedLoadMore)
            .setEachPageSize(eachPageSize)
            .setPreLoadNumber(preLoadNumber)
            .build()
    }
}
