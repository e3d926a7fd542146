/*
 * Fires one form-encoded POST with the user id, the event and the anchor id. The reply and any
 * failure are dropped after logging, so callers get no result and cannot wait on it.
 */
package com.galmeto.base

import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.ReposityManager
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Statistics: reports an event (eventId, about the anchor hostUid) for the signed-in user; the answer is not read. */
object BuryPointHelper {
    interface BuryPointService {
        @FormUrlEncoded
        @POST("/live/buryStatistic")
        fun buryStatistic(@Field("uid") uid: String, @Field("event") event: Int, @Field("hostuid") hostUid: Int): Observable<CommonParseModel<Any>>
    }

    fun buryStatistic(eventId: Int, hostUid: Int) {
        SimpleDataSource {
            // Passing an error handler keeps a failed request from reaching RxJava's global error
            // handler as an unhandled error.
            ReposityManager.get().createService(BuryPointService::class.java).buryStatistic(UserInfoManager.userIdtoString, eventId, hostUid)
        }.toObservable().subscribe({}, { it.printStackTrace() })
    }
}
