/*
 * Wraps the three TranceService calls. Each call passes through filterHttpCode before
 * SimpleDataSource, so callers receive only the payload: the anchor list, an untyped finish reply,
 * or the FirstChargeModel offer.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.ext.filterHttpCode
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The transition (first-charge pass-through) anchors, the user's finishing it, and the first-recharge offer it shows. */
class TranceReposity : BaseReposity<TranceService>() {
    fun getControlTransitionAnchorList(uid: String, app: String): Observable<AvatarLiveList> =
        SimpleDataSource { apiService.getControlTransitionAnchorList(uid, app).filterHttpCode() }.toObservable()

    /**
     * isFinish is a String passed unchanged; TranceService sends it as the field is_finish.
     */
    fun getControlTransitionUserFinish(uid: String, app: String, isFinish: String): Observable<Any> =
        SimpleDataSource { apiService.getControlTransitionUserFinish(uid, app, isFinish).filterHttpCode() }.toObservable()

    /** The first-recharge offer of the place type; no id when there is none. */
    fun getFirstRechargeConfig(uid: String, type: Int): Observable<FirstChargeModel> =
        SimpleDataSource { apiService.getFirstRechargeConfig(uid, type).filterHttpCode() }.toObservable()
}
