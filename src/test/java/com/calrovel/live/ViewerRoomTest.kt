/*
 * RoomTestBase prepares a signed-in user, loads the announcements and logs in to IM. It then opens
 * rooms as the lists do: it takes the enter answer, then calls
 * ViewerLiveActivity.startToViewerLive. Its helpers read the room's views, dialogs, toasts and IM
 * group history. ViewerRoomTest uses it to check entering and swiping rooms, offline covers, the
 * transition list, watch-time reports, closing, following, reporting, link-mic and games. State
 * lives in the stub server, in statics such as ConstantCacha and App, and in controller, which
 * each open replaces.
 */
package com.calrovel.live

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.dialog.GameConfigDialog
import com.calrovel.live.room.dialog.AnchorToolsDialog
import com.calrovel.live.room.dialog.LinkMicFragmentDialog
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.rtmp.TXLivePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** Signs in as the app does and opens rooms as the lists do. */
abstract class RoomTestBase {
    /**
     * One server per test instance; setUp resets it before each test.
     */
    protected val server: StubServer = StubServer.start()
    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var controller: ActivityController<ViewerLiveActivity>
    /**
     * A getter, so it always follows the controller set by the latest open; fragment depends on it
     * the same way.
     */
    protected val activity get() = controller.get()
    protected val fragment get() = activity.viewerLiveFragment
    /**
     * Read from the user manager on every access, so it changes after signIn or signOut.
     */
    protected val me get() = UserInfoManager.userIdtoString

    @Before
    fun setUp() {
        server.reset()
        // Router and environment are set up before signIn, whose request goes through the
        // environment's server.
        App.getInstance().initRouter(app)
        EnvironmentConfig.init(app)
        // A static flag, reset so that one test's transition does not leak into the next.
        ConstantCacha.isTransition = false
        val login = signIn()
        val menu = TabMenuViewModel(app)
        menu.getUserInfo()
        waitUntil { menu.getAnnounce.value != null }
        // The announcements are copied into App.listAnnounce before any room opens.
        App.listAnnounce.apply { clear(); addAll(menu.getAnnounce.value!!.data) }
        // IM login comes last because it needs the sig from the login answer.
        TCLoginMgr.getInstance().imLogin(me, login.sig)
    }

    @After
    fun signOut() {
        UserInfoManager.updateLoginModel(null)
        UserInfoManager.updateUserInfo(null)
    }

    /**
     * Parsed from the stub's own JSON, so the expected values are the ones the server serves.
     */
    protected fun room(id: String): LiveModel = Gson().fromJson(server.shared.rooms[id].toString(), LiveModel::class.java)

    /** Enters room id (of the list ids) as a list does: the server's enter answer, then startToViewerLive. */
    protected fun open(id: String, vararg list: String = arrayOf(id)) {
        // list defaults to arrayOf(id), so open("300001") lists only that room, while
        // open("300005", "300001", "300003", "300005") enters 300005 inside a three-room list.
        var enter: CommonParseModel<NewEnterModel>? = null
        FollowFansReposity().enterroom(me, id, " ").subscribe { enter = it }
        waitUntil { enter != null }
        // The host activity only starts ViewerLiveActivity. The started intent is then replayed
        // into a real controller.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        ViewerLiveActivity.startToViewerLive(host, room(id), enter!!.data, ArrayList(list.map(::room)))
        controller = Robolectric.buildActivity(ViewerLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // A first chat line shows that entering has finished.
        waitUntil { fragment.view != null && chat().isNotEmpty() }
    }

    protected fun shown() = shownTexts(activity.window.decorView)

    /**
     * Returns an empty list before the view exists instead of throwing, so it can be polled.
     */
    protected fun chat() = fragment.view?.let { shownTexts(it.findViewById(R.id.mChatLineView)) } ?: emptyList()

    protected fun click(id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /** Lets time pass on the main thread. */
    protected fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Swipes the rooms by pages until the anchor's room shows and the user has entered it. */
    protected fun swipe(pages: Int, anchor: String) {
        val pager = activity.findViewById<RecyclerView>(R.id.rv_viewpage)
        // Scrolls by whole pager heights, so a negative pages value goes back.
        pager.smoothScrollBy(0, pages * pager.height)
        // advance runs inside the condition so that the smooth scroll moves forward on every poll.
        waitUntil { advance(100); anchor in shown() }
        // Then waits for the user's own enter line in the new room's chat.
        waitUntil { "小鱼 进入直播间" in chat() }
    }

    /** Taps the first clickable view under root that shows text. */
    protected fun tap(root: View, text: String): Boolean {
        // Depth-first: the outermost clickable view whose subtree shows the text gets the click.
        // The result is false when no such view exists.
        if (text in shownTexts(root) && root.hasOnClickListeners()) return root.performClick()
        return root is ViewGroup && (0 until root.childCount).any { tap(root.getChildAt(it), text) }
    }

    /** The room's dialog of type T, once its view is made. */
    protected inline fun <reified T : DialogFragment> dialog(): T {
        // lastOrNull takes the newest instance when the same dialog type has been shown more than
        // once.
        waitUntil { fragment.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.view != null }
        return fragment.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    protected fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Waits for an alert showing text. */
    protected fun alertShows(text: String) =
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && text in shownTexts(it.window!!.decorView) } == true }

    protected fun toast() = ShadowToast.getTextOfLatestToast()

    /** The group's messages, newest first. */
    protected fun history(group: String): List<String> {
        var list: List<V2TIMMessage> = emptyList()
        // The list is read right after the call, so this depends on onSuccess having run by then;
        // otherwise it stays empty.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(group, 50, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { list = t }
            override fun onError(code: Int, desc: String?) {}
        })
        // Each message's custom element bytes are turned back into the JSON text that was sent.
        return list.map { String(it.customElem.data) }
    }
}

