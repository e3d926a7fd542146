/*
 * Gives callers login calls that return Observable<LoginModel> and Observable<SmsOverseas> instead
 * of the CommonParseModel wrappers that LoginService declares. Each method passes its arguments
 * straight to apiService and applies filterHttpCode to the result. It wraps that call in a
 * SimpleDataSource lambda, whose toObservable() is what the caller receives.
 */
package com.calrovel.live.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

class LoginReposity :BaseReposity<LoginService>(){

    fun sendCodeLogin(
        cellphone: String,
        code: String,
        cid: String,
        app: String
    ): Observable<LoginModel> {
        return SimpleDataSource<LoginModel> {
            apiService.sendCodeLogin(cellphone, code, cid, app).filterHttpCode()
        }.toObservable()
    }

    fun sendSmsOverseas(
        cellphone: String,
        type: String,
        areaCode: String
    ): Observable<SmsOverseas> {
        return SimpleDataSource<SmsOverseas> {
            apiService.sendSmsOverseas( cellphone, type,areaCode).filterHttpCode()
        }.toObservable()
    }

}
