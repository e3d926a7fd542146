/*
 * Retrofit endpoints behind TranceReposity: two live under /app and one under /live, all of them
 * form-encoded POSTs.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TranceService {
    @FormUrlEncoded
    @POST("/app/controlTransitionAnchorList")
    fun getControlTransitionAnchorList(@Field("uid") uid: String, @Field("app") app: String): Observable<CommonParseModel<AvatarLiveList>>

    /**
     * isFinish goes out as is_finish, the only snake-case field name in this interface.
     */
    @FormUrlEncoded
    @POST("/app/controlTransitionUserFinish")
    fun getControlTransitionUserFinish(
        @Field("uid") uid: String,
        @Field("app") app: String,
        @Field("is_finish") isFinish: String
    ): Observable<CommonParseModel<Any>>

    /**
     * type is an Int, sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/live/getFirstRechargeConfig")
    fun getFirstRechargeConfig(@Field("uid") uid: String, @Field("type") type: Int): Observable<CommonParseModel<FirstChargeModel>>
}
