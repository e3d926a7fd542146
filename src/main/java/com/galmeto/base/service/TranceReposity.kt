package com.galmeto.base.service

import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.ext.filterHttpCode
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The transition (first-charge pass-through) anchors and the user's finishing it. */
class TranceReposity : BaseReposity<TranceService>() {
    fun getControlTransitionAnchorList(uid: String, app: String): Observable<AvatarLiveList> =
        SimpleDataSource { apiService.getControlTransitionAnchorList(uid, app).filterHttpCode() }.b()

    fun getControlTransitionUserFinish(uid: String, app: String, isFinish: String): Observable<Any> =
        SimpleDataSource { apiService.getControlTransitionUserFinish(uid, app, isFinish).filterHttpCode() }.b()
}
