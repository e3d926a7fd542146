/*
 * Runs the launch sequence of the app: it starts image loading and analytics, asks the shared view
 * model for host config, then starts the ad SDK, then logs in, and finally opens MainActivity.
 * Each stage is started by the previous stage's result. getConfig fills hostConfigLiveData, whose
 * observer starts the ad SDK. The ad callback calls autoLogin, and the login result on
 * loginLiveData triggers gotoMain. Config and user info are handed to UserInfoManager as each
 * result arrives.
 */
package com.fenterex.video

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.fenterex.video.AppState.AppStatusManager
import com.fenterex.video.adHelper.SplashHelper
import com.fenterex.video.base.BaseActivity
import com.fenterex.video.base.EnvironmentConfig
import com.fenterex.video.base.MyCustomController
import com.fenterex.video.bean.ConfigBean
import com.fenterex.video.bean.UserInfoSubBean
import com.fenterex.video.util.ChannelUtil
import com.fenterex.video.util.LogUtil
import com.galmeto.base.helper.UserInfoManager
import com.umeng.commonsdk.UMConfigure

class SplashActivity : BaseActivity() {
    /**
     * Created on first access and scoped to this activity, so getConfig, accountLogin and both
     * observers share one instance and its LiveData.
     */
    val viewModel by lazy { ViewModelProvider(this)[CommonViewModel::class.java] }
    lateinit var splashHelper: SplashHelper
    lateinit var splashHelper2: SplashHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d("appkill set_STATUS_NORMAL")
        // Set before super.onCreate, so the status is already in place when BaseActivity's
        // onCreate runs.
        AppStatusManager.getInstance()
            .setAppStatus(1)
        super.onCreate(savedInstanceState)
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(contentView: View?) {
        val decorView = this.window.decorView
        // These flags let the layout extend under the status bar, and the transparent color below
        // makes that bar see-through over the splash content.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        this.window.statusBarColor = Color.TRANSPARENT
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Kicks off the chain: initSdk ends with the config request that the config observer waits
        // for.
        initSdk()
    }

    override fun observeLiveData() {
        // Fires once config arrives. The config is stored before the ad SDK starts.
        viewModel.hostConfigLiveData.observe(this, Observer<ConfigBean> {
            UserInfoManager.updateConfig(it)
            // Success and failure both continue to autoLogin, so an ad SDK start error does not
            // stop the launch sequence.
            initAd(object : TTAdSdk.Callback {
                override fun success() {
                    autoLogin()
                }

                override fun fail(code: Int, msg: String?) {
                    autoLogin()
                }
            })
        })

        // Saves the returned user info before leaving the splash, so MainActivity can read it from
        // UserInfoManager.
        viewModel.loginLiveData.observe(this, Observer<UserInfoSubBean> {
            UserInfoManager.updateUserInfo(it)
            gotoMain()
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initSdk() {
        Fresco.initialize(application)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // The result is not returned here; it arrives through hostConfigLiveData.
        viewModel.getConfig()
    }

    fun initAd(callback: TTAdSdk.Callback) {
        val config = TTAdConfig.Builder()
            .appId(EnvironmentConfig.TT_AD_APP_ID)
            .appName(EnvironmentConfig.TT_AD_NAME)
            .useTextureView(true)
            .allowShowNotify(true)
            .debug(true)
            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
            .supportMultiProcess(false)
            .customController(MyCustomController())
            .build()

        // Registers the built config with the SDK before start is called below.
        TTAdSdk.init(application, config)

        // Forwards the SDK start result to the given callback
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                callback.success()
            }

            override fun fail(code: Int, msg: String?) {
                callback.fail(code, msg)
            }
        })
    }


    internal fun autoLogin() {
        // The outcome is delivered through loginLiveData, whose observer moves on to MainActivity.
        viewModel.accountLogin("", "")
    }

    private fun gotoMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

}
