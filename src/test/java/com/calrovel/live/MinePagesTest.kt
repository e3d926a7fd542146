/*
 * Checks the Mine page and the pages its rows open, against the stub server with user 100001
 * signed in and the host config applied in setUp. Tests seed the stub's follow, manager or auth
 * data and host MineFragment, or build the target activity from the intent a row starts. They then
 * wait for the server-filled texts and check what reached the server through lastForm or the area
 * records. Identity auth is passed through TabMenuReposity directly, so the pages that need a
 * verified user can be reached.
 */
package com.calrovel.live

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.IdentityAuthActivity
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.OfficeMessageFragment
import com.calrovel.live.outroom.mine.MineFragment
import com.calrovel.live.room.chat.ChatRoomDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.outroom.start.PermissionCheckActivity
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.TouristBindingDialog
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.galmeto.base.service.TabMenuReposity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sobot.chat.SobotApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.MenuArea
import stubserver.StubServer
import stubserver.TabArea

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    private val server = StubServer.start()

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(RuntimeEnvironment.getApplication())
        signIn()
        var config = false
        StartReposity().getHostConfig(EnvironmentConfig.HOST_CONFIG).subscribe {
            AppConfig(it.data)
            EnvironmentConfig.updateCahceConfig(it.data)
            config = true
        }
        waitUntil { config }
        // Toasts from setUp are dropped so each test only sees its own.
        ShadowToast.reset()
    }

    @Test
    fun mineShowsTheServersUserAndEachRowLeadsWhereTheCodeSays() {
        server.shared.followsOf("100001").add("100003")
        listOf("100002", "100003").forEach { server.shared.followsOf(it).add("100001") }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup so the fragment's views inflate under the app's
        // theme.
        screen.get().setTheme(R.style.AppTheme)
        val activity = screen.setup().get()
        val mine = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // Clicks the view and takes the started intent off the queue; null means the click started
        // nothing.
        fun open(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        waitUntil { text(R.id.nickname) == "小鱼" }
        assertEquals(listOf("ID : 100001", "1", "2", "未认证"), listOf(R.id.tv_user_id, R.id.strFollow_size, R.id.strFans_size, R.id.tvStatus).map(::text))
        // For this signed-in, unverified user the fans-chat manage row, tourist tip and verifying
        // image are gone.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.llFansChatManage, R.id.tvTouristTip, R.id.verifyingImg).map { activity.findViewById<View>(it).visibility })
        waitUntil { activity.findViewById<ImageView>(R.id.headImg).drawable is BitmapDrawable }
        assert("/static/avatar/100001.png" in server.requests())

        val web = listOf(R.id.llMyReward to "我的奖励", R.id.llRecharge to "充值", R.id.llOrderVip to "贵族",
            R.id.llInviteFriend to "邀请好友", R.id.llProfit to "收益", R.id.llAnchorLevel to "主播星级")
        // Each web row must start WebActivity with a WebTransportModel in msgBanner, whose title
        // matches the row and whose URL for the first three comes from the config.
        val models = web.map { (row, _) -> open(row)!!.also { assertEquals(WebActivity::class.java.name, it.component!!.className) }.getSerializableExtra("msgBanner") as WebTransportModel }
        assertEquals(web.map { it.second }, models.map { it.title })
        assertEquals(listOf(AppConfig.goldHostroy, AppConfig.payPal, WebUrlConfig.vipLevel), models.take(3).map { it.url })
        val pages = listOf(R.id.llSetting to "FragmentMgrActivity SettingFragment", R.id.headImg to "FragmentMgrActivity EditInfoFragment",
            R.id.llFansChat to "FragmentMgrActivity FansChatListFragment", R.id.llUserLevel to "FragmentTransparentActivtiy MyLevelFragment",
            R.id.llFansChatManage to "FragmentTransparentActivtiy FansChatManageFragment")
        // Joins the target activity's short class name with FRAGMENTNAME, so each row checks both
        // the host activity and the fragment inside it.
        assertEquals(pages.map { it.second }, pages.map { (row, _) -> open(row)!!.let { "${it.component!!.shortClassName.substringAfterLast('.')} ${it.getStringExtra("FRAGMENTNAME")}" } })
        assertEquals("100001", open(R.id.llFollowOrFans)!!.also { assertEquals(UserDetailActivity::class.java.name, it.component!!.className) }.getStringExtra("userinfo"))
        assertEquals(IdentityAuthActivity::class.java.name, open(R.id.llAuthentication)!!.component!!.className)
        // Before verification the live-manage row starts nothing and shows the not-an-anchor
        // toast.
        assertNull(open(R.id.llLiveManage))
        assertEquals("你还不是主播~", ShadowToast.getTextOfLatestToast())
        // performClick still runs the listener on the hidden tip, which opens TouristBindingDialog
        // as a child of Mine.
        activity.findViewById<View>(R.id.tvTouristTip).performClick()
        waitUntil { mine.childFragmentManager.fragments.any { it is TouristBindingDialog } }

        // Counts only the records this click adds, so earlier entries in the shared static list do
        // not matter.
        val started = SobotApi.started.size
        activity.findViewById<View>(R.id.llCustomer).performClick()
        val info = SobotApi.started.drop(started).single()
        assertEquals(listOf("zc-app-key", "zc-group", "100001", "小鱼", UserInfoManager.userInfo!!.avatar, "75"),
            listOf(info.appkey, info.skillSetId, info.uid, info.uname, info.face, info.customerFields["customField9"]))

        var passed = false
        TabMenuReposity().identityAuth("100001", "张三", "110101199001011234").subscribe { passed = true }
        waitUntil { passed }
        // Pausing and resuming makes Mine reload, so the verified status, the disabled auth row
        // and the live-manage target all come from the server again.
        screen.pause().resume()
        waitUntil { text(R.id.tvStatus) == "已认证" }
        assertFalse(activity.findViewById<View>(R.id.llAuthentication).isEnabled)
        assertEquals("LiveRoomManagerFragment", open(R.id.llLiveManage)!!.getStringExtra("FRAGMENTNAME"))
    }

    @Test
    fun minesRowsOpenTheirPagesFilledFromTheServer() {
        var passed = false
        TabMenuReposity().identityAuth("100001", "张三", "110101199001011234").subscribe { passed = true }
        waitUntil { passed }
        val activity = host(MineFragment())
        waitUntil { activity.findViewById<TextView>(R.id.tvStatus).text == "已认证" }
        @Suppress("UNCHECKED_CAST")
        fun page(row: Int): AppCompatActivity {
            activity.findViewById<View>(row).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
        }
        fun texts(a: AppCompatActivity) = shownTexts(a.window.decorView)
        fun row(a: AppCompatActivity, i: Int) = a.findViewById<RecyclerView>(R.id.rvMgrList).findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("我的等级", "Lv.12"), texts(page(R.id.llUserLevel)))

        val managers = page(R.id.llLiveManage)
        waitUntil { texts(managers) == listOf("直播间管理", "阿杰", "ID : 100002", "删除", "管理员", "ID : 100003", "删除") }
        row(managers, 0).findViewById<View>(R.id.tvRowAction).performClick()
        waitUntil { texts(managers) == listOf("直播间管理", "管理员", "ID : 100003", "删除") }
        // Deleting goes through the same getGroupManageList endpoint, carrying the removed uid as
        // dellUid.
        assertEquals("100002", server.lastForm("/live/getGroupManageList")["dellUid"])

        val fans = page(R.id.llFansChat)
        waitUntil { texts(fans) == listOf("粉丝群聊", "小美的粉丝团", "小美 Lv.3", "晴天的粉丝团", "晴天 Lv.1") }
        row(fans, 0).performClick()
        val list = fans.supportFragmentManager.findFragmentById(R.id.flMgrContent)!!
        // Tapping a fan group opens ChatRoomDialog inside the list fragment, showing that group's
        // name.
        waitUntil { list.childFragmentManager.fragments.filterIsInstance<ChatRoomDialog>().singleOrNull()?.view?.let { "小美粉丝群" in shownTexts(it) } == true }
    }

    @Test
    fun roomManagersPageOnToTheSeventhWhichDeletes() {
        // Five extra users are made first, and the final signIn() puts 100001 back as the current
        // user.
        val more = (1..5).map { signIn("1390000000$it").uid }
        signIn()
        server.area(TabArea::class.java).managers.getValue("100001").addAll(more)
        // as Mine's 直播间管理 row opens it
        val page = Robolectric.buildActivity(FragmentMgrActivity::class.java, Intent().putExtra("FRAGMENTNAME", "LiveRoomManagerFragment")).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvMgrList)
        @Suppress("UNCHECKED_CAST")
        fun uids() = (list.adapter as BaseQuickAdapter<MangerModel, *>).data.map { it.uid }
        waitUntil { uids() == listOf("100002", "100003") + more }
        // Seven managers take a second page, which the form's cpi of 2 confirms.
        assertEquals("2", server.lastForm("/live/getGroupManageList")["cpi"])
        list.scrollToPosition(6)
        waitUntil { list.findViewHolderForAdapterPosition(6) != null }
        list.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<View>(R.id.tvRowAction).performClick()
        waitUntil { uids() == listOf("100002", "100003") + more.dropLast(1) }
        // Deleting position 6 sends that manager's uid as dellUid and drops it from the list.
        assertEquals(more.last(), server.lastForm("/live/getGroupManageList")["dellUid"])
    }

    @Test
    fun officeMessagesPageFromTheServerWithTheirTitles() {
        val system = host(OfficeMessageFragment.newInstance(1))
        val list = system.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals("系统消息", system.findViewById<TextView>(R.id.tvTitle).text)
        waitUntil { shownTexts(list).containsAll(listOf("举报处理结果", "您的举报已处理，感谢支持", "2024-05-06 10:00")) }
        // Here a refresh requests page 2 (cpi 2), and the seventh item is appended at the end.
        system.findViewById<SmartRefreshLayout>(R.id.srTabLayout).autoRefresh()
        waitUntil { list.adapter!!.itemCount == 7 }
        assertEquals("2", server.lastForm("/live/sysPageInfo")["cpi"])
        assertEquals("版本更新", (list.adapter as OfficeMessageFragment.OfficeMessageAdapter).data.last().title)

        // Type 2 lists notices instead, with their own title and three items.
        val notices = host(OfficeMessageFragment.newInstance(2))
        val noticeList = notices.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { noticeList.adapter!!.itemCount == 3 }
        assertEquals("活动公告", notices.findViewById<TextView>(R.id.tvTitle).text)
        waitUntil { shownTexts(noticeList).containsAll(listOf("周末狂欢", "新人主播扶持", "七夕活动")) }
    }

    @Test
    fun feedbackNeedsLinkAndContentThenReachesTheServerAndCloses() {
        val settings = Robolectric.buildActivity(FragmentMgrActivity::class.java, Intent().putExtra("FRAGMENTNAME", "SettingFragment")).setup().get()
        assertEquals("设置", settings.findViewById<TextView>(R.id.tvMgrTitle).text)
        settings.findViewById<View>(R.id.tvMgrFeedback).performClick()
        // The feedback page is built from the intent before the permission click, because
        // nextStartedActivity removes what it returns.
        val page = Robolectric.buildActivity(FragmentMgrActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.tvMgrPermission).performClick()
        assertEquals(PermissionCheckActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertEquals("意见反馈", page.findViewById<TextView>(R.id.tvMgrTitle).text)
        val submit = page.findViewById<View>(R.id.tvMgrSubmit)
        submit.performClick()
        // The contact is checked before the content, and neither failed submit sends a request.
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.editText).setText("qq:12345")
        submit.performClick()
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse("/live/feedBack" in server.requests())
        page.findViewById<EditText>(R.id.editSign).setText("希望增加夜间模式")
        // A contact of only spaces counts as empty again.
        page.findViewById<EditText>(R.id.editText).setText("  ")
        submit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "联系方式不能为空" }
        page.findViewById<EditText>(R.id.editText).setText("qq:12345")
        submit.performClick()
        waitUntil { page.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The stub records exactly one feedback, with the trimmed-valid contact and the content.
        assertEquals(listOf(mapOf("uid" to "100001", "link" to "qq:12345", "content" to "希望增加夜间模式")), server.area(MenuArea::class.java).feedbacks)
    }
}
