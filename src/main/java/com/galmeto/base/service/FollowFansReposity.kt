package com.galmeto.base.service

import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonParseModel
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** Entering rooms. */
class FollowFansReposity : BaseReposity<FollowFansService>() {
    /** Enters room rid; secret is the room's password, "" for an open room. */
    fun enterroom(uid: String, rid: String, secret: String): Observable<CommonParseModel<NewEnterModel>> =
        SimpleDataSource { apiService.enterroom(uid, rid, secret) }.toObservable()
}
