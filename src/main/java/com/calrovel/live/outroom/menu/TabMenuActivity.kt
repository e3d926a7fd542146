/*
 * Runs the main tabbed screen after login: it keeps the home and mine fragments, plus a rank
 * fragment made on first use, in one container and switches between them by hiding all of them and
 * showing one. One-time setup in initView logs in to IM, starts the SDKs and registers this
 * activity as the audio-room monitor, and onDestroy undoes the IM group, monitor and room parts of
 * that. setViewData wires the tab views and fragments, while observeLiveData handles each view
 * model response. Those responses drive game and beauty-license downloads, refill the global gift
 * lists and route to a video or voice room after an auth check. Base64 JSON system messages from
 * the big IM group trigger forced logout, log upload or invite dialogs, and a minimized audio room
 * appears as a floating window with a 10-second heartbeat.
 */
package com.calrovel.live.outroom.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.hapi.asbroom.RoomSession
import com.hapi.asbroom.RoomStatusMonitor
import com.hapi.asbroom.audiolive.AudioRoomManager
import com.hapi.vmannotation.vm
import com.hipi.vm.VmBinding
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.kding.cos.KdingCosManager
import com.kingja.loadsir.core.LoadSir
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.AudioPlayer
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.imgpicker.PhotoUtils
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.EmptyView
import com.quararen.base.weigdt.ErrorView
import com.quararen.base.weigdt.LoadingView
import com.quararen.base.weigdt.RoomEmptyView
import com.quararen.base.weigdt.TokenInvalidView
import com.quararen.beautify.BeautifyManager
import com.quararen.beautify.BeautyConfig
import com.quararen.gift.GetGifListVm
import com.quararen.gift.GiftManager
import com.quararen.living.MiniRoomVm
import com.quararen.living.dialog.RoomClosedDialog
import com.quararen.living.music.MusicManager
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.renovace2.request.download.DownloadRequest
import com.quararen.ut.SpUtil
import com.quararen.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.activity.IdentityAuthActivity
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.HomeFragment
import com.calrovel.live.fragment.SecretFragmentDialog
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.mine.MineFragment
import com.calrovel.live.outroom.rank.RankingListControlFragment
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.room.LiverLiveActivity
import com.calrovel.live.room.dialog.TranceAddictionView
import com.calrovel.live.utils.SPreferencesTool
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.roomSoundState
import com.calrovel.live.utils.string.security.Base64Utils
import com.calrovel.live.view.DialogActive
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.BaseActivity
import com.galmeto.base.PushUserManage
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.PushAnchorUserBean
import com.galmeto.base.bean.PushUserBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.InviteCodeDialog
import com.galmeto.base.dialog.VoiceInviteDialog
import com.galmeto.base.dialog.VoiceInviteUserDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.BottomTabLayoutView
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.galmeto.update.UpdateHelper
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.sobot.chat.api.model.Information
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.rtmp.TXLiveBase
import com.tencent.tauth.Tencent

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject
import org.litepal.LitePal

/**
 * Acts as the chat-room listener, the click listener for the tab layouts, the secret-dialog
 * listener and the audio-room status monitor, so the IM engine, views and AudioRoomManager all
 * call back into this one instance.
 */
