/*
 * Gathers shared helpers: the non-200 error type, an unwrapping operator, number formatting and
 * the Application.
 */
package com.galmeto.base.ext

import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable

/** A backend answer whose code is not 200 (or that carries no data). */
class ApiException(val code: Int, message: String?) : RuntimeException(message)

fun <T> Observable<CommonParseModel<T>>.filterHttpCode(): Observable<T> = flatMap {
    val data = it.data
    /**
     * Observable.just cannot carry null, so code 200 with null data also becomes ApiException(200,
     * message).
     */
    if (it.code == 200 && data != null) Observable.just(data) else Observable.error(ApiException(it.code, it.message))
}

/**
 * Rounds through String.format, so 3.14159.floatFormat(2) gives 3.14.
 */
fun Number.floatFormat(digits: Int): String = String.format("%.${digits}f", toDouble())

/** The running Application. */
fun appContext(): android.content.Context = com.galmeto.base.BaseApplication.getInstance()
