/*
 * Declares the Retrofit endpoints for login. Both are form-encoded POSTs under /live: one logs in
 * with a phone number and verification code, and one sends an SMS to an overseas number with an
 * area code. RenovaceThread sets the observe thread to MAIN, and LoginReposity calls both through
 * apiService.
 */
package com.calrovel.live.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {

    /**
     * 注册验证码登录
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/login")
    @AutoApi
    fun sendCodeLogin(
        @Field(value = "cellphone", encoded = true) cellphone: String,
        @Field(value = "code", encoded = true) code: String,
        @Field(value = "cid", encoded = true) cid: String,
        @Field(value = "app", encoded = true) app: String
        ): Observable<CommonParseModel<LoginModel>>


    /**
     * 发送国外短信
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/sendSmsOverseas")
    @AutoApi
    fun sendSmsOverseas(
        @Field(value = "cellphone", encoded = true) cellphone: String,
        @Field(value = "type", encoded = true) type: String,
        @Field(value = "areaCode", encoded = true) areaCode: String
    ): Observable<CommonParseModel<SmsOverseas>>
}
