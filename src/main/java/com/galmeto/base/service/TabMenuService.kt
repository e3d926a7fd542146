/*
 * Retrofit endpoints behind TabMenuReposity. Most are form-encoded POSTs. The three calls without
 * arguments, getSanguoGrabList, needRefreshLists and resourcesv2, are plain POSTs, because
 * Retrofit refuses form encoding when there is no @Field. Most replies wrap the payload in
 * CommonParseModel, but getGiftList and getAnnounce declare the parsed body directly.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SelfUidModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.update.UpDataModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TabMenuService {
    /**
     * type is a required argument here; the default of 0 exists only in
     * TabMenuReposity.getRecharge.
     */
    @FormUrlEncoded
    @POST("/live/getRecharge")
    fun getRecharge(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("type") type: Int
    ): Observable<CommonParseModel<FirstChangeModel>>

    @FormUrlEncoded
    @POST("/live/getAuthInfo")
    fun getAuthInfo(@Field("uid") uid: String): Observable<CommonParseModel<AuthInfoModel>>

    /**
     * realname and idcard are sent as typed; form encoding writes non-ASCII text as UTF-8 percent
     * codes.
     */
    @FormUrlEncoded
    @POST("/live/identityAuth")
    fun identityAuth(@Field("uid") uid: String, @Field("realname") realname: String, @Field("idcard") idcard: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/getUserInfo")
    fun getUserInfo(@Field("uid") uid: String?, @Field("token") token: String?): Observable<CommonParseModel<UserInfoModel>>

    /**
     * Declares GiftListModel as the whole body, with no CommonParseModel around it.
     */
    @FormUrlEncoded
    @POST("/live/getGiftList")
    fun getGiftList(@Field("uid") uid: String): Observable<GiftListModel>

    @FormUrlEncoded
    @POST("/live/gainNobState")
    fun gainNobState(@Field("uid") uid: String): Observable<CommonParseModel<NobModel>>

    @FormUrlEncoded
    @POST("/live/getAnnounce")
    fun getAnnounce(@Field("uid") uid: String): Observable<CommonListResult<String>>

    @FormUrlEncoded
    @POST("/live/getOnceMsg")
    fun getOnceMsg(@Field("uid") uid: String): Observable<CommonParseModel<ActiveModel>>

    /**
     * Declares the envelope, which TabMenuReposity unwraps to AvRoomModel with filterHttpCode.
     */
    @FormUrlEncoded
    @POST("/live/getAvroom")
    fun getAvroom(@Field("uid") uid: String): Observable<CommonParseModel<AvRoomModel>>

    @FormUrlEncoded
    @POST("/live/checkpwdroom")
    fun checkpwdroom(@Field("uid") uid: String, @Field("roomId") roomId: String, @Field("password") password: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/fillInviteCode")
    fun fillInviteCode(@Field("uid") uid: String, @Field("code") code: String): Observable<CommonParseModel<InviteCodeBean>>

    @FormUrlEncoded
    @POST("/live/getAndroidSelfUid")
    fun getAndroidSelfUid(@Field("uid") uid: String): Observable<CommonParseModel<SelfUidModel>>

    @FormUrlEncoded
    @POST("/live/getRechargeSwitch")
    fun getRechargeSwitch(@Field("uid") uid: String, @Field("posi") posi: String, @Field("token") token: String): Observable<CommonParseModel<SwitchModel>>

    @FormUrlEncoded
    @POST("/live/getTabHomeSwitch")
    fun getTabHomeSwitch(@Field("uid") uid: String, @Field("posi") posi: String, @Field("token") token: String): Observable<CommonParseModel<SwitchModel>>

    /**
     * The data is a CommonListResult of Int ids nested in the envelope.
     */
    @POST("/live/getSanguoGrabList")
    fun getSanguoGrabList(): Observable<CommonParseModel<CommonListResult<Int>>>

    @FormUrlEncoded
    @POST("/live/getVersion")
    fun getVersion(@Field("app") appChannel: String, @Field("os") os: String, @Field("type") type: String): Observable<CommonParseModel<UpDataModel>>

    /**
     * Declares a List of String payload, which the repository's needRefreshLists takes out with
     * filterHttpCode.
     */
    @POST("/live/needRefreshLists")
    fun needRefreshLists(): Observable<CommonParseModel<List<String>>>

    /**
     * uid and auid are Ints here, sent as decimal text, unlike the String uid of the other calls.
     */
    @FormUrlEncoded
    @POST("/live/receiveUser")
    fun receiveUser(@Field("uid") uid: Int, @Field("auid") auid: Int, @Field("type") type: Int): Observable<CommonParseModel<Any>>

    @POST("/live/resourcesv2")
    fun resourcesv2(): Observable<CommonParseModel<ResourcesModel>>
}
