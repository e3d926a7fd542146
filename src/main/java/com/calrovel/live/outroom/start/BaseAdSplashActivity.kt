/*
 * Shows a splash screen with an optional ad and holds back the next screen until both the login
 * answer and the end of the splash have arrived. The companion functions fetch the global ad
 * switch and the splash-ad config from the server and store them in shared preferences. The
 * instance reads those stored values back later. A subclass calls initAdInInitSdk to start the SDK
 * and the ad, calls doOnLoginSuccess once login has been answered, and overrides
 * checkIsLoginSuccess to do the actual routing. The two flags isLoginDone and isCountDownOver
 * decide which of the two events triggers the routing.
 */
package com.calrovel.live.outroom.start

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.CallSuper

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.readerAds.AdsHelper
import com.quararen.readerAds.AdsManager
import com.quararen.readerAds.splash.SplashAdHelper
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SpUtil
import com.calrovel.live.R
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CountdownView.CountDownNumberView
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.ShowAdConf
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.service.StartReposity
import com.galmeto.base.utils.JsonUtil

import io.reactivex.functions.Consumer

import kotlin.random.Random

/**
 * Subclasses must supply a layout holding the views cdvTime and flSplashAdContainer, because the
 * methods below look these up by id without null checks.
 */
abstract class BaseAdSplashActivity<T : BaseViewModel>: BaseActivity<T>() {

