/*
 * Checks the video app's start-up, its options dialog and its picture list under Robolectric with
 * a stub server. The splash test follows library init, the host config request and account login
 * through to the main screen it launches. The dialog test builds one dialog per mode, then records
 * which callback each button fires. The adapter test binds one served URL and one local file and
 * compares their pixels. signOut runs both before and after each test, so no signed-in user
 * carries over.
 */
package com.calrovel.live

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.fenterex.video.MainActivity
import com.fenterex.video.R
import com.fenterex.video.SplashActivity
import com.fenterex.video.VideoCommonDialog
import com.fenterex.video.adapter.PicAdapter
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.umeng.commonsdk.UMConfigure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StartArea
import stubserver.StubServer
import java.io.File

/** The other version's video app: its splash, its edit dialog and its picture adapter. */
@RunWith(RobolectricTestRunner::class)
class VideoAppTest {
    private val server = StubServer.start()

    @Before
    @After
    fun signOut() {
        server.reset()
        UserInfoManager.updateUserInfo(null)
    }

    @Test
    fun splashSetsUpSignsInAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The assignment sits inside the condition, so the loop ends on the first started
        // activity, which is kept for the checks below.
        waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing && Fresco.hasBeenInitialized() && UMConfigure.getInitStatus())
        // Exactly two requests, in this order: host config before login, and nothing else.
        assertEquals(listOf("/live/getHostConfig", "/live/accountLogin"), server.requests())
        assertEquals(StartArea.BASE, EnvironmentConfig.HOST)
        // The stub user matching the signed-in uid gives the nickname the main screen must show as
        // its only text.
        val user = server.userByUid(UserInfoManager.userInfo!!.uid.toString())
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(listOf(user.nickname), shownTexts(main.window.decorView))
    }

    @Test
    fun commonDialogShowsEachModeAndCallsBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val called = mutableListOf<String>()
        // Each call builds a fresh dialog so that no mode's state carries over. It returns the
        // texts shown before the click and checks that every button closes the dialog.
        fun tap(type: String, id: Int): List<String> {
            val dialog = VideoCommonDialog(activity).apply {
                // Each callback appends a tag, so the order of called reveals which callback each
                // clicked id fired.
                top = { called += "top" }; info = { called += "info" }; share = { called += "share" }
                add = { called += "add" }; delete = { called += "delete" }
                show(type)
            }
            val shown = shownTexts(dialog.window!!.decorView)
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
            return shown
        }
        assertEquals(listOf("详情", "分享", "添加", "删除", "取消"), tap("search", R.id.tv_info))
        assertEquals(listOf("置顶", "分享", "删除", "取消"), tap("playlist", R.id.tv_settop))
        assertEquals(listOf("删除", "取消"), tap("record", R.id.tv_delete))
        tap("search", R.id.tv_add); tap("playlist", R.id.tv_share); tap("record", R.id.tv_cancel)
        // Follows the tap calls: tv_info, tv_settop and tv_delete, then tv_add and tv_share.
        // tv_cancel adds nothing.
        assertEquals(listOf("info", "top", "delete", "add", "share"), called)
    }

    @Test
    fun picAdapterShowsServedAndLocalPictures() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "pick.png")
        // A solid red 30x20 PNG, so the local row can be told apart by its centre pixel.
        file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val adapter = PicAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setNewData(listOf(StartArea.BASE + "static/avatar/a.png", file.absolutePath))
        fun row(i: Int) = list.getChildAt(i)
        // Null until a bitmap is bound; otherwise the colour of the pixel at (width/2, height/2).
        fun centre(i: Int) = (row(i).findViewById<ImageView>(R.id.ivCover).drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        // The served picture only has to load, but the local one must be red at the centre.
        waitUntil { list.childCount == 2 && centre(0) != null && centre(1) == Color.RED }
        // In the adapter's initial state, row 0 shows ivClose and hides tvState.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(row(0).findViewById<View>(R.id.ivClose).visibility, row(0).findViewById<View>(R.id.tvState).visibility))
        // Changing isEdit does nothing visible until the rows are bound again.
        adapter.isEdit = false
        adapter.notifyDataSetChanged()
        waitUntil { row(1).findViewById<View>(R.id.ivClose).visibility == View.GONE }
    }
}
