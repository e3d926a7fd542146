/*
 * Retrofit endpoints behind TabReposity, all of them form-encoded POSTs. Replies come in two
 * shapes: the list calls declare a bare CommonListResult and the others a CommonParseModel
 * envelope, and TabReposity passes both on unchanged. Field names are the server's and sometimes
 * differ from the Kotlin names, as with page, which is sent as cpi.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel
import com.quararen.base.been.RoomRankBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TabService {
    /**
     * type is a String here although clickLike takes an Int type; both reach the server as text,
     * so 1 and "1" both send 1.
     */
    @FormUrlEncoded
    @POST("/live/setFollow")
    fun setFollow(
        @Field("uid") uid: String,
        @Field("followuid") followuid: String,
        @Field("type") type: String,
        @Field("rename") rename: String
    ): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/clickLike")
    fun clickLike(@Field("uid") uid: String, @Field("id") id: String, @Field("type") type: Int): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/getBanner")
    fun getBanner(@Field("uid") uid: String): Observable<CommonListResult<BannerModel>>

    /**
     * Every argument is a String, the numeric ones included, so the caller formats limit and cpi
     * itself, e.g. 20 as "20".
     */
    @FormUrlEncoded
    @POST("/live/getRmLiveList")
    fun getRmLiveList(
        @Field("uid") uid: String,
        @Field("posi") posi: String,
        @Field("limit") limit: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<LiveModel>>

    @FormUrlEncoded
    @POST("/live/livelistforsmall")
    fun livelistforsmall(
        @Field("uid") uid: String,
        @Field("posi") posi: String,
        @Field("limit") limit: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<LiveModel>>

    @FormUrlEncoded
    @POST("/live/getCollectList")
    fun getCollectList(@Field("uid") uid: String): Observable<CommonListResult<VoiceHostModel>>

    /**
     * The Kotlin page parameter goes out as the form field cpi, the name the other paged calls
     * use.
     */
    @FormUrlEncoded
    @POST("/live/getDynamicData")
    fun getDynamicData(@Field("uid") uid: String, @Field("cpi") page: Int): Observable<CommonListResult<DynamicBean>>

    /** files: the picked files, each Base64, comma-joined. */
    @FormUrlEncoded
    @POST("/live/publishDynamic")
    fun publishDynamic(@Field("uid") uid: String, @Field("content") content: String, @Field("type") type: Int, @Field("files") files: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @POST("/live/inviteList")
    fun inviteList(@Field("uid") uid: String): Observable<CommonListResult<LiveModel>>

    @FormUrlEncoded
    @POST("/live/getLabelRoomList")
    fun getLabelRoomList(@Field("label") label: Int): Observable<CommonListResult<VoiceHostModel>>

    /**
     * adminUid and dellUid keep their mixed-case field names exactly; the server receives them
     * spelled this way.
     */
    @FormUrlEncoded
    @POST("/live/getGroupManageList")
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>

    @FormUrlEncoded
    @POST("/live/getVoiceLiveList")
    fun getVoiceLiveList(@Field("uid") uid: String): Observable<CommonParseModel<VoiceModel>>

    /**
     * posi, type and tag are Ints written as decimal text; no uid field is sent.
     */
    @FormUrlEncoded
    @POST("/live/getVoiceRankList")
    fun getVoiceRankList(@Field("posi") posi: Int, @Field("type") type: Int, @Field("tag") tag: Int): Observable<CommonParseModel<RoomRankBean>>
}
