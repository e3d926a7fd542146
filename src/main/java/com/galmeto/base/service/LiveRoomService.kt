/*
 * Declares the Retrofit endpoints a live room calls: entering and leaving, watch time, following,
 * pollen collection, sendLMRequest and endLM, the PK stream, game config, reports, QR code, room
 * info and members, gifts and share callbacks. Every call is a form-encoded POST whose path starts
 * with a slash, so Retrofit resolves it from the host root of the base URL. Each returns an RxJava
 * Observable of the server's CommonParseModel envelope, typed by the payload it expects; calls
 * with no useful payload use Any.
 */
package com.galmeto.base.service

import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.CollectPollenModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.PKStreamModel
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveRoomService {
    @FormUrlEncoded
    @POST("/live/getEnterRoom")
    fun getEnterRoom(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<NewEnterModel>>

    /**
     * Leaving is keyed by chatRoomId rather than the rid that getEnterRoom sends.
     */
    @FormUrlEncoded
    @POST("/live/getOutRoom")
    fun getOutRoom(@Field("uid") uid: String, @Field("chatRoomId") chatRoomId: String): Observable<CommonParseModel<Any?>>

    @FormUrlEncoded
    @POST("/live/suspendtimer")
    fun suspendtimer(@Field("uid") uid: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/roomLunbo")
    fun roomLunbo(@Field("uid") uid: String, @Field("hostuid") hostUid: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/userwatchtask")
    fun userwatchtask(@Field("uid") uid: String, @Field("time") time: String): Observable<CommonParseModel<Any>>

    /**
     * follow is a Boolean, which Retrofit writes into the form as the text true or false.
     */
    @FormUrlEncoded
    @POST("/live/followUser")
    fun followUser(@Field("uid") uid: String, @Field("followuid") followUid: String, @Field("follow") follow: Boolean): Observable<CommonParseModel<Any>>

    /**
     * rid is an Int here while the other room calls take it as a String; both reach the form as
     * the same decimal text, e.g. 1024 is sent as 1024.
     */
    @FormUrlEncoded
    @POST("/live/collectPollen")
    fun collectPollen(@Field("uid") uid: String, @Field("rid") rid: Int): Observable<CommonParseModel<CollectPollenModel>>

    @FormUrlEncoded
    @POST("/live/sendLMRequest")
    fun sendLMRequest(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/getMypushurl")
    fun getMypushurl(@Field("uid") uid: String): Observable<CommonParseModel<PushUrlModel>>

    @FormUrlEncoded
    @POST("/live/linkMicSureToMix")
    fun linkMicSureToMix(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/endLM")
    fun endLM(@Field("uid") uid: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/getPKsteamurl")
    fun getPKsteamurl(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<PKStreamModel>>

    /**
     * The payload is a CommonListResult of RoomGameModel nested inside the envelope, so callers
     * reach the items through CommonParseModel first and then CommonListResult.
     */
    @FormUrlEncoded
    @POST("/live/queryGameConfig")
    fun queryGameConfig(@Field("uid") uid: String): Observable<CommonParseModel<CommonListResult<RoomGameModel>>>

    /**
     * toUid is sent as touid, and reason goes out as typed; form encoding percent-escapes spaces
     * and symbols in it.
     */
    @FormUrlEncoded
    @POST("/live/getReport")
    fun getReport(@Field("uid") uid: String, @Field("touid") toUid: String, @Field("reason") reason: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/getQrCodeImage")
    fun getQrCodeImage(@Field("uid") uid: String): Observable<CommonParseModel<QrCodeModel>>

    @FormUrlEncoded
    @POST("/live/getRoomInfo")
    fun getRoomInfo(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<RoomInfoModel>>

    @FormUrlEncoded
    @POST("/live/getRoomMember")
    fun getRoomMember(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<CommonListResult<Any>>>

    /**
     * giftId goes out as the field giftid, an Int written as decimal text.
     */
    @FormUrlEncoded
    @POST("/live/sendGift")
    fun sendGift(@Field("uid") uid: String, @Field("touid") toUid: String, @Field("giftid") giftId: Int): Observable<CommonParseModel<Any>>

    /**
     * Uses the same uid and touid pair as getReport, plus an Int type.
     */
    @FormUrlEncoded
    @POST("/live/sharecallback")
    fun sharecallback(@Field("uid") uid: String, @Field("touid") toUid: String, @Field("type") type: Int): Observable<CommonParseModel<Any>>
}
