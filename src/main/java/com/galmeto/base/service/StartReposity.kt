/*
 * Builds the start-up requests on StartService: host config, switches, sign-in by several routes,
 * the version check, the boot image and the ad config. Each method wraps the Retrofit call in
 * SimpleDataSource and returns its Observable. Most pass the call through checkHttpCode and keep
 * the CommonParseModel envelope, while getShowAdConf uses filterHttpCode, which turns the envelope
 * Observable into one of the ShowAdConf payload itself. getHostConfig is the only call with a URL
 * built by the caller; the others use paths fixed in StartService.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfigModel
import com.galmeto.base.bean.config.ShowAdConf
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.checkHttpCode
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.update.UpDataModel
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The start's requests: host config, switches, sign-in, version, splash ad. */
class StartReposity : BaseReposity<StartService>() {
    /**
     * appChannel may be null and is passed on as is; StartService sends it as the field app.
     */
    fun switchs(posi: String, appChannel: String?, version: Int, versionCode: Int, channel: String): Observable<CommonParseModel<SwitchModel>> =
        SimpleDataSource { apiService.switchs(posi, appChannel, version, versionCode, channel).checkHttpCode() }.toObservable()

    /** The host config asked of the bootstrap host. */
    fun getHostConfig(host: String?): Observable<CommonParseModel<HostConfigModel>> =
        SimpleDataSource { apiService.getHostConfig(host!!.trimEnd('/') + "/live/getHostConfig").checkHttpCode() }.toObservable()

    fun autoLogin(uid: String): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource { apiService.autoLogin(uid).checkHttpCode() }.toObservable()

    fun getVersion(appChannel: String, os: String, type: String): Observable<CommonParseModel<UpDataModel>> =
        SimpleDataSource { apiService.getVersion(appChannel, os, type).checkHttpCode() }.toObservable()

    /**
     * All five values go out as form fields unchanged; none of them is checked here.
     */
    fun openclientlogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource { apiService.openclientlogin(referer, nickname, headimgurl, sex, token).checkHttpCode() }.toObservable()

    /**
     * app is an Int here, though switchs and getVersion send their app field as a String.
     */
    fun touristLogin(app: Int): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource { apiService.touristLogin(app).checkHttpCode() }.toObservable()

    fun accountLogin(account: String, password: String): Observable<CommonParseModel<UserInfoModel>> =
        SimpleDataSource { apiService.accountLogin(account, password).checkHttpCode() }.toObservable()

    fun getBootImg(): Observable<CommonParseModel<BootModel>> =
        SimpleDataSource { apiService.getBootImg().checkHttpCode() }.toObservable()

    /**
     * Unlike the other calls, the caller gets only the payload, so the envelope's code and message
     * are not visible downstream.
     */
    fun getShowAdConf(app: String): Observable<ShowAdConf> =
        SimpleDataSource { apiService.getShowAdConf(app).filterHttpCode() }.toObservable()
}
