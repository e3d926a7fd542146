/*
 * Provides a reusable list screen built from a RecyclerView inside a refresh layout, with an
 * al_top container for extra views. Callers first configure it through the add and set methods,
 * then bind an adapter with one of the setList or setPageList methods. Each of those launches on
 * lifecycleScope and returns the Job. setListData and setListRes show an unpaged list with refresh
 * and load-more disabled. The two paged variants build a helper from the stored paging fields and
 * turn each Success or Error resource into that helper's finish or error calls. When lazy loading
 * is enabled, loading starts by calling autoRefresh on the refresh layout.
 */
package com.galmeto.base.fragment.list

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.BaseLazyLoadFragment
import com.galmeto.base.R
import kotlinx.android.synthetic.main.fragment_common_list.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommonListFragment : BaseLazyLoadFragment<SimpleVm>() {

    private var mIsAddItemDecoration = false
    /**
     * These are read only when a paged binder builds its helper, so addPageListSettings must run
     * before setPageListRes or setPageListResWithFetchCallBack to take effect.
     */
    private var mIsNeedMore = false
    private var mPreLoadNumber: Int = 0
    private var mEachPageSize: Int = 10

    /**
     * Stays null until setLayoutManager is called or initView falls back to a vertical
     * LinearLayoutManager.
     */
    private var mDefaultLayoutManager: RecyclerView.LayoutManager? = null

    override fun requestLayoutId() = R.layout.fragment_common_list

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {
    }

    override fun initData(argments: Bundle?) {
    }

    /**
     * Uses recyclerView directly, so the view must already exist, and each call adds one more
     * GridItemDecoration with the given span count.
     */
    fun addGridItemDecoration(spanCount: Int = 2){
        mIsAddItemDecoration = true
        recyclerView.addItemDecoration(CommonListRes.GridItemDecoration(spanCount))
    }
    fun addPageListSettings(isNeedMore: Boolean = false, eachPageSize: Int = 10, preLoadNumber: Int = 0){
        mIsNeedMore = isNeedMore
        mEachPageSize = eachPageSize
        mPreLoadNumber = preLoadNumber
    }

    fun addItemDecoration() {
    }


    /**
     * Views are appended to al_top in call order, and the fragment's view must already exist.
     */
    fun addTop(v: View) {
        al_top.addView(v)
    }

    override fun initView(rootView: View?) {
        // A manager passed to setLayoutManager before this runs replaces the vertical default; one
        // passed later is applied by setLayoutManager itself.
        if (mDefaultLayoutManager == null) {
            mDefaultLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        }
        recyclerView.layoutManager = mDefaultLayoutManager
    }
    /**
     * Off by default; isNeedLazyLoad sets it and needLazyLoad reports it to the base class.
     */
    private var mIsneedLazyLoad = false

    fun isNeedLazyLoad(isNeed: Boolean) {
        mIsneedLazyLoad = isNeed
    }

    /**
     * Loading starts through the refresh layout's autoRefresh, and refresh() calls this with null
     * to reload on demand.
     */
    override fun lazyFetcher(savedInstanceState: Bundle?) {
        refreshLayout.autoRefresh()
    }

    override fun needLazyLoad() = mIsneedLazyLoad

    override fun onResume() {
        super.onResume()
        if (needLazyLoad()) {
            // Sets the visibility hint again on every resume while lazy loading is on.
            userVisibleHint = true
        }
    }

    /**
     * 手动刷新
     */
    fun refresh() {
        lazyFetcher(null)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        mDefaultLayoutManager = layoutManager
        // Before the view exists only the field is stored and initView applies it later; after
        // that the manager is applied at once.
        if (view != null) recyclerView.layoutManager = layoutManager
    }

    /**
     * Shows a fixed list: both refresh and load-more are disabled, and the adapter is attached and
     * filled once.
     */
    fun <T> setListData(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        data: List<T>
    ) = lifecycleScope.launch {
        //如果在直接调用setData ? 那么onCreate的时候是否还没绑定好View ?
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.adapter = adapter
        adapter.setNewData(data)
    }

    /**
     * Used only by setPageListResWithFetchCallBack to hand a non-empty page to the caller after
     * the helper has taken it.
     */
    interface OnFetchSuccess<T> {
        fun onRefreshFetchSuccess(data: List<T>)
        fun onLoadMoreFetchSuccess(data: List<T>)
    }

    fun <T> setListRes(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        liveData: LiveData<AutoObserveSmartRefreshHelper.Resource<List<T>>>
    ): Job = lifecycleScope.launch {
        //如果在直接调用setData? 那么onCreate的时候是否还没绑定好View?
        //非无限滑动
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.adapter = adapter
        // Every emission, whether Success or Error, replaces the adapter contents with its list
        // while the fragment is started.
        liveData.observe(this@CommonListFragment) {
            adapter.setNewData(it.list)
        }
    }


    /**
     * Paged binding passes onRefresh and onLoadMore to the helper, whose paging settings come from
     * addPageListSettings; the isNeedMore argument is used only when a Success carries no paging
     * flag.
     */
    fun <T> setPageListRes(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        liveData: MutableLiveData<AutoObserveSmartRefreshHelper.Resource<List<T>>>,
        onRefresh: (Int) -> Unit,
        isNeedMore: Boolean = false,
        onLoadMore: () -> Unit = {}
    ): Job = lifecycleScope.launch {
        recyclerView.adapter = adapter
        val smartRefreshHelper = SmartRefreshHelperInjector.getDefaultHelper(
            adapter,
            recyclerView,
            refreshLayout,
            emptyView,
            onRefresh,
            mIsNeedMore,
            mEachPageSize,
            mPreLoadNumber
        )
        smartRefreshHelper.setOnLoadMore(onLoadMore)
        liveData.observe(this@CommonListFragment) {
            when (it) {
                is AutoObserveSmartRefreshHelper.Resource.Success -> {
                    //代表是否需要加载更多支持设置 @param isNeedMore true 为分页 false为为无限滑动
                    val list = it.list
                    // A null list is ignored: neither finish nor error is reported, so the helper
                    // is left as it was.
                    if (list != null) {
                        // An empty page is reported as an error, not as the end of the data.
                        if (list.isNotEmpty()) {
                            // "-1" ends paging, a full last page too; any other non-empty value,
                            // such as "1", allows another page.
                            if (!it.isNeedLoadMoreParam.isNullOrEmpty()) {
                                smartRefreshHelper.onFetchDataFinish(
                                    list,
                                    //分页接口返回有效值 1或者-1 1代表有效分页 -1代表无效分页即数据更新完毕
                                    it.isNeedLoadMoreParam != "-1")
                                // Example: a non-empty page with flag "-1" passes false to
                                // onFetchDataFinish and then marks load-more as ended.
                                if (it.isNeedLoadMoreParam == "-1") adapter.loadMoreEnd(false)
                            } else {
                                //分页接口返回值为null或空
                                smartRefreshHelper.onFetchDataFinish(
                                    list,
                                    isNeedMore
                                )
                            }
                        } else {
                            smartRefreshHelper.onFetchDataError()
                        }
                    }
                }
                is AutoObserveSmartRefreshHelper.Resource.Error -> {
                    // Error resources are logged and then handled the same way as an empty page.
                    Log.e("smartRefreshHelper", "网络列表请求error,数据异常")
                    smartRefreshHelper.onFetchDataError()
                }
            }
        }

    }


    /**
     * Follows the same flow as setPageListRes and also reports each flagged, non-empty page to
     * onFetchSuccess.
     */
    fun <T> setPageListResWithFetchCallBack(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        liveData: MutableLiveData<AutoObserveSmartRefreshHelper.Resource<List<T>>>,
        onRefresh: (Int) -> Unit,
        isNeedMore: Boolean = false,
        onLoadMore: () -> Unit = {},
        onFetchSuccess: OnFetchSuccess<T>
    ): Job = lifecycleScope.launch {
        recyclerView.adapter = adapter
        val smartRefreshHelper = SmartRefreshHelperInjector.getDefaultHelper(
            adapter,
            recyclerView,
            refreshLayout,
            emptyView,
            onRefresh,
            mIsNeedMore,
            mEachPageSize,
            mPreLoadNumber
        )
        smartRefreshHelper.setOnLoadMore(onLoadMore)
        liveData.observe(this@CommonListFragment) {
            when (it) {
                is AutoObserveSmartRefreshHelper.Resource.Success -> {
                    //代表是否需要加载更多支持设置 @param isNeedMore true 为分页 false为为无限滑动
                    val list = it.list
                    if (list != null) {
                        if (list.isNotEmpty()) {
                            // The callbacks fire only in this branch, so a page without a paging
                            // flag reaches the helper but not onFetchSuccess.
                            if (!it.isNeedLoadMoreParam.isNullOrEmpty()) {
                                smartRefreshHelper.onFetchDataFinish(
                                    list,
                                    //分页接口返回有效值 1或者-1 1代表有效分页 -1代表无效分页即数据更新完毕
                                    it.isNeedLoadMoreParam != "-1")
                                if (it.isNeedLoadMoreParam == "-1") adapter.loadMoreEnd(false)
                                //data 有数据 获得数据的条件下再允许调用
                                if (smartRefreshHelper.isRefreshing) {
                                    // Helper state is read after onFetchDataFinish, and if the
                                    // helper is neither refreshing nor loading more, no callback
                                    // runs.
                                    onFetchSuccess.run {
                                        onRefreshFetchSuccess(list)
                                    }
                                } else if (smartRefreshHelper.isLoadMoreing) {
                                    onFetchSuccess.run {
                                        onLoadMoreFetchSuccess(list)
                                    }

                                }
                            } else {
                                //分页接口返回值为null或空
                                smartRefreshHelper.onFetchDataFinish(
                                    list,
                                    isNeedMore
                                )
                            }
                        } else {
                            smartRefreshHelper.onFetchDataError()
                        }
                    }
                }
                is AutoObserveSmartRefreshHelper.Resource.Error -> {
                    Log.e("smartRefreshHelper", "网络列表请求error,数据异常")
                    smartRefreshHelper.onFetchDataError()
                }
            }
        }
    }


}
