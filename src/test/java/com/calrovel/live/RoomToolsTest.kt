/*
 * Robolectric tests of in-room tool dialogs against the stub server. The anchor tool bar shows its
 * red-bag entry only when the server's switch is on and the user has recharged, and its rows call
 * a listener. The music library lists files from the app's music folder through MusicVm. The game
 * dialog lists the games from LiveRoomViewModel, and each game either opens a web page or calls a
 * listener. setUp gives user 100001 the same token on the server and in the login model, and all
 * dialogs share one lazily built host activity and the clicked log.
 */
package com.calrovel.live

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.dialog.GameConfigDialog
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.room.dialog.AnchorToolsDialog
import com.calrovel.live.room.dialog.MusicLibraryDialog
import com.calrovel.live.room.viewmodel.LiveRoomViewModel
import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.JsonUtil
import com.quararen.living.MusicVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StartArea
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RoomToolsTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the host is built inside a test, after setUp has run.
     */
    private val activity by lazy { host(Fragment()) }
    private val clicked = mutableListOf<String>()

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(app)
        // The server's token and the client's login model must match for requests to be accepted.
        server.userByUid("100001").token = "t1"
        UserInfoManager.updateLoginModel(LoginModel().apply { uid = "100001"; token = "t1" })
    }

    /** Taps the shown list row holding text. */
    private fun tap(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }.performClick()

    /** The tool bar after the server's red-package switch and recharge answers came in. */
    private fun tools(switchOn: Boolean, isLiver: Boolean = false): AnchorToolsDialog {
        server.area(StartArea::class.java).switches["smallRedPackage"] = switchOn
        // The local flag starts opposite to the server's, so the wait below ends only once the
        // server's answer is stored.
        ConstantCacha.smallRedPackage = !switchOn
        TabMenuViewModel(app).getSmallRedPackage()
        waitUntil { ConstantCacha.smallRedPackage == switchOn }
        val dialog = AnchorToolsDialog()
        dialog.setType(isLiver)
        dialog.setOnClickToolsListern(object : AnchorToolsDialog.OnClickToolsListener {
            override fun clickShare() { clicked += "share" }
            override fun clickScreenshots(view: View) { clicked += "screenshots" }
            override fun clickCamrea() { clicked += "camera" }
            override fun clickMirror() { clicked += "mirror" }
            override fun clickLinkMic() { clicked += "linkMic" }
            override fun clickTuning() { clicked += "tuning" }
            override fun clickMusic() { clicked += "music" }
            override fun clickRedBag() { clicked += "redBag" }
        })
        dialog.show(activity.supportFragmentManager)
        waitUntil { dialog.view != null }
        // ViewModelProvider on the dialog gives its own TabMenuViewModel, the one that receives
        // the recharge answer.
        val vm = ViewModelProvider(dialog)[TabMenuViewModel::class.java]
        // Returns only after the recharge answer has arrived and the dialog shows text.
        waitUntil { vm.rechargeRedLiveData.value != null && shownTexts(dialog.requireView()).isNotEmpty() }
        return dialog
    }

    private fun AnchorToolsDialog.bar() = requireView().findViewById<RecyclerView>(R.id.toolsRecycler)

    @Test
    fun toolBarShowsRedBagOnlyWhenRechargedAndSwitchedOn() {
        // Switch on but not recharged: no red-bag entry.
        assertEquals(listOf("连麦"), shownTexts(tools(switchOn = true).bar()))
        server.shared.markPaid("100001")
        // Recharged but switch off: still no red-bag entry.
        assertEquals(listOf("连麦"), shownTexts(tools(switchOn = false).bar()))
        val viewer = tools(switchOn = true).bar()
        // Recharged and switched on: the red-bag entry appears.
        assertEquals(listOf("连麦", "红包"), shownTexts(viewer))
        tap(viewer, "连麦"); tap(viewer, "红包")
        val anchor = tools(switchOn = false, isLiver = true).bar()
        val labels = listOf("音乐库", "调音台", "截图", "翻转", "切换摄像头")
        assertEquals(labels, shownTexts(anchor))
        labels.forEach { tap(anchor, it) }
        // clicked follows tap order: the viewer's two taps, then the anchor's labels.
        assertEquals(listOf("linkMic", "redBag", "music", "tuning", "screenshots", "mirror", "camera"), clicked)
        // Each of the four tools calls asks /live/getRecharge once.
        assertEquals(4, server.requests().count { it == "/live/getRecharge" })
    }

    @Test
    fun musicLibraryListsWhatItsViewModelGives() {
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!
        // b is written before a, yet the dialog lists a first.
        File(dir, "b.mp3").writeText("b"); File(dir, "a.mp3").writeText("a")
        val dialog = MusicLibraryDialog()
        dialog.show(activity.supportFragmentManager)
        waitUntil { dialog.view != null && "b.mp3" in shownTexts(dialog.requireView()) }
        // The dialog's musicVm is the instance its ViewModelProvider gives.
        assertSame(ViewModelProvider(dialog)[MusicVm::class.java], dialog.musicVm)
        assertEquals(listOf("音乐库", "a.mp3", "b.mp3"), shownTexts(dialog.requireView()))
    }

    @Test
    fun gameConfigListsTheRoomsGamesAndOpensThem() {
        val vm = LiveRoomViewModel(app)
        vm.queryGameConfig()
        waitUntil { vm.gameConfigLiveData.value != null }
        // The config list goes to the dialog as JSON text.
        val json = JsonUtil.getInstance().toJson(vm.gameConfigLiveData.value!!.data.list)
        // Builds a new dialog each time and waits until its last game is shown.
        fun open() = GameConfigDialog.newInstance(json).also {
            it.setOnGameClickListener(object : GameConfigDialog.OnGameClick {
                override fun onClick(gameName: String, roomGameModel: RoomGameModel) { clicked += gameName }
            })
            it.show(activity.supportFragmentManager)
            waitUntil { it.view != null && "运动会" in shownTexts(it.requireView()) }
        }
        val dialog = open()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("寻宝", "三国", "运动会"), shownTexts(list))
        // The games are laid out in four columns.
        assertEquals(4, (list.layoutManager as GridLayoutManager).spanCount)

        tap(list, "寻宝")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // This game opens WebActivity with a page on the stub server and closes the dialog without
        // calling the listener.
        assertEquals("http://127.0.0.1:18086/static/game/xunbao/index.html", (intent.getSerializableExtra("msgBanner") as WebTransportModel).url)
        waitUntil { !dialog.isAdded }

        val second = open()
        tap(second.requireView().findViewById(R.id.recyclerView), "运动会")
        // This game only calls the listener and starts no activity.
        assertEquals(listOf("运动会"), clicked)
        assertNull(shadowOf(activity).nextStartedActivity)

        // an open dialog is made again with the screen
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        GameConfigDialog.newInstance(json).show(screen.get().supportFragmentManager)
        // recreate destroys and rebuilds the screen; the fragment manager must restore the dialog
        // from its JSON argument and list the games again.
        screen.recreate()
        waitUntil { screen.get().supportFragmentManager.fragments.filterIsInstance<GameConfigDialog>().singleOrNull()?.view?.let { "运动会" in shownTexts(it) } == true }
    }
}
