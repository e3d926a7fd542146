/*
 * Wraps the MineService calls for the user's own pages: each method makes the Retrofit call,
 * passes the Observable through checkHttpCode, and hands it to SimpleDataSource, whose
 * toObservable() is what callers subscribe to.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.FansGroupModel
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.checkHttpCode
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The user's own pages: office messages, feedback and the user's fans groups. */
class MineReposity : BaseReposity<MineService>() {
    /** Page cpi of the system (type 1) or announcement (other types) messages. */
    fun sysPageInfo(uid: String, type: Int, cpi: Int): Observable<CommonListResult<OfficeMsgListModel>> =
        SimpleDataSource { apiService.sysPageInfo(uid, type, cpi).checkHttpCode() }.toObservable()

    /**
     * Keeps the whole envelope, because its payload is untyped Any; link and content are sent
     * unchanged as form fields.
     */
    fun feedBack(uid: String, link: String, content: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.feedBack(uid, link, content).checkHttpCode() }.toObservable()

    /**
     * One call per uid, with no page argument, unlike sysPageInfo.
     */
    fun getFansGroupList(uid: String): Observable<CommonListResult<FansGroupModel>> =
        SimpleDataSource { apiService.getFansGroupList(uid).checkHttpCode() }.toObservable()
}
