/*
 * Serves as the launch screen and decides whether the app opens the main tab screen or the login
 * screen. setViewData stores a device identifier and then either shows a two-step permission
 * dialog or goes straight to SDK setup and viewModel.startFetch(). Results return through
 * observeLiveData: a login result records success and calls doOnLoginSuccess, while a config error
 * starts a SpiderBuilder host lookup. That lookup either feeds a host back into the view model
 * (onSuccess) or falls back to auto-login (onError). checkIsLoginSuccess routes to TabMenuActivity
 * or StartActivity and finishes this screen, and each lifecycle override wraps its super call in
 * NBS instrumentation.
 */
package com.calrovel.live.outroom.start

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.backends.pipeline.Fresco
import com.kding.deviceunique.OAIDHelper
import com.kding.spider.SpiderBuilder
import com.kding.spider.SpiderDoc
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.cache.CacheManager
import com.quararen.cache.MMKVUtils
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.quararen.ut.constans.FileConstants
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.AppLifecycleHandler
import com.calrovel.live.R
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.Utility
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.BootModel
import com.galmeto.base.config.SavaLogConfig
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.CrashHandler
import com.galmeto.base.widget.LoadingDialog

@Route(path = "/login/login")
@NBSInstrumented
class LaunchActivity : BaseAdSplashActivity<StartViewModel>(), SpiderBuilder.SpiderCallback {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Only the login LiveData sets this, and nothing here sets it back to false, so once a true
     * result arrives checkIsLoginSuccess always routes to the main screen.
     */
    private var isLoginSuccess = false
    /**
     * Guards initSDK, because the direct start path and both dialog confirm paths all call it.
     */
    private var isInit = false
    private var permissionTipDialog: PermissionTipDialog? = null
    var permissionTipAgainDialog: PermissionTipAgainDialog? = null
    /**
     * Makes onSuccess act on the first reported host only; later callbacks do not overwrite
     * HOST_CONFIG or request config again.
     */
    private var isSpider = false
    override fun requestLayoutId(): Int {
        return R.layout.activity_launch
    }

