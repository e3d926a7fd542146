/*
 * Runs the app's start-up requests through the StartReposity returned by getRepo and publishes
 * each result into LiveData fields that a screen observes. startFetch fetches the host
 * configuration first. On success it stores that configuration and queries a series of named
 * switches. The first time through it also starts the auto-login check, whose outcome lands in
 * loginModelLiveData. switchs routes each switch result by its name into LiveData, shared
 * preferences or ConstantCacha fields. The only state the methods share is isCheckAutoLogin, and
 * every result is delivered with postValue, which may be called off the main thread.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil
import com.calrovel.live.application.AppConfig
import com.calrovel.live.outroom.start.BaseAdSplashActivity
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.galmeto.base.utils.SimpleRequestUitls
import com.galmeto.update.UpDataModel

class StartViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the parsed response posted by the getVersion(appChannel) method; Kotlin allows a
     * property and a function to share this name.
     */
    val getVersion: MutableLiveData<CommonParseModel<UpDataModel>> by lazy { MutableLiveData<CommonParseModel<UpDataModel>>() }

    val login: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }

    /**
     * Filled by the openclientlogin method of the same name, and only on success.
     */
    val openclientlogin: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    val oneKeyLogin: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }

    /**
     * Receives the throwable's message when the host config request fails, so the posted value can
     * be null.
     */
    val getConfigErrorLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Filled only when a caller passes "touristlogin" to switchs; getHostConfig does not request
     * that name, and the same holds for "userAgreement" below.
     */
    val touristLoginSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }
    val touristLoginLiveData: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    val userAgreementSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }
    val firstSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }

    val bootImgLiveData: MutableLiveData<CommonParseModel<BootModel>> by lazy { MutableLiveData<CommonParseModel<BootModel>>() }
    /**
     * 启动页广告图
     */
    @SuppressLint("CheckResult")
    private fun getBootImg() {
        getRepo(StartReposity::class.java)
                .getBootImg()
                .subscribe(
                        {
                            bootImgLiveData.postValue(it)
                        },{
                    bootImgLiveData.postValue(null)
                    it.printStackTrace()
                })

    }


    /**
     * Posts true after autoLogin succeeds, and false when there is no stored user or the request
     * fails.
     */
    val loginModelLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    @SuppressLint("CheckResult")
    fun autoLogin() {
        getRepo(StartReposity::class.java)
                .autoLogin(UserInfoManager.userIdtoString)
                .subscribe(
                        {
                            // Sets the uid on the returned model to the locally stored id before
                            // saving it, so the saved login keeps the id the request was made
                            // with.
                            it.data.uid = UserInfoManager.userIdtoString
                            UserInfoManager.updateLoginModel(it.data)
                            loginModelLiveData.postValue(true)
                        },
                        {
                            loginModelLiveData.postValue(false)
                            it.printStackTrace()
                        })
    }

    /**
     * Set by checkAutoLogin and never cleared here, so it blocks the first-run branch in
     * getHostConfig for the life of this view model.
     */
    private var isCheckAutoLogin = false

    @SuppressLint("CheckResult")
    fun checkAutoLogin() {
        // Set before the branch so that both the network path and the no-user path count as
        // checked.
        isCheckAutoLogin = true
        // With no stored user there is nothing to renew, so false is posted at once without a
        // request.
        if (UserInfoManager.userInfo != null) {
            autoLogin()
        } else {
            loginModelLiveData.postValue(false)
        }
    }

    @SuppressLint("CheckResult")
    fun getHostConfig() {
        getRepo(StartReposity::class.java)
                .getHostConfig(EnvironmentConfig.HOST_CONFIG)
                .subscribe(
                        {
                            AppConfig(it.data)
                            EnvironmentConfig.updateCahceConfig(it.data)
                            // Runs only while no login check has happened. If checkAutoLogin was
                            // called directly first, a later config success skips these two
                            // switches along with the check.
                            if(!isCheckAutoLogin){
                                switchs("livelist_for_examine")
                                switchs("smallSearch")
                                checkAutoLogin()
                            }
                            // Called on every successful config fetch, whatever the flag holds.
                            BaseAdSplashActivity.queryAdSwitchAftergetHostConfig()
                            // Uses SimpleRequestUitls instead of switchs, and its callback reads
                            // isSwitchs straight from the model rather than from data.
                            SimpleRequestUitls.switch("smallPopBindPhone",AppConfig.AppChannel,{
                                ConstantCacha.smallPopBindPhone=it.isSwitchs
                            })
                            switchs("firstRechargeGuide")
                            switchs("smallWhisper")
                            switchs("spInvitationCode")
                            switchs("smallControlCover")
                            switchs("smallControlTransitionAnchor")
                        },
                        {
                            // On failure no switch is queried and no auto-login check starts, so
                            // any next step is left to the observer of this LiveData.
                            getConfigErrorLiveData.postValue(it.message)
                            it.printStackTrace()
                        })
    }

    /**
     * Failures are only logged, so observers of the getVersion LiveData get no value at all.
     */
    fun getVersion(appChannel: String) {
        getRepo(StartReposity::class.java)
            .getVersion(appChannel, "android", "new")
            .subscribe(
                {
                    getVersion.postValue(it)
                },
                {
                    LogUtil.log("获取版本信息失败")
                })
    }

    fun openclientlogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String) {
        getRepo(StartReposity::class.java)
            .openclientlogin(referer, nickname, headimgurl, sex, token)
            .subscribe(
                {
                    openclientlogin.postValue(it)
                },
                {
                    // Errors surface only as a toast and leave openclientlogin unchanged.
                    showToastLiveData.postValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun startFetch() {
        // Only delegates, so every later start-up step hangs on the host config request
        // succeeding.
        getHostConfig()
    }

    @SuppressLint("CheckResult")
    fun switchs(posi: String) {
        getRepo(StartReposity::class.java)
                .switchs(posi, AppConfig.AppChannel, Utility.getVersionCode(appContext()), Utility.getVersionCode(appContext()), ChannelUtil.getChannel(appContext()))
                .subscribe({
                    // Routes by exact name. For example, "firstRechargeGuide" both posts to
                    // firstSwitchLiveData and sets isReChargeGuide, while a name matching no
                    // branch is fetched and then dropped.
                    if (posi == "touristlogin") {
                        touristLoginSwitchLiveData.postValue(it)
                    } else if (posi == "userAgreement") {
                        userAgreementSwitchLiveData.postValue(it)
                    } else if (posi == "livelist_for_examine") {
                        // These two flags go into shared preferences, smallSearch also into
                        // ConstantCacha like the ones below, for this process.
                        SpUtil.get(SPConstant.Config.spName).saveBoolean("livelist_for_examine", it.data.isSwitchs)
                    }else if(posi == "smallSearch"){
                        SpUtil.get(SPConstant.Config.spName).saveBoolean("smallSearch", it.data.isSwitchs)
                        ConstantCacha.smallSearch=it.data.isSwitchs
                    }else if(posi == "spInvitationCode"){
                        ConstantCacha.spInvitationCode=it.data.isSwitchs
                    }else if(posi == "smallWhisper"){
                        ConstantCacha.smallWhisper=it.data.isSwitchs
                    }else if(posi== "firstRechargeGuide"){
                        firstSwitchLiveData.postValue(it)
                        ConstantCacha.isReChargeGuide=it.data.isSwitchs
                    }else if(posi== "smallControlCover"){
                        ConstantCacha.smallControlCover=it.data.isSwitchs
                    }else if(posi== "smallControlTransitionAnchor"){
                        ConstantCacha.smallControlTransitionAnchor=it.data.isSwitchs
                    }
                }, {
                    // Errors are only printed, so stored preferences and cached flags keep their
                    // previous values.
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun touristLogin() {
        // Success posts the whole parsed response and failure shows the error message as a toast;
        // nothing here saves the login.
        getRepo(StartReposity::class.java)
                .touristLogin(75)
                .subscribe({
                    touristLoginLiveData.postValue(it)
                }, {
                    showToastLiveData.postValue(it.message)
                })
    }


}