@RunWith(RobolectricTestRunner::class)
class ViewerRoomTest : RoomTestBase() {
    @Test
    fun openRoomShowsTheEnterAnswerPlaysTheStreamAndJoinsTheGroup() {
        open("300001", "300001", "300003")
        val texts = shown()
        // texts is passed as the failure message so that a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("小美", "关注", "欢迎来到直播间，请文明发言", "严禁发布违规内容", "小鱼 进入直播间")))
        assertEquals(room("300001").steamurl[1], TXLivePlayer.played.last())
        assertTrue(history("@TGS#room300001").first().contains("\"userAction\":261"))
        assertTrue(server.shared.inRoom["300001"]!!.contains(me))
        // the anchor's avatar loads from the server; each shown bottom-bar button has a picture and lies on the screen
        waitUntil { fragment.requireView().findViewById<ImageView>(R.id.ivAnchorAvatar).drawable != null }
        val buttons = views(fragment.requireView().findViewById(R.id.mBottomView)).filter { it is ImageView && it.isShown }
        assertTrue(buttons.size >= 9 && fragment.requireView().findViewById<View>(R.id.btnEdit).width > 0)
        for (b in buttons) {
            val at = IntArray(2).also { b.getLocationOnScreen(it) }
            // The view's entry name is the failure message. Each button needs a drawable or
            // background, and its right edge must lie within the decor width.
            assertTrue(b.resources.getResourceEntryName(b.id), (b as ImageView).run { drawable ?: background } != null && at[0] + b.width <= activity.window.decorView.width)
        }
    }

    @Test
    fun swipeToTheNextAndPreviousRoom() {
        open("300001", "300001", "300003")
        swipe(1, "阿雅")
        assertEquals(room("300003").steamurl[1], TXLivePlayer.played.last())
        // Only me is in the new room and the old room is empty; each group gets its leave or enter
        // message.
        assertEquals(listOf(me), server.shared.inRoom["300003"]!!.toList())
        assertTrue(server.shared.inRoom["300001"]!!.isEmpty())
        assertTrue(history("@TGS#room300001").first().contains("\"userAction\":262"))
        assertTrue(history("@TGS#room300003").first().contains("\"userAction\":261"))

        swipe(-1, "小美")
        assertEquals(room("300001").steamurl[1], TXLivePlayer.played.last())
        assertTrue(server.shared.inRoom["300003"]!!.isEmpty())
        // One /live/getOutRoom per swipe, which makes two.
        assertEquals(2, server.requests().count { it == "/live/getOutRoom" })
    }

    @Test
    fun anOfflineRoomIsCoveredUntilALiveOneShows() {
        // Marked offline before entering, so the cover shows until a live room is swiped in.
        server.shared.offline.add("300001")
        open("300001", "300001", "300003")
        val cover = activity.findViewById<View>(R.id.flOffLineCover)
        assertTrue(cover.isShown)
        swipe(1, "阿雅")
        assertFalse(cover.isShown)
    }

    @Test
    fun theTransitionListOutlivesTheRoomAndTakesItsOwnRoomsWhenItEnds() {
        // The switch comes from the server, and the list is loaded the way the hot tab loads it.
        StartViewModel(app).switchs("smallControlTransitionAnchor")
        val tab = TabViewModel(app).apply { getControlTransitionAnchorList() }
        waitUntil { ConstantCacha.smallControlTransitionAnchor && tab.controlTransitionAnchorList.value != null }
        ConstantCacha.liveModels = tab.controlTransitionAnchorList.value!!.list // as the hot tab takes it
        ConstantCacha.isTransition = true
        server.shared.markPaid(me) // the room's own question ends the transition
        open("300001", "300005")
        waitUntil { !ConstantCacha.isTransition }
        // liveModels now holds these four rooms, not the one-room list passed to open.
        assertEquals(listOf("300001", "300002", "300003", "300005"), ConstantCacha.liveModels.map { it.avRoomId })
        swipe(-1, "思思")
        // The room is destroyed, yet liveModels keeps its four entries.
        controller.pause().stop().destroy()
        assertEquals(4, ConstantCacha.liveModels.size)
    }

