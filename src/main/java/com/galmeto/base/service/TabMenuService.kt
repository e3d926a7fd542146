package com.galmeto.base.service

import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TabMenuService {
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
}
