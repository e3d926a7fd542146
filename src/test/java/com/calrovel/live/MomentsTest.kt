/*
 * Robolectric tests of the moments feature against a local stub server: the list pages through the
 * server's moments, a photo moment's detail screen likes and unlikes it, and the publish screen
 * rejects empty text and then uploads the text and picked pictures. setUp resets the server, signs
 * in, loads the user's info through TabMenuReposity and stores it in UserInfoManager, and the
 * After step clears that info again. Each assertion compares the screen with the tab area's own
 * records (moments, likedBy, uploads), so the server's state decides what the screen must show.
 */
package com.calrovel.live

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.application.App
import com.calrovel.live.outroom.dynamic.DynamicActivity
import com.calrovel.live.outroom.dynamic.DynamicFragment
import com.calrovel.live.outroom.dynamic.MomentPhotoDialog
import com.calrovel.live.outroom.dynamic.MomentPublicActivity
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.fragment.photo.PhotoListActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.TabMenuReposity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StartArea
import stubserver.StubServer
import stubserver.TabArea
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MomentsTest {
    /**
     * Started when the test instance is built; setUp resets it so state left by another test does
     * not leak in.
     */
    private val server = StubServer.start()
    private val tab = server.area(TabArea::class.java)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var uid: String

    @Before
    fun setUp() {
        // Reset comes before sign-in so the login and user info are read from fresh server data.
        server.reset()
        EnvironmentConfig.init(app)
        App.getInstance().initRouter(app)
        val login = signIn()
        var user: UserInfoModel? = null
        // getUserInfo answers asynchronously, so the callback fills user and waitUntil holds the
        // test until it is set; updateUserInfo is therefore only called with a loaded user.
        TabMenuReposity().getUserInfo(login.uid, login.token).subscribe { user = it.data }
        waitUntil { user != null }
        UserInfoManager.updateUserInfo(user)
        uid = login.uid
        // Cleared so getTextOfLatestToast reports only toasts from this test.
        ShadowToast.reset()
    }

    @After
    fun signOut() = UserInfoManager.updateUserInfo(null)

    /**
     * Only rows the list has laid out are searched; first throws and fails the test when no row
     * shows the text.
     */
    private fun tap(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }.performClick()

    @Test
    fun listPagesAndAPhotoMomentIsLikedAndUnliked() {
        val fragment = DynamicFragment.newInstance()
        val home = host(fragment)
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val ids = tab.moments.map { it["id"].asString }
        // The first page must hold the first six of the server's moments, in the server's order.
        waitUntil { fragment.adapter.data.map { it.id } == ids.take(6) }
        refresh.autoLoadMore()
        // Load-more appends the rest, so the whole list must equal the server's ids.
        waitUntil { fragment.adapter.data.map { it.id } == ids }
        // Advances the main looper's clock by two seconds so delayed work runs before the next
        // load-more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        refresh.autoLoadMore()
        // A load past the last page only shows this toast.
        assertEquals("沒有更多了", ShadowToast.getTextOfLatestToast())
        // leaving the list and coming back lists page 1 again and pages on from there
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED))
            home.supportFragmentManager.beginTransaction().setMaxLifecycle(fragment, state).commitNow()
        waitUntil { fragment.adapter.data.map { it.id } == ids.take(6) }
        // After coming back, autoLoadMore must be accepted again, so the earlier end-of-list state
        // has been cleared.
        assertTrue(refresh.autoLoadMore())
        waitUntil { fragment.adapter.data.map { it.id } == ids }

        // Waiting for the first row's cover drawable makes sure rows are laid out before tapping.
        waitUntil { list.childCount > 0 && list.getChildAt(0).findViewById<ImageView>(R.id.iv_dynamic_cover).drawable != null } // its picture, from the server
        tap(list, "今天的晚霞真好看")
        // The tap only records an intent; building DynamicActivity from that intent gives it the
        // same extras.
        val detail = Robolectric.buildActivity(DynamicActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val count = detail.findViewById<TextView>(R.id.tv_dynamic_like)
        val like = detail.findViewById<ImageView>(R.id.tv_like)
        assertEquals(listOf("小鱼", "今天的晚霞真好看", "3"), listOf(R.id.tv_name, R.id.tv_content, R.id.tv_dynamic_like).map { detail.findViewById<TextView>(it).text.toString() })
        // First click likes (3 becomes 4, like icon), second unlikes (4 back to 3); each step
        // checks the screen, the server's likes count and whether the user is in likedBy.
        for ((shown, icon) in listOf("4" to R.drawable.dynamic_icon_like, "3" to R.drawable.dynamic_icon_unlike)) {
            like.performClick()
            waitUntil { count.text == shown }
            assertEquals(icon, shadowOf(like.drawable).createdFromResId)
            assertEquals(shown, tab.moments[0]["likes"].asString)
            // The !! fails the test if the server has no likedBy entry for this key.
            assertEquals(shown == "4", uid in tab.likedBy["700001"]!!)
        }
    }

    @Test
    fun publishingNeedsTextThenSendsTheTextAndPickedPictures() {
        val activity = Robolectric.buildActivity(MomentPublicActivity::class.java).setup().get()
        // With no text entered, publishing only shows the toast.
        activity.findViewById<View>(R.id.tvPublic).performClick()
        assertEquals("请输入您要发送的动态", ShadowToast.getTextOfLatestToast())

        // Two 4×4 PNG files are written to the app's external pictures folder; the test expects
        // exactly these two, in this order, to be offered.
        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
        val picked = listOf("a.png", "b.png").map { name ->
            File(pictures, name).apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
        activity.findViewById<View>(R.id.ivSelect).performClick()
        // The dialog is shown asynchronously, so its view must exist before tvPhoto is clicked.
        waitUntil { activity.supportFragmentManager.fragments.any { it is MomentPhotoDialog && it.view != null } }
        activity.supportFragmentManager.fragments.filterIsInstance<MomentPhotoDialog>().single().requireView().findViewById<View>(R.id.tvPhoto).performClick()
        val rows = activity.findViewById<RecyclerView>(R.id.rvPhoto)
        // One row per picked picture.
        waitUntil { rows.childCount == 2 }
        rows.getChildAt(0).performClick()
        val photos = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoListActivity::class.java.name, photos.component!!.className)
        // The viewer gets every picked picture, in order, with the file path as thumbnail.
        assertEquals(picked.map { it.path }, photos.getParcelableArrayListExtra<ImgWatchWrap>("img_lists")!!.map { it.thumbnail })

        activity.findViewById<EditText>(R.id.etContent).setText("去海边")
        activity.findViewById<View>(R.id.tvPublic).performClick()
        // Publishing closes the screen at once; the upload finishes later, so the server is polled
        // next.
        assertTrue(activity.isFinishing)
        // The newest moment is at index 0.
        waitUntil { tab.moments[0]["text"].asString == "去海边" }
        val moment = tab.moments[0]
        assertEquals(uid, moment["uid"].asString)
        // Each picture URL minus the server base and upload folder is the upload's name; its bytes
        // must match the picked file at the same position.
        val names = moment["pics"].asJsonArray.map { it.asString.removePrefix(StartArea.BASE + "static/moment/up/") }
        picked.forEachIndexed { i, f -> assertArrayEquals(f.readBytes(), tab.uploads[names[i]]) }
    }
}
