/*
 * Robolectric tests of CommonListFragment and the auto-observe refresh helper, paging through an
 * in-memory list of pages. The loader records each requested page index and answers synchronously
 * on a LiveData with either the page and a more-or-last flag or an error. The tests then check
 * refresh, load-more, end-of-list, distinct appends and the empty view through the adapter and the
 * shown texts.
 */
package com.calrovel.live

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.R
import com.galmeto.base.fragment.list.AutoObserveSmartRefreshHelper.Resource
import com.galmeto.base.fragment.list.CommonListFragment
import com.galmeto.base.fragment.list.SmartRefreshHelperInjector
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonListFragmentTest {
    class TextAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(android.R.id.text1, item)
        }
    }

    /**
     * Three pages of 10, 10 and 3 rows; tests replace or remove pages to shape the answers.
     */
    private val pages = mutableListOf((0..9).map { "a$it" }, (0..9).map { "b$it" }, (0..2).map { "c$it" })
    private val requested = mutableListOf<Int>()
    /**
     * When set, the loader answers with Resource.Error instead of a page.
     */
    private var failing = false
    private val adapter = TextAdapter()
    private lateinit var root: View

    /** A list fragment paging through [pages] as a server would: "1" more to come, "-1" the last page. */
    private fun open() {
        val fragment = CommonListFragment()
        root = host(fragment).window.decorView
        val live = MutableLiveData<Resource<List<String>>>()
        fragment.addPageListSettings(isNeedMore = true)
        fragment.setPageListRes(adapter, live, { page ->
            requested += page
            live.value = if (failing) Resource.Error(null, "boom")
            else Resource.Success(pages.getOrElse(page) { emptyList() }.toList(), if (page >= pages.lastIndex) "-1" else "1")
        })
        // The fragment asks for page 0 by itself once hosted.
        waitUntil { requested.isNotEmpty() }
    }

    private fun pullDown() {
        val layout = root.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // A drag from y 10 to y 300 within 100 ms pulls the layout down far enough to start a
        // refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 300f, 0))
    }

    private fun scrollToEnd() {
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // Bringing the last row into view is what asks for the next page.
        list.scrollToPosition(adapter.itemCount - 1)
    }

    @Test
    fun pagesRefreshesAndStopsAtTheLastPage() {
        open()
        assertEquals(pages[0], adapter.data)
        waitUntil { "a0" in shownTexts(root) }

        // Page 0 changes before the pull, so the refresh must replace the rows rather than append.
        pages[0] = (0..9).map { "z$it" }
        pullDown()
        waitUntil { adapter.data == pages[0] }
        assertFalse(root.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)

        scrollToEnd()
        waitUntil { adapter.data.size == 20 }
        scrollToEnd()
        waitUntil { adapter.data.size == 23 }
        // Page 0 twice (the initial load and the refresh), then pages 1 and 2 from the two
        // scrolls.
        assertEquals(listOf(0, 0, 1, 2), requested)
        assertEquals(pages[0] + pages[1] + pages[2], adapter.data)
        scrollToEnd()
        waitUntil { "c2" in shownTexts(root) }
        assertEquals(listOf(0, 0, 1, 2), requested)
        // After the -1 page a further scroll asks for nothing, and the count equals the 23 data
        // rows with no load-more row.
        assertEquals(23, adapter.itemCount)
    }

    @Test
    fun aDistinctListAppendsOnlyTheRowsItDoesNotShow() {
        val activity = host(androidx.fragment.app.Fragment())
        val list = RecyclerView(activity).apply { id = R.id.recyclerView; layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        val layout = SmartRefreshLayout(activity).apply { addView(list) }
        activity.setContentView(layout)
        root = layout
        val live = MutableLiveData<Resource<List<String>>>()
        // Page 1 starts with a8 and a9, already shown from page 0, so the distinct append must
        // drop them.
        pages[1] = listOf("a8", "a9") + pages[1]
        SmartRefreshHelperInjector.getAutoObserveHelper(adapter, list, layout, null,
            { page -> requested += page; live.value = Resource.Success(pages[page], "1") }, lifecycleOwner = activity).setDistintResource(live)
        // Page 0 is posted directly, so the only loader request is the load-more for page 1.
        live.value = Resource.Success(pages[0], "1")
        scrollToEnd()
        waitUntil { requested == listOf(1) }
        assertEquals((0..9).map { "a$it" } + (0..9).map { "b$it" }, adapter.data)
    }

    @Test
    fun aFullLastPageEndsTheList() {
        pages.removeAt(2)
        open()
        scrollToEnd()
        waitUntil { adapter.data.size == 20 }
        scrollToEnd()
        waitUntil { "b9" in shownTexts(root) }
        assertEquals(listOf(0, 1), requested)
        // A full last page marked -1 ends the list instead of showing the load-failure retry text.
        assertFalse("加载失败，请点我重试" in shownTexts(root))
    }

    @Test
    fun emptyOrFailedFirstPageShowsTheEmptyView() {
        pages[0] = emptyList()
        open()
        val empty = root.findViewById<View>(R.id.emptyView)
        waitUntil { empty.visibility == View.VISIBLE }
        assertTrue("暂无数据" in shownTexts(root))

        failing = true
        pages[0] = listOf("x")
        pullDown()
        // Two requests: the first load and the failed refresh; the empty view stays and the rows
        // stay empty.
        waitUntil { requested.size == 2 }
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(adapter.data.isEmpty())
        assertFalse(root.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
    }
}
