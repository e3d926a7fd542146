/*
 * Passes on whole answers with code 200 and turns the rest into errors. Unlike filterHttpCode, the
 * wrapper is kept and null data passes through.
 */
package com.galmeto.base.ext

import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable

/** The whole answer when its code is 200, else ApiException(code, message). */
fun <T> Observable<CommonParseModel<T>>.checkHttpCode(): Observable<CommonParseModel<T>> = flatMap {
    if (it.code == 200) Observable.just(it) else Observable.error(ApiException(it.code, it.message))
}

/** The whole list answer when its code is 200, else ApiException(code, message). */
@JvmName("checkListHttpCode")
fun <T> Observable<CommonListResult<T>>.checkHttpCode(): Observable<CommonListResult<T>> = flatMap {
    // Both functions erase to the same JVM signature, which is why this one carries @JvmName.
    if (it.code == 200) Observable.just(it) else Observable.error(ApiException(it.code, it.message))
}
