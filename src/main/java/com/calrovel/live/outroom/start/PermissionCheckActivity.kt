/*
 * Shows whether the camera, microphone and storage permissions are granted, and links each
 * permission to a privacy explanation page and to the system app-settings page. setViewData makes
 * this activity the click listener for all eight rows, and onClick sends the four explanation rows
 * to jumpWebActivity and the four open rows to goAppDetailSetting. onResume rereads the grant
 * state every time the screen returns to the foreground, so changes made in system settings show
 * up on return. The location row has click handlers but no status label update. Lifecycle and key
 * overrides wrap their super calls in NBS instrumentation.
 */
package com.calrovel.live.outroom.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.PermissionChecker

import com.dayu.live.app.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.ut.AppCache
import com.calrovel.live.activity.WebActivity
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.calrovel.live.utils.ChannelUtil

@NBSInstrumented
class PermissionCheckActivity : SimpleBaseActivity(), View.OnClickListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun requestLayoutId(): Int {
        return com.calrovel.live.R.layout.activity_permission_check
    }


    //检测权限
    private fun checkPermission(permission: String): Boolean {
        val ret: Int = PermissionChecker.checkSelfPermission(this, permission)
        return ret == PermissionChecker.PERMISSION_GRANTED
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PermissionCheckActivity::class.java.name)
        super.onResume()
        // Each permission maps to its own status view, and one of two fixed labels is chosen by
        // the grant result.
        if (checkPermission(Manifest.permission.CAMERA)) {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenCamera).setText("已开启")
        } else {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenCamera).setText("未开启")
        }
        if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenMic).setText("已开启")
        } else {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenMic).setText("未开启")
        }
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenAlbum).setText("已开启")
        } else {
            findViewById<TextView>(com.calrovel.live.R.id.tvOpenAlbum).setText("未开启")
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * This opens the app details page of this app. NEW_TASK lets the call work from any context.
     */
    private fun goAppDetailSetting(context: Context) {
        val intent = Intent()

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // On API 9 and above the standard details action is used with a "package:" URI; for
        // package "com.a.b" the data becomes package:com.a.b. On API 8 and below the settings
        // component is named directly, with the package passed as an extra.
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= 9) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
        } else if (sdkVersion <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        // If no activity handles the intent, the exception is caught and printed, so the click has
        // no visible effect.
        try {
            context.startActivity(intent)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("隐私权限设置")
        findViewById<TextView>(com.calrovel.live.R.id.tvCamera).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvMic).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvAlbum).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvLocation).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvOpenCamera).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvOpenAlbum).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvOpenMic).setOnClickListener(this)
        findViewById<TextView>(com.calrovel.live.R.id.tvOpenLocation).setOnClickListener(this)

    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Each open row leads to the same app-details page, because the system screen covers all
        // of the app's permissions at once.
        when(view.id) {
            R.id.tvCamera->{
                jumpWebActivity(WebUrlConfig.privacyscCamera)
            }
            R.id.tvMic->{
                jumpWebActivity(WebUrlConfig.privacyscMai)
            }
            R.id.tvAlbum->{
                jumpWebActivity(WebUrlConfig.privacyscPhoto)
            }
            R.id.tvLocation->{
                jumpWebActivity(WebUrlConfig.privacyscSite)
            }
            R.id.tvOpenCamera->{
                goAppDetailSetting(this@PermissionCheckActivity)
            }
            R.id.tvOpenMic->{
                goAppDetailSetting(this@PermissionCheckActivity)
            }
            R.id.tvOpenAlbum->{
                goAppDetailSetting(this@PermissionCheckActivity)
            }
            R.id.tvOpenLocation->{
                goAppDetailSetting(this@PermissionCheckActivity)
            }
        }
        // Exit is paired with the enter call above and runs after any branch of the when.
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 跳转到webActivity
     */
    fun jumpWebActivity(urlStr: String) {
        var msgBanner = WebTransportModel()
        // The channel is appended as a query parameter; for example, base URL ".../camera" with
        // channel "c1" becomes ".../camera?tune=c1".
        var urlNew : String = urlStr + "?tune=" + ChannelUtil.getChannel(AppCache.getContext())
        msgBanner.url =urlNew
        msgBanner.title = "隐私权限详情"
        if (TextUtils.isEmpty(msgBanner.url)) return
        val intent = Intent(this, WebActivity::class.java)
        val bundle = Bundle()
        // The model is passed as a Serializable in a Bundle under the key "msgBanner".
        bundle.putSerializable("msgBanner", msgBanner)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's layout and view setup are
        // included in the traced span.
        NBSTraceEngine.startTracing(PermissionCheckActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,PermissionCheckActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PermissionCheckActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PermissionCheckActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PermissionCheckActivity::class.java.name)
        super.onStop()
    }

}