    @Test
    fun aRoomViewMadeAgainGoesOnCountingWatchTime() {
        open("300001")
        advance(1000)
        // Detaching and attaching rebuilds the fragment's view; watch counting must go on
        // afterwards.
        for (change in listOf<(FragmentTransaction) -> Unit>({ it.detach(fragment) }, { it.attach(fragment) }))
            fragment.parentFragmentManager.beginTransaction().also(change).commitNow()
        // From 598, the count reaches 600 within the next 3 s, and that triggers the report.
        App.roomalrWatchTime = 598
        advance(3000)
        waitUntil { "/live/userwatchtask" in server.requests() }
    }

    @Test
    fun closeTheRoom() {
        open("300001")
        activity.findViewById<View>(R.id.ivCloseRoom).performClick()
        // Closing sends /live/suspendtimer with my uid, empties the stub room and posts the 262
        // leave message.
        waitUntil { "/live/suspendtimer" in server.requests() && server.shared.inRoom["300001"]!!.isEmpty() }
        assertTrue(activity.isFinishing)
        assertEquals(me, server.lastForm("/live/suspendtimer")["uid"])
        assertTrue(history("@TGS#room300001").first().contains("\"userAction\":262"))
    }

    @Test
    fun closingRoomsRepeatedlyRunsNoWatchTickAfter() {
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions from any thread; the previous handler is put back before
        // the check.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        repeat(3) {
            open("300001")
            // Each round runs 30 s of watch ticks, then closes and destroys the room. The sleep
            // gives other threads time to run any late tick.
            advance(30_000)
            activity.findViewById<View>(R.id.ivCloseRoom).performClick()
            controller.pause().stop().destroy()
            Thread.sleep(300)
        }
        Thread.setDefaultUncaughtExceptionHandler(before)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun followTheAnchor() {
        open("300001")
        click(R.id.btnFollow)
        waitUntil { "已关注" in shown() }
        assertTrue(server.shared.followsOf(me).contains("200001"))
        // After following, the follow button is disabled.
        assertFalse(fragment.requireView().findViewById<View>(R.id.btnFollow).isEnabled)
    }

    @Test
    fun reportLinkMicWatchTimeAndGames() {
        ConstantCacha.smallGameAll = true
        open("300001")

        // report the anchor
        click(R.id.tvReport)
        // Picks the third report reason, which the server must receive along with both uids.
        alert().listView.let { it.performItemClick(it, 2, 2) }
        waitUntil { toast() == "举报成功" }
        assertEquals(mapOf("uid" to me, "touid" to "200001", "reason" to "广告骚扰"), server.lastForm("/live/getReport"))

        // link-mic: real-name check first, then the request
        fun linkMic() {
            click(R.id.btnTool)
            tap(dialog<AnchorToolsDialog>().requireView(), "连麦")
        }
        linkMic()
        alertShows("连麦前需要实名认证")
        alert().dismiss()
        // With auth set on the stub user, the second attempt passes the real-name check.
        server.userByUid(me).auth = true
        linkMic()
        tap(dialog<LinkMicFragmentDialog>().requireView(), "申请连麦")
        waitUntil { toast() == "连麦请求成功" }
        assertEquals("300001", server.lastForm("/live/sendLMRequest")["rid"])

        // watch time: the 600th second of the day reaches the server once
        advance(1000)
        // Starting from 598, two more seconds make 600, reported with time "600".
        App.roomalrWatchTime = 598
        advance(2000)
        waitUntil { "/live/userwatchtask" in server.requests() }
        assertEquals("600", server.lastForm("/live/userwatchtask")["time"])

        // the game button opens the games; one plays over the room
        waitUntil { fragment.requireView().findViewById<View>(R.id.ivGame).isShown }
        // The game button shows only because smallGameAll was set before open. Tapping a game
        // loads it into eggyGameView and calls refreshAnchorID with the room id.
        click(R.id.ivGame)
        tap(dialog<GameConfigDialog>().requireView(), "运动会")
        val game = fragment.requireView().findViewById<WebView>(R.id.eggyGameView)
        assertTrue(game.isShown)
        assertEquals("http://127.0.0.1:18086/static/game/sports/index.html", shadowOf(game).lastLoadedUrl)
        assertEquals("refreshAnchorID('300001')", shadowOf(game).lastEvaluatedJavascript)
    }
}
