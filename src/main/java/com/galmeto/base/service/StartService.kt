/*
 * Retrofit endpoints for start-up, used through StartReposity. The form-encoded POSTs carry their
 * arguments as named fields, getBootImg has no arguments, and getHostConfig is a GET to a full URL
 * that the caller supplies.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfigModel
import com.galmeto.base.bean.config.ShowAdConf
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.update.UpDataModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface StartService {
    /**
     * The Kotlin appChannel is sent as the field app; when appChannel is null, Retrofit leaves the
     * app field out of the form entirely.
     */
    @FormUrlEncoded
    @POST("/live/switchs")
    fun switchs(
        @Field("posi") posi: String,
        @Field("app") appChannel: String?,
        @Field("version") version: Int,
        @Field("versionCode") versionCode: Int,
        @Field("channel") channel: String
    ): Observable<CommonParseModel<SwitchModel>>

    @GET
    fun getHostConfig(@Url url: String): Observable<CommonParseModel<HostConfigModel>>

    @FormUrlEncoded
    @POST("/live/autoLogin")
    fun autoLogin(@Field("uid") uid: String): Observable<CommonParseModel<LoginModel>>

    /**
     * Same path and fields as TabMenuService.getVersion.
     */
    @FormUrlEncoded
    @POST("/live/getVersion")
    fun getVersion(
        @Field("app") appChannel: String,
        @Field("os") os: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<UpDataModel>>

    @FormUrlEncoded
    @POST("/live/openclientlogin")
    fun openclientlogin(
        @Field("referer") referer: String,
        @Field("nickname") nickname: String,
        @Field("headimgurl") headimgurl: String,
        @Field("sex") sex: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<LoginModel>>

    @FormUrlEncoded
    @POST("/live/accountLogin")
    fun accountLogin(@Field("account") account: String, @Field("password") password: String): Observable<CommonParseModel<UserInfoModel>>

    @FormUrlEncoded
    @POST("/live/touristLogin")
    fun touristLogin(@Field("app") app: Int): Observable<CommonParseModel<LoginModel>>

    @POST("/live/getBootImg")
    fun getBootImg(): Observable<CommonParseModel<BootModel>>

    @FormUrlEncoded
    @POST("/live/getShowAdConf")
    fun getShowAdConf(@Field("app") app: String): Observable<CommonParseModel<ShowAdConf>>
}