@NBSInstrumented
class TabMenuActivity : BaseActivity<TabMenuViewModel>(), TCChatRoomListener, View.OnClickListener,
    SecretFragmentDialog.SecretDialogListener, RoomStatusMonitor {
    /**
     * Guards the one-time setup in initView, so IM login, SDK initialisation and monitor
     * registration run once per activity instance even if initView is called again.
     */
    var isInit = false

    /**
     * listFragment and meFragment are created in initFragment and must be non-null before
     * hideFragments runs; rankFragment stays null until showRank first creates it.
     */
    private var listFragment: HomeFragment? = null
    private var rankFragment: Fragment? = null
    private var meFragment: Fragment? = null

    @vm
    lateinit var getGifListVm: GetGifListVm

    @vm
    lateinit var miniRoomVm: MiniRoomVm
    /**
     * list holds the coinGrabs of the latest gift-list response, and giftModel is reassigned to a
     * fresh GiftModel for each of those items before it is added to App.giftModels.
     */
    private lateinit var list: MutableList<GiftModel>
    private lateinit var giftModel: GiftModel

    /**
     * Set only in initFragment; every tab switch calls beginTransaction on it and then applies !!,
     * so switching before initFragment throws.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Paired index by index with selectedImage and unSelectedImage when handed to
     * BottomTabLayoutView, so the three arrays are kept in the same order.
     */
    private val titles = arrayOf("直播", "我的")

    /**
     * 未选中icon
     */
    private val unSelectedImage = intArrayOf(
        R.drawable.nav_icon_home_n,
        R.drawable.nav_icon_me_n
    )

    /**
     * 选中时icon
     */
    private val selectedImage = intArrayOf(
        R.drawable.nav_icon_home_s,
        R.drawable.nav_icon_me_s
    )

    /**
     * Set to "video" by startPreview or "voice" by startVoiceLive just before getAuthInfo; the
     * auth observer treats only "video" as the video path, so the initial empty value takes the
     * voice branch.
     */
    private var roomType: String = ""

    /**
     * Resets the rank and active icons to their unselected drawables and all four tab labels to
     * the unselected colour; onClick calls this first and then highlights only the tab that was
     * tapped.
     */
    private fun clearSelectIcon() {
        (findViewById<View>(R.id.rank) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.tab_rank_select
            )
        )

        (findViewById<View>(R.id.active) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.tab_read_select
            )
        )

        (findViewById<View>(R.id.iv_tab_room) as TextView).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.lsq_dubbing_unselected_color
            )
        )
        (findViewById<View>(R.id.iv_tab_me) as TextView).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.lsq_dubbing_unselected_color
            )
        )
        (findViewById<View>(R.id.iv_tab_active) as TextView).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.lsq_dubbing_unselected_color
            )
        )
        (findViewById<View>(R.id.iv_tab_rank) as TextView).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.lsq_dubbing_unselected_color
            )
        )
    }

    /**
     * An empty room_id or "0" means the user has no voice room yet, so the create-room route opens
     * with type 0; any other value, e.g. "1234", is joined directly.
     */
    private fun goVoiceRoom() {
        if (UserInfoManager.userInfo?.room_id!!.isEmpty() || UserInfoManager.userInfo?.room_id == "0") {
            PRouter.navigate(
                this,
                ARouter.getInstance()
                    .build("/liveroomm/createRoom")
                    .withInt("type", 0)
            )
        } else {
            RoomJoinOpt.joinRoom(this, UserInfoManager.userInfo?.room_id!!)
        }
    }

    private fun gotoAuth() {
        // Request code 1 is sent, but onActivityResult checks only resultCode 304 and ignores the
        // request code.
        val intent = Intent(this, IdentityAuthActivity::class.java)
        startActivityForResult(intent, 1)
    }

    private fun gotoVoiceAuth() {
        // Opens the voice identity page by route; no result comes back, so the user must start the
        // voice live flow again after passing.
        PRouter.navigate(this, "/userCenter/identityAuthentication")
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        // listFragment and meFragment are force-unwrapped because initFragment always creates
        // them; rankFragment is hidden only once it exists.
        transaction.hide(listFragment!!)
        transaction.hide(meFragment!!)
        rankFragment?.let { transaction.hide(it) }
    }

    private fun initBeauty() {
        // Uses the same cache path that the resources observer downloads the beauty license to, so
        // a completed download is picked up here.
        val licensePath =
            application.cacheDir.absolutePath + File.separator + "sensearlic" + File.separator + "SenseAR_Android.lic"
        val file: File = File(licensePath)
        val config = BeautyConfig()
        LogUtil.log("path--> $licensePath")
        // A file of 16 bytes or fewer, such as an empty one left by an unfinished download, is
        // treated as missing and an empty path is passed instead.
        if (file.exists() && file.length() > 16) {
            config.d(licensePath)
        } else {
            config.d("")
        }
        config.e(false)
        // Stores whether BeautifyManager accepted the config, so other code can read
        // ConstantCacha.isBeauty without initialising again.
        ConstantCacha.isBeauty = BeautifyManager.a(this, config)
    }

    /**
     * Adds both fragments to contentFrame in one transaction, with the mine fragment hidden and
     * the home fragment shown, so the first visible page is home.
     */
    private fun initFragment() {
        fragmentManager = supportFragmentManager
        if (listFragment == null) {
            listFragment = HomeFragment()
        }
        if (meFragment == null) {
            meFragment = MineFragment()
        }
        fragmentManager?.apply {
            beginTransaction().apply {
                add(R.id.contentFrame, listFragment!!, "ListFragment")
                add(R.id.contentFrame, meFragment!!, "peopleFragment").hide(meFragment!!)
                show(listFragment!!)
                commit()
            }
        }
    }

    private fun initViews() {
        // Passes the full display width in pixels so the bottom tab view can size its items.
        val width: Int = windowManager.defaultDisplay.width
        findViewById<BottomTabLayoutView>(R.id.bottomTabLayout).initBottomTabData(
            titles,
            selectedImage,
            unSelectedImage,
            width,
            this
        )
        val imageView = ImageView(this)
        imageView.setImageResource(R.drawable.nav_icon_live_n)
        // Inserts the live icon at index 1, between the two titled tabs; tapping it opens the
        // customer-service prompt rather than switching fragments.
        findViewById<BottomTabLayoutView>(R.id.bottomTabLayout).addItemView(1, imageView)
        findViewById<BottomTabLayoutView>(R.id.bottomTabLayout).selectItem(0)
        // This listener is set only after selectItem(0), so the initial selection cannot reach
        // setSelectedMenuByposition, which would fail before initFragment sets fragmentManager.
        findViewById<BottomTabLayoutView>(R.id.bottomTabLayout).setOnItemClickListener(
            object : BottomTabLayoutView.OnItemClickListener {
                override fun onItemClick(position: Int, layout: LinearLayout) {
                    setSelectedMenuByposition(position)
                }

            })
        imageView.setOnClickListener {
            showNormalDialog()
        }
        // Starts empty. Each successful gift-list response replaces it with that response's coinGrabs.
        list = ArrayList()
        // Requires loginInfo to be non-null, as do the !! calls in the crash-report lines below;
        // the requests that follow are answered through the LiveData observed in observeLiveData.
        saveLoginInfo()
        roomSoundState.getInstance().init(App.getInstance())
        viewModel.resourcesv2()
        viewModel.getAndroidSelfUid()
        viewModel.getUserInfo()
        viewModel.getVersion(AppConfig.AppChannel.toString())
        viewModel.needRefreshLists()
        // Tags crash reports with "uid -- nickname", e.g. uid 1001 and nickname "Ann" give "1001
        // -- Ann".
        CrashReport.putUserData(
            this, "userInfo", UserInfoManager.loginInfo!!.uid
                .toString() + " -- " + UserInfoManager.loginInfo!!.nickname
        )
        CrashReport.setUserId(UserInfoManager.loginInfo!!.uid.toString())
    }

    private fun offlineInfo(title: String, contents: String) {
        // Logs the user out before the dialog appears, so the notice is shown after the session
        // has already ended; both dialog callbacks are empty and do nothing more.
        App.getInstance().onAPPLogOut(false)
        CommDialog()
            .show(
                this,
                title,
                contents,
                true,
                R.color.color_ff9600,
                "确认",
                "",
                object : CommDialog.DialogClickListener {
                    override fun onCommitListener(data: CommonParseModel<Any>?) {
                    }

                    override fun onCancleListener() {
                    }
                }
            )
    }

    private fun saveLoginInfo() {
        // Copies goodnum_type into the App-wide field so other screens can read it without
        // loginInfo.
        App.goodnum_type = UserInfoManager.loginInfo!!.goodnum_type
    }

    /**
     * layout_room, layout_people and layout_rank have branches. Other ids leave the content without
     * a newly shown fragment.
     */
    private fun setSelectedMenu(viewId: Int) {
        // Hides every fragment first, then shows at most one, so two pages are never visible
        // together in contentFrame.
        val transaction = fragmentManager?.beginTransaction()
        hideFragments(transaction!!)
        when (viewId) {
            com.dayu.live.app.R.id.layout_room -> {
                if (listFragment == null) {
                    listFragment = HomeFragment()
                    transaction.add(R.id.contentFrame, listFragment!!)
                } else {
                    // hide and show do not move a fragment's lifecycle, so onResume is called by
                    // hand to let an already-added page refresh when it is shown again.
                    listFragment!!.onResume()
                    transaction.show(listFragment!!)
                }
            }
            com.dayu.live.app.R.id.layout_people -> {
                if (meFragment == null) {
                    meFragment = MineFragment()
                    transaction.add(R.id.contentFrame, meFragment!!)
                } else {
                    meFragment!!.onResume()
                    transaction.show(meFragment!!)
                }
            }
            com.dayu.live.app.R.id.layout_rank -> showRank(transaction)
        }
        transaction.commit()
    }

    /** Shows the rank fragment, made on first use. */
    private fun showRank(transaction: FragmentTransaction) {
        if (rankFragment == null) {
            rankFragment = RankingListControlFragment()
            transaction.add(R.id.contentFrame, rankFragment!!)
        } else {
            transaction.show(rankFragment!!)
        }
    }

    /**
     * Receives positions from the bottom tab view: 0 shows home, 1 shows mine and 2 shows rank,
     * and any other position leaves every fragment hidden after hideFragments.
     */
    private fun setSelectedMenuByposition(position: Int) {
        val transaction = fragmentManager?.beginTransaction()
        hideFragments(transaction!!)
        when (position) {
            0 -> {
                if (listFragment == null) {
                    listFragment = HomeFragment()
                    transaction.add(R.id.contentFrame, listFragment!!)
                } else {
                    listFragment!!.onResume()
                    transaction.show(listFragment!!)
                }
            }
            1 -> {
                // Flags that the mine page has been opened; onResume checks this flag.
                App.isShowme = true
                if (meFragment == null) {
                    meFragment = MineFragment()
                    transaction.add(R.id.contentFrame, meFragment!!)
                } else {
                    meFragment!!.onResume()
                    transaction.show(meFragment!!)
                }
            }
            2 -> showRank(transaction)
        }
        transaction.commit()
    }

    /**
     * Shows a prompt whose only button opens a customer-service session filled with the user's
     * identity, device and channel details.
     */
    private fun showNormalDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("开播请联系客服")
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            val information =
                Information()
            information.appkey = EnvironmentConfig.ZC_APPKEY
            information.uid = UserInfoManager.userIdtoString
            information.uname = UserInfoManager.userName
            information.realname = UserInfoManager.userIdtoString
            // userInfo is force-unwrapped here, so the user info must have loaded before the
            // button is pressed.
            information.face = UserInfoManager.userInfo!!.avatar
            information.remark = ""
            information.visitUrl = "官方客服"
            information.skillSetId = EnvironmentConfig.ZC_GROUPID
            val map: MutableMap<String, String> = HashMap()
            map["customField5"] = UserInfoManager.userIdtoString
            map["customField6"] =
                Utility.getPhoneBrand() + Utility.getBuildVersion()
            map["customField7"] =
                "平台 " + AppConfig.AppChannel + "渠道 " + AppConfig.chanic
            map["customField8"] = "官方客服"
            // Always sends the string "75" in this field.
            map["customField9"] = 75.toString()
            information.customerFields = map
            CustomerserviceManager.instance()
                .start(this, information)
            dialog.dismiss()
        })
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
        // AlertDialog creates its buttons only when shown, so the positive button is fetched and
        // recoloured after show(); before that getButton returns null.
        val btnPositive: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setTextColor(resources.getColor(R.color.font_b))
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun showPersonalInfo() {
        // Registers this activity as the listener so the dialog's choices come back through the
        // SecretDialogListener overrides, then shows the dialog on fragmentManager, which must
        // already be set.
        var dialog: SecretFragmentDialog = SecretFragmentDialog()
        if (!dialog.isAdded) {
            dialog.setSecretDialogListener(this)
            dialog.show(fragmentManager!!)
        }
    }

    /**
     * Called from onMinimizeWindow; it requires AudioRoomManager.roomSession to be a ChatRoomInfo,
     * since the cast below throws otherwise.
     */
    private fun showRoomMiniWindow() {
        FloatingView.get().customView(R.layout.main_view_chatting_float).add()
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Pins the bubble to the bottom-end corner, 5 dp from the side and 62 dp from the bottom.
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            DensityUtil.dp2px(5.0f),
            DensityUtil.dp2px(62.0f)
        )
        FloatingView.get().layoutParams(params)
        val bean: ChatRoomInfo = AudioRoomManager.roomSession as ChatRoomInfo
        ImgUtil.load(
            applicationContext, bean.joinChatBean.host_info.icon ?: "",
            FloatingView.get().getView().findViewById<ImageView>(R.id.icon)
        )
        FloatingView.get().getView()
            .findViewById<TextView>(R.id.chatting_name).text =
            bean.joinChatBean.host_info.name
        // A room_good_number of 0 means the room has no special number, so room_id is shown; e.g.
        // good number 8888 shows "ID:8888", while 0 with room_id 123 shows "ID:123".
        FloatingView.get().getView()
            .findViewById<TextView>(R.id.chatting_room_id).text =
            "ID:" + (if (bean.joinChatBean.host_info.room_good_number == 0)
                bean.room_id
            else
                bean.joinChatBean.host_info.room_good_number)
        FloatingView.get().getView()
            .findViewById<ImageView>(R.id.close_btn)
            .setOnClickListener {
                // Closing leaves the room on the server, closes it locally, removes the bubble and
                // stops the heartbeat, so no more beats are sent for a room that was left.
                miniRoomVm.leaveRoom()
                AudioRoomManager.closeRoom()
                FloatingView.get().remove()
                heartbeatJob?.cancel()
            }
        FloatingView.get().listener(object : MagnetViewListener {
            override fun onRemove(magnetView: FloatingMagnetView?) {

            }

            override fun onClick(magnetView: FloatingMagnetView?) {
                // Tapping the bubble rejoins the same room through RoomJoinOpt using the session
                // captured when the window was built.
                RoomJoinOpt.joinRoom(this@TabMenuActivity, bean.getRoomId())
            }

        })

        startHeartbeat()
    }

    /**
     * Holds the single heartbeat loop; startHeartbeat cancels any earlier job first, so only one
     * loop runs at a time.
     */
    private var heartbeatJob: Job? = null
    private fun startHeartbeat() {
        heartbeatJob?.cancel()
        // Runs in lifecycleScope, so the loop also stops when the activity is destroyed; the first
        // beat is sent at once and later ones follow every 10 seconds.
        heartbeatJob = lifecycleScope.launch {
            // Int.MAX_VALUE beats at 10 s each is about 21.5 billion seconds, roughly 680 years,
            // so in practice the loop ends only by cancel or destroy.
            repeat(Int.MAX_VALUE) {
                miniRoomVm.heartBeat()
                delay(10 * 1000L)
            }
        }

    }

    override fun onReceiveRoomGroupMsg(
        type: Int,
        content: String?,
        timUserProfile: V2TIMUserFullInfo?,
        mRoomid: String?
    ) {

    }

    /**
     * Requests the video room only for a logged-in user marked as authenticated; the reply arrives
     * on viewModel.getAvroom, whose observer starts LiverLiveActivity.
     */
    fun getAvroom() {
        if (UserInfoManager.loginInfo != null && UserInfoManager.loginInfo!!.isAuth) {
            viewModel.getAvroom()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 304 marks a passed identity check, whatever the request code: the loading dialog
        // appears, cryptCode is reset, the user is marked authenticated and the video room is
        // requested.
        if (resultCode == 304) {
            LoadingDialog.getInstance().showLoadingDialog(this)
            App.cryptCode = 0
            UserInfoManager.loginInfo!!.setAuth(true)
            getAvroom()
        }
    }

    /**
     * The room and people tabs rebuild their colours and animations only when not already
     * selected, so tapping the current tab again does nothing; the rank and active tabs redo their
     * work on every tap.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.dayu.live.app.R.id.layout_room -> {
                if (!findViewById<LinearLayout>(R.id.layout_room).isSelected) {
                    findViewById<LinearLayout>(R.id.layout_room).isSelected = true
                    findViewById<LinearLayout>(R.id.layout_people).isSelected = false
                    clearSelectIcon()
                    setSelectedMenu(com.dayu.live.app.R.id.layout_room)
                    (findViewById<View>(R.id.iv_tab_room) as TextView).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_902EE8
                        )
                    )

                    // Plays the pressed animation on the home icon and puts the mine icon back to
                    // its normal animation.
                    findViewById<SimpleWebpView>(R.id.homeWebp).loadRes(R.drawable.home_p)
                    findViewById<SimpleWebpView>(R.id.homeWebp).setAutoPlay(true)
                    findViewById<SimpleWebpView>(R.id.homeWebp).start()
                    findViewById<SimpleWebpView>(R.id.meWebp).loadRes(R.drawable.mine_n)
                    findViewById<SimpleWebpView>(R.id.meWebp).setAutoPlay(true)
                    findViewById<SimpleWebpView>(R.id.meWebp).start()
                }
            }

            com.dayu.live.app.R.id.layout_people -> {
                if (!findViewById<LinearLayout>(R.id.layout_people).isSelected) {
                    findViewById<LinearLayout>(R.id.layout_people).isSelected = true
                    findViewById<LinearLayout>(R.id.layout_room).isSelected = false
                    clearSelectIcon()
                    setSelectedMenu(com.dayu.live.app.R.id.layout_people)
                    (findViewById<View>(R.id.iv_tab_me) as TextView).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_902EE8
                        )
                    )

                    // The mirror of the room branch: the mine icon plays its pressed animation and
                    // the home icon returns to normal.
                    findViewById<SimpleWebpView>(R.id.meWebp).loadRes(R.drawable.mine_p)
                    findViewById<SimpleWebpView>(R.id.meWebp).setAutoPlay(true)
                    findViewById<SimpleWebpView>(R.id.meWebp).start()
                    findViewById<SimpleWebpView>(R.id.homeWebp).loadRes(R.drawable.home_n)
                    findViewById<SimpleWebpView>(R.id.homeWebp).setAutoPlay(true)
                    findViewById<SimpleWebpView>(R.id.homeWebp).start()
                }
            }

            com.dayu.live.app.R.id.layout_rank -> {
                clearSelectIcon()
                setSelectedMenu(com.dayu.live.app.R.id.layout_rank)
                (findViewById<View>(R.id.iv_tab_rank) as TextView).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
                (findViewById<View>(R.id.rank) as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.tab_rank_selected
                    )
                )
            }

            com.dayu.live.app.R.id.layout_active -> {
                clearSelectIcon()
                // layout_active has no branch in setSelectedMenu, so after hideFragments no
                // fragment is shown while this tab is highlighted.
                setSelectedMenu(com.dayu.live.app.R.id.layout_active)
                (findViewById<View>(R.id.iv_tab_active) as TextView).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
                (findViewById<View>(R.id.active) as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.tab_read_selected
                    )
                )
            }
        }
    }

    override fun onCloseRoom() {
        // Called by AudioRoomManager when the room closes; music stops and the floating bubble is
        // removed so it no longer points at a closed room.
        MusicManager.getInstance().stop()
        FloatingView.get().remove()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves the big IM group joined in onResume, unregisters the same timCallBack registered
        // in onImInit, and removes this monitor, which was added in initTianTian.
        ImEngine.getInstance().removeBigGroupListener()
        ImEngine.getInstance().quitBigGroup()
        ImEngine.getInstance().registerLoginCallback(timCallBack, false)
        FloatingView.get().remove()
        AudioRoomManager.closeRoom()
        AudioRoomManager.removeMonitor(this)
    }

    fun onImInit() {
        // Logs in to IM and registers timCallBack with true; onDestroy passes the same callback
        // with false to unregister it.
        ImEngine.getInstance().login(SdkConfig(), TabMenuActivityUserinfoProvider())
        ImEngine.getInstance().registerLoginCallback(timCallBack, true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the user to the launcher instead of finishing this activity, so its IM group,
        // audio room and floating window are not torn down through this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onMinimizeWindow() {
        showRoomMiniWindow()
    }

    override fun onPause() {
        super.onPause()
        // Clears any loading dialog left by initDiamond or onActivityResult once another screen,
        // such as the live room, takes over.
        LoadingDialog.getInstance().cancelLoadingDialog()
    }

    /**
     * A null message shows the dialog without text. Otherwise the message is shown with confirm
     * and cancel. Both take TabMenuActivityExitCallback: OK retries the IM login while logged in, else logs out.
     */
    fun onReceiveExitMsg(str: String?) {
        val build: CommDialog = CommDialog()
        // The null case is the one used by ExitBroadcastRecevier.
        if (str == null) {
            build.show(
                this,
                null,
                R.color.color_ff9600,
                TabMenuActivityExitCallback())
        } else {
            build.show(
                this,
                null,
                str,
                true,
                R.color.color_ff9600,
                "确认",
                "取消",
                TabMenuActivityExitCallback())
        }
    }

    override fun onReceiveRoomSystemMsg(msg: String, groupId: String?) {
        var received_data: String? = null
        // Only messages without "|" that pass the Base64 check are handled; anything else is
        // ignored here.
        if (!msg.contains("|") && Base64Utils.isCheck(msg)) {
            val bytes = Base64Utils.decode(msg)
            try {
                // Kotlin's String(ByteArray) decodes as UTF-8.
                received_data = String(bytes)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            try {
                // The payload is a JSON object whose msgBody field is itself a JSON string and is
                // parsed again in each branch; any JSONException is printed and the message is
                // dropped.
                val jsonObject = JSONObject(received_data)
                val type = jsonObject.optString("type")
                val tempMsgBody = jsonObject.optString("msgBody")
                when (type) {
                    "normal_forceOffline" -> {
                        // The uid is compared after stripping the IM prefix, and only inner types
                        // "0" and "2" log the user out with different titles; other types are
                        // ignored.
                        var jsonMsg = JSONObject(tempMsgBody)
                        var uid = jsonMsg.optString("uid")
                        var type = jsonMsg.optString("type")
                        var contents = jsonMsg.optString("contents")
                        if (com.galmeto.base.utils.TCUtils.delImPrefixForString(uid) == UserInfoManager.userIdtoString) {
                            if (type == "0") {
                                offlineInfo("封号提示", contents)
                            } else if (type == "2") {
                                offlineInfo("下线提示", contents)
                            }
                        }
                    }

                    "normal_UPLOG" -> {
                        // Unlike the offline branch, this one adds the IM prefix to the local id
                        // before comparing, so the message uid must carry that prefix to trigger
                        // the log upload.
                        LogUtil.i("normal_UPLOG--> $tempMsgBody")
                        var jsonMsg = JSONObject(tempMsgBody)
                        var uid = jsonMsg.optString("uid")
                        jsonMsg.optString("type")
                        if (uid == com.galmeto.base.utils.TCUtils.addImPrefix(UserInfoManager.userIdtoString)) {
                            KdingCosManager.uploadLog(application, UserInfoManager.userIdtoString, true)
                        }
                    }

                    "normal_PushUser2Anchor" -> {
                        // Handled only when auid matches the current user, who is the anchor
                        // receiving a pushed user.
                        var jsonMsg = JSONObject(tempMsgBody)
                        var auid = jsonMsg.optString("auid")
                        var uid = jsonMsg.optString("uid")
                        var nickname = jsonMsg.optString("nickname")
                        var age = jsonMsg.optInt("age")
                        var demand = jsonMsg.optString("demand")
                        if (auid == UserInfoManager.userIdtoString) {
                            // toInt throws NumberFormatException if uid or auid is not a decimal
                            // integer, and that exception is not among those caught below.
                            viewModel.receiveUser(uid.toInt(), auid.toInt(), type = 1)
                            // The topmost activity must be an AppCompatActivity, because the
                            // dialog is shown on its fragment manager rather than this activity's.
                            var currentActivity = ActivityManager.getInstance().currentActivity() as AppCompatActivity
                            //如果当前直播间内 则不弹出通知框
                            if (currentActivity.javaClass.name == "com.quararen.living.RoomActivity") {
                                PushUserManage.setPushData(
                                    PushUserBean(
                                        uid,
                                        nickname,
                                        age,
                                        demand,
                                        auid
                                    )
                                )
                                return
                            }

                            val dialog =
                                VoiceInviteDialog(uid, nickname, age, demand, auid)
                            dialog.show(
                                currentActivity.supportFragmentManager
                            )
                            // Opens the one-to-one chat with the chosen user and then dismisses
                            // the invite dialog.
                            dialog.setGoChat { mUid, name ->
                                var postcard = ARouter.getInstance().build("/c2cmsg/msgchat")
                                    .withString("userId", mUid)
                                    .withString(
                                        "name", name
                                    )
                                PRouter.navigate(this, postcard)
                                dialog.dismiss()
                            }
                        }
                    }

                    "normal_PushAnchor2User" -> {
                        // The user-side counterpart: handled only when uid is the current user,
                        // who reports receipt with type 3 and gets the anchor's invite.
                        var jsonMsg = JSONObject(tempMsgBody)

                        var auid = jsonMsg.optString("auid")
                        var uid = jsonMsg.optString("uid")
                        var nickname = jsonMsg.optString("nickname")
                        var avatar = jsonMsg.optString("avatar")
                        var message = jsonMsg.optString("message")

                        if (uid == UserInfoManager.userIdtoString) {
                            viewModel.receiveUser(uid.toInt(), auid.toInt(), type = 3)
                        }
                        if (uid == UserInfoManager.userIdtoString) {
                            var currentActivity = ActivityManager.getInstance().currentActivity() as AppCompatActivity
                            //如果当前直播间内 则不弹出通知框
                            if (currentActivity.javaClass.name == "com.quararen.living.RoomActivity") {
                                PushUserManage.setPushUserData(
                                    PushAnchorUserBean(
                                        auid,
                                        nickname,
                                        avatar,
                                        message,
                                        uid
                                    )
                                )
                                return
                            }
                            val userDialog =
                                VoiceInviteUserDialog(nickname, avatar, message, auid, uid)
                            userDialog.show(
                                currentActivity.supportFragmentManager
                            )
                            userDialog.setGoChat { mUid, name ->
                                var postcard = ARouter.getInstance().build("/c2cmsg/msgchat")
                                    .withString("userId", mUid)
                                    .withString(
                                        "name", name
                                    )
                                PRouter.navigate(this, postcard)
                            }
                        }
                    }
                }


            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The branch only reads UserInfoManager.userInfo and discards the value.
        if (App.isShowme) {
            UserInfoManager.userInfo
        }
        // Re-requests every switch and config on each resume, so server-side changes apply when
        // the user comes back to this screen.
        viewModel.getSmallRedPackage()
        viewModel.getLiveSwitch()
        viewModel.getGameSGSwitch()
        viewModel.getSmallIMFunc()
        viewModel.getPagesWitch("smallLuckGrab")
        viewModel.getPagesWitch("smallDailyAward")
        viewModel.getPagesWitch("smallYYDailyAward")
        viewModel.getPagesWitch("smallYYTreasure")
        viewModel.getPagesWitch("smallGameAll")
        // Registers for the big group before joining it, so system messages reach
        // onReceiveRoomSystemMsg; onDestroy removes the listener and quits the group.
        ImEngine.getInstance().addRoomListener(EnvironmentConfig.IMSDK_BIGGROUDID, this)
        ImEngine.getInstance().joinBigGroup()
        viewModel.getRecharge()
        viewModel.getChargeSwitch()
    }

    override fun onResumeFromMin(roomSession: RoomSession) {
        FloatingView.get().remove()
    }

    /**
     * Created with the instance, before any lifecycle callback, so onImInit and onDestroy pass the
     * same object to register and unregister.
     */
    private val timCallBack: V2TIMCallback = TabMenuActivityTimCallBack()

    override fun onRoomSessionChange(roomSession: RoomSession) {
        FloatingView.get().remove()
    }

    /**
     * Declared inner so that, on any broadcast it receives, it can call onReceiveExitMsg(null),
     * which shows the short exit dialog.
     */
    inner class ExitBroadcastRecevier :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onReceiveExitMsg(null)
        }
    }


    override fun requestLayoutId(): Int {
        // Sets a transparent status bar with light icons before the layout is inflated.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .init()
        return R.layout.activity_tab_menu
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The anti-addiction view follows this activity's lifecycle as an observer and is given
        // the user id and supportFM.
        lifecycle.addObserver(findViewById<TranceAddictionView>(R.id.tranceAddiction))
        findViewById<TranceAddictionView>(R.id.tranceAddiction).setTranceData(
            UserInfoManager.loginInfo?.uid.toString(),
            supportFM
        )
        ARouter.getInstance().inject(this)
        findViewById<LinearLayout>(R.id.layout_room).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_people).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_live).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_live).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_rank).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_active).setOnClickListener(this)

        // initViews runs before initFragment; no tab switch can happen in between because tab
        // click handling is wired only at the end of initViews.
        initViews()
        initFragment()
        findViewById<SimpleWebpView>(R.id.homeWebp).loadRes(R.drawable.home_p)
        findViewById<SimpleWebpView>(R.id.meWebp).loadRes(R.drawable.mine_n)
        findViewById<SimpleWebpView>(R.id.homeWebp).setAutoPlay(true)
        findViewById<SimpleWebpView>(R.id.meWebp).setAutoPlay(true)

        findViewById<LinearLayout>(R.id.layout_room).isSelected = true
        findViewById<LinearLayout>(R.id.layout_people).isSelected = false

        // The invite-code dialog appears only for a new registration flagged 1 when
        // spInvitationCode is set; the answer comes back through inviteCodeLiveData and
        // showToastLiveData.
        if (UserInfoManager.loginInfo?.is_yyNewReg == 1 && ConstantCacha.spInvitationCode) {
            InviteCodeDialog().setOnInviteCodeListener(object :
                InviteCodeDialog.OnInviteCodeListener {
                override fun onConfirm(code: String) {
                    viewModel.fillInviteCode(code)
                }
            }).show(supportFM)

        }

        viewModel.getSanguoGrabList()
    }

    override fun observeLiveData() {
        viewModel.liveSwitchData.observe(this, Observer {
            it?.let {
                // The server switch also decides whether the home tab is shown at all, and the
                // flag is kept in ConstantCacha for other code.
                ConstantCacha.indexPage = it.data.isSwitchs
                if (ConstantCacha.indexPage) {
                    findViewById<LinearLayout>(R.id.layout_room).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.layout_room).visibility = View.GONE
                }
            }
        })
        viewModel.getVersion.observe(this, Observer {
            it?.let {
                // The update check starts only for a success code; failed responses are ignored.
                if (HttpFunction.isSuc(it.code.toString())) {
                    UpdateHelper().startCheck(this, it.data, null)
                }
            }
        })
        viewModel.resourcesLiveData.observe(this, Observer {
            it ?: return@Observer
            // Local versions are read from the "LOCALGAME" preferences; a game is fetched when the
            // server version is higher, e.g. stored 3 and server 4 download, while server 3 does
            // not.
            val gameBee = SharedPreferencesTool.getIntValue(this, "LOCALGAME", "gameBee")
            val gameEggy = SharedPreferencesTool.getIntValue(this, "LOCALGAME", "gameEggy")
            val gameDog = SharedPreferencesTool.getIntValue(this, "LOCALGAME", "gameDog")
            val gameSanGuo = SharedPreferencesTool.getIntValue(
                this,
                "LOCALGAME",
                "gameSanGuo"
            )
            val gameBlindBox = SharedPreferencesTool.getIntValue(
                this,
                "LOCALGAME",
                "gameBlindBox"
            )
            // Each version is stored by the view model once its download is extracted, so a failed
            // download is fetched again on the next resources response.
            if (it.littleBee.version > gameBee) {
                viewModel.getGameBeeResources(it.littleBee.data.url, it.littleBee.version)
            }
            if (it.smashEggs.version > gameEggy) {
                viewModel.getGameEggyResources(it.smashEggs.data.url, it.smashEggs.version)
            }
            if (it.dogGame.version > gameDog) {
                viewModel.getGameDogResources(it.dogGame.data.url, it.dogGame.version)
            }
            if (it.sanguo.version > gameSanGuo) {
                viewModel.getGameSanGuoResources(it.sanguo.data.url, it.sanguo.version)
            }
            // blindBox may be absent. Only when it is present is its version compared.
            it.blindBox?.apply {
                if (it.blindBox.version > gameBlindBox) {
                    viewModel.getGameBlindBoxResources(it.blindBox.data.url, it.blindBox.version)
                }
            }

            //美颜高级功能文件下载
            val bd = it.sensearlic
            // The beauty license uses != rather than >, so any version change triggers a download.
            // The version is saved only when the download is done, so a failed download is retried
            // on the next resources response.
            if(bd.version != SpUtil.get("resources").readData("sensearlic_version")) {
                // Saves to the same cache path initBeauty reads; the listener receives bd so it
                // can store the new version once the file is written.
                DownloadRequest(bd.data.androidUrl)
                    .saveTo(
                        File(
                            cacheDir.absolutePath + File.separator + "sensearlic" + File.separator + "SenseAR_Android.lic"
                        ).absolutePath
                    ).start(TabMenuActivityObserveLiveData3Listener(bd))
            }
        })
        viewModel.getUserInfo.observe(this, TabMenuActivityUserInfoObserver)
        viewModel.getGiftList.observe(this, Observer {
            it?.let {
                // On success all nine global gift lists and the local list are cleared before
                // refilling, so repeated responses replace data instead of duplicating it.
                if (HttpFunction.isSuc(it.code.toString())) {
                    App.giftModels.clear()
                    App.multiLick.clear()
                    App.nobGift.clear()
                    App.lucklist.clear()
                    App.luxuriouslist.clear()
                    App.speciallist.clear()
                    App.memberlist.clear()
                    App.specialmultiLick.clear()
                    App.pklist.clear()
                    list.clear()
                    App.multiLick.addAll(it.data.multiLick)
                    App.specialmultiLick.addAll(it.data.specialmultiLick)
                    App.nobGift.addAll(it.data.luckyGrabsPrivileges)
                    App.lucklist.addAll(it.data.lucklist)
                    App.pklist.addAll(it.data.pklist)
                    App.luxuriouslist.addAll(it.data.luxuriouslist)
                    App.speciallist.addAll(it.data.speciallist)
                    App.memberlist.addAll(it.data.memberlist)

                    list.addAll(it.data.coinGrabs)
                    // Each coinGrabs item is copied into a new GiftModel with charge_assign "0"
                    // and appended to App.giftModels, so 5 coinGrabs add 5 models.
                    for (item in list) {
                        giftModel = GiftModel()
                        giftModel.charge_assign = "0"
                        giftModel.cid = item.cid
                        giftModel.img = item.img
                        giftModel.price = item.price
                        giftModel.name = item.name
                        giftModel.id = item.id
                        giftModel.is_luck = item.is_luck
                        giftModel.multi_click = item.multi_click
                        giftModel.comment = item.comment
                        giftModel.svga = item.svga
                        item.let {
                            App.giftModels.add(giftModel)
                        }
                    }
                }
            }
        })
        viewModel.gainNobState.observe(this, TabMenuActivityVipLevelObserver)
        viewModel.getAnnounce.observe(this, TabMenuActivityAnnounceObserver)
        viewModel.getOnceMsg.observe(this, Observer {
            it?.let {
                // A popup needs a url; it shows when no "showDialog" value is stored, or when
                // TCUtils.IsYesterday accepts the stored value.
                if (it.data.url != null) {
                    val lastShown = SPreferencesTool.getInstance()
                        .getStringValue(this, "showDialog")
                    if (lastShown != null) {
                        if (TCUtils.IsYesterday(lastShown)) {

                            DialogActive(this, it.data)
                        }
                    } else {
                        DialogActive(this, it.data)

                    }
                }
            }
        })
        viewModel.getAuthInfo.observe(this, Observer {
            it?.let {
                // For video, authstatus "1" and "2" both mark the user authenticated and request
                // the video room; any other value opens the auth activity, whose 304 result
                // resumes the flow.
                if(roomType == "video") {
                    if ("1" == it.data.authstatus) {
                        UserInfoManager.loginInfo!!.setAuth(true)
                        getAvroom()
                    } else if ("2" == it.data.authstatus) {
                        UserInfoManager.loginInfo!!.setAuth(true)
                        getAvroom()
                    } else {
                        gotoAuth()
                    }
                }else{
                    // For voice, yy_authstatus 1 enters or creates the voice room, 2 shows a wait
                    // toast, and any other value opens voice identity verification.
                    if(1 == it.data.yy_authstatus){
                        goVoiceRoom()
                    }else if(2 == it.data.yy_authstatus){
                        Toast.makeText(this, "认证中，请稍后再试", Toast.LENGTH_SHORT).show()
                    }else{
                        gotoVoiceAuth()
                    }
                }
            }
        })
        viewModel.rechargeLiveData.observe(this, TabMenuActivityRechargeObserver)
        viewModel.rechargeSwitchLiveData.observe(this, TabMenuActivityRechargeSwitchObserver)
        viewModel.getAvroom.observe(this, Observer {
            it?.let {
                // Starts the anchor live screen with the returned room id as a string; the loading
                // dialog from onActivityResult is cleared when onPause runs.
                LiverLiveActivity.startToLiverLive(this, it.avRoomId.toString())
            }
        })
        // The observer takes this activity as its context.
        viewModel.selfUidModelLiveData.observe(this, TabMenuActivityEmulatorCheckObserver(this))

        miniRoomVm.roomMsgEvents().observe(this, Observer {
            val action = it.action
            // DELETE_GROUP shows the closed-room dialog only while a session exists, INVITE_TO_MIC
            // shows an informational dialog, and other actions are ignored.
            if (action == MsgType.DELETE_GROUP.value) {
                if (AudioRoomManager.roomSession != null) {
                    val roomInfo = AudioRoomManager.roomSession as ChatRoomInfo

                    RoomClosedDialog(roomInfo.joinChatBean.host_info.icon)
                        .show(
                            this.supportFragmentManager
                        )
                }
            } else if(action == MsgType.INVITE_TO_MIC.value){
                var commonDialog = CommonDialogBuild().setTitle("提示")
                    .setMessage("你已被抱上麦，快去聊天吧")
                    .setContext(this)
                    .setCancelText("取消")
                    .setOkText("确定")
                    .create()
                commonDialog.show()
            }
        })
        miniRoomVm.heartBeats().observe(this, TabMenuActivityHeartBeatObserver)

        viewModel.inviteCodeLiveData.observe(this, Observer {
            // A returned room id that is non-empty and not "0" is joined at once.
            if (it.data.room_id.isNotEmpty() && !TextUtils.equals(it.data.room_id, "0")) {
                RoomJoinOpt.joinRoom(this, it.data.room_id)
            }
        })
        // A refused invite code (邀请码不存在) is shown as the tabs show their messages.
        viewModel.showToastLiveData.observe(this, Observer { ToastUtil.show(this, it) })

    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // The order is IM login, then SDK setup, then library setup with monitor registration, and
        // finally any stale room session is cleared.
        if (!isInit) {
            onImInit()
            initDiamond()
            initTianTian()
            AudioRoomManager.roomSession = null
            isInit = true
        }
    }

    fun initDiamond() {
        try {
            // Installs a 128 MiB HTTP response cache, 134,217,728 bytes, under
            // App.FILEPATHHTTP/http; an IOException is printed and setup continues without the
            // cache.
            HttpResponseCache.install(File(App.FILEPATHHTTP, "http"), 128 * 1024 * 1024)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Shows the loading dialog during startup; onPause cancels it.
        LoadingDialog.getInstance().showLoadingDialog(this)
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
            .withLocationServiceEnabled(true)
            .start(applicationContext)
        NBSAppAgent.setUserIdentifier(UserInfoManager.userIdtoString)
        CustomerserviceManager.instance()
            .init(this, EnvironmentConfig.ZC_APPKEY, EnvironmentConfig.ZC_GROUPID)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        TXLiveBase.getInstance().setLicence(
            applicationContext, EnvironmentConfig.TX_LICENSEURL,
            EnvironmentConfig.TX_KEY
        )
        // The live SDK licence is set before its listener is attached.
        TXLiveBase.setListener(TabMenuActivityInitDiamond1())
        Tencent.setIsPermissionGranted(true)
    }


    fun initTianTian() {
        // Each library here is set up once with the application context, because initView runs
        // this only while isInit is false.
        ImHelper.init(application)
        AudioRoomManager.initUserAgora(application, "YOUR_AGORA_APP_ID")
        GiftManager.getInstance().init(application)
        PhotoUtils.init(application)

        LitePal.initialize(application)
        // Registers the global LoadSir callbacks that pages use for error, empty, room-empty,
        // loading and token-invalid states.
        LoadSir.beginBuilder()
            .addCallback(ErrorView())
            .addCallback(EmptyView())
            .addCallback(RoomEmptyView())
            .addCallback(LoadingView())
            .addCallback(TokenInvalidView())
            .commit()
        AudioPlayer.getInstance().init(application)


        // Registers this activity for room events such as onMinimizeWindow and onCloseRoom;
        // onDestroy removes it.
        AudioRoomManager.addMonitor(this)
    }

    override fun onStart() {
        // The monitoring hooks wrap super: the start is reported before super.onStart and the end
        // after it, so the activity's own work falls inside the measured span.
        NBSApplicationStateMonitor.getInstance().activityStarted(TabMenuActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TabMenuActivity::class.java.name)
        super.onStop()
    }

    var _nbs_trace: NBSTraceUnit? = null
    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the creation work is included in the trace.
        NBSTraceEngine.startTracing(TabMenuActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onActivityCreateStart() {
        // Binds the @vm fields before the base class's create-start work, so getGifListVm and
        // miniRoomVm are set before any later code reads them.
        VmBinding.bindVm(this)
        super.onActivityCreateStart()
    }

    override fun onGroupDelete(groupId: String?, senderId: String?) {

    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TabMenuActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun startPreview() {
        // Marks the video path before requesting auth info, because the getAuthInfo observer
        // branches on roomType.
        roomType = "video"
        viewModel.getAuthInfo()
    }

    override fun startVoiceLive() {
        // Marks the voice path, so the auth reply is read from yy_authstatus.
        roomType = "voice"
        viewModel.getAuthInfo()
    }
}
