package com.galmeto.base.service

import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The main screen's requests: the user, recharge standing, identity check. */
class TabMenuReposity : BaseReposity<TabMenuService>() {
    /** Recharge standing; type 1 asks about the red-bag first charge, 0 the ordinary one. */
    fun getRecharge(uid: String, token: String, type: Int = 0): Observable<CommonParseModel<FirstChangeModel>> =
        SimpleDataSource { apiService.getRecharge(uid, token, type) }.b()

    fun getAuthInfo(uid: String): Observable<AuthInfoModel> =
        SimpleDataSource { apiService.getAuthInfo(uid).filterHttpCode() }.b()
}
