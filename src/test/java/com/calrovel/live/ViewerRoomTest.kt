package com.calrovel.live

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.service.LoginReposity
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.LoginModel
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Signs in as the app does and opens rooms as the lists do. */
abstract class RoomTestBase {
    protected val server: StubServer = StubServer.start()
    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var activity: ViewerLiveActivity
    protected val fragment get() = activity.viewerLiveFragment
    protected val me get() = UserInfoManager.userIdtoString

    @Before
    fun signIn() {
        server.reset()
        App.getInstance().initRouter(app)
        EnvironmentConfig.init(app)
        ConstantCacha.isTransition = false
        var login: LoginModel? = null
        LoginReposity().sendCodeLogin("13800000001", "1234", "cid", "75").subscribe { login = it }
        waitUntil { login != null }
        UserInfoManager.updateLoginModel(login)
        val menu = TabMenuViewModel(app)
        menu.getUserInfo()
        waitUntil { menu.getAnnounce.value != null }
        App.listAnnounce.apply { clear(); addAll(menu.getAnnounce.value!!.data) }
        TCLoginMgr.getInstance().imLogin(me, login!!.sig)
    }

    protected fun room(id: String): LiveModel = Gson().fromJson(server.shared.rooms[id].toString(), LiveModel::class.java)

    /** Enters room id (of the list ids) as a list does: the server's enter answer, then startToViewerLive. */
    protected fun open(id: String, vararg list: String = arrayOf(id)) {
        var enter: CommonParseModel<NewEnterModel>? = null
        FollowFansReposity().enterroom(me, id, " ").subscribe { enter = it }
        waitUntil { enter != null }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        ViewerLiveActivity.startToViewerLive(host, room(id), enter!!.data, ArrayList(list.map(::room)))
        activity = Robolectric.buildActivity(ViewerLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { fragment.view != null && chat().isNotEmpty() }
    }

    protected fun shown() = shownTexts(activity.window.decorView)

    protected fun chat() = fragment.view?.let { shownTexts(it.findViewById(R.id.mChatLineView)) } ?: emptyList()

    protected fun click(id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /** The group's messages, newest first. */
    protected fun history(group: String): List<String> {
        var list: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(group, 50, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { list = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return list.map { String(it.customElem.data) }
    }
}

@RunWith(RobolectricTestRunner::class)
class ViewerRoomTest : RoomTestBase() {
    @Test
    fun openRoomShowsTheEnterAnswerPlaysTheStreamAndJoinsTheGroup() {
        open("300001", "300001", "300003")
        val texts = shown()
        assertTrue(texts.toString(), texts.containsAll(listOf("小美", "关注", "欢迎来到直播间，请文明发言", "严禁发布违规内容", "小鱼 进入直播间")))
        assertEquals(room("300001").steamurl[1], TXLivePlayer.played.last())
        assertTrue(history("@TGS#room300001").first().contains("\"userAction\":261"))
        assertTrue(server.shared.inRoom["300001"]!!.contains(me))
    }
}