    override fun observeLiveData() {
        // hasLogin is set before the null check, so even a null emission counts as a finished
        // login attempt. A false value leaves isLoginSuccess unchanged but still runs
        // doOnLoginSuccess; a null value skips it.
        viewModel.loginModelLiveData.observe(this, Observer {
            hasLogin = true
            if (it!=null){
                if(it) {
                    isLoginSuccess=it
                }
                doOnLoginSuccess()
            }
        })
        // A failed config request falls back to resolving the host through the spider lookup.
        viewModel.getConfigErrorLiveData.observe(this, Observer {
            LogUtil.d("MAY--getConfigErrorLiveData")
            spiderData()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("MAY--LaunchActivity  onDestroy")
    }


    override fun onError(e: java.lang.Exception?) {
        // Auto-login is tried only when a user is already held by UserInfoManager; otherwise this
        // callback does nothing.
        if(UserInfoManager.userInfo!=null) {
            LogUtil.d("MAY--Spider onError")
            viewModel.autoLogin()
        }
    }

    override fun onSuccess(host: String?, doc: SpiderDoc?) {
        if(!isSpider) {
            // The host is stored before getHostConfig runs, so the config request is made after
            // HOST_CONFIG holds the new value.
            EnvironmentConfig.HOST_CONFIG = host
            viewModel.getHostConfig()
            LogUtil.d("MAY--Spider onSuccess")
            isSpider=true
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        super.setViewData(savedInstanceState)
        // When the app is relaunched from its launcher icon while its task already exists, this
        // instance is not the root. Finishing it keeps a second splash screen from stacking on top
        // of the running task.
        if (!isTaskRoot) {
            //如果当前activity不是这个任务的根activity,
            val intent: Intent? = getIntent()
            if (intent != null) {
                val action = intent.action
                val hasCategory = getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                if (hasCategory && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        hideToolbar()
        // 首先获取渠道
        var channel = ChannelUtil.getChannel(AppCache.getContext())

        // The second argument joins channel, version code and app id as strings; for example,
        // channel "c1" and version code 5 give "c15" followed by the app id.
        SpUtil.get(SPConstant.Config.spName).saveData(SPConstant.Config.UUID,
            OAIDHelper.getOAID(applicationContext,channel + Utility.getVersionCode(AppCache.getContext()) + BaseApplication.getAppId()));
        // While the boolean "cleannetread" in preference file "cleannet" is false or unset, the
        // permission dialogs run first; once it is true, setup starts immediately.
        if(!SharedPreferencesTool.getBooleanValue(this@LaunchActivity,
                "cleannet", "cleannetread",false)) {
            showInfoToast()
        }else{
            initSDK()
            viewModel.startFetch()
        }

    }

    /**
     * The key is the package name with its dots removed, for example "com.calrovel.live" becomes
     * "comcalrovellive".
     */
    private fun getSpiderKey(): String {
        return AppCache.getContext().packageName.replace(".","")
    }


    /**
     * Runs the library and app setup steps in this fixed order, at most once per activity
     * instance.
     */
    fun initSDK(){
        if(!isInit) {
            initAdInInitSdk()
            UserInfoManager.init()
            ActivityManager.getInstance().init(application)
            BaseApplication.getInstance().initRouter(application)
            BaseApplication.getInstance().initToast()
            BaseApplication.getInstance().initSDKOnMainProcess()
            ImageLoader.init(this@LaunchActivity)
            Fresco.initialize(this)
            FileConstants.init(application)
            AppLifecycleHandler.init(application)
            BaseApplication.getInstance().initUShare(application)
            CacheManager.setCache(MMKVUtils.create("audio_living"))
            EnvironmentConfig.init(application)
            CrashHandler.getInstance().init(applicationContext)
            LogUtil.setConfig(SavaLogConfig())
            LogUtil.d("---------------initSDK------------")
        }
        // Set outside the if, so after the first call every later call skips the whole block.
        isInit = true
    }

    /**
     * Reuses one dialog instance and checks isAdded so a repeat call does not add the same
     * fragment twice. Confirming starts setup; cancelling opens a second dialog whose confirm does
     * the same. The second dialog's listener has no cancel handler, so nothing is started from it.
     */
    private fun showInfoToast() {
        if (permissionTipDialog == null) {
            permissionTipDialog = PermissionTipDialog.newInstance()
        }
        if (!permissionTipDialog?.isAdded!!){
            permissionTipDialog?.show(supportFragmentManager, "permissionTipDialog");
            permissionTipDialog?.setOnClickConfirmListener(object : PermissionTipDialog.OnClickConfirmListener {
                override fun onCancel() {
                    if(permissionTipAgainDialog == null) {
                        permissionTipAgainDialog = PermissionTipAgainDialog.newInstance()
                    }
                    if(!permissionTipAgainDialog?.isAdded!!) {
                        permissionTipAgainDialog?.show(supportFragmentManager, "permissionTipAgainDialog")
                        permissionTipAgainDialog?.setOnClickConfirmListener(object :PermissionTipAgainDialog.OnClickConfirmListener{
                            override fun onConfirm() {
                                initSDK()
                                viewModel.startFetch()
                            }
                        })
                    }
                }

                override fun onConfirm() {
                    initSDK()
                    viewModel.startFetch()
                }
            })
        }

    }

    private fun spiderData(){
        // Uses a 3000 ms timeout and the package-derived key, and reports back to onSuccess or
        // onError on this activity.
        SpiderBuilder()
                .setTimeout(3000)
                .setKey(getSpiderKey())
                .setCallback(this)
                .setUrl("https://repo.example/spider/blob/master/README.md")
                .execute()
    }

    private var hasLogin:Boolean = false
    private var hasBootImg:Boolean = false
    private var bootModel : BootModel?=null
    /**
     * Navigates only when both hasBootImg and hasLogin are true and no bootModel is held.
     */
    private fun checkAdImg(){
        if (hasBootImg && hasLogin && bootModel==null){
            checkIsLoginSuccess()
        }
    }

    /**
     * With isLoginSuccess true, a loading dialog is shown before switching to the main screen;
     * otherwise the login screen opens.
     */
    override fun checkIsLoginSuccess(){
        if(isLoginSuccess) {
            LoadingDialog.getInstance().showLoadingDialog(this@LaunchActivity)
            gotoMain()
        }else {
            gotoLogin();
        }
    }

    private fun gotoMain() {
        // Assigning intent replaces this activity's own intent via setIntent. finish() then
        // removes the launch screen from the back stack, so Back does not return to it.
        intent=Intent(this@LaunchActivity, TabMenuActivity::class.java)
        startActivity(intent)
        LoadingDialog.getInstance().cancelLoadingDialog()
        finish()
    }

    private fun gotoLogin() {
        intent=Intent(this@LaunchActivity, StartActivity::class.java)
        startActivity(intent)
        LoadingDialog.getInstance().cancelLoadingDialog()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(LaunchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,LaunchActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LaunchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LaunchActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LaunchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LaunchActivity::class.java.name)
        super.onStop()
    }

}
