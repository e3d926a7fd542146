/*
 * Exercises the live-room list tabs under Robolectric against an in-process stub server, and its
 * shared room table is the source of every expected value. Each test signs a user in and sets some
 * ConstantCacha switches. It then hosts a tab fragment and waits on the RecyclerView, the adapter
 * data, toasts or started activities until the server's answer shows. rooms() derives the expected
 * order from that same table, so the assertions follow the stub's data rather than fixed lists.
 * The login and the ConstantCacha flags are process-wide statics, so setUp resets the server and
 * shadows first and tearDown clears them afterwards.
 */
package com.calrovel.live

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calrovel.live.fragment.HomeFragment
import com.calrovel.live.outroom.tab.TabChatFragemnt
import com.calrovel.live.outroom.tab.TabHotFragemnt
import com.calrovel.live.outroom.tab.TabNewStartFragemnt
import com.calrovel.live.outroom.tab.TabPKFragemnt
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.TranceChargeDialog
import com.calrovel.live.view.RecycleBanner
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveTabsTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by each test's signIn call and read by entered(), which checks that the stub lists this
     * uid inside the room.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(app)
        // Without a provider, Robolectric's shadow player fails on any data source it has no info
        // for; this answers every source with a default record.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Clears the toast record so getTextOfLatestToast only reports toasts raised by this test.
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        // These statics outlive a test, so anything a test switched on would otherwise change the
        // next test's tabs.
        UserInfoManager.updateLoginModel(null)
        ConstantCacha.isXBCharge = false
        ConstantCacha.smallControlCover = false
        ConstantCacha.smallControlTransitionAnchor = false
        ConstantCacha.isTransition = false
    }

    /** The server's rooms of tab posi in list order (pk by score). */
    private fun rooms(posi: String) = server.shared.rooms.values.filter { r -> r["tabs"].asJsonArray.any { it.asString == posi } }
        .let { if (posi == "pk") it.sortedByDescending { r -> r["pk_score"].asInt } else it }.map { it["avRoomId"].asString }

    private fun ids(list: List<LiveModel>) = list.map { it.avRoomId }

    /**
     * idleFor runs every main-looper task due within two seconds of fake time, such as the layout
     * finishing the previous load, before autoLoadMore asks for the next page.
     */
    private fun loadMore(f: Fragment) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        f.requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).autoLoadMore()
    }

    @Test
    fun hotTabLoadsPagesRefreshesAndOffersTheFirstCharge() {
        uid = signIn("13800000001").uid
        ConstantCacha.isXBCharge = true
        ConstantCacha.smallControlCover = true
        val hot = TabHotFragemnt.newInstance()
        host(hot)
        val list = hot.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { list.childCount > 0 }
        val header = list.getChildAt(0).findViewById<RecyclerView>(R.id.headRecycler)
        val all = rooms("rm")
        waitUntil { header.adapter!!.itemCount == 6 }
        assertEquals(false, ConstantCacha.isReCharge)
        assertEquals(View.VISIBLE, hot.requireView().findViewById<RecycleBanner>(R.id.ivBanner).visibility)
        // Only the first two header cells show the hot badge image; the third has it hidden.
        assertEquals(listOf(true, true, false), (0..2).map { header.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.image_hothead).isShown })
        assertTrue(shownTexts(header.getChildAt(0)).containsAll(listOf("小美", "上海")))

        loadMore(hot)
        // The header strip takes the first six rm rooms, so after one load-more the list's adapter
        // holds exactly the rest, in server order, and the header count stays six.
        waitUntil { ids(hot.adapter.data) == all.drop(6) }
        assertEquals(6, header.adapter!!.itemCount)
        list.scrollToPosition(1)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // A list tap starts a room activity whose roomList extra carries every rm room, header
        // rooms included, not just the tapped page.
        assertEquals(all, ids(shadowOf(app).nextStartedActivity.getParcelableArrayListExtra("roomList")!!))
        loadMore(hot)
        // The second page was the last one, so this load-more only produces the end-of-list toast.
        assertEquals("沒有更多了", ShadowToast.getTextOfLatestToast())
        hot.requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).autoRefresh()
        // A refresh reloads page one, and all of it goes to the header, so the list data ends
        // empty while the header is back to six.
        waitUntil { hot.adapter.data.isEmpty() && header.adapter!!.itemCount == 6 }
        list.scrollToPosition(0)
        waitUntil { header.findViewHolderForAdapterPosition(0) != null }

        header.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { hot.childFragmentManager.fragments.any { it is FirstChargeDialog } }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun transitionOnShowsTheTranceChargeDialog() {
        uid = signIn("13800000001").uid
        ConstantCacha.smallControlTransitionAnchor = true
        val hot = TabHotFragemnt.newInstance()
        host(hot)
        waitUntil { hot.childFragmentManager.fragments.any { it is TranceChargeDialog } }
        assertTrue(ConstantCacha.isTransition)
        assertEquals(listOf("300001", "300002", "300003"), ids(ConstantCacha.liveModels))
    }

    @Test
    fun newStarPkAndChatTabsLoadTheirRoomsToTheEnd() {
        uid = signIn("13800000001").uid
        // Each triple is a tab, its tab code in the stub's rooms and its end toast; the chat tab
        // spells the first character of that toast in its simplified form, so the text is kept per
        // tab.
        for ((tab, posi, end) in listOf(Triple(TabNewStartFragemnt.newInstance(), "xx", "沒有更多了"),
                Triple(TabPKFragemnt.newInstance(), "pk", "沒有更多了"), Triple(TabChatFragemnt.newInstance(), "lt", "没有更多了"))) {
            host(tab)
            // A single load lists all of the tab's rooms (for pk, sorted by score), so the
            // following load-more can only report the end.
            waitUntil { ids(tab.adapter.data) == rooms(posi) }
            loadMore(tab)
            assertEquals(end, ShadowToast.getTextOfLatestToast())
            // left and come back to, it lists page 1 again and can page on from there
            for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED))
                // Capping the tab at STARTED and then RESUMED takes it through a pause and resume;
                // autoLoadMore returning true afterwards shows the layout accepts paging again
                // instead of staying in its no-more state.
                tab.parentFragmentManager.beginTransaction().setMaxLifecycle(tab, state).commitNow()
            assertTrue(tab.requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).autoLoadMore())
        }
    }

    @Test
    fun pkCellShowsRankBadgeMedalAndScore() {
        uid = signIn("13800000001").uid
        ConstantCacha.smallControlCover = true
        val pk = TabPKFragemnt.newInstance()
        host(pk)
        val list = pk.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { list.childCount > 0 }
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView // 300002: topPK 2, pk_level 2, score 950
        // createdFromResId names the drawable resource a shadow background was built from, so rank
        // 2 must map to the no2 badge and pk_level 2 to the second medal.
        assertEquals(R.drawable.pk_list_no2, shadowOf(cell.findViewById<View>(R.id.ivPKTop).background).createdFromResId)
        assertEquals(R.drawable.pk_img_medal2_n, shadowOf(cell.findViewById<View>(R.id.flPKLevel).background).createdFromResId)
        val score = cell.findViewById<TextView>(R.id.tvPKGrade)
        assertEquals("950", score.text.toString())
        assertTrue(score.typeface != Typeface.DEFAULT)
        assertTrue(cell.findViewById<View>(R.id.nickname).isShown)

        // the same row shown again for a room out of the top three and without a medal
        server.shared.rooms["300002"]!!.apply { addProperty("topPK", 5); addProperty("pk_level", 0) }
        pk.requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).autoRefresh()
        waitUntil { pk.adapter.data[0].pk_level == 0 && list.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        val again = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The same row, rebound for a room outside the top three with no medal, must hide the
        // badge and medal and still show the nickname.
        assertEquals(listOf(false, false, true), listOf(R.id.ivPKTop, R.id.flPKLevel, R.id.nickname).map { again.findViewById<View>(it).isShown })
    }

    /**
     * Looks the room up in the adapter's data instead of assuming its position; the row must
     * already be laid out, otherwise findViewHolderForAdapterPosition gives null.
     */
    private fun tapRoom(f: Fragment, room: String) {
        val list = f.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { list.childCount > 0 }
        val pos = ids((list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<LiveModel, *>).data).indexOf(room)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /**
     * Takes the next started activity off the queue, so a later null from nextStartedActivity
     * proves there was no second start; the stub must also list this uid in the room.
     */
    private fun entered(room: String) {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ViewerLiveActivity::class.java.name, started.component!!.className)
        assertEquals(room, started.getParcelableExtra<LiveModel>("chatRoomMsg")!!.avRoomId)
        assertTrue(uid in server.shared.inRoom[room]!!)
    }

    @Test
    fun aTabWhoseViewTheHomePagerDroppedEntersARoomOnce() {
        uid = signIn("13800000002").uid
        val home = HomeFragment()
        host(home)
        val pager = home.requireView().findViewById<ViewPager>(R.id.mAbSlidingTabView)
        // Looks for the PK tab among the home fragment's children, and gives null while the pager
        // holds no such fragment.
        fun pk() = home.childFragmentManager.fragments.filterIsInstance<TabPKFragemnt>().firstOrNull()
        // On page 5 the pager drops the PK tab's view and on page 3 it builds it again; the wait
        // checks that the view exists exactly on page 3.
        for (page in listOf(3, 5, 3)) {
            pager.setCurrentItem(page, false)
            waitUntil { (pk()?.view != null) == (page == 3) }
        }
        tapRoom(pk()!!, "300002")
        entered("300002")
        // Only one room activity may start after the tab's view was rebuilt.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun enteringRoomsFromATab() {
        uid = signIn("13800000002").uid
        val pk = TabPKFragemnt.newInstance()
        val activity = host(pk)
        tapRoom(pk, "300002")
        entered("300002")

        // Room 300006 asks for a password: the wrong one keeps the user out with the error toast
        // and the right one enters. single() also requires the previous pass's dialog to be gone.
        for ((password, open) in listOf("1234" to false, "8888" to true)) {
            tapRoom(pk, "300006")
            waitUntil { pk.childFragmentManager.fragments.any { it is DeblockingFragmentDialog && it.view != null } }
            val dialog = pk.childFragmentManager.fragments.filterIsInstance<DeblockingFragmentDialog>().single().requireView()
            dialog.findViewById<EditText>(R.id.etDeblockPassword).setText(password)
            dialog.findViewById<View>(R.id.btnDeblockOk).performClick()
            if (open) entered("300006") else waitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        }

        // This user is blacklisted from room 300008, so an AlertDialog with the refusal texts
        // shows and no activity starts.
        tapRoom(pk, "300008")
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("禁止进入", "您已经被该房间列入黑名单了!")))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // With no active network the tap is refused with the network toast; this is asserted
        // without a wait, so the check answers at once.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        tapRoom(pk, "300002")
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
