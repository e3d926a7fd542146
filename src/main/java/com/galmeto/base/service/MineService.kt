/*
 * Retrofit endpoints behind MineReposity; each is a form-encoded POST whose fields carry the names
 * given in @Field.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.FansGroupModel
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineService {
    /**
     * type and cpi are Int fields written as decimal text; the reply is a bare CommonListResult,
     * not wrapped in CommonParseModel.
     */
    @FormUrlEncoded
    @POST("/live/sysPageInfo")
    fun sysPageInfo(@Field("uid") uid: String, @Field("type") type: Int, @Field("cpi") cpi: Int): Observable<CommonListResult<OfficeMsgListModel>>

    @FormUrlEncoded
    @POST("/live/feedBack")
    fun feedBack(@Field("uid") uid: String, @Field("link") link: String, @Field("content") content: String): Observable<CommonParseModel<Any>>

    /**
     * Also answers with a bare CommonListResult.
     */
    @FormUrlEncoded
    @POST("/live/getFansGroupList")
    fun getFansGroupList(@Field("uid") uid: String): Observable<CommonListResult<FansGroupModel>>
}
