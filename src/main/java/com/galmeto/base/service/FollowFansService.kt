/*
 * Declares the Retrofit call for entering a room, sent as a form-encoded POST with the fields uid,
 * rid and secret.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FollowFansService {
    @FormUrlEncoded
    @POST("/live/enterroom")
    fun enterroom(
        @Field("uid") uid: String,
        @Field("rid") rid: String,
        @Field("secret") secret: String
    ): Observable<CommonParseModel<NewEnterModel>>
}
