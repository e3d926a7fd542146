/*
 * Robolectric tests of the ad base classes with the global ad switch on, checking that screens
 * stay usable when no ad is delivered. The two list fragments load their ten rows and gain no ad
 * row. The banner fragment and activity keep their close button hidden yet still collapse the ad
 * row when it is clicked. The draw-video helper reports one load error, and an ad row inserted by
 * hand is shown in its container until its close button removes it.
 */
package com.calrovel.live

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.ad.BaseAdMessageLazyFragment
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.R
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.ad.BaseAdBannerActivity
import com.galmeto.base.ad.BaseAdBannerFragment
import com.galmeto.base.ad.BaseAdMessageFragment
import com.galmeto.base.ad.BaseAdModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.fragment.list.SimpleVm
import com.quararen.readerAds.AdsHelper
import com.quararen.readerAds.draw.DrawVideoAdHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Gives the list a vertical LinearLayoutManager and exactly ten content rows, row0 to row9; the
 * size checks below count on ten.
 */
private fun RecyclerView.show(rows: AdBaseTest.RowAdapter) {
    layoutManager = LinearLayoutManager(context)
    adapter = rows
    rows.setNewData((0..9).map { AdBaseTest.Row("row$it") })
}

@RunWith(RobolectricTestRunner::class)
class AdBaseTest {
    /**
     * One row type serves both content and ads: setUpAd turns a Row into an ad row, and isAd tells
     * them apart.
     */
    class Row(val text: String) : BaseAdModel()

    class RowAdapter : BaseAdAdapter<Row, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun realConvert(helper: BaseViewHolder, item: Row) {
            helper.setText(android.R.id.text1, item.text)
        }
    }

    /**
     * The feed and message fragments get the same ad settings so the first test can run both
     * through one loop; initView binds the list and then calls loadAd.
     */
    class FeedFragment : BaseAdMessageLazyFragment<SimpleVm, Row, RowAdapter>() {
        override var adKey = "feed"
        override val adJoinIndex = 2
        override val screenDivAdWidth = 1f
        override val gapSize = 5
        override var adapter = RowAdapter()
        override fun getAdBean(beanType: Int, adView: Any) = Row("ad").apply { setUpAd(beanType, adView) }
        override fun requestLayoutId() = R.layout.fragment_common_list
        override fun initView(rootView: View?) {
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).show(adapter)
            loadAd()
        }
    }

    class MessageFragment : BaseAdMessageFragment<SimpleVm, Row, RowAdapter>() {
        override var adKey = "message"
        override val adJoinIndex = 2
        override val screenDivAdWidth = 1f
        override val gapSize = 5
        override var adapter = RowAdapter()
        override fun getAdBean(beanType: Int, adView: Any) = Row("ad").apply { setUpAd(beanType, adView) }
        override fun requestLayoutId() = R.layout.fragment_common_list
        override fun initView(rootView: View?) {
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView).show(adapter)
            loadAd()
        }
    }

    class BannerFragment : BaseAdBannerFragment<SimpleVm>() {
        override fun getAppKey() = "banner"
        override fun requestLayoutId() = R.layout.include_banner_ad
    }

    class BannerActivity : BaseAdBannerActivity<SimpleVm>() {
        override fun getAppKey() = "banner"
        override fun requestLayoutId() = R.layout.include_banner_ad
    }

    @Before
    fun adsOn() {
        ConstantCacha.isAdShowTotal = true
    }

    /**
     * Advances the main looper's clock by the given seconds, running any posts that fall due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun feedListsShowTheirContentWithoutAds() {
        for (fragment in listOf(FeedFragment(), MessageFragment())) {
            val root = host(fragment).window.decorView
            idle(1)
            waitUntil { "row0" in shownTexts(root) }
            // Each fragment class declares its own adapter property, hence the cast to reach the
            // rows.
            val rows = if (fragment is FeedFragment) fragment.adapter.data else (fragment as MessageFragment).adapter.data
            assertTrue(rows.size == 10 && rows.none { it.isAd })
        }
    }

    @Test
    fun bannersShowNoAdAndTheirCloseHidesTheRow() {
        val controller = Robolectric.buildActivity(BannerActivity::class.java)
        controller.get().setTheme(com.calrovel.live.R.style.AppTheme)
        // Both the fragment host and the activity are set up before idling, so one wait covers
        // both roots.
        val roots = listOf(host(BannerFragment()).window.decorView, controller.setup().get().window.decorView)
        idle(2)
        for (root in roots) {
            val close = root.findViewById<View>(R.id.vClose)
            assertEquals(View.GONE, close.visibility)
            // performClick calls the listener even though the button is GONE; the row must
            // collapse anyway.
            close.performClick()
            assertEquals(View.GONE, root.findViewById<View>(R.id.rlAd).visibility)
        }
    }

    @Test
    fun drawVideoAdReportsNoFill() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var errors = 0
        val handler = object : AdsHelper.OnLoadAdSimpleHandler {
            override fun onLoadAdSuccess() {}
            override fun onLoadAdError() { errors++ }
        }
        // Exactly one error must arrive within the second of idling: the handler counts calls and
        // onRenderSuccess is ignored.
        DrawVideoAdHelper(activity, activity.lifecycle, "draw", handler = handler, onRenderSuccess = {}).loadAd()
        idle(1)
        assertEquals(1, errors)
    }

    @Test
    fun adRowShowsItsViewAndItsCloseRemovesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        activity.setContentView(list)
        val rows = RowAdapter()
        list.show(rows)
        // The header shifts every row's adapter position by one; the final checks show the close
        // still removed the ad at data index 3 rather than a content row.
        rows.addHeaderView(View(activity))
        val adView = FrameLayout(activity)
        // Inserting at data index 3 makes eleven rows; the ad view is attached once that row
        // binds.
        rows.addData(3, Row("ad").apply { setUpAd(BaseAdModel.AD, adView) })
        waitUntil { adView.parent != null }
        assertEquals(R.id.adContainer, (adView.parent as View).id)
        // The close button sits in the row around adContainer, the ad view's grandparent.
        val close = (adView.parent.parent as View).findViewById<View>(R.id.ivClose)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals(10, rows.data.size)
        assertTrue(rows.data.none { it.isAd })
    }
}
