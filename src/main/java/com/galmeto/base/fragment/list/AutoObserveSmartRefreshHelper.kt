/*
 * Keeps a SmartRefreshLayout pull-to-refresh and a BaseQuickAdapter load-more footer in step for a
 * paged list. A swipe or refresh() sets isRefreshing and asks fetcherFuc for startPage. Reaching
 * the list end sets isLoadMoreing and asks for currentPage + 1. Results come back through
 * onFetchDataFinish or onFetchDataError, either called directly or from the LiveData observers
 * that setResource and setDistintResource register. These replace or append adapter data, advance
 * currentPage, close the header or footer, update the empty view and clear both flags; Builder
 * gathers the constructor arguments.
 */
package com.galmeto.base.fragment.list

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.quararen.ut.NetUtil
import com.galmeto.base.widget.IEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 列表请求自动管理类
 * @param adapter 列表适配器
 * @param recycler_view 列表
 * @param refresh_layout swipe和loadmore
 * @param emptyCustomView 列表请求错误时显示的自定义缺省页
 * @param preLoadNumber 预加载页表步数
 * @param fetcherFuc 数据请求
 * @param lifecycleOwner 若不为null则可以通过setResource直接观察请求结果liveDada
 */
class AutoObserveSmartRefreshHelper<T> constructor(
    val adapter: BaseQuickAdapter<T, *>,
    private val recycler_view: RecyclerView,
    val refresh_layout: SmartRefreshLayout,
    private val emptyCustomView: IEmptyView?,
    private var eachPageSize: Int,
    private val preLoadNumber: Int,
    private val mIsNeedLoadMore: Boolean,
    private val fetcherFuc: (Int) -> Unit,
    val lifecycleOwner: AppCompatActivity? = null,
    private val isDistinct: Boolean = false
) {

    /**
     * Set by the swipe listener or refresh(), and cleared only by onFetchDataFinish or
     * onFetchDataError; an error closes the refresh header when it is set, otherwise the footer.
     */
    var isRefreshing = false
        private set

    /**
     * True from loadMore until a result arrives; onFetchDataFinish appends data while it is set
     * and replaces data otherwise.
     */
    var isLoadMoreing = false

    /**
     * Setting this also resets currentPage, so with startPage = 1 the next load-more requests page
     * 2.
     */
    var startPage = 0
        set(value) {
            field = value
            currentPage = value
        }

    /**
     * Last page shown; it takes startPage's value at construction.
     */
    private var currentPage = startPage

    /**
     * Runs right after each load-more request is issued; it does nothing until setOnLoadMore
     * replaces it.
     */
    var mOnLoadMore: () -> Unit

    init {
        adapter.setEnableLoadMore(mIsNeedLoadMore)
        if (mIsNeedLoadMore) {
            adapter.setPreLoadNumber(preLoadNumber)
            val loadMoreView: LoadMoreView = SimpleLoadMoreView()
            adapter.loadMoreView = loadMoreView
            loadMoreView.setLoadMoreEndGone(true)
            adapter.setOnLoadMoreListener(
                { loadMore() },
                recycler_view
            )
        }
        // The layout's own load-more is turned off, so paging is driven only by the adapter
        // footer.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(OnRefreshListener {
            isRefreshing = true
            fetcherFuc.invoke(startPage)
        })
        mOnLoadMore = {}
    }

    /**
     * Ignored while either request is pending. currentPage is not advanced here, so a failed page
     * is asked for again with the same number.
     */
    private fun loadMore() {
        if (isRefreshing || isLoadMoreing) {
            return
        }
        isLoadMoreing = true
        fetcherFuc.invoke(currentPage + 1) // 得到当前要加载的page数
        mOnLoadMore.invoke()
    }

    /**
     * Empty-view type 1 is used when no network is available and 2 otherwise. The flags are
     * cleared last, so refresh() and loadMore accept new requests afterwards.
     */
    fun onFetchDataError() {
        if (isRefreshing) {
            refresh_layout.finishRefresh(false)
        } else {
            adapter.loadMoreFail()
        }
        if (!NetUtil.isNetworkAvailable(recycler_view.context)) {
            refreshEmptyView(1) // 网络显示
        } else {
            refreshEmptyView(2) // 错误显示
        }
        isLoadMoreing = false
        isRefreshing = false
    }

    @JvmOverloads
    fun onFetchDataFinish(
        data: List<T>?,
        isNeedLoadMore: Boolean = false
    ) {
        // Called for load-more results too, not only for refreshes.
        refresh_layout.finishRefresh(true)

        data?.let {
            // 适配多少个一页，当成第一页的规则
            if (it.size > eachPageSize) {
                eachPageSize = it.size
            }

            if (isLoadMoreing) {
                // An empty load-more page leaves both the data and currentPage unchanged.
                if (it.isNotEmpty()) {
                    currentPage++
                    adapter.addData(it)
                }
            } else {
                // A refresh result starts paging over from startPage.
                currentPage = startPage
                adapter.setNewData(it)
            }
            // When the caller passes true, the footer stays ready whatever the page size.
            if (isNeedLoadMore)
                adapter.loadMoreComplete()
            else {
                if (it.size < eachPageSize || it.isEmpty()) {
                    // isRefreshing is passed as BaseQuickAdapter's gone flag, so a short page ends
                    // the list differently after a refresh than after paging.
                    adapter.loadMoreEnd(isRefreshing) // 加载到最后
                } else {
                    adapter.loadMoreComplete() // 加载完成
                }
            }
        }

        // The type is only applied if the adapter is still empty; see refreshEmptyView.
        refreshEmptyView(2)

        isLoadMoreing = false
        isRefreshing = false

    }

    /**
     * If a request is pending, the header is just closed and nothing is fetched.
     */
    fun refresh() {
        if (isRefreshing || isLoadMoreing) {
            refresh_layout.finishRefresh(true)
            return
        }
        // The refresh listener fetches the start page.
        isRefreshing = true
        // autoRefresh fires the refresh listener, which fetches startPage.
        refresh_layout.autoRefresh()
    }

    fun setOnLoadMore(
        onLoadMore: () -> Unit = {}
    ) {
        mOnLoadMore = onLoadMore
    }

    /**
     * Returns null when there is no lifecycleOwner. The coroutine only registers an observer bound
     * to the activity's lifecycle. A Success with an empty list is handled as an error. A Success
     * with a null list is ignored, so flags and indicators stay as they were.
     */
    fun setResource(
        liveData: LiveData<Resource<List<T>>>,
        isNeedLoadMore: Boolean = false
    ): Job? {
        return lifecycleOwner?.lifecycleScope?.launch {
            liveData.observe(lifecycleOwner, Observer {
                if (it is Resource.Success) {
                    val list = it.list
                    if (list != null) {
                        if (list.isNotEmpty()) {
                            onFetchDataFinish(list, isNeedLoadMore)
                        } else {
                            onFetchDataError()
                        }
                    }
                }
                if (it is Resource.Error) {
                    Log.e("smartRefreshHelper", "网络列表请求error,数据异常")
                    onFetchDataError()
                }
            })
        }
    }

    /**
     * Works like setResource, except that load-more pages are deduplicated against the adapter.
     * Example: the adapter holds [a, b] and the page is [b, c, c], so only [c] is appended. If
     * nothing is left, the empty list ends paging, because 0 is below eachPageSize.
     */
    fun setDistintResource(
        livedata: LiveData<Resource<List<T>>>,
        isNeedLoadMore: Boolean = false
    ): Job? = lifecycleOwner?.lifecycleScope?.launch {
        livedata.observe(lifecycleOwner, Observer { resource ->
            if (resource is Resource.Success) {
                val list = resource.list
                if (list != null) {
                    if (list.isNotEmpty()) {
                        val mutableList = mutableListOf<T>()
                        if (isLoadMoreing) {
                            // Only the new page's items not already shown (by T's equals) are
                            // appended.
                            mutableList.addAll(list.distinct().filter { it !in adapter.data })
                        } else {
                            // Refresh results replace the data, so they are passed on without
                            // filtering.
                            mutableList.addAll(list)
                        }
                        onFetchDataFinish(mutableList, isNeedLoadMore)
                    } else {
                        onFetchDataError()
                    }
                }
            }
            if (resource is Resource.Error) {
                Log.e("smartRefreshHelper", "网络列表请求error,数据异常")
                onFetchDataError()
            }
        })
    }


    /**
     * The given type reaches the empty view only when the adapter has no data and no items at all;
     * otherwise type 3 is set. Nothing happens when no empty view was supplied.
     */
    fun refreshEmptyView(errorType: Int) {
        if (adapter.data.isEmpty() && adapter.itemCount == 0) {
            emptyCustomView?.setErrorType(errorType)
        } else {
            emptyCustomView?.setErrorType(3)
        }
    }

    /**
     * Wraps a fetch result. Error adds a message and Success adds isNeedLoadMoreParam, but the
     * observers above read only list.
     */
    sealed class Resource<T> private constructor(
        val list: T? = null,
        val message: String? = null,
        val isNeedLoadMoreParam: String? = null
    ) {

        class Error<T>(
            data: T?,
            message: String?
        ) : Resource<T>(data, message)

        class Success<T>(
            data: T?,
            isNeedLoadMoreParam: String?
        ) : Resource<T>(data, isNeedLoadMoreParam = isNeedLoadMoreParam)

        /**
         * Each of these helpers runs the block only for its own subclass and does nothing for the
         * other.
         */
        fun onError(block: (value: Resource<T>) -> Unit) {
            if (this is Error) {
                block(this)
            }

        }

        fun onSuccess(block: (value: Resource<T>) -> Unit) {
            if (this is Success) {
                block(this)
            }
        }


    }

    /**
     * Page size defaults to 5 and preload to 3. The adapter, RecyclerView, refresh layout and
     * fetcher are lateinit, so build() throws UninitializedPropertyAccessException if any of them
     * was not set.
     */
    class Builder<T>() {
        private var mEachPageSize: Int = 5
        private var mPreLoadNumber: Int = 3
        private lateinit var mAdapter: BaseQuickAdapter<T, *>
        private var mIsDistinct: Boolean = false
        private lateinit var mRecycler_view: RecyclerView
        private lateinit var mRefresh_layout: SmartRefreshLayout
        private var mEmptyCustomView: IEmptyView? = null
        private var mIsNeedLoadMore: Boolean = false
        private lateinit var mFetcherFuc: (Int) -> Unit
        private var mLifecycleOwner: AppCompatActivity? = null
        fun build() = AutoObserveSmartRefreshHelper(
            mAdapter,
            mRecycler_view,
            mRefresh_layout,
            mEmptyCustomView,
            mEachPageSize,
            mPreLoadNumber,
            mIsNeedLoadMore,
            mFetcherFuc,
            lifecycleOwner = mLifecycleOwner,
            isDistinct = mIsDistinct
        )

        fun setAdapter(adapter: BaseQuickAdapter<T, *>) = apply {
            mAdapter = adapter
        }

        fun setDistinct(isDistinct: Boolean) = apply {
            mIsDistinct = isDistinct
        }

        fun setEachPageSize(eachPageSize: Int) = apply {
            mEachPageSize = eachPageSize
        }

        fun setEmptyCustomView(emptyCustomView: IEmptyView?) = apply {
            mEmptyCustomView = emptyCustomView
        }

        fun setFetcherFuc(fetcherFuc: (Int) -> Unit) = apply {
            mFetcherFuc = fetcherFuc
        }

        fun setLifecycleOwner(lifecycleOwner: AppCompatActivity?) = apply {
            mLifecycleOwner = lifecycleOwner
        }

        fun setNeedLoadMore(isNeedLoadMore: Boolean) = apply {
            mIsNeedLoadMore = isNeedLoadMore
        }

        fun setPreLoadNumber(preLoadNumber: Int) = apply {
            mPreLoadNumber = preLoadNumber
        }

        fun setRecyclerView(recyclerView: RecyclerView) = apply {
            mRecycler_view = recyclerView
        }

        fun setRefreshLayout(refresh_layout: SmartRefreshLayout) = apply {
            mRefresh_layout = refresh_layout
        }
    }
}
