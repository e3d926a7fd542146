/*
 * Launches TabMenuActivity through Robolectric against the stub server, with a user signed in and
 * the host config applied first, as the app start does. setUp wires the router, the activity
 * manager and the media shadow, waits for the host config to reach AppConfig and the cached
 * config, then signs in. launch() records each controller so tearDown can pause, stop and destroy
 * it. restart() gives a fresh server while App statics and preferences stay, so tests can check
 * what a second start replaces or skips. Big-group system messages are sent through the IM manager
 * to test that each one reaches only its target user.
 */
package com.calrovel.live

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.HomeFragment
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.mine.MineFragment
import com.calrovel.live.outroom.rank.RankingListControlFragment
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.utils.SPreferencesTool
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.view.DialogActive
import com.galmeto.base.dialog.InviteCodeDialog
import com.galmeto.base.dialog.VoiceInviteDialog
import com.galmeto.base.dialog.VoiceInviteUserDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.c2cmsg.MsgChatActivity
import com.quararen.ut.SpUtil
import com.quararen.ut.helper.ActivityManager
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.MenuArea
import stubserver.StubServer
import java.io.File

/** The main screen launched as the start opens it: a signed-in user, the host config taken. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<TabMenuActivity>>()

    @Before
    fun setUp() {
        server.reset()
        App.getInstance().initRouter(app)
        ActivityManager.getInstance().init(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        EnvironmentConfig.init(app)
        // The subscribe callback sets config, and waiting on it ensures AppConfig and the cached
        // config are filled before any screen reads them.
        var config = false
        StartReposity().getHostConfig(EnvironmentConfig.HOST_CONFIG).subscribe {
            AppConfig(it.data)
            EnvironmentConfig.updateCahceConfig(it.data)
            config = true
        }
        waitUntil { config }
        signIn("13800000001")
    }

    @After
    fun tearDown() {
        // Screens are torn down, and the login, user info, joined-room list and invite-code switch
        // are cleared, because all of them outlive a test.
        screens.forEach { it.pause().stop().destroy() }
        UserInfoManager.updateLoginModel(null)
        UserInfoManager.updateUserInfo(null)
        RoomJoinOpt.joined.clear()
        ConstantCacha.spInvitationCode = false
    }

    /** The server afresh, the user signed in again to it. */
    private fun restart() {
        server.reset()
        // Only the server side is reset here; App statics, preferences and files from the earlier
        // launch remain.
        signIn("13800000001")
    }

    /**
     * setup() takes the activity to resumed; the controller is kept so tearDown can destroy it.
     */
    private fun launch(): TabMenuActivity =
        Robolectric.buildActivity(TabMenuActivity::class.java).also { screens.add(it) }.setup().get()

    /**
     * getShownDialogs keeps every dialog ever shown, so the isShowing filter drops those dismissed
     * since.
     */
    private fun shownDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun texts(d: Dialog) = shownTexts(d.window!!.decorView)

    private fun TabMenuActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun sendSystemMessage(type: String, body: String) {
        // The body is quoted as a JSON string inside {type, msgBody}, then Base64-encoded without
        // line breaks before it is sent as a big-group system notification.
        val json = """{"type":"$type","msgBody":${org.json.JSONObject.quote(body)}}"""
        V2TIMManager.getInstance().sendGroupSystemNotification(EnvironmentConfig.IMSDK_BIGGROUDID,
            Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
        waitUntil { true }
    }

    @Test
    fun tabsShowTheirPagesAndTheUsersDataIsKept() {
        val screen = launch()
        // Launching loads user info, announcements and the gift lists into App statics; waiting on
        // all three avoids reading them half-filled.
        waitUntil { UserInfoManager.userInfo?.vip_level == "2" && App.listAnnounce.isNotEmpty() && App.giftModels.isNotEmpty() }
        assertEquals("小鱼", UserInfoManager.userInfo!!.nickname)
        assertEquals(listOf("欢迎来到直播间，请文明发言", "严禁发布违规内容"), App.listAnnounce)
        assertEquals(listOf("玫瑰", "幸运星"), App.giftModels.map { it.name })
        assertEquals(listOf(listOf(1, 2), listOf(3), listOf(6)), listOf(App.multiLick, App.specialmultiLick, App.pklist))
        waitUntil { shownDialogs().any { it is DialogActive } }
        // Classes of the fragments now visible on the screen, used to tell which bottom tab is
        // showing.
        fun shown() = screen.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
        assertEquals(listOf(HomeFragment::class.java), shown())
        assertEquals(listOf("动态", "热门", "语音", "PK榜", "新星", "聊天"), shownTexts(screen.findViewById(R.id.tab_pages)))
        val tabs = screen.findViewById<LinearLayout>(R.id.bottomTabLayout)
        // Bottom tab index 2 opens Mine and index 0 returns to the home fragment.
        tabs.getChildAt(2).performClick()
        waitUntil { shown() == listOf(MineFragment::class.java) }
        screen.findViewById<View>(R.id.layout_rank).performClick()
        waitUntil { shown() == listOf(RankingListControlFragment::class.java) }
        waitUntil { shownTexts(screen.findViewById(R.id.contentFrame)) == listOf("1  唱歌接龙", "58人", "2  深夜电台", "32人", "3  闲聊小屋", "12人") }
        tabs.getChildAt(0).performClick()
        waitUntil { shown() == listOf(HomeFragment::class.java) }

        // Back on the main screen returns true and starts the launcher's home intent instead of
        // finishing the activity.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aSecondAnswerReplacesTheGiftListsInsteadOfAddingToThem() {
        launch()
        waitUntil { App.giftModels.isNotEmpty() }
        // App.giftModels still holds the first launch's list here, so the second answer must
        // replace it rather than append to it.
        restart()
        launch()
        // Exactly one gift-list request on the fresh server shows the second launch fetched the
        // list again.
        waitUntil { server.requests().count { it == "/live/getGiftList" } == 1 }
        waitUntil { App.giftModels.size == 2 }
        assertEquals(listOf(listOf(3), listOf(6)), listOf(App.specialmultiLick, App.pklist))
    }

    @Test
    fun bigGroupMessagesReachTheirUserOnly() {
        val screen = launch()
        val me = UserInfoManager.userIdtoString
        // These three messages name other users, so none may open a dialog or log this user out.
        sendSystemMessage("normal_PushUser2Anchor", """{"auid":"100002","uid":"100003","nickname":"管理员","age":20,"demand":"聊天"}""")
        sendSystemMessage("normal_PushAnchor2User", """{"auid":"100002","uid":"100003","nickname":"阿杰","avatar":"","message":"来玩"}""")
        sendSystemMessage("normal_forceOffline", """{"uid":"100003","type":"2","contents":"别处登录"}""")
        assertNull(screen.dialog("VoiceInviteDialog"))
        assertNull(screen.dialog("VoiceInviteUserDialog"))
        assertEquals(me, UserInfoManager.userIdtoString)

        sendSystemMessage("normal_PushUser2Anchor", """{"auid":"$me","uid":"100003","nickname":"管理员","age":20,"demand":"聊天"}""")
        waitUntil { screen.dialog("VoiceInviteDialog") is VoiceInviteDialog }
        (screen.dialog("VoiceInviteDialog")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(MsgChatActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("100003", "管理员"), listOf(it.getStringExtra("userId"), it.getStringExtra("name")))
        }
        sendSystemMessage("normal_PushAnchor2User", """{"auid":"100002","uid":"$me","nickname":"阿杰","avatar":"","message":"来玩"}""")
        waitUntil { screen.dialog("VoiceInviteUserDialog") is VoiceInviteUserDialog }
        waitUntil { server.area(MenuArea::class.java).received.size == 2 }
        // The stub records each reply as from>to:number, in arrival order.
        assertEquals(listOf("100003>$me:1", "$me>100002:3"), server.area(MenuArea::class.java).received)

        sendSystemMessage("normal_forceOffline", """{"uid":"$me","type":"2","contents":"别处登录"}""")
        waitUntil { !UserInfoManager.hasLogin() }
        // A forced-offline message for this user logs out and shows its title, the message's
        // contents and a confirm button.
        assertEquals(listOf("下线提示", "别处登录", "确认"), texts(shownDialogs().last()))
    }

    @Test
    fun theExitMessagesCancelLogsTheUserOut() {
        val screen = launch()
        screen.onReceiveExitMsg("账号异常")
        val d = shownDialogs().last() as AlertDialog
        assertEquals(listOf("账号异常", "取消", "确认"), texts(d))
        // Cancel also ends the login, not just confirm.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { !UserInfoManager.hasLogin() }
    }

    @Test
    fun aNewUsersInviteCodeIsSentAndItsRoomJoined() {
        // Turns the invite-code switch on from the server; with it on, a freshly signed-in user is
        // shown InviteCodeDialog at launch.
        StartViewModel(app).switchs("spInvitationCode")
        waitUntil { ConstantCacha.spInvitationCode }
        // Signs the phone in, launches a screen, types the code into the dialog's only EditText
        // and confirms. By default it waits until the stub records the code under this user.
        fun fill(phone: String, code: String, done: () -> Boolean = { server.area(MenuArea::class.java).invitedBy[UserInfoManager.userIdtoString] == code }) {
            signIn(phone)
            val dialog = launch().dialog("InviteCodeDialog")!!.dialog as AlertDialog
            views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(code)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil(cond = done)
        }
        fill("13900000076", "WRONG1") { ShadowToast.getTextOfLatestToast() == "邀请码不存在" }
        fill("13900000077", "ABC123")
        // RoomJoinOpt.joined is cleared only in tearDown, so it accumulates across the three
        // fills.
        waitUntil { RoomJoinOpt.joined == listOf("300001") }
        fill("13900000078", "NOROOM")
        val sent = System.currentTimeMillis()
        // NOROOM is accepted but has no room, so after 300 ms the joined list must still hold only
        // the earlier room.
        waitUntil { System.currentTimeMillis() - sent > 300 }
        assertEquals(listOf("300001"), RoomJoinOpt.joined)
    }

    @Test
    fun updateActivityPopUpOncePerDayAndNewerGamesDownloaded() {
        val screen = launch()
        waitUntil { shownDialogs().any { "1.2.0" in texts(it) } }
        val update = shownDialogs().first { "1.2.0" in texts(it) } as AlertDialog
        assertEquals(listOf("1.2.0", "修复已知问题", "以后再说", "立即更新"), texts(update))
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("http://127.0.0.1:18086/static/app/live-1.2.0.apk", shadowOf(screen).nextStartedActivity.dataString)

        waitUntil { shownDialogs().any { it is DialogActive } }
        val games = mapOf("gameBee" to "bee", "gameEggy" to "eggs", "gameDog" to "dog", "gameSanGuo" to "sanguo", "gameBlindBox" to "box")
        // Downloading and unpacking five zips may take longer, so this wait allows 10 seconds.
        waitUntil(10000) { games.all { (g, _) -> File(app.externalCacheDir, "$g/index.html").exists() } }
        games.forEach { (g, text) -> assertEquals("<html>$text</html>", File(app.externalCacheDir, "$g/index.html").readText()) }
        assertEquals("bee();", File(app.externalCacheDir, "gameBee/js/game.js").readText())
        // LOCALGAME stores a version number per game after its unpack; the expected values follow
        // the map's key order.
        assertEquals(listOf(3, 2, 1, 4, 1), games.keys.map { SharedPreferencesTool.getIntValue(app, "LOCALGAME", it) })
        // The licence version is kept in the resources store and the licence file sits in the
        // cache directory.
        waitUntil { SpUtil.get("resources").readData("sensearlic_version") == "2" }
        assertEquals("SENSEAR-LICENCE", File(app.cacheDir, "sensearlic/SenseAR_Android.lic").readText())

        restart()
        // Clears the first launch's dialogs so only dialogs from this launch count.
        ShadowDialog.reset()
        launch()
        waitUntil { "/live/getOnceMsg" in server.requests() && "/live/resourcesv2" in server.requests() }
        // Gives the screen a further turn after both requests, so a popup that would appear has
        // done so before the check.
        waitUntil { true }
        assertFalse(shownDialogs().any { it is DialogActive })
        // The local versions already match, so this start downloads nothing from the resource
        // path.
        assertFalse(server.requests().any { it.startsWith("/static/res/") })

        restart()
        // showDialog holds the day the popup was last shown; an old date makes today count as a
        // new day.
        SPreferencesTool.getInstance().putValue(app, "showDialog", "2000-01-01")
        launch()
        waitUntil { shownDialogs().any { it is DialogActive } }
    }

    @Test
    fun aGameWhoseDownloadFailedIsFetchedAtTheNextStart() {
        // A directory at the zip's path blocks saving the bee download, while the other games
        // still finish.
        val blocked = File(app.externalCacheDir, "gameBee.zip").apply { mkdirs() } // its download cannot be saved
        launch()
        waitUntil(10000) { File(app.externalCacheDir, "gameBlindBox/index.html").exists() && "/static/res/littleBee.zip" in server.requests() }
        // The failed game keeps version 0, so the next start, with the directory gone, fetches it
        // again until it reaches 3.
        assertEquals(0, SharedPreferencesTool.getIntValue(app, "LOCALGAME", "gameBee"))
        blocked.delete()
        restart()
        launch()
        waitUntil(10000) { SharedPreferencesTool.getIntValue(app, "LOCALGAME", "gameBee") == 3 }
        assertEquals("bee();", File(app.externalCacheDir, "gameBee/js/game.js").readText())
    }
}
