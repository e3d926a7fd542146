/*
 * Tests TabViewModel against StubServer with a user signed in by phone, comparing list replies
 * with the rooms held in server.shared. The next helper turns each asynchronous call into a value
 * to assert on. The server is not reset within a test, so later steps see the effects of earlier
 * ones, such as follows and likes.
 */
package com.calrovel.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.EnvironmentConfig
import com.quararen.ut.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StartArea
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TabViewModelTest {
    private val server = StubServer.start()
    private lateinit var vm: TabViewModel
    private lateinit var uid: String

    @Before
    fun setUp() {
        server.reset()
        val app = RuntimeEnvironment.getApplication()
        EnvironmentConfig.init(app)
        val login = signIn("13800000002")
        uid = login.uid
        vm = TabViewModel(app)
    }

    /** The next value data gets after call. */
    private fun <T> next(data: LiveData<T>, call: () -> Unit): T {
        val got = ArrayList<T>()
        val observer = Observer<T> { got.add(it) }
        // observeForever delivers any value the LiveData already holds straight away. That is why
        // before is counted after observing: only a reply posted by call can raise the count.
        data.observeForever(observer)
        val before = got.size
        call()
        waitUntil { got.size > before }
        // Removing the observer keeps observers from piling up across the many next calls on the
        // same LiveData.
        data.removeObserver(observer)
        return got.last()
    }

    /**
     * Matching the quoted tab name keeps a short tab such as rm from matching inside a longer tab
     * name.
     */
    private fun tabRooms(tab: String) = server.shared.rooms.values.filter { it["tabs"].toString().contains("\"$tab\"") }

    @Test
    fun listsPageThroughTheTabsRooms() {
        val hot = tabRooms("rm").map { it["avRoomId"].asString }
        val page1 = next(vm.getRmLiveList) { vm.getRmLiveList(uid, "rm", "200", "1", "1") }
        val page2 = next(vm.getRmLiveList) { vm.getRmLiveList(uid, "rm", "200", "1", page1.npi.toString()) }
        // npi is 2 after the first page and -1 after the second, where -1 ends the list. Together
        // the two pages hold every rm room in the server's order.
        assertEquals(2, page1.npi)
        assertEquals(-1, page2.npi)
        assertEquals(hot, (page1.data + page2.data).map { it.avRoomId })

        val xx = next(vm.getXxLiveList) { vm.getXxLiveList(uid, "xx", "200", "2", "1") }
        assertEquals(tabRooms("xx").map { it["avRoomId"].asString }, xx.data.map { it.avRoomId })
        val pk = next(vm.getPKLiveList) { vm.getPKLiveList(uid, "pk", "200", "2", "1") }
        // PK rooms come back ordered by pk_score, highest first.
        assertEquals(tabRooms("pk").sortedByDescending { it["pk_score"].asInt }.map { it["avRoomId"].asString }, pk.data.map { it.avRoomId })
        val chat = next(vm.getChatLiveList) { vm.getChatLiveList(uid, "lt", "200", "2", "1") }
        assertEquals(tabRooms("lt").map { it["avRoomId"].asString }, chat.data.map { it.avRoomId })
        assertEquals(-1, chat.npi)

        // Under examination the lists come from livelistforsmall.
        SpUtil.get(SPConstant.Config.spName).saveBoolean("livelist_for_examine", true)
        val examined = next(vm.getRmLiveList) { vm.getRmLiveList(uid, "rm", "200", "1", "1") }
        assertEquals("/live/livelistforsmall", server.requests().last())
        assertEquals(hot.take(6), examined.data.map { it.avRoomId })
    }

    @Test
    fun enterFollowLikeAndMoments() {
        val open = next(vm.enterModelLiveData) { vm.enterroom("300001", "") }
        assertFalse(open.data.isBlacklist)
        assertTrue(server.shared.inRoom["300001"]!!.contains(uid))
        // Entering room 300008 reports isBlacklist and leaves the server's member list for that
        // room empty.
        val blocked = next(vm.enterModelLiveData) { vm.enterroom("300008", "") }
        assertTrue(blocked.data.isBlacklist)
        assertTrue(server.shared.inRoom["300008"].isNullOrEmpty())

        // Type 1 follows host 200001 and type 2 removes the follow.
        next(vm.addFollow) { vm.addFollow(uid, "200001", "1", "") }
        assertTrue(server.shared.followsOf(uid).contains("200001"))
        next(vm.addFollow) { vm.addFollow(uid, "200001", "2", "") }
        assertFalse(server.shared.followsOf(uid).contains("200001"))

        val moments1 = next(vm.getDynamicData) { vm.getDynamicData(1) }
        val moments2 = next(vm.getDynamicData) { vm.getDynamicData(moments1.npi) }
        // The first page holds six moments and the second the remaining two, ending the list with
        // -1.
        assertEquals(listOf(6, 2, -1), listOf(moments1.data.size, moments2.data.size, moments2.npi))
        val second = moments1.data[1]
        assertEquals(listOf("1", 2), listOf(second.point, second.is_point))
        assertEquals(1, moments1.data[0].is_point) // this user liked the first one already

        assertEquals(200, next(vm.clickLike) { vm.clickLike(second.id, 1) }.code)
        // A second like from the same user returns 1003, and the count stays at 2.
        assertEquals(1003, next(vm.clickLike) { vm.clickLike(second.id, 1) }.code) // once a user
        assertEquals(listOf("2", 1), next(vm.getDynamicData) { vm.getDynamicData(1) }.data[1].let { listOf(it.point, it.is_point) })
        // Type 2 undoes the like and answers on clickUnLike, not clickLike. The count then drops
        // back to 1.
        assertEquals(200, next(vm.clickUnLike) { vm.clickLike(second.id, 2) }.code)
        assertEquals("1", next(vm.getDynamicData) { vm.getDynamicData(1) }.data[1].point)
    }

    @Test
    fun bannerTransitionAndRecharge() {
        val banner = next(vm.getBanner) { vm.getBanner(uid) }
        // Banner images come back as full URLs built on StartArea.BASE.
        assertEquals(listOf(1, 2).map { "${StartArea.BASE}static/banner/$it.png" }, banner.data.map { it.getImg() })

        val trance = next(vm.controlTransitionAnchorList) { vm.getControlTransitionAnchorList() }
        assertEquals("1", trance.is_transition)
        assertEquals(listOf("300001", "300002", "300003"), trance.list.map { it.avRoomId })
        // Reporting the transition as finished makes the next list reply carry is_transition 0.
        vm.getControlTransitionUserFinish("1")
        waitUntil { server.lastForm("/app/controlTransitionUserFinish") != null }
        assertEquals("0", next(vm.controlTransitionAnchorList) { vm.getControlTransitionAnchorList() }.is_transition)

        assertTrue(next(vm.rechargeLiveData) { vm.getRecharge() }.isPotential)
    }
}