    companion object {
        /**
         * 获取广告总开关
         */
        @SuppressLint("CheckResult")
        fun queryAdSwitch(){
            // On success the switch goes both into the in-memory cache and into the "spIsShowAdv"
            // preference, which later instances read through localShowTotal. On error the stack
            // trace is only printed, so the previously stored value stays in force.
            ReposityManager.get().create(StartReposity::class.java)
                .switchs("spIsShowAdv", AppConfig.AppChannel, Utility.getVersionCode(AppCache.getContext()),
                    Utility.getVersionCode(AppCache.getContext()), ChannelUtil.getChannel(AppCache.getContext()))
                .subscribe(Consumer<CommonParseModel<SwitchModel>> {
                    ConstantCacha.isAdShowTotal = it.data.isSwitchs
                    SpUtil.get(SPConstant.Config.spName).saveBoolean("spIsShowAdv",  ConstantCacha.isAdShowTotal)
                    Log.d("TAG-queryAdSwitch", "ConstantCacha.isAdShowTotal-->${ConstantCacha.isAdShowTotal}\t " +
                            "SpUtil.get(SPConstant.Config.spName).readBoolean(\"spIsShowAdv\",false)-->${SpUtil.get(SPConstant.Config.spName).readBoolean("spIsShowAdv",false)}")
                },
                    Consumer<Throwable>{
                        it.printStackTrace()
                    })
        }

        /**
         * The two requests run independently and neither waits for the other, so they may finish
         * in either order.
         */
        fun queryAdSwitchAftergetHostConfig() {
            queryAdSwitch()
            querySplashAdShowConf()
        }

        /**
         * 获取开屏广告的展示配置
         */
        @SuppressLint("CheckResult")
        fun querySplashAdShowConf() {
            ReposityManager.get().create(StartReposity::class.java)
                .getShowAdConf(BaseApplication.getAppId())
                .subscribe(Consumer<ShowAdConf> {
                    // The config is stored as JSON under KEY_SPLASH_AD_CONF, and
                    // getLocalShowAdConf parses it back.
                    SpUtil.get(SPConstant.Config.spName).saveData("KEY_SPLASH_AD_CONF",
                        JsonUtil.getInstance().toJson(it))
                    SpUtil.get(SPConstant.Config.spName).saveData("KEY_SPLASH_AD_CONF",
                        JsonUtil.getInstance().toJson(it))
                    Log.d("TAG-queryAdSwitch", "SpUtil.get(SPConstant.Config.spName)" +
                            ".saveData(\"KEY_SPLASH_AD_CONF\",  JsonUtil.getInstance().toJson(it))" +
                            "-->${Unit}")

                },
                    Consumer<Throwable>{
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Set when the ad or the countdown view is clicked. It is public so subclasses can read it.
     */
    var clickDown = false

    /**
     * Lazy, so the preference is read once per activity instance at first use. A switch saved
     * afterwards by queryAdSwitch only affects later instances, and false is used when nothing has
     * been saved yet.
     */
    private val localShowTotal by lazy {
        return@lazy SpUtil.get(SPConstant.Config.spName).readBoolean("spIsShowAdv",
            false)
    }

    /**
     * 开屏广告初始化
     */
    private val mSplashAdHelper: SplashAdHelper by lazy {
        // Every way this ad can end eventually leads to onCountDownOver: directly when the ad is
        // over, or one second after a load error. After a successful load, the countdown view is
        // shown and its finish listener ends the splash.
        return@lazy SplashAdHelper(activityContext, lifecycle, EnvironmentConfig.AD_SPLASH,
            handler = object: AdsHelper.OnLoadAdSimpleHandler {
                override fun onClickAd(adType: Int) {
                    clickDown = true
                }

                override fun onAdOver() {
                    super.onAdOver()
                    onCountDownOver()
                }

                override fun onLoadAdError() {
                    Log.e("BaseSplashAdActivity", "onLoadAdError")
                    findViewById<CountDownNumberView>(R.id.cdvTime).visibility = View.GONE
                    MainThreadHelper.postDelayed({onCountDownOver()}, 1000)
                }

                override fun onLoadAdSuccess() {
                    Log.d("BaseSplashAdActivity", "onLoadAdSuccess")
                    findViewById<CountDownNumberView>(R.id.cdvTime).visibility = View.VISIBLE
                    findViewById<CountDownNumberView>(R.id.cdvTime).startCountDown()
                }
            } )
    }

    /**
     * 计算随机数是否落在 （0~rate） 范围内
     */
    protected fun calcNoOver(rate: Int): Boolean {
        // nextInt(0, 100) yields 0..99, so rate 30 passes for 30 of 100 values and a rate of 100
        // or more always passes. The generator is reseeded from the clock on each call.
        return Random(System.currentTimeMillis()).nextInt(0, 100) < rate
    }

    /**
     * When nothing is stored yet, a config built from three zeros is returned instead of null, so
     * callers never need a null check.
     */
    protected fun getLocalShowAdConf(): ShowAdConf {
        var adConf: ShowAdConf? = null
        val adz = SpUtil.get(SPConstant.Config.spName).readData("KEY_SPLASH_AD_CONF")
        if (adz != null) {
            adConf = JsonUtil.getInstance().fromJson(adz, ShowAdConf::class.java)
        }

        return adConf ?:  ShowAdConf(0,
            0, 0)
    }

    /**
     * 开屏广告，分为三种情况：
     * 1. 本地开关总开关打开，并且本地开关打开->显示广告（若广告加载失败，直接登录成功界面）
     * 2. 本地开关总开关打开，并且本地开关关闭->直接登录成功界面
     * 3. 本地开关总开关关闭->直接登录成功界面
     */
    private fun loadSplashAd() {
        // When the total switch is off, doOnLoginSuccess does the routing instead. When it is on,
        // the ad callbacks or the countdown do it, once the login has been answered.
        if (!localShowTotal) {
            return
        }

        // With isshow_adv equal to 1, the ad is loaded into the container with 5000 as the first
        // argument. Any other value skips the ad and ends the splash after a 1000 delay.
        if (getLocalShowAdConf().isshow_adv == 1) {
            mSplashAdHelper.loadAd(5000, findViewById<FrameLayout>(R.id.flSplashAdContainer))
        } else {
            MainThreadHelper.postDelayed({onCountDownOver()}, 1000)
        }
    }

    // The next screen waits for both the login answer and the end of the splash (the ad, its
    // failure or the delay), whichever comes last.
    private var isLoginDone = false
    private var isCountDownOver = false

    /**
     * This can be reached from several callbacks (the ad ending, the countdown finishing, a click
     * on the countdown), so checkIsLoginSuccess may run more than once once login is done.
     */
    protected fun onCountDownOver() {
        isCountDownOver = true
        if (isLoginDone) checkIsLoginSuccess()
    }

    // 子类根据规则去检查是否登录成功（可能带有多种跳转方式）
    open fun checkIsLoginSuccess() {}

    /**
     * Example: login is answered at 2 s and the ad ends at 5 s, so routing happens at 5 s through
     * onCountDownOver. If the ad ended first, routing happens here at 2 s.
     */
    fun doOnLoginSuccess() {
        isLoginDone = true
        // 广告总开关关闭时不展示开屏广告，延时后直接检查登录
        if (!localShowTotal) {
            MainThreadHelper.postDelayed({checkIsLoginSuccess()}, 1000)
        } else if (isCountDownOver) {
            checkIsLoginSuccess()
        }
    }

    /**
     * 初始化SDK
     */
    fun initAdInInitSdk() {
        // The SDK is initialised before loadSplashAd asks for the ad.
        AdsManager.get().initSDK(applicationContext, "大渔直播", EnvironmentConfig.AD_APPID, true,
            false, true)

        // 加载开屏广告
        loadSplashAd()

    }

    override fun requestLayoutId(): Int = R.layout.activity_launch

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()

        // Stopping the countdown here keeps its finish listener from calling onCountDownOver after
        // the activity is gone.
        findViewById<CountDownNumberView>(R.id.cdvTime).stopCountDown()
        findViewById<CountDownNumberView>(R.id.cdvTime).destroy()
    }

    @CallSuper
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and home presses are swallowed, so the user cannot leave the splash with these
        // keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("LogNotTimber")
    @CallSuper
    override fun setViewData(savedInstanceState: Bundle?) {
        // Clicking the countdown stops it. With rate 30, roughly 30 of 100 clicks show the cached
        // ad, whose end then calls onCountDownOver. The remaining clicks end the splash
        // immediately.
        findViewById<CountDownNumberView>(R.id.cdvTime).setOnClickListener {
            clickDown = true
            findViewById<CountDownNumberView>(R.id.cdvTime).stopCountDown()
            val adconf =  getLocalShowAdConf()
            // A rate of 0 never reaches calcNoOver, where it would never pass either.
            if (adconf.isshow_adv == 0 || adconf.rate == 0) {
                onCountDownOver()
                return@setOnClickListener
            }

            var isEnableShow = calcNoOver(adconf.rate)
            if (isEnableShow) {
                mSplashAdHelper.showCacheAd()
            } else {
                onCountDownOver()
            }
        }

        // When the countdown runs out on its own, the splash ends the same way as when an ad
        // finishes.
        findViewById<CountDownNumberView>(R.id.cdvTime).setAddCountDownListener(object :
            CountDownNumberView.OnCountDownFinishListener {
            override fun countDownFinished() {
                onCountDownOver()
            }

        })
    }

}
