/*
 * Robolectric tests of HomeFragment against StubServer with a signed-in user. They cover its pager
 * titles, switching to the voice tab and its rooms, and the buttons that start the ranking,
 * publishing and search screens. They also check the first-charge offer that keeps the user on the
 * first page. Global ConstantCacha flags are cleared before and after each test so one test's
 * switches cannot reach the next.
 */
package com.calrovel.live

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.fragment.HomeFragment
import com.calrovel.live.outroom.dynamic.MomentPublicActivity
import com.calrovel.live.outroom.search.SearchActivity
import com.calrovel.live.outroom.tab.TabAudioFragemnt
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(app)
        // Robolectric's media player needs media info for each data source; this provider gives
        // every source a default.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ConstantCacha.smallControlTransitionAnchor = false
        // Clearing first also drops any earlier login before signIn.
        tearDown()
        val login = signIn()
    }

    @After
    fun tearDown() {
        UserInfoManager.updateLoginModel(null)
        ConstantCacha.smallSearch = false
        ConstantCacha.isReChargeGuide = false
        ConstantCacha.isReCharge = false
    }

    /**
     * Each call takes the next recorded activity start, so it must follow the click that caused
     * it.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun pagerTitlesAndButtonsOpenTheirScreens() {
        val home = HomeFragment()
        host(home)
        val view = home.requireView()
        val pager = view.findViewById<ViewPager>(R.id.mAbSlidingTabView)
        val indicator = view.findViewById<MagicIndicator>(R.id.tab_pages)
        assertEquals(listOf("动态", "热门", "语音", "PK榜", "新星", "聊天"), shownTexts(indicator))
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_search).visibility)

        assertEquals(0, pager.currentItem)
        // The third title selects page 2, whose child fragment then loads three rooms.
        titles(indicator)[2].performClick()
        assertEquals(2, pager.currentItem)
        waitUntil { home.childFragmentManager.fragments.any { it is TabAudioFragemnt && it.view != null } }
        val audio = home.childFragmentManager.fragments.filterIsInstance<TabAudioFragemnt>().single()
        val rooms = audio.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { rooms.adapter!!.itemCount == 3 }

        view.findViewById<View>(R.id.btn_rank).performClick()
        started().let {
            assertEquals(FragmentTransparentActivtiy::class.java.name, it.component!!.className)
            // Building the activity from the captured intent gives it the same extras the click
            // set.
            val rank = Robolectric.buildActivity(FragmentTransparentActivtiy::class.java, it).setup().get()
            // The whole ranking screen is compared in order: the title, then each room's rank and
            // name followed by its audience count.
            waitUntil { shownTexts(rank.window.decorView) == listOf("排行榜", "1  唱歌接龙", "58人", "2  深夜电台", "32人", "3  闲聊小屋", "12人") }
        }
        view.findViewById<View>(R.id.ivPublic).performClick()
        assertEquals(MomentPublicActivity::class.java.name, started().component!!.className)

        // The switch answer sets ConstantCacha.smallSearch; a new HomeFragment is then hosted so
        // its views are built with the flag on.
        StartViewModel(app).switchs("smallSearch")
        waitUntil { ConstantCacha.smallSearch }
        val searchHome = HomeFragment()
        host(searchHome)
        searchHome.requireView().findViewById<View>(R.id.btn_search).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(SearchActivity::class.java.name, started().component!!.className)
    }

    /**
     * Collects the title views depth-first in layout order, so indexes match the title list.
     */
    private fun titles(indicator: MagicIndicator): List<View> {
        val all = ArrayList<View>()
        fun walk(v: View) {
            if (v is com.calrovel.live.view.ScaleTransitionPagerTitleView) all.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(indicator)
        return all
    }

    @Test
    fun leavingTheFirstPageBeforeRechargingShowsTheFirstChargeOffer() {
        ConstantCacha.isReChargeGuide = true
        ConstantCacha.isReCharge = false
        val home = HomeFragment()
        host(home)
        val pager = home.requireView().findViewById<ViewPager>(R.id.mAbSlidingTabView)
        // With the guide on and no recharge yet, the fourth title opens the first-charge dialog
        // and the pager stays on page 0.
        titles(home.requireView().findViewById(R.id.tab_pages))[3].performClick()
        waitUntil { home.childFragmentManager.fragments.any { it is FirstChargeDialog } }
        assertEquals(0, pager.currentItem)
    }
}
